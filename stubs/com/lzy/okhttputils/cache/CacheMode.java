// Stand-in for okhttp-utils 1.x com.lzy.okhttputils.cache.CacheMode: the app only uses DEFAULT,
// which keeps no app-level cache (okhttp3 alone decides, and the client has no disk cache).
package com.lzy.okhttputils.cache;

public enum CacheMode {
    /**
     * Only DEFAULT exists here, while okhttp-utils's CacheMode also offers modes that read a
     * cache.
     */
    DEFAULT
}
