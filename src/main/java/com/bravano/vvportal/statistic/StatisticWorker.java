package com.bravano.vvportal.statistic;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.constants.Const;
import com.bravano.vvportal.entity.AppInfo;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.course.Lesson;
import com.bravano.vvportal.network.RequestWorker;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage statistics: each event goes to the server as a JSON object of its values.
 */
public class StatisticWorker {
    private static final String API_STATISTIC = "/data/statistic";

    public static void openCloseBook(boolean open, int bookId, int companyId, int x, long bv, int periodAuthorized,
                                     int bookType, int y, int tct) {
        send("event", open ? "openBook" : "closeBook", "bookId", bookId, "companyId", companyId, "x", x, "bv", bv,
                "periodAuthorized", periodAuthorized, "bookType", bookType, "y", y, "tct", tct);
    }

    public static void clickLesson(Lesson lesson, Book book) {
        send("event", "clickLesson", "lessonId", lesson.lessonId, "lessonName", lesson.lessonName,
                "bookId", book.id, "companyId", book.companyId, "bookType", book.type);
    }

    public static void share(int bookId, int companyId, int x, long bv, int code, int y, int bookType) {
        send("event", "share", "bookId", bookId, "companyId", companyId, "x", x, "bv", bv, "code", code, "y", y,
                "bookType", bookType);
    }

    /**
     * keyValues alternates keys and values. ("event", "share", "bookId", 7) gives
     * {"event":"share","bookId":7}. Keys must be Strings, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void send(Object... keyValues) {
        try {
            JSONObject is = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                // A repeated key keeps its last value; a null value removes the key.
                is.put((String) keyValues[i], keyValues[i + 1]);
            }
            AppInfo appInfo = VVPApplication.instance.appInfo;
            // Reads appInfo and member from the application, so both must be set before any event
            // is sent.
            RequestWorker.pushStatByAPI(Const.getApiUrl() + API_STATISTIC, is, String.valueOf(appInfo.companyId),
                    appInfo.companyIdentifier, String.valueOf(VVPApplication.instance.member.id), "")
                    .subscribeOn(Schedulers.io())
                    .subscribe(answer -> { }, LogTool::error);
        } catch (JSONException e) {
            LogTool.error(e);
        }
    }
}
