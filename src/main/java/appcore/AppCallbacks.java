package appcore;

import app.util.Toggleable;

/**
 * The application's side of the launch screen: isEnabled() comes from Toggleable and tells
 * AbstractLaunchActivity to skip launch ads.
 */
public interface AppCallbacks extends Toggleable {
}
