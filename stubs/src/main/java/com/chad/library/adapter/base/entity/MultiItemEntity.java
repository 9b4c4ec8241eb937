// Stand-in for BaseRecyclerViewAdapterHelper 2.x's
// com.chad.library.adapter.base.entity.MultiItemEntity (library not served by any registry):
// an item that tells a BaseMultiItemQuickAdapter which layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type, registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
