package g0;

import androidx.core.content.ContextCompat;

/**
 * The name the location providers use for ContextCompat; its static helpers are inherited.
 */
public class AppContextHolder extends ContextCompat {
}
