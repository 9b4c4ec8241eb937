/*
 * Full-screen viewer for one note image. showNote starts it with the image URL in an extra,
 * onCreate reads that URL and loads it into a zoomable PhotoView, and tapping the image closes the
 * screen.
 */
package com.pingan.education.classroom.classreport.classview.notedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.ui.activity.BaseActivity;

public class NoteViewActivity extends BaseActivity {
    /**
     * Key shared by showNote, which writes the URL, and onCreate, which reads it.
     */
    private static final String EXTRA_NOTE_URL = "note_url";

    @BindView(R2.id.pv_note)
    PhotoView mPvNote;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        String url = intent.getStringExtra(EXTRA_NOTE_URL);

        loadImage(url);
    }

    public static void showNote(Context context, String url) {
        Intent intent = new Intent(context, NoteViewActivity.class);
        intent.putExtra(EXTRA_NOTE_URL, url);
        context.startActivity(intent);
    }

    /**
     * A tap anywhere on the image finishes the activity.
     */
    @OnClick(R2.id.pv_note)
    void back() {
        finish();
    }

    private void loadImage(String url) {
        // fitCenter shows the whole image; the same empty-note drawable is shown while loading and
        // when loading fails.
        RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(R.drawable.class_report_note_empty).error(R.drawable.class_report_note_empty);
        Glide.with(this).load(url).apply(requestOptions).into(mPvNote);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.class_report_activity_note_view;
    }
}
