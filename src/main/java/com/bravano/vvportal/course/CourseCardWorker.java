package com.bravano.vvportal.course;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bravano.vvportal.constants.Const;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Lesson;

public class CourseCardWorker {

    /**
     * Opens the lesson's exam page at the server (its examUrl is a path there) in a viewer.
     */
    public static void openExam(Context context, Lesson lesson, Book book) {
        // examUrl is appended to the scheme and host as it is, so it must begin with "/" or it
        // runs into the host name.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.getApiUrl() + lesson.examUrl)));
    }
}
