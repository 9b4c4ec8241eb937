// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.constant.SpinnerStyle
// (library not served by any registry): how a header or footer follows the pull distance.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The view keeps its height and slides in with the pull (the default). */
    Translate,
    /** The view stays at the edge and its height grows with the pull. */
    Scale
}
