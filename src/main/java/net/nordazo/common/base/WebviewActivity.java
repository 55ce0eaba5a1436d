/*
 * General web-page screen built on BaseWebActivity. It sets the bar title from the "title" extra
 * and adds a share button on the right. share() builds the shared item from the same Intent extras
 * and opens a share panel limited to four targets, reporting the outcome through toasts. The share
 * SDK also receives activity results and is released when the activity is destroyed.
 */
package net.nordazo.common.base;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.nordazo.common.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import net.nordazo.common.utils.StringUtils;
import net.nordazo.common.utils.ToastUtils;

/**
 * 通用网页：Intent 传入 url、title，分享时用 note（描述）、img（缩略图）、
 * shareType（0 网页，1 视频）。
 */
public class WebviewActivity extends BaseWebActivity {

    @Override
    protected void initView() {
        // super.initView() must run first, because it assigns topBar.
        super.initView();
        topBar.setTitle(getIntent().getStringExtra("title")).addRightText("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        String img = getIntent().getStringExtra("img");
        // Without an "img" extra, the app launcher icon is used as the thumbnail.
        UMImage thumb = StringUtils.isEmpty(img) ? new UMImage(this, R.mipmap.ic_launcher) : new UMImage(this, img);
        // A shareType of 1 shares the URL as a video. Any other value, or a missing extra (default
        // 0), shares it as a web link. Both use getUrl().
        BaseMediaObject media = getIntent().getIntExtra("shareType", 0) == 1 ? new UMVideo(getUrl()) : new UMWeb(getUrl());
        media.setTitle(getIntent().getStringExtra("title"));
        media.setDescription(getIntent().getStringExtra("note"));
        media.setThumb(thumb);
        new ShareAction(this).withMedia(media)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaches both the web view, through super, and the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, which then destroys the web view.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
