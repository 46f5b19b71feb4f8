package n3;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import z2.k_2;
import z2.s_2;

public final class b_2 {
    /**
     * Shared static instance built entirely with Object.class types and a single k_2 entry,
     * created once at class load.
     */
    public static final s_2<?, ?, ?> c = new s_2<>(Object.class, Object.class, Object.class, Collections.singletonList(new k_2(Object.class, Object.class, Object.class, Collections.emptyList(), new l3.d_2(), null)), null);
    public final r.b_2<s3.k_2, s_2<?, ?, ?>> a = new r.b_2<>();
    /**
     * AtomicReference lets one s3.k_2 value be read and swapped across threads without a lock.
     */
    public final AtomicReference<s3.k_2> b = new AtomicReference<>();
}
