/*
 * Binds comment rows: the avatar loaded with a default head image, the nickname, the content and a
 * formatted post time.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.common.utils.DateUtils;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.CommentListBean;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.ContentBean.RslistBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public CommentListAdapter(Context context, @Nullable List<CommentListBean.ContentBean.RslistBean> data) {
        super(R.layout.item_comment_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ContentBean.RslistBean item) {
        ImageView iv_comment_head = helper.getView(R.id.iv_comment_head);
        imageLoader.displayImage(item.getAvatar(), R.mipmap.cm_icon_default_head, iv_comment_head);
        helper.setText(R.id.tv_comment_nickname, item.getAlias());
        helper.setText(R.id.tv_comment_content, item.getContent());
        // addtime is a decimal string of seconds, scaled by 1000 to milliseconds before
        // formatting, so "1600000000" becomes 1600000000000. A value that is not a number makes
        // Long.parseLong throw.
        helper.setText(R.id.tv_comment_time, DateUtils.MonthDate(Long.parseLong(item.getAddtime()) * 1000));
    }
}
