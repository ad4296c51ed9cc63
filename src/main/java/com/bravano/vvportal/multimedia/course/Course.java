package com.bravano.vvportal.multimedia.course;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course: its units (mMenus) and display extras.
 */
public class Course implements Serializable {
    public int courseId;

    /**
     * Never null after parseCourse; it is empty when "menus" is missing.
     */
    public ArrayList<CourseMenu> mMenus;

    public CourseExpand courseExpand;
}
