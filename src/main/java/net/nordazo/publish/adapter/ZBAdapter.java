/*
 * Renders live-stream items with a thumbnail, title, read count and start date. A status label
 * comes from comparing the start time with the device clock at bind time, so it can go stale until
 * the row is bound again.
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
import net.nordazo.publish.bean.ZBbean;

public class ZBAdapter extends BaseQuickAdapter<ZBbean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public ZBAdapter(Context context, @Nullable List<ZBbean> listdata) {
        super(R.layout.item_zb_layout, listdata);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBbean item) {
        ImageView imageView = helper.getView(R.id.iv_big);
        imageLoader.displayImage(item.getThumb(),imageView);
        helper.setText(R.id.tv_title, item.getTitle());
        // The hit count is followed by the suffix "阅", so 120 hits shows "120阅".
        helper.setText(R.id.tv_hits, item.getHits() + "阅");
        // getStarttimes() is treated as seconds and multiplied by 1000L to get milliseconds. The
        // long literal keeps the product in long range; for example, 1,700,000,000 s becomes
        // 1,700,000,000,000 ms, which is far beyond int.
        helper.setText(R.id.tv_time, DateUtils.YearMonthDay(item.getStarttimes() * 1000L));
        String status = "直播";
        // The status is "筹划" only when the start is strictly later than now; a start equal to or
        // before now keeps "直播".
        if (item.getStarttimes() * 1000L > System.currentTimeMillis()) {
            status = "筹划";
        }
        helper.setText(R.id.tv_live_status, status);
    }
}
