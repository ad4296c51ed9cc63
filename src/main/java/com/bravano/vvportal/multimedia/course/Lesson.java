package com.bravano.vvportal.multimedia.course;

import com.bravano.vvportal.course.datasource.local.CourseCardRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A lesson: lessonType 1 is a card lesson, 2 an exam. cardRecord is the saved reading position.
 */
public class Lesson implements Serializable {
    public int lessonId;

    public int lessonType;

    public int trialLessonNo;

    public String lessonName;

    public String icon;

    public String examUrl;

    /**
     * Empty when the course was parsed with withCards false.
     */
    public ArrayList<Card> cards;

    /**
     * Not part of the JSON; MenuNodeHelper.handleCardCourseMenu fills it from Room.
     */
    public CourseCardRecord cardRecord;

    public boolean isExam() {
        return lessonType == 2;
    }

    /**
     * A lessonType other than 1 or 2 is neither a card lesson nor an exam.
     */
    public boolean isCard() {
        return lessonType == 1;
    }
}
