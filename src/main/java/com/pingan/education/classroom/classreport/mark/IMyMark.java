/*
 * Extends the mark list with two display modes plus tap, delete and first-load count callbacks
 * typed by the mark class.
 */
package com.pingan.education.classroom.classreport.mark;

public interface IMyMark extends IMarkListProvider {

    /**
     * In MyMarkProvider these pick the item layout, and drawer mode also sets a different list
     * background.
     */
    int NORMAL_MODE = 0;
    int DRAWER_MODE = 1;

    interface OnMyMarkListEvent<T> extends IMarkListProvider.OnMarkListEvent {
        void onMarkInit(int courseCount);

        void onMarkTap(T mark, int index);

        void onDelete(T mark, int index);

    }


    /**
     * 打点count发生变化后会回调{@link IMarkListProvider.OnMarkListEvent#onMarkCountChanged(int)}方法,外部需要
     * 刷新打点餐单内容时，可调用此方法，本回调会连带触发打点count发生变化
     */
    void refreshList();
}
