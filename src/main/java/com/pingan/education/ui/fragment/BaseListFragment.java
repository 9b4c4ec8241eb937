/*
 * List fragment that creates its presenter by reflection once lazy init runs. Page requests go to
 * that presenter, and it is destroyed together with the fragment.
 */
package com.pingan.education.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.pingan.education.core.utils.GenericsUtils;
import com.pingan.education.ui.mvp.ListPresenter;

public abstract class BaseListFragment<M, P extends ListPresenter> extends BaseRefreshFragment<M> {
    protected P mListPresenter;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // the presenter class is the second type argument of this fragment
        mListPresenter = (P) ReflectUtils.reflect((Class) GenericsUtils.getTypeArguments(BaseListFragment.class, getClass()).get(1)).newInstance(this).get();
        mListPresenter.init();
    }

    @Override
    protected void onLoad(int page, int page_size) {
        // Relies on onLazyInitView having created the presenter.
        mListPresenter.getDataByPage(page, page_size);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if lazy init never ran.
        if (mListPresenter != null) {
            mListPresenter.destroy();
        }
    }
}
