// Stand-in for the video cache proxy, which no registry serves: it keeps the settings its Builder
// is given and proxies nothing.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    public long maxCacheSize;
    public File cacheDirectory;
    public int maxCacheFilesCount;

    public static class Builder {

        private final HttpProxyCacheServer server = new HttpProxyCacheServer();

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxCacheSize) {
            server.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder cacheDirectory(File cacheDirectory) {
            server.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheFilesCount(int maxCacheFilesCount) {
            server.maxCacheFilesCount = maxCacheFilesCount;
            return this;
        }

        /**
         * Each build() returns the same object here; the real builder makes a new server per call.
         */
        public HttpProxyCacheServer build() {
            return server;
        }
    }
}
