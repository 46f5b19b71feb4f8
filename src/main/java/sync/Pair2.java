/*
 * Holds two values, either of which may be null, as an immutable pair compared by value. equals
 * applies Objects.equals to both parts, and hashCode XORs their hash codes with null counted as 0,
 * so equal pairs hash alike.
 */
package sync;

import java.util.Objects;

public final class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 other = (Pair2) obj;
        return Objects.equals(other.first, this.first) && Objects.equals(other.second, this.second);
    }

    @Override
    public final int hashCode() {
        F f = this.first;
        int i = 0;
        int hashCode = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // Example: (a, b) and (b, a) of one type hash alike, and a pair of two equal values hashes
        // to 0.
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        // Prints as Pair{first second}, with a null part shown as null.
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }
}
