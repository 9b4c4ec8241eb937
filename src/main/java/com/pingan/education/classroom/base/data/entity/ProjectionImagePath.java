/*
 * Wraps a picked image (LocalMedia) with an item type fixed at construction, which getItemType
 * passes to a multi-type list adapter to choose a layout.
 */
package com.pingan.education.classroom.base.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class ProjectionImagePath extends LocalMedia implements MultiItemEntity {
    public static final int ITEM_COUNT_TWO = 2;
    public static final int ITEM_COUNT_THREE = 3;
    private int itemType;

    public ProjectionImagePath(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
