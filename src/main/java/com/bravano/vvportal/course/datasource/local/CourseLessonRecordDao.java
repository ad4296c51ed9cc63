package com.bravano.vvportal.course.datasource.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CourseLessonRecordDao {
    /**
     * Null when this member has no saved position in the course.
     */
    @Query("SELECT * FROM course_lesson_record WHERE courseId = :courseId AND memberId = :memberId")
    CourseLessonRecord findById(int courseId, int memberId);

    /**
     * REPLACE keeps one row per course and member, overwritten on each save.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(CourseLessonRecord record);
}
