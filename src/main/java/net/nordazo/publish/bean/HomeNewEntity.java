/*
 * Wraps a NewsBean with a fixed view type so a multi-type adapter can pick a layout from
 * getItemType. The type is set once in the constructor and has no setter, while the news can be
 * replaced.
 */
package net.nordazo.publish.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeNewEntity implements MultiItemEntity {
    //banner
    public static final int ITEM_BANNER = 0;
    //栏目
    public static final int ITEM_COLUMN = 1;
    //新闻
    public static final int ITEM_NEWS_VIDEO = 2;
    /**
     * ChildNewsFragment assigns IMAGES, ONE_IMAGE or NORMAL from each item's picture count and
     * thumbnail.
     */
    public static final int ITEM_NEWS_ONE_IMAGE = 3;
    public static final int ITEM_NEWS_IMAGES = 4;
    public static final int ITEM_NEWS_NORMAL = 5;

    public static final int ITEM_IMGS = 6;
    //直播
    public static final int ITEM_ZB = 7;
    public static final int ITEM_AD = 8;


    /**
     * Boxed type: getItemType unboxes it, so constructing with null throws NullPointerException on
     * the first call.
     */
    private Integer type;

    private NewsBean news;

    public HomeNewEntity(Integer type, NewsBean news) {
        this.type = type;
        this.news = news;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
