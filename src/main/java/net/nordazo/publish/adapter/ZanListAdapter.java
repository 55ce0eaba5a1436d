/*
 * Shows the member list of a UGC item, with each row holding an avatar loaded through a shared
 * GlideImageLoader and the member's alias.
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
import net.nordazo.publish.bean.UGCListBean;

public class ZanListAdapter extends BaseQuickAdapter<UGCListBean.MemberListBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public ZanListAdapter(Context context, @Nullable List<UGCListBean.MemberListBean> listdata) {
        super(R.layout.item_zan_list, listdata);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, UGCListBean.MemberListBean item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        // Unlike the comment and video adapters, no default image resource is passed for this
        // avatar.
        imageLoader.displayImage(item.getAvatar(),imageView);
        helper.setText(R.id.tv_name, item.getAlias());

    }

}
