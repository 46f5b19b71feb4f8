package n3;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

public final class b_2 {
    /**
     * Shared static instance built entirely with Object.class types and a single DecodePath entry,
     * created once at class load.
     */
    public static final LoadPath<?, ?, ?> c = new LoadPath<>(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(), new com.bumptech.glide.load.resource.transcode.UnitTranscoder<>(), null)), null);
    public final androidx.collection.ArrayMap<com.bumptech.glide.util.MultiClassKey, LoadPath<?, ?, ?>> a = new androidx.collection.ArrayMap<>();
    /**
     * AtomicReference lets one MultiClassKey value be read and swapped across threads without a lock.
     */
    public final AtomicReference<com.bumptech.glide.util.MultiClassKey> b = new AtomicReference<>();
}
