/*
 * Binds video feed rows: title, source name, a cover image on the player's thumbnail, and a
 * looping player source for each row. Clicks on the like, comment and share icons are only
 * registered here, and whoever sets the adapter's child-click listener handles them.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.jzvd.JZDataSource;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.List;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.common.widget.MyJzvd;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.DouYinBean;

public class DouYinAdapter extends BaseQuickAdapter<DouYinBean, BaseViewHolder> {
    GlideImageLoader imageLoader;

    public DouYinAdapter(Context context, @Nullable List<DouYinBean> data) {
        super(R.layout.douyin_play_item, data);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, DouYinBean item) {
        // Logs the whole item as JSON on every bind.
        LogUtils.d(JSON.toJSONString(item));
        MyJzvd videoPlayer = helper.getView(R.id.video_player);
        helper.setText(R.id.tv_video_title, item.getTitle());
        helper.setText(R.id.tv_user_name, item.getSource());
        ImageView iv_user_header = helper.getView(R.id.iv_user_header);
        // The cover goes onto the player's own thumbnail view, which shows until playback starts.
        imageLoader.displayImage(item.getRm_thumb(), videoPlayer.thumbImageView);
        JZDataSource jzDataSource = new JZDataSource(item.getVideo(),item.getTitle());
        // With looping set, the player restarts the clip when it ends instead of stopping.
        jzDataSource.looping = true;
        videoPlayer.setUp(jzDataSource,MyJzvd.SCREEN_WINDOW_NORMAL);
        // addOnClickListener routes taps on these ids to the adapter's item-child click listener,
        // together with the row position.
        helper.addOnClickListener(R.id.iv_xin_zan);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.iv_share);
    }
}
