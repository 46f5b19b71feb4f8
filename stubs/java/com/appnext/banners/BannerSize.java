package com.appnext.banners;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): banner sizes in dp.
 */
public enum BannerSize {
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    MEDIUM_RECTANGLE(300, 250);

    public final int width;
    public final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
