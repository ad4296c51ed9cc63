/*
 * Carries one course content selection: the book, the course, a menu item with its position, and
 * unit and lesson indices. All fields are public and mutable, and the shorter constructor leaves
 * the free-type check off.
 */
package com.bravano.vvportal.course.event;

import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Course;
import com.bravano.vvportal.multimedia.course.CourseMenu;

public class CourseContentEvent {
    public boolean checkFreeType;

    public Book book;

    public Course course;

    public CourseMenu item;

    public int position;

    public int unitIndex;

    public int lessonIndex;

    public CourseContentEvent(Book book, Course course, CourseMenu item, int position, int unitIndex, int lessonIndex) {
        // Delegates with checkFreeType set to false, so callers that do not pass the flag always
        // get false.
        this(book, course, item, position, unitIndex, lessonIndex, false);
    }


    public CourseContentEvent(Book book, Course course, CourseMenu item, int position, int unitIndex, int lessonIndex, boolean checkFreeType) {
        this.checkFreeType = checkFreeType;

        this.book = book;

        this.course = course;

        this.item = item;

        this.position = position;

        this.unitIndex = unitIndex;

        this.lessonIndex = lessonIndex;
    }

}
