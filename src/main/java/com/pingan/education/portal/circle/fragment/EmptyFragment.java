/*
 * Shows a placeholder screen: it inflates the empty-moments layout and, once the view exists,
 * fills its root RelativeLayout with the base fragment's default view.
 */
package com.pingan.education.portal.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pingan.education.portal.R;
import com.pingan.education.ui.fragment.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;

    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.moments_empty_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default view is added after the layout's own children, so it draws above them, and
        // it is stretched to match the parent in both directions.
        mainLayout.addView(getMyDefaultView().getView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
