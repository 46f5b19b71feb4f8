/*
 * Holds integer identifiers for attribute resources as static constants. The private constructor
 * keeps the class from being instantiated.
 */
package app.res.attr;

public final class AttrIds {

    /**
     * drawerLayoutStyle is assigned in the static block, not at its declaration, so it is not a
     * compile-time constant. Other classes read its value at run time instead of having it copied
     * in when they are compiled, and it cannot be used as a switch case label.
     */
    public static final int drawerLayoutStyle;

    /**
     * Fields given a literal at declaration are compile-time constants: the compiler copies the
     * number into code that uses them, so changing one here means recompiling that code.
     */
    public static final int font = 2130969036;

    public static final int fontProviderAuthority = 2130969038;

    public static final int fontProviderCerts = 2130969039;

    public static final int fontProviderFetchStrategy = 2130969040;

    public static final int fontProviderFetchTimeout = 2130969041;

    public static final int fontProviderPackage = 2130969042;

    public static final int fontProviderQuery = 2130969043;

    public static final int fontStyle = 2130969045;

    public static final int fontVariationSettings = 2130969046;

    public static final int fontWeight = 2130969047;

    public static final int ttcIndex = 2130969701;

    public static final int alpha = 2130968624;

    public static final int elevation = 2130968954;

    private AttrIds() {}

    static {
        drawerLayoutStyle = 2130968946;
    }
}
