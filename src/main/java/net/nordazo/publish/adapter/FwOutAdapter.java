/*
 * Shows grouped service entries. Each row has a group title and a nested four-column grid that
 * FwInnerAdapter fills with that group's entries.
 */
package net.nordazo.publish.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.nordazo.publish.R;
import net.nordazo.publish.bean.FwBean;

public class FwOutAdapter extends BaseQuickAdapter<FwBean, BaseViewHolder> {

    private Context context;

    public FwOutAdapter(Context context, @Nullable List<FwBean> data) {
        super(R.layout.item_fw_out_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FwBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rv_data = helper.getView(R.id.rv_data);
        // Each bind sets a new GridLayoutManager and a new FwInnerAdapter, so a recycled row shows
        // the current group's list and not the one bound before.
        rv_data.setLayoutManager(new GridLayoutManager(context, 4));
        rv_data.setAdapter(new FwInnerAdapter(context, item.getList()));
    }
}
