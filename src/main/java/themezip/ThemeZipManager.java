/*
 * Manages widget theme packages through each IndexItem's downloadInfo, whose state is 0 when not
 * downloaded, 1 while busy and 2 when ready. startDownload marks a theme busy and queues a
 * ThemeDownloadTask on WidgetEnv's single-thread executor, so downloads run one after another. The
 * task fetches the zip unless a valid copy is already present and reports progress to the
 * ZipListeners. prepareZip then unpacks the zip into a temporary folder that is renamed to the
 * theme folder. Listeners are called on the executor thread, each time from a snapshot of the
 * list.
 */
package themezip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.weather.request.NetworkUtils;

import remote.WidgetEnv;

import widgetcore.IndexItem;

/**
 * Downloads widget theme zips into filesDir/theme and checks each against the md5 and size the
 * theme names; only a zip that matches both is used.
 */
public final class ThemeZipManager {
    public static final String BASE_URL = "https://static-host.example/widget/theme/";
    /**
     * copyListeners takes its snapshots while holding this list's own lock.
     */
    public static final ArrayList<ZipListener> listeners = new ArrayList<>();

    public interface ZipListener {
        void onZipReady(String themeName);

        void onZipStart(String themeName);

        void onZipPause(String themeName);

        void onZipFailed(String themeName);

        void onZipProgress(String themeName, int per);

        void onZipCancel(String themeName);

        void onZipUnzip(String themeName);
    }

    public static File zipFile(IndexItem theme) {
        // The zip and its unpacked folder sit side by side under filesDir/theme; for example,
        // theme "dark" uses theme/dark.zip and theme/dark.
        return new File(new File(WidgetEnv.application.getFilesDir(), "theme"), theme.name + ".zip");
    }

    public static File themeDir(IndexItem theme) {
        return new File(new File(WidgetEnv.application.getFilesDir(), "theme"), theme.name);
    }

    public static boolean isZipValid(IndexItem theme) {
        File file = zipFile(theme);
        // Length is compared before hashing, so a partial file fails without being read. The md5
        // comparison ignores case.
        return theme.downloadInfo != null && file.isFile() && file.length() == theme.downloadInfo.size
                && theme.downloadInfo.md5.equalsIgnoreCase(md5(file));
    }

    /**
     * Unpacks a valid zip into the theme's folder, once.
     */
    public static boolean prepareZip(IndexItem theme) {
        File dir = themeDir(theme);
        // An existing folder counts as already unpacked, and the zip is not checked again.
        if (dir.isDirectory()) {
            return true;
        }
        if (!isZipValid(theme)) {
            return false;
        }
        // Entries are written under "<name>.tmp" and renamed at the end, so the theme folder
        // appears only after the whole zip has been extracted.
        File tmp = new File(dir.getPath() + ".tmp");
        tmp.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile(theme)))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(tmp, entry.getName());
                // Directory entries are skipped because each file creates its own parent folders.
                if (entry.isDirectory()) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // A null theme turns off progress reporting while extracting.
                    copy(in, os, null, 0);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(dir);
    }

    public static void startDownload(IndexItem theme) {
        // State 1 means queued or running, so repeat calls are ignored. A theme without
        // downloadInfo is never downloaded.
        if (theme.downloadInfo == null || theme.downloadInfo.state == 1) {
            return;
        }
        // The state is set before queueing so a call that arrives before the task starts is also
        // ignored.
        theme.downloadInfo.state = 1;
        WidgetEnv.runTask(new ThemeDownloadTask(theme));
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // "%032X" pads to 32 uppercase hex digits, so a digest with leading zero bytes still
            // gives a full-length string.
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    static long copy(InputStream in, OutputStream out, IndexItem theme, long total) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            if (theme != null && total > 0) {
                // Progress is capped at 99 so that 100 is set only after unpacking succeeds; for
                // example, 512,000 of 1,024,000 bytes gives 50. Listeners fire only when the whole
                // percentage changes.
                int per = (int) Math.min(99, done * 100 / total);
                if (per != theme.downloadInfo.progress) {
                    theme.downloadInfo.progress = per;
                    for (ZipListener listener : copyListeners()) {
                        listener.onZipProgress(theme.name, per);
                    }
                }
            }
        }
        return done;
    }

    static ArrayList<ZipListener> copyListeners() {
        synchronized (listeners) {
            // The snapshot lets listeners add or remove themselves during a callback without
            // disturbing the loop.
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Downloads the zip (or takes the one already there), checks it and unpacks it; a zip that
     * fails the check is deleted and the theme goes back to "not downloaded".
     */
    public static final class ThemeDownloadTask implements Runnable {
        public final IndexItem theme;

        public ThemeDownloadTask(IndexItem theme) {
            this.theme = theme;
        }

        @Override
        public void run() {
            IndexItem.DownloadInfo info = theme.downloadInfo;
            // The task marks itself busy even when it is run without going through startDownload.
            info.state = 1;
            for (ZipListener listener : copyListeners()) {
                listener.onZipStart(theme.name);
            }
            File file = zipFile(theme);
            // A valid zip already on disk skips the network entirely.
            if (!isZipValid(theme)) {
                file.getParentFile().mkdirs();
                // A null stream or an IOException leaves whatever bytes were written, and
                // prepareZip's check then decides the outcome.
                try (InputStream in = NetworkUtils.get(BASE_URL + theme.name + ".zip")) {
                    if (in != null) {
                        try (OutputStream out = new FileOutputStream(file)) {
                            copy(in, out, theme, info.size);
                        }
                    }
                } catch (IOException ignored) {
                }
            }
            for (ZipListener listener : copyListeners()) {
                listener.onZipUnzip(theme.name);
            }
            // prepareZip checks size and md5 again, so a truncated or altered download fails here.
            if (prepareZip(theme)) {
                info.progress = 100;
                info.state = 2;
                for (ZipListener listener : copyListeners()) {
                    listener.onZipReady(theme.name);
                }
            } else {
                // Deleting the zip makes the next attempt download it again from scratch.
                file.delete();
                info.progress = 0;
                info.state = 0;
                for (ZipListener listener : copyListeners()) {
                    listener.onZipFailed(theme.name);
                }
            }
        }
    }
}
