// Stand-in for the Umeng share SDK's UMVideo (not served by any registry): a video address to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
