package text;

/**
 * Tidies a weather phrase from a data source for display.
 */
public final class PhraseCleaner {

    /**
     * Trims the phrase, puts one space on each side of "&" and collapses runs of white space, so
     * "Rain &thunder " becomes "Rain & thunder". Null stays null.
     */
    public static String clean(String phrase) {
        if (phrase == null) {
            return null;
        }
        // The "&" pass must come first. It can leave two spaces side by side, which the second
        // pass collapses.
        return phrase.replaceAll("\\s*&\\s*", " & ").replaceAll("\\s+", " ").trim();
    }
}
