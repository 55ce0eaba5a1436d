/*
 * Lists map search points of interest in a list view. Each row shows the POI title as its name and
 * the POI snippet as its address. Rows are recycled through convertView, with a holder kept in the
 * view's tag.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import net.nordazo.publish.R;

public class LocationAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private Context context;

    public LocationAdapter(List<PoiItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // list must be non-null, because there is no null handling here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodle hodle;
        // A new row is inflated and its two text views cached only when no recycled view is passed
        // in. Otherwise the holder from the tag is reused and the lookups are skipped.
        if (null == convertView) {
            hodle = new ViewHodle();
            convertView = View.inflate(context, R.layout.item_location, null);
            hodle.name = convertView.findViewById(R.id.tv_name);
            hodle.address = convertView.findViewById(R.id.tv_address);
            convertView.setTag(hodle);
        } else
            hodle = (ViewHodle) convertView.getTag();

        // Both texts are set on every call, so a recycled row never shows an earlier POI.
        hodle.name.setText(list.get(position).getTitle());
        hodle.address.setText(list.get(position).getSnippet());

        return convertView;
    }

    class ViewHodle {
        TextView name;
        TextView address;
    }
}
