/*
 * Wraps a UGCListBean with a view type for a multi-type adapter. The type is fixed at
 * construction, while the wrapped bean can be swapped.
 */
package net.nordazo.publish.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UGCEntity implements MultiItemEntity {

    /**
     * Type numbering starts at 1, so 0 is not one of these item types.
     */
    public static final int ITEM_UGC_TEXT = 1;
    public static final int ITEM_UGC_TXTIMG = 2;
    public static final int ITEM_UGC_VIDEO = 3;

    /**
     * Boxed type: getItemType unboxes it, so a null type throws NullPointerException.
     */
    private Integer type;

    private UGCListBean ugcListBean;

    public UGCEntity(Integer type, UGCListBean ugcListBean) {
        this.type = type;
        this.ugcListBean = ugcListBean;
    }

    public UGCListBean getUgcListBean() {
        return ugcListBean;
    }

    public void setUgcListBean(UGCListBean ugcListBean) {
        this.ugcListBean = ugcListBean;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
