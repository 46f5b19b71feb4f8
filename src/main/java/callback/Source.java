/*
 * Supplies a ViewFinder on demand through its single get method.
 */
package callback;

import util.ViewFinder;

public interface Source {
    ViewFinder get();
}
