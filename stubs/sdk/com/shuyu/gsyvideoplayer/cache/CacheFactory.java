// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.cache.CacheFactory: picks the cache mode.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    /** Nothing is played or cached in this stand-in, so there is nothing to pick. */
    public static void setCacheManager(Class<?> cacheManager) {
    }
}
