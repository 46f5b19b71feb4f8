/*
 * Keeps one IndexItem per theme name in IndexItem.themes and hands out Theme wrappers that read
 * and drive that item's download through ThemeZipManager. getTheme must run first so the item
 * exists. loadBitmap and every Theme method work on that shared item, so all Theme objects for one
 * name see the same state. The shared redraw listener is registered once by startDownload and
 * refreshes the widgets when a zip ends ready or failed.
 */
package weather.widget.core.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import themezip.ThemeZipManager;

import weather.widget.core.WidgetApp;

import widgetcore.IndexItem;

/**
 * The 5x2 styles' themes, downloaded and checked by ThemeZipManager; a theme is ready only once
 * its zip matched the md5 and size the style names.
 */
public final class ThemeManager {
    public static volatile boolean themePending = false;
    /**
     * Only the ready and failed callbacks redraw the widgets; the other callbacks do nothing.
     */
    public static final ThemeZipManager.ZipListener redraw = new ThemeZipManager.ZipListener() {
        @Override
        public void onZipReady(String themeName) {
            WidgetApp.updateWidgets();
        }

        @Override
        public void onZipStart(String themeName) {
        }

        @Override
        public void onZipPause(String themeName) {
        }

        @Override
        public void onZipFailed(String themeName) {
            WidgetApp.updateWidgets();
        }

        @Override
        public void onZipProgress(String themeName, int per) {
        }

        @Override
        public void onZipCancel(String themeName) {
        }

        @Override
        public void onZipUnzip(String themeName) {
        }
    };

    /**
     * Synchronized so two callers can't race between the get and the put for one name. The stored
     * item is reused only if both md5 and size match. For example, with md5 "a" and size 100
     * stored, a call with "a" and 120 puts a new item with a fresh DownloadInfo, so the old state
     * and progress don't carry over.
     */
    public static synchronized Theme getTheme(String name, String md5, long size) {
        IndexItem item = IndexItem.themes.get(name);
        if (item == null || item.downloadInfo == null || !md5.equals(item.downloadInfo.md5)
                || item.downloadInfo.size != size) {
            item = new IndexItem(name, 0, new IndexItem.DownloadInfo(md5, size));
            IndexItem.themes.put(name, item);
        }
        return new Theme(item);
    }

    /**
     * An image of a downloaded theme, by its name without extension; null when it is not there.
     */
    public static Bitmap loadBitmap(String asset, String themeName) {
        IndexItem item = IndexItem.themes.get(themeName);
        if (item == null || asset == null) {
            return null;
        }
        // The asset name gets a .png suffix under the item's theme folder; only the file's
        // presence is checked, not the item's download state.
        File file = new File(ThemeZipManager.themeDir(item), asset + ".png");
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void setThemePending(boolean pending) {
        themePending = pending;
    }

    public static final class Theme {
        public final IndexItem item;

        public Theme(IndexItem item) {
            this.item = item;
        }

        /**
         * 100 once the zip is there, valid and unpacked; else the download's progress.
         */
        public int getProgress() {
            // prepareZip runs on every call while no download is in progress, so a zip that is
            // already valid on disk reports 100 without a new download, and state 2 records that.
            if (item.downloadInfo.state != 1 && ThemeZipManager.prepareZip(item)) {
                item.downloadInfo.state = 2;
                return 100;
            }
            return item.downloadInfo.state == 1 ? item.downloadInfo.progress : 0;
        }

        public boolean isDownloading() {
            return item.downloadInfo.state == 1;
        }

        public void startDownload() {
            // The check and the add share the lock on the list, so two startDownload calls can't
            // register redraw twice.
            synchronized (ThemeZipManager.listeners) {
                if (!ThemeZipManager.listeners.contains(redraw)) {
                    ThemeZipManager.listeners.add(redraw);
                }
            }
            ThemeZipManager.startDownload(item);
        }
    }
}
