/*
 * Feeds a grid view with images from a list of strings. Each entry loads either as a local file
 * path or as a URL, as isLoadFile says. Each cell holds a single image view, getItem returns the
 * raw string, and getItemId is the position.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.publish.R;

public class GridImgAdapter extends BaseAdapter {
    private LayoutInflater inflater; // 视图容器
    private Context mContext;
    private List<String> results;
    private GlideImageLoader imageLoader;

    /**
     * Defaults to true, so the two-argument constructor treats entries as file paths. Pass false
     * to the three-argument constructor for URLs.
     */
    private boolean isLoadFile = true;

    public GridImgAdapter(Context context, List<String> results) {
        mContext = context;
        this.results = results;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }

    public GridImgAdapter(Context context, List<String> results, boolean isLoadFile) {
        mContext = context;
        this.results = results;
        this.isLoadFile = isLoadFile;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }

    public int getCount() {
        // A null list shows an empty grid. getItem and getView still read the list directly for
        // any position they are given.
        return null == results ? 0 : results.size();
    }

    public Object getItem(int position) {
        return results.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is not reused, so the holder stored
        // as the tag is never read back here.
        convertView = inflater.inflate(R.layout.item_gridview_sc, null);
        GridImgAdapter.ViewHolder holder = new GridImgAdapter.ViewHolder();

        holder.image = convertView.findViewById(R.id.imageView1);
        convertView.setTag(holder);

        // A null entry leaves its cell with no image loaded.
        if (results.get(position) != null) {
            if (isLoadFile)
                imageLoader.displayImage(new File(results.get(position)), holder.image);
            else
                imageLoader.displayImage(results.get(position), holder.image);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
    }

}
