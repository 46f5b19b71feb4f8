package com.appnext.nativeads;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): what a native load asks for.
 */
public class NativeAdRequest {
    public enum CachingPolicy { ALL }

    public enum CreativeType { STATIC_ONLY }

    private CachingPolicy cachingPolicy = CachingPolicy.ALL;
    private CreativeType creativeType = CreativeType.STATIC_ONLY;

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        this.cachingPolicy = cachingPolicy;
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
        return this;
    }
}
