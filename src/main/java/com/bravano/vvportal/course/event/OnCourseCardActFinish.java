package com.bravano.vvportal.course.event;

import com.bravano.vvportal.course.datasource.local.CourseCardRecord;

/**
 * Posted when the card screen closes, with the saved record of its lesson. lessonPosition is the
 * lesson's slot (1 to 4) on the select page at selectPagePosition, or -1.
 */
public class OnCourseCardActFinish {
    public int selectPagePosition;

    public CourseCardRecord record;

    public int lessonPosition;

    /**
     * CourseCardActivity posts this when it leaves a lesson outside favourites mode. It posts
     * right away, so the record may not be stored yet when this arrives.
     */
    public OnCourseCardActFinish(int selectPagePosition, CourseCardRecord record, int lessonPosition) {
        this.selectPagePosition = selectPagePosition;

        this.record = record;

        this.lessonPosition = lessonPosition;
    }
}
