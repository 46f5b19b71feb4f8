package com.appnext.nativeads;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): what a native load asks for.
 * The stand-in's ads carry no creative, so the choices change nothing.
 */
public class NativeAdRequest {
    public enum CachingPolicy { ALL }

    public enum CreativeType { STATIC_ONLY }

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }
}
