// Stand-in for SmartRefreshLayout 1.x's
// com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator (library not served by any
// registry): builds the header of a SmartRefreshLayout that was given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
