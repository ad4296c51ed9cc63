package com.bravano.vvportal.statistic;

import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Lesson;

public class StatisticWorker {

    public static void openCloseBook(boolean open, int bookId, int companyId, int x, long bv, int periodAuthorized,
                                     int bookType, int y, int tct) {
    }

    public static void clickLesson(Lesson lesson, Book book) {
    }

    public static void share(int bookId, int companyId, int x, long bv, int code, int y, int bookType) {
    }
}
