/*
 * Interface whose isEnabled returns false unless an implementer overrides it.
 */
package app.util;

public interface Toggleable {

  default boolean isEnabled() {
    return false;
  }
}
