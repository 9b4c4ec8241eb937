/*
 * Hosts the wrong-question screen. onCreate first clears the shared WrongBookSelectDataManager
 * singleton, so the new fragment starts from a cleared manager. It then places a WrongBookFragment
 * into the R.id.main container of the layout returned by getContentViewId.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookactivity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.ui.activity.BaseActivity;

/**
 * @Description:  错题 Activity
 */
@Route(path = "/student_homework/homework/WrongBookActivity")
public class WrongBookActivity extends BaseActivity implements WrongBookContract.View {
    private WrongBookFragment mWrongBookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WrongBookSelectDataManager.getInstance().clear();
        mWrongBookFragment = new WrongBookFragment();
        // The argument "2" is the same value the chapter screen sends as its math subject id.
        mWrongBookFragment = mWrongBookFragment.newInstance("2");
        getSupportFragmentManager().beginTransaction().replace(R.id.main, mWrongBookFragment)
                .commit();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_st_wrongbook_activity;
    }
}
