/*
 * Renders one page of an MZBanner news banner. createView inflates item_banner_news and keeps the
 * root, picture and title views. onBind fills them from a NewsBean and makes the whole page open
 * NewsDetailActivity for that item. createView must run before onBind, which uses the views it
 * stores.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.publish.R;
import net.nordazo.publish.activity.NewsDetailActivity;
import net.nordazo.publish.bean.NewsBean;
import net.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One banner page: the news picture and title; a tap opens the article.
 */
public class NewsHDViewHolder implements MZViewHolder<NewsBean> {

    private View mView;
    private ImageView ivThumb;
    private TextView tvTitle;

    @Override
    public View createView(Context context) {
        // The root is kept so onBind can put the click listener on the whole page, not only on the
        // picture or title.
        mView = LayoutInflater.from(context).inflate(R.layout.item_banner_news, null);
        ivThumb = mView.findViewById(R.id.iv_thumb);
        tvTitle = mView.findViewById(R.id.tv_title);
        return mView;
    }

    @Override
    public void onBind(Context context, int position, NewsBean data) {
        // The news thumbnail is loaded center-cropped to fill the picture view.
        new GlideImageLoader().displayImageCenterCrope(data.getThumb(), ivThumb);
        tvTitle.setText(data.getTitle());
        // A new listener replaces the old one on every bind, so a reused holder opens the item it
        // was last bound to.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsDetailActivity.actionStar(context, data);
            }
        });
    }
}
