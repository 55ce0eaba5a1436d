/*
 * Renders topic rows, each showing a thumbnail loaded through a shared GlideImageLoader and a
 * title.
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
import net.nordazo.publish.bean.ZTBean;

public class ZtAdapter extends BaseQuickAdapter<ZTBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public ZtAdapter(Context context, @Nullable List<ZTBean> listdata) {
        super(R.layout.item_zt_layout, listdata);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZTBean item) {
        ImageView imageView = helper.getView(R.id.icon_tv);
        // No default image resource is passed, so only the thumb URL drives what the loader shows.
        imageLoader.displayImage(item.getThumb(),imageView);
        helper.setText(R.id.tv_zt_name, item.getTitle());
    }
}
