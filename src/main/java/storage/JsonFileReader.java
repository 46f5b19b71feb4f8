package storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads one JSON value of the given type from a file or a stream; returns null on any error.
 */
public final class JsonFileReader<T> {
    /**
     * One Gson is shared by readers of every type; the type to build comes from each reader's own
     * token.
     */
    public static final Gson gson = new Gson();

    public final TypeToken<T> typeToken;

    public JsonFileReader(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    /**
     * Returns null when the file is missing or does not parse.
     */
    public T read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // The stream opened here is closed by read(InputStream), including when parsing fails.
            return read(new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public T read(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // The input is always decoded as UTF-8, whatever the platform default, and the reader
        // closes the stream when done.
        try (Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            // An empty stream also gives null.
            return gson.fromJson(reader, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
