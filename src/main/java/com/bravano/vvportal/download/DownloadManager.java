package com.bravano.vvportal.download;

/**
 * The app's download manager. Whoever deletes downloaded files holds its delete lock meanwhile.
 */
public class DownloadManager {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final DownloadManager instance = new DownloadManager();

    private final Object deleteLock = new Object();

    public static DownloadManager getInstance() {
        return instance;
    }

    public Object getDeleteLock() {
        return deleteLock;
    }
}
