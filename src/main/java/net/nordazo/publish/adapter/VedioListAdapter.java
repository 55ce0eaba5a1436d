/*
 * Binds each SmallVideoBean to a video row, filling in a like icon, the title, the author name, a
 * thumbnail, an avatar and a looping player. One GlideImageLoader is shared by every row. The
 * like, comment and share views are registered as child-click targets, so the host reacts to them
 * through the adapter's child-click listener.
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
import net.nordazo.publish.bean.SmallVideoBean;

public class VedioListAdapter extends BaseQuickAdapter<SmallVideoBean, BaseViewHolder> {

    GlideImageLoader imageLoader = new GlideImageLoader();

    public VedioListAdapter(Context context, @Nullable List<SmallVideoBean> listdata) {
        super(R.layout.douyin_play_item, listdata);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallVideoBean item) {
        LogUtils.d(JSON.toJSONString(item));
        int zanIcon = R.mipmap.icon_white_xin;
        // The red icon is shown only when item.isParse() is true; every other item gets the white
        // icon.
        if(item.isParse()){
            zanIcon = R.mipmap.icon_red_xin;
        }
        helper.setImageResource(R.id.iv_xin_zan, zanIcon);

        MyJzvd jzvdStd = helper.getView(R.id.video_player);
        helper.setText(R.id.tv_video_title, item.getTextContent());
        helper.setText(R.id.tv_user_name, item.getAlias());
        ImageView ivUserHeader = helper.getView(R.id.iv_user_header);

        // The player's thumbnail is loaded from the video URL itself, not from a separate image
        // field.
        imageLoader.displayImage(item.getVideoUrl(), jzvdStd.thumbImageView);
        imageLoader.displayImage(item.getAvatar(), R.mipmap.cm_img_default,ivUserHeader);

        // 循环播放
        JZDataSource jzDataSource = new JZDataSource(item.getVideoUrl(), "");
        jzDataSource.looping = true;
        // setUp runs on every bind, so a recycled row drops its previous source and plays this
        // item in normal (inline) screen mode.
        jzvdStd.setUp(jzDataSource, MyJzvd.SCREEN_WINDOW_NORMAL);


        helper.addOnClickListener(R.id.iv_xin_zan, R.id.iv_comment, R.id.iv_share);

    }
}
