package com.bravano.vvportal.course.datasource.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CourseCardRecordDao {
    /**
     * Null when the lesson has no saved record yet.
     */
    @Query("SELECT * FROM course_card_record WHERE lessonId = :lessonId")
    CourseCardRecord findById(int lessonId);

    /**
     * REPLACE means saving again for the same lesson overwrites the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(CourseCardRecord record);
}
