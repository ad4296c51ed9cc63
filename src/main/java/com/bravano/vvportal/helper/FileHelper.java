package com.bravano.vvportal.helper;

import com.bravano.vvportal.VVPApplication;

import java.io.File;

public class FileHelper {

    /**
     * The app's book directory on the external storage.
     */
    public static File getBookDir() {
        return new File(VVPApplication.instance.getExternalFilesDir(null), "book");
    }

    /**
     * Removes the book directory with its contents: 1 when it is gone, 0 when something stayed.
     */
    public static int deleteBookDir() {
        File dir = getBookDir();
        delete(dir);
        // The result comes from whether the directory still exists afterwards, so a directory that
        // was already missing gives 1.
        return dir.exists() ? 0 : 1;
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory. The recursion stops
        // there and only that entry is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete removes a directory only when it is empty.
                delete(child);
            }
        }
        file.delete();
    }
}
