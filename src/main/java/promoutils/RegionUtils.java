package promoutils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Regions of the privacy agreement and of the ads consent form, by the device's country.
 */
public final class RegionUtils {
    /**
     * Two-letter upper-case codes. The list also holds IS, LI, NO, GB and CH.
     */
    public static final String[] EU_COUNTRIES = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE",
            "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS",
            "LI", "NO", "GB", "CH"};

    private RegionUtils() {
    }

    public static ArrayList<String> getEuCountries(Context context) {
        // A fresh list on each call, so callers may change it.
        return new ArrayList<>(Arrays.asList(EU_COUNTRIES));
    }

    /** Every region is asked to agree to the privacy terms on first run. */
    public static boolean requiresPrivacyAgreement(Context context) {
        return true;
    }

    public static boolean isConsentRegion(Context context) {
        // Uses the default locale's country. An empty country, such as a language-only locale,
        // never matches.
        return getEuCountries(context).contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }
}
