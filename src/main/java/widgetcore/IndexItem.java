package widgetcore;

import java.util.HashMap;

/**
 * A widget theme. Themes drawn from a downloaded zip carry downloadInfo; built-in ones have none.
 */
public final class IndexItem {
    /**
     * Shared by all widgets and keyed by theme name. A second put with the same name replaces the
     * first.
     */
    public static final HashMap<String, IndexItem> themes = new HashMap<>();
    public final String name;
    public final int nameRes;
    public final DownloadInfo downloadInfo;

    public IndexItem(String name, int nameRes, DownloadInfo downloadInfo) {
        this.name = name;
        this.nameRes = nameRes;
        this.downloadInfo = downloadInfo;
    }

    /**
     * md5 and size are fixed. state and progress are volatile, so a write on one thread is seen by
     * readers on others.
     */
    public static final class DownloadInfo {
        public final String md5;
        public final long size;
        /**
         * 0 not downloaded, 1 downloading, 2 downloaded.
         */
        public volatile int state = 0;
        public volatile int progress = 0;

        public DownloadInfo(String md5, long size) {
            this.md5 = md5;
            this.size = size;
        }
    }
}
