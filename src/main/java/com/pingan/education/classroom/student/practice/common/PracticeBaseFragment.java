/*
 * Base fragment for the practice screens; it returns 0 as its content view id.
 */
package com.pingan.education.classroom.student.practice.common;

import com.pingan.education.ui.fragment.BaseFragment;

public class PracticeBaseFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return 0;
    }

}
