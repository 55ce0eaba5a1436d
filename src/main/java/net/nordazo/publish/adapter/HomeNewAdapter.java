/*
 * Renders the home news feed as a multi-type list. Each entry's item type picks one of four
 * layouts registered in the constructor: three images, one image, video, or plain text. convert
 * switches on the same type, fills title, source and time for every kind, then binds the media for
 * that kind. Titles go through Html.fromHtml, so markup in them is rendered rather than shown as
 * tags. Videos play through the application's proxy URL rather than the raw address.
 */
package net.nordazo.publish.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.nordazo.common.imageloader.GlideImageLoader;
import net.nordazo.common.utils.DateUtils;
import net.nordazo.common.widget.MyJzvd;
import net.nordazo.publish.R;
import net.nordazo.publish.base.MyApplication;
import net.nordazo.publish.bean.HomeNewEntity;
import net.nordazo.publish.bean.NewsBean;

public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {

    GlideImageLoader imageLoader;

    private List<String> outLinkTypes = new ArrayList<String>(Arrays.asList("weibo", "banshifuwu", "zhengfuwangzhan"));

    public HomeNewAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // Each type constant is tied to its layout here, before any row is bound. A type left out
        // has no layout to inflate.
        addItemType(HomeNewEntity.ITEM_NEWS_IMAGES, R.layout.item_news_three_images);
        addItemType(HomeNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.item_news_one_image);
        addItemType(HomeNewEntity.ITEM_NEWS_VIDEO, R.layout.item_news_video);
        addItemType(HomeNewEntity.ITEM_NEWS_NORMAL, R.layout.item_news_normal);

        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewEntity item) {

        // An item type that matches no case gets no fields set.
        switch (item.getItemType()) {
            case HomeNewEntity.ITEM_NEWS_VIDEO:
                NewsBean newsBean = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(newsBean.getTitle()));
                helper.setText(R.id.tv_from, newsBean.getSource());
                TextView textView = helper.getView(R.id.tv_top);
                // tv_top is hidden in every branch, so a recycled view never keeps it visible.
                textView.setVisibility(View.GONE);
                // Dateline is seconds, scaled to milliseconds. Unlike ITEM_NEWS_NORMAL, a null
                // dateline throws here.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newsBean.getDateline()) * 1000));
                MyJzvd videoPlayer = helper.getView(R.id.video_player);
                imageLoader.displayImageCenterCrope(newsBean.getThumb(), videoPlayer.thumbImageView);
                // The raw video address is turned into a proxy URL from MyApplication, and the
                // player is set up with that URL and an empty title.
                videoPlayer.setUp(MyApplication.getProxy(mContext).getProxyUrl(newsBean.getVideo()), "", MyJzvd.SCREEN_WINDOW_NORMAL);
                break;
            case HomeNewEntity.ITEM_NEWS_NORMAL:
                NewsBean newsBean5 = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(newsBean5.getTitle()));
                helper.setText(R.id.tv_from, newsBean5.getSource());
                TextView textView5 = helper.getView(R.id.tv_top);
                textView5.setVisibility(View.GONE);
                // Only this branch checks for a null dateline. When it is null, tv_time keeps
                // whatever text the layout or an earlier binding left.
                if (null != newsBean5.getDateline())
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newsBean5.getDateline()) * 1000));
                break;
            case HomeNewEntity.ITEM_NEWS_IMAGES:
                NewsBean newsBean4 = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(newsBean4.getTitle()));
                helper.setText(R.id.tv_from, newsBean4.getSource());
                TextView textView4 = helper.getView(R.id.tv_top);

                textView4.setVisibility(View.GONE);
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newsBean4.getDateline()) * 1000));
                ImageView iv_01 = helper.getView(R.id.iv_01);
                ImageView iv_02 = helper.getView(R.id.iv_02);
                ImageView iv_03 = helper.getView(R.id.iv_03);
                View space_left = helper.getView(R.id.space_left);
                View space_right = helper.getView(R.id.space_right);

                // With three or more pictures only the first three are shown. With exactly two,
                // the third image and the right spacer are hidden. For null, zero or one picture
                // nothing here changes, so the image views keep their earlier state.
                List<String> pictures = newsBean4.getPictures();
                if (pictures != null)
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv_01);
                        imageLoader.displayImage(pictures.get(1), iv_02);
                        imageLoader.displayImage(pictures.get(2), iv_03);
                        // Restores the third slot and the spacer, which a two-picture binding of
                        // this recycled view may have hidden.
                        iv_03.setVisibility(View.VISIBLE);
                        space_right.setVisibility(View.VISIBLE);
                    } else if (pictures.size() == 2) {
                        imageLoader.displayImage(pictures.get(0), iv_01);
                        imageLoader.displayImage(pictures.get(1), iv_02);
                        iv_03.setVisibility(View.GONE);
                        space_right.setVisibility(View.GONE);
                    }
                break;
            case HomeNewEntity.ITEM_NEWS_ONE_IMAGE:
                NewsBean newsBean3 = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(newsBean3.getTitle()));
                helper.setText(R.id.tv_from, newsBean3.getSource());
                TextView textView3 = helper.getView(R.id.tv_top);
                textView3.setVisibility(View.GONE);
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newsBean3.getDateline()) * 1000));
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                // One-image rows use the news thumbnail, not the pictures list.
                imageLoader.displayImage(newsBean3.getThumb(), iv_thumb);
                break;
        }
    }
}
