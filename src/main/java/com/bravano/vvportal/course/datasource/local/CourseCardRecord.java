package com.bravano.vvportal.course.datasource.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The reading position inside one card lesson: the current card and the number of cards.
 */
@Entity(tableName = "course_card_record")
public class CourseCardRecord implements Serializable {
    /**
     * One row per lesson, with no member in the key. A later save replaces the earlier one.
     */
    @PrimaryKey
    public int lessonId;

    public int cardIndex;

    public int cardSize;
}
