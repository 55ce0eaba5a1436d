/*
 * Pages through zoomable images, inflating one PhotoView page per entry and loading it from a file
 * path or a URL as isLoadFile says. Each page's root view is the key the pager tracks. A tap on
 * any image calls the optional ImgClickBack listener.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.List;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.publish.R;

public class ImgShowPageAdapter extends PagerAdapter {
    private List<String> views = null;
    private Context context;
    private LayoutInflater mInfalter;
    private GlideImageLoader imageLoader;

    /**
     * True when the entries are local file paths rather than URLs.
     */
    private boolean isLoadFile = false;

    public ImgShowPageAdapter(Context context, List<String> views, boolean isLoadFile) {
        this.views = views;
        this.context = context;
        this.isLoadFile = isLoadFile;
        this.mInfalter = LayoutInflater.from(context);
        imageLoader = new GlideImageLoader();
    }

    /**
     * Can be set or replaced at any time. The tap handler reads it when the tap happens, so taps
     * do nothing while it is null.
     */
    private ImgClickBack imgClickBack;

    public void setImgClickBack(ImgClickBack imgClickBack) {
        this.imgClickBack = imgClickBack;
    }

    @Override
    public int getCount() {
        // views must be non-null here.
        return views.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View mView = mInfalter.inflate(R.layout.img_view_layout, null);
        PhotoView imageView = mView.findViewById(R.id.imgview);

        if (isLoadFile)
            imageLoader.displayImage(new File(views.get(position)), imageView);
        else
            imageLoader.displayImage(views.get(position), imageView);

        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (imgClickBack != null) {
                    imgClickBack.imgClick();
                }
            }
        });
        // The page is added to the container before it is returned, as PagerAdapter expects from
        // instantiateItem.
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity test holds because instantiateItem returned the page view itself as the
        // key.
        return object == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so changes to the views list show up.
        return POSITION_NONE;
    }

    /**
     * Receives single taps on any page's image. It gets no position or coordinates.
     */
    public interface ImgClickBack {
        public void imgClick();
    }
}
