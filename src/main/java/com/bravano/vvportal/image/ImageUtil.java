package com.bravano.vvportal.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.constants.Const;
import com.bravano.vvportal.entity.Book;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.multimedia.course.Lesson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Image URLs on the API server, and loading them into image views.
 */
public class ImageUtil {

    /**
     * A cover is a path ("/cover/...") on the API server.
     */
    public static String getBookCoverUrlT3(int type, String companyIdentifier, String identifier, String cover) {
        // The cover is appended to the API base with no separator added, so it must start with
        // "/". An empty or null cover gives null.
        return TextUtils.isEmpty(cover) ? null : Const.getApiUrl() + cover;
    }

    public static String getBookCoverUrlAuto(Book book) {
        // A null book gives a null URL, which loadImageWithUrl treats as no image.
        return book == null ? null : getBookCoverUrlT3(book.type, book.companyIdentifier, book.identifier, book.cover);
    }

    /**
     * An icon is a path ("/cover/...") on the API server.
     */
    public static String getLessonIconUrl(Lesson lesson) {
        // lesson must not be null; only its icon may be empty.
        return TextUtils.isEmpty(lesson.icon) ? null : Const.getApiUrl() + lesson.icon;
    }

    /**
     * Shows the placeholder, then the image at url once it is loaded off the main thread, if the
     * fragment is still added. On failure the placeholder stays.
     */
    public static void loadImageWithUrl(int placeholderResId, Fragment fragment, ImageView view, String url) {
        // Set before the empty-url return, so a missing url still shows the placeholder.
        view.setImageResource(placeholderResId);
        if (TextUtils.isEmpty(url)) return;
        // The download and decode run on the IO scheduler and the result is applied on the main
        // thread. Errors are only logged, so the placeholder stays.
        Single.fromCallable(() -> {
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode. Throwing sends that case to
                // the error handler.
                if (bitmap == null) throw new IOException("not an image: " + url);
                return bitmap;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // If the fragment was removed while loading, the bitmap is dropped.
                    if (fragment.isAdded()) view.setImageBitmap(bitmap);
                }, LogTool::error);
    }
}
