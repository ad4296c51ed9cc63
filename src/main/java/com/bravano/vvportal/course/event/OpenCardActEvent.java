package com.bravano.vvportal.course.event;

import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Lesson;

/**
 * Asks the course select screen to open the card screen for a lesson, from the tap origin (x, y).
 */
public class OpenCardActEvent {
    public int x;

    public int y;

    public Lesson lesson;

    public Book book;

    public int lessonPosition;

    public String nodeName;

    /**
     * x and y are the tap origin. CourseCardActivity.grow places its dot at such a point, in
     * pixels.
     */
    public OpenCardActEvent(int x, int y, Lesson lesson, Book book, int lessonPosition, String nodeName) {
        this.x = x;

        this.y = y;

        this.lesson = lesson;

        this.book = book;

        this.lessonPosition = lessonPosition;

        this.nodeName = nodeName;
    }
}
