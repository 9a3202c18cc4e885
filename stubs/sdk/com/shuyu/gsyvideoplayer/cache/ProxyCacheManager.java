// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.cache.ProxyCacheManager (proxy cache mode):
// only its class is named, in CacheFactory.setCacheManager.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
