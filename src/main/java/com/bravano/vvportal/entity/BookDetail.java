package com.bravano.vvportal.entity;

import com.bravano.vvportal.multimedia.course.Course;

import java.util.List;

/**
 * A book with its course and intro pages, as parsed from the book-info answer. Each intro entry is
 * {title, content}.
 */
public class BookDetail {
    public Book book;

    /**
     * Null when the data has no "course" object, as with bookshelf.book rows.
     */
    public Course course;

    public List<String[]> introList;

    public boolean showRichText;
}
