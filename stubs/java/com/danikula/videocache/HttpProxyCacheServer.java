// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served by any registry): video caching
// can't be had here, so videos play from the address they were given.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
