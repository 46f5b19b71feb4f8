package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a downloaded stream into a file.
 */
public final class StreamFileWriter {

    /**
     * Creates the parent directories, writes the whole stream and closes it. Returns false for a
     * null stream or a failed copy; a partial file is deleted.
     */
    public static boolean write(InputStream inputStream, File file) {
        if (inputStream == null) {
            return false;
        }
        try {
            File dir = file.getParentFile();
            // If the parent directory cannot be created, the method returns false. The finally
            // block still closes the input.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            // try-with-resources closes the file before true is returned.
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            // A failed copy leaves no partial file behind. The input stream is closed in every
            // case by the finally block below.
            file.delete();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
