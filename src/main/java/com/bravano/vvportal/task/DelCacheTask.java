/*
 * Deletes the book directory in the background. Only when that reports 1 does it also clear the
 * member's read records and every viewer book table. The result code goes to DelCacheTaskCallback
 * on the UI thread, and the task keeps it so that a callback set later through resetCallback still
 * receives it.
 */
package com.bravano.vvportal.task;

import android.os.AsyncTask;

import com.bravano.vvportal.database.dao.bookshelf.BookStoreAndSetDAO;
import com.bravano.vvportal.database.dao.viewer.DBDeleteHelper;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBM;
import com.bravano.vvportal.database.dbm.impl.BookshelfDBMP;
import com.bravano.vvportal.database.dbm.impl.ViewerDBM;
import com.bravano.vvportal.database.dbm.impl.ViewerDBMP;
import com.bravano.vvportal.download.DownloadManager;
import com.bravano.vvportal.helper.FileHelper;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.util.FileTool;

public class DelCacheTask extends AsyncTask<Void, Void, Integer> {

    private boolean isCompleted;
    private DelCacheTaskCallback callback;
    private int result;

    public interface DelCacheTaskCallback {
        void delCacheCompleted(int result);
    }

    public DelCacheTask(DelCacheTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        // The result is -1 when no SD card is mounted or an exception escapes, 0 when
        // deleteBookDir throws, and otherwise whatever deleteBookDir returns.
        int isSuccess = -1;

        // 初始化数据库
        BookshelfDBMP mpBookshelf = BookshelfDBM.getInstance().openDatabase();
        // Both databases are opened before the try so that the finally block always closes them.
        ViewerDBMP mpViewer = ViewerDBM.getInstance().openDatabase();

        try {

            if (FileTool.sdCardIsMounted()) {
                Object lock = DownloadManager.getInstance().getDeleteLock();
                // The DownloadManager delete lock is held across both the file and the database
                // deletion.
                synchronized (lock) {
                    isSuccess = 0;
                    try {
                        isSuccess = FileHelper.deleteBookDir();
                    } catch (Exception e) {
                        LogTool.error(e);
                    }

                    // A failed or thrown directory delete leaves the database rows untouched.
                    if (isSuccess == 1) {
                        // 删除阅读进度表记录
                        BookStoreAndSetDAO.getInstance().deleteReadRecordByMember(mpBookshelf);
                        DBDeleteHelper.delAllBookTable(mpViewer);
                    }
                }
            }

        } catch (Exception e) {
            // A database failure after a successful file delete still reports -1.
            isSuccess = -1;
            LogTool.error(e);
        } finally {
            BookshelfDBM.getInstance().closeDatabase();
            ViewerDBM.getInstance().closeDatabase();
        }

        return isSuccess;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Saved so that resetCallback can replay the result to a callback set after completion.
        this.isCompleted = true;
        this.result = result;
        taskCompleted(result);
    }

    private void taskCompleted(int result) {
        if (callback != null) {
            callback.delCacheCompleted(result);
        }
    }

    public void resetCallback(DelCacheTaskCallback callback) {
        this.callback = callback;
        if (isCompleted) {
            taskCompleted(result);
        }
    }
}
