package callback;

import finder.ViewFinder;

/**
 * Single-method interface, so a lambda returning a ViewFinder can implement it.
 */
public interface Source {
    ViewFinder get();
}
