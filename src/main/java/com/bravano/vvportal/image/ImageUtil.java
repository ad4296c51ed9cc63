package com.bravano.vvportal.image;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.multimedia.course.Lesson;

public class ImageUtil {

    public static String getBookCoverUrlT3(int type, String companyIdentifier, String identifier, String cover) {
        return null;
    }

    public static String getBookCoverUrlAuto(Book book) {
        return null;
    }

    public static String getLessonIconUrl(Lesson lesson) {
        return null;
    }

    public static void loadImageWithUrl(int placeholderResId, Fragment fragment, ImageView view, String url) {
    }
}
