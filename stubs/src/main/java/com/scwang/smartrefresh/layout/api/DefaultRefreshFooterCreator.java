// Stand-in for SmartRefreshLayout 1.x's
// com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator (library not served by any
// registry): builds the footer of a SmartRefreshLayout that was given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
