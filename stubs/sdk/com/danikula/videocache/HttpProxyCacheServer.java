// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer, which no registry
// serves: there is no caching proxy here, so a video url is played as it is.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** Cache limits have nothing to limit without the proxy. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
