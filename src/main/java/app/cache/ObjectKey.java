package app.cache;

import common.ViewFinder;

import java.security.MessageDigest;

/**
 * Cache key that wraps any non-null object; equality, hash and digest all come from the wrapped
 * object's own equals, hashCode and toString.
 */
public final class ObjectKey implements x2.b_2 {

    public final Object object;

    public ObjectKey(Object object) {
        ViewFinder.requireNonNull(object);
        this.object = object;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // Two keys whose objects print the same text feed identical bytes to the digest.
        messageDigest.update(object.toString().getBytes(x2.b_2.a));
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
