package com.pingan.education.classroom.classreport.report.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.education.classroom.R;

/**
 * One action under a note (praise or copy): its icon, its label and how many people did it. The
 * view is selected while the signed-in user has done it, which the icon and text show.
 */
public class NoteOperator extends LinearLayout {

    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_COPY = 1;

    private static final long ANIM_MS = 150;

    private ImageView mIcon;
    private TextView mLabel;
    private TextView mNum;

    public NoteOperator(Context context) {
        this(context, null);
    }

    public NoteOperator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.classreport_note_operator, this);
        mIcon = findViewById(R.id.classreport_operator_icon);
        mLabel = findViewById(R.id.classreport_operator_label);
        mNum = findViewById(R.id.classreport_operator_num);
    }

    /**
     * 0 praise, 1 copy.
     */
    public void init(int type) {
        if (type == TYPE_PRAISE) {
            mIcon.setImageResource(R.drawable.classreport_note_praise);
            mLabel.setText(R.string.classreport_note_praise);
        } else {
            mIcon.setImageResource(R.drawable.classreport_note_copy);
            mLabel.setText(R.string.classreport_note_copy);
        }
    }

    public void updateNum(int num, boolean done) {
        mNum.setText(String.valueOf(Math.max(0, num)));
        setSelected(done);
    }

    /**
     * The user has just done it: the new count shows and the icon pops once.
     */
    public void increaseNumWithAnim(int num) {
        updateNum(num, true);
        mIcon.animate().scaleX(1.3f).scaleY(1.3f).setDuration(ANIM_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                mIcon.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_MS).start();
            }
        }).start();
    }
}
