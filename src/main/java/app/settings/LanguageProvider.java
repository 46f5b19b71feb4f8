package app.settings;

import java.util.Locale;

/**
 * Supplies the language code sent with every weather and city request.
 */
public final class LanguageProvider {
    public String getLanguage() {
        // Read on every call, so a change of locale applies to the next request.
        return Locale.getDefault().getLanguage();
    }
}
