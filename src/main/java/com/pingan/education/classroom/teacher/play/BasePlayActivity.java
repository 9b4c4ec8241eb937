/*
 * Shared base for the course preview screens: it reads the course from the launching intent, then
 * sets up the title bar, a preview label and a file-type icon once the view exists. Subclasses
 * supply a layout that must contain title_bar, tv_preview_label and iv_icon, and they can call
 * initIcon or showOrHideTitle later. Leaving the screen goes only through the title bar's back
 * button, which calls finish.
 */
package com.pingan.education.classroom.teacher.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.activity.BaseActivity;

public abstract class BasePlayActivity extends BaseActivity {

    private static final String TAG = "BasePlayActivity";

    protected ProjectionTitleBar mTitleBar;
    protected DownloadCourseEntity mCourse;
    public static final String PARAM_COURSE_ENTITY = "course_entity";
    protected ImageView mIvIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This is read before super.onCreate so that mCourse is already set when base-class setup
        // runs. initPlayView and subclasses dereference it with no null check, so the intent must
        // carry this extra.
        mCourse = getIntent().getParcelableExtra(PARAM_COURSE_ENTITY);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initPlayView();
    }

    protected void initPlayView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.hideCloseButton();
        findViewById(R.id.tv_preview_label).setVisibility(View.VISIBLE);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle(mCourse.getName());
        // The left custom view only logs the click and has no other effect here.
        mTitleBar.getLeftCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ELog.d(TAG, "click");
            }
        });

        mIvIcon = findViewById(R.id.iv_icon);
        initIcon(mCourse.getTypeProjectionType());
    }


    /**
     * Maps the projection type to a preview drawable. For example, DOCX falls through with DOC to
     * icon_preview_word, and PPTX with PPT to icon_preview_ppt. Any other value sets res to -1,
     * and the icon then keeps whatever visibility the layout gave it. A null type throws from the
     * switch.
     */
    protected void initIcon(ProjectionType type) {
        int res;
        switch (type) {
            case DOC:
            case DOCX:
                res = R.drawable.icon_preview_word;
                break;
            case XLS:
            case XLSX:
                res = R.drawable.icon_preview_excel;
                break;
            case PDF:
                res = R.drawable.icon_preview_pdf;
                break;
            case TXT:
                res = R.drawable.icon_preview_txt;
                break;
            case IMAGE:
                res = R.drawable.icon_preview_image;
                break;
            case AUDIO:
                res = R.drawable.icon_preview_audio;
                break;
            case VIDEO:
                res = R.drawable.icon_preview_video;
                break;
            case PPT:
            case PPTX:
                res = R.drawable.icon_preview_ppt;
                break;
            default:
                res = -1;
                break;
        }
        if (res != -1) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(res);
        }
    }

    @Override
    public void onBackPressed() {
        // back key is ignored; the title bar's back button closes the page
    }

    /**
     * Toggles between VISIBLE and INVISIBLE rather than GONE, so the hidden title bar still keeps
     * its space in the layout.
     */
    protected void showOrHideTitle() {
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            mTitleBar.setVisibility(View.INVISIBLE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

}
