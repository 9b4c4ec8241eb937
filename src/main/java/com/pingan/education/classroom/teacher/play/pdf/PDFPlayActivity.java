/*
 * Opens the course's local file in the layout's PDFView with swiping between pages enabled, once
 * the base activity has created its views.
 */
package com.pingan.education.classroom.teacher.play.pdf;

import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;

import java.io.File;

/**
 * Previews a downloaded PDF course file outside class, page by page.
 */
public class PDFPlayActivity extends BasePlayActivity implements PDFPlayContract.View {

    @Override
    protected int getContentViewId() {
        return R.layout.courseware_activity_pdf_play;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        PDFView pdfView = findViewById(R.id.pdfView);
        // mCourse comes from BasePlayActivity, so this runs only after super.onViewCreated has
        // returned.
        pdfView.fromFile(new File(mCourse.getLocalPath()))
                .enableSwipe(true)
                .load();
    }
}
