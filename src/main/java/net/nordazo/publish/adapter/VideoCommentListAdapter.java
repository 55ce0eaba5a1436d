/*
 * Renders comment rows with an avatar loaded through a shared GlideImageLoader and plain-text
 * creator name, content and creation time.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.VideoCommentListBean;

public class VideoCommentListAdapter extends BaseQuickAdapter<VideoCommentListBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public VideoCommentListAdapter(Context context, @Nullable List<VideoCommentListBean> listdata) {
        super(R.layout.item_comment_layout, listdata);
        this.context = context;
        // One loader per adapter serves all rows.
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentListBean item) {
        ImageView imageView = helper.getView(R.id.iv_comment_head);
        // R.mipmap.cm_icon_default_head is passed as the loader's default image for this avatar.
        imageLoader.displayImage(item.getPhoto(), R.mipmap.cm_icon_default_head,imageView);
        helper.setText(R.id.tv_comment_nickname, item.getCreatorName());
        helper.setText(R.id.tv_comment_content, item.getContent());
        // The creation time is displayed exactly as the bean supplies it, with no date formatting.
        helper.setText(R.id.tv_comment_time, item.getCreateTime());
    }
}
