package com.bravano.vvportal.event;

import com.bravano.vvportal.entity.BookDetail;

/**
 * Posted when a book-info answer has been parsed and stored; detail is null when it failed.
 */
public class ParseBookInfoForCourseEvent {
    /**
     * Even when not null, its course is null if the data held no course.
     */
    public BookDetail detail;

    public ParseBookInfoForCourseEvent(BookDetail detail) {
        this.detail = detail;
    }
}
