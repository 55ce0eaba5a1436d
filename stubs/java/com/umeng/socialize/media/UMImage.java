// Stand-in for the Umeng share SDK's UMImage (not served by any registry): an image to share, from
// an app resource or an address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, int resId) {
        super("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String url) {
        super(url);
    }
}
