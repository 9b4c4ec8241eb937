// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshInternal
// (library not served by any registry): what SmartRefreshLayout tells its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    /** The view that the layout shows at its edge. */
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * The pull distance changed.
     *
     * @param percent offset divided by the view's height (1 means the trigger distance)
     * @param offset  pixels the view is pulled out
     * @param height  the view's full height
     */
    void onMoving(boolean isDragging, float percent, int offset, int height);

    /** The finger moved sideways while dragging; percentX is its x divided by the layout width. */
    void onHorizontalDrag(float percentX);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** The refresh or load finished; returns how many milliseconds the result stays shown. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
