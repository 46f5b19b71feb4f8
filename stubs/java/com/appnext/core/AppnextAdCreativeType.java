package com.appnext.core;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): the kind of creative loaded.
 */
public enum AppnextAdCreativeType {
    STATIC,
    VIDEO
}
