package com.bravano.vvportal.course;

import android.content.Context;

import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Lesson;

public class CourseCardWorker {

    public static void openExam(Context context, Lesson lesson, Book book) {
    }
}
