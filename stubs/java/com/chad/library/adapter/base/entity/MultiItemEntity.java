// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry):
// an item that tells BaseMultiItemQuickAdapter which row layout it needs.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
