/*
 * Fills ResourcePreparationActivity's view fields by looking up ids under a root view, and wires
 * the back button to call goBack on the activity. The one-argument constructor uses the activity
 * window's decor view as that root, so it can only run once the activity's content is set. unbind
 * reverses the work: it nulls every field it set and detaches the click listener. unbind may run
 * only once per binding, because a second call finds target already null and throws.
 */
package com.pingan.education.classroom.teacher.resourcepreparation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourcePreparationActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is what marks this binding as already released.
     */
    private ResourcePreparationActivity target;

    /**
     * Keeps the back view so that unbind can remove the click listener it was given here.
     */
    private View view7f0c0056;

    @UiThread
    public ResourcePreparationActivity_ViewBinding(ResourcePreparationActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across the
        // full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResourcePreparationActivity_ViewBinding(final ResourcePreparationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing from the layout. The quoted text names
        // the field in that failure message, so a layout change that drops a view is caught at
        // bind time rather than later.
        target.mVersionBook = Utils.findRequiredViewAsType(source, R.id.version_book_name, "field 'mVersionBook'", TextView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.resource_preparation_title, "field 'mTitleName'", TextView.class);
        target.mSectionListContainer = Utils.findRequiredViewAsType(source, R.id.resource_preparation_recycler_section_list_container, "field 'mSectionListContainer'", NestedScrollView.class);
        target.mPreparationTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_preparation_tab_recyclerview, "field 'mPreparationTitleRecyclerView'", RecyclerView.class);
        target.mResourceRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_preparation_resource_recyclerview, "field 'mResourceRecyclerView'", RecyclerView.class);
        target.mPracticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_preparation_practice_recyclerview, "field 'mPracticeRecyclerView'", RecyclerView.class);
        target.mPrepareRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_preparation_prepare_recyclerview, "field 'mPrepareRecyclerView'", RecyclerView.class);
        target.mResourceRefreshLayout = Utils.findRequiredViewAsType(source, R.id.resource_preparation_resource_refresh_layout, "field 'mResourceRefreshLayout'", SmartRefreshLayout.class);
        target.mPracticeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.resource_preparation_practice_refresh_layout, "field 'mPracticeRefreshLayout'", SmartRefreshLayout.class);
        target.mPrepareRefreshLayout = Utils.findRequiredViewAsType(source, R.id.resource_preparation_prepare_refresh_layout, "field 'mPrepareRefreshLayout'", SmartRefreshLayout.class);
        target.mNodata = Utils.findRequiredViewAsType(source, R.id.resource_preparation_no_data, "field 'mNodata'", RelativeLayout.class);
        target.mNoNet = Utils.findRequiredViewAsType(source, R.id.resource_preparation_net_error, "field 'mNoNet'", RelativeLayout.class);
        // These two are looked up as plain View with no cast, so any view type under these ids is
        // accepted.
        target.mLeftMainView = Utils.findRequiredView(source, R.id.resource_preparation_class_select_layout, "field 'mLeftMainView'");
        target.mRightMainView = Utils.findRequiredView(source, R.id.resource_preparation_resource_detail, "field 'mRightMainView'");
        view = Utils.findRequiredView(source, R.id.back, "method 'goBack'");
        view7f0c0056 = view;
        // The debouncing listener drops quick repeat taps, so one burst of taps on back runs
        // goBack once instead of several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourcePreparationActivity target = this.target;
        // A second unbind, or an unbind after a failed bind, stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the binding keeps no hold on
        // the activity.
        this.target = null;

        // These assignments null each field the constructor filled, so the activity holds no stale
        // views after unbind.
        target.mVersionBook = null;
        target.mTitleName = null;
        target.mSectionListContainer = null;
        target.mPreparationTitleRecyclerView = null;
        target.mResourceRecyclerView = null;
        target.mPracticeRecyclerView = null;
        target.mPrepareRecyclerView = null;
        target.mResourceRefreshLayout = null;
        target.mPracticeRefreshLayout = null;
        target.mPrepareRefreshLayout = null;
        target.mNodata = null;
        target.mNoNet = null;
        target.mLeftMainView = null;
        target.mRightMainView = null;

        // The listener's anonymous class captures target, so removing it releases the activity
        // from the back view as well.
        view7f0c0056.setOnClickListener(null);
        view7f0c0056 = null;
    }
}
