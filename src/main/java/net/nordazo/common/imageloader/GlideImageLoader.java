/*
 * Thin wrapper over Glide that loads a URL or a file into an ImageView, optionally with a
 * placeholder or center cropping. Each call uses Glide.with(imageView), so the request follows the
 * lifecycle of the view's host. A new load into the same view replaces the previous one.
 */
package net.nordazo.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads images (by URL or file) into ImageViews with Glide.
 */
public class GlideImageLoader {

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void displayImage(File file, ImageView imageView) {
        Glide.with(imageView).load(file).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public void displayImage(String url, Drawable placeholder, ImageView imageView) {
        // Same as the resource overload, but one Drawable serves as both the placeholder and the
        // error image.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void displayImageCenterCrope(String url, ImageView imageView) {
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }
}
