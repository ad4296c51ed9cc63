package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravano.vvportal.course.datasource.local.CourseCardRecord;
import com.bravano.vvportal.course.datasource.local.CourseCardRecordDao;
import com.bravano.vvportal.course.datasource.local.CourseLessonRecord;
import com.bravano.vvportal.course.datasource.local.CourseLessonRecordDao;

/**
 * The reading records of card courses (course_card.db), one instance per process.
 */
@Database(entities = {CourseCardRecord.class, CourseLessonRecord.class}, version = 1, exportSchema = false)
public abstract class CourseCardDatabase extends RoomDatabase {
    // volatile makes other threads see the fully built instance after the unlocked check.
    private static volatile CourseCardDatabase instance;

    public static CourseCardDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CourseCardDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity. Room
                    // rejects queries on the main thread unless it is built to allow them.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CourseCardDatabase.class,
                            "course_card.db").build();
                }
            }
        }
        return instance;
    }

    public abstract CourseLessonRecordDao getCLRDao();

    public abstract CourseCardRecordDao getCCRDao();
}
