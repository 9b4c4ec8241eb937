/*
 * Base fragment for teacher practice screens that declares no layout of its own and returns 0 as
 * its content view id.
 */
package com.pingan.education.classroom.teacher.practice.common;

import com.pingan.education.ui.fragment.BaseFragment;

public class TePracticeBaseFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return 0;
    }
}
