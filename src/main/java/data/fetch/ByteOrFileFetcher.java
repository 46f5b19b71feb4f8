/*
 * Wraps either a byte array or a File as a Glide Resource, with sourceType recording which one it
 * holds: 0 for bytes, 1 for a file. Each getter switches on that tag. Bytes report byte[] as their
 * class and their length as their size. A file reports its own runtime class and a fixed size of
 * 1. recycle frees nothing.
 */
package data.fetch;

import com.bumptech.glide.util.Preconditions;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public final class ByteOrFileFetcher implements Resource {
    public final Object source;
    /**
     * Any value other than 0 is treated as the file case by every switch below.
     */
    public final int sourceType;

    public ByteOrFileFetcher(byte[] source) {
        this.sourceType = 0;
        // Null is checked through Preconditions before the source is stored.
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    public ByteOrFileFetcher(File file) {
        this.sourceType = 1;
        // A null file fails here, so source is never null after construction.
        Preconditions.checkNotNull(file);
        this.source = file;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class getResourceClass() {
        switch (this.sourceType) {
            case 0:
                return byte[].class;
            default:
                // Returns the stored object's runtime class, which is File or a subclass of it.
                return this.source.getClass();
        }
    }

    @Override
    public final int getSize() {
        switch (this.sourceType) {
            case 0:
                byte[] bytes = (byte[]) this.source;
                return bytes.length;
            default:
                // Files do not report their byte length; each one counts as size 1.
                return 1;
        }
    }

    @Override
    public final Object get() {
        switch (this.sourceType) {
            case 0:
                return (byte[]) this.source;
            default:
                return this.source;
        }
    }
}
