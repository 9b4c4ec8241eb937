/*
 * Fetches the class list through the portal repository's remote source and hands the list to the
 * view on success. Errors are dropped, so the view gets no callback then. init and destroy do
 * nothing.
 */
package com.pingan.education.portal.circle.activity;

import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.remote.PortalRemoteDataSource;
import com.pingan.education.portal.base.data.remote.api.ClassGet;
import com.pingan.education.portal.base.data.remote.entity.ClassEntity;

/**
 * description: 班级圈Presenter
 */
public class ClassCirclePresenter implements ClassCircleContract.Presenter {

    private final ClassCircleContract.View mView;

    public ClassCirclePresenter(ClassCircleContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void getClassList() {
        // Each call sends a new ClassGet request. On success the response list goes to
        // onGetClassList, and the activity handles an empty list there too.
        PortalRepository.getInstance().getRemoteDataSource().sendData(true, mView,
                new ClassGet(), new PortalRemoteDataSource.OnSendDataListener<GenericListResp<ClassEntity>>() {
                    @Override
                    public void onSendDataSucc(GenericListResp<ClassEntity> resp) {
                        if (mView != null) {
                            mView.onGetClassList(resp.getList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

}
