package com.bravano.vvportal.multimedia.playlist;

import com.bravano.vvportal.multimedia.course.CourseMenu;

import java.util.List;

public class MenuNodeHelper {

    public static void handleCardCourseMenu(List<CourseMenu> menus, boolean attachRecords) {
    }
}
