package com.bravano.vvportal.course.datasource.local;

import androidx.room.Entity;

/**
 * The reading position in a course, one row per course and member.
 */
@Entity(
        primaryKeys = {"courseId", "memberId"},
        tableName = "course_lesson_record"
)
public class CourseLessonRecord {
    // Together with memberId this forms the key, so each member keeps a separate position in the
    // same course.
    public int courseId;

    public int memberId;

    public int unitIndex;

    public int pageIndex;

    public int remoteIndex;

    // There is no no-argument constructor, so Room builds rows through this one. Its parameter
    // names must match the columns.
    public CourseLessonRecord(int courseId, int memberId, int unitIndex, int pageIndex, int remoteIndex) {
        this.courseId = courseId;
        this.memberId = memberId;
        this.unitIndex = unitIndex;
        this.pageIndex = pageIndex;
        this.remoteIndex = remoteIndex;
    }
}
