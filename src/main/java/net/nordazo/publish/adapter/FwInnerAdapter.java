/*
 * Lists service entries as icon-and-title cells. Tapping a cell opens the entry's link in
 * WebviewActivity, with the entry title passed along. FwOutAdapter uses it as the inner grid of
 * each group.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.nordazo.common.base.WebviewActivity;
import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.common.utils.ActivityUtils;
import net.nordazo.publish.R;
import net.nordazo.publish.bean.FwBean;

public class FwInnerAdapter extends BaseQuickAdapter<FwBean.ListBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public FwInnerAdapter(Context context, @Nullable List<FwBean.ListBean> data) {
        super(R.layout.item_fw_inner_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FwBean.ListBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getThumb(), iv_icon);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's inherited mContext rather than the context field. The intent
                // carries the entry's linkerapp value under "url" and its title under "title".
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", item.getLinkerapp());
                intent.putExtra("title", item.getTitle());
                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }
}
