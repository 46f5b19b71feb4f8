package adsource;

import adunit.AdUnit;

/**
 * One ad network of the app, with its ad unit of each type (3 = interstitial).
 */
public interface AdSource {
    /**
     * The type picks the unit; 3 is the interstitial unit.
     */
    AdUnit getAdUnit(int type);
}
