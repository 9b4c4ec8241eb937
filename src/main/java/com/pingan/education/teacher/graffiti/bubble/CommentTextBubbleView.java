/*
 * Shows a teacher's text comment as a bubble with a scrollable text view and, in edit mode only, a
 * delete icon. The four-argument constructor stores the edit flag, text and listener, then
 * inflates the layout, wires the clicks and makes the view clickable. Tapping the text reports the
 * current trimmed text and the bubble itself, so the caller can change it through setCommentText.
 * The bubble consumes every touch that reaches it.
 */
package com.pingan.education.teacher.graffiti.bubble;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.education.teacher.graffiti.R;

public class CommentTextBubbleView extends RelativeLayout {

    private Context mContext;

    private ImageView deleteView;
    private TextView commentTv;
    private RelativeLayout bubble_main;

    private boolean isEdit;
    private String mCommentText;

    private ITextBubble iTextBubble;

    public TextView getCommentTv() {
        return commentTv;
    }

    /**
     * The listener is fixed here and cannot be replaced later. The one- and two-argument
     * constructors skip initView, which leaves the child views null.
     */
    public CommentTextBubbleView(Context context, boolean isEdit, String commentText, ITextBubble iTextBubble) {
        this(context);
        this.mContext = context;
        this.isEdit = isEdit;
        this.mCommentText = commentText;
        this.iTextBubble = iTextBubble;

        initView();
        setClickable(true);
    }

    public CommentTextBubbleView(Context context) {
        this(context, null);
    }

    public CommentTextBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ITextBubble {
        void delete();

        void onClick(String commentText, CommentTextBubbleView ctb);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.th_homework_comment_text_bubble_view, this);
        bubble_main = findViewById(R.id.bubble_main);
        commentTv = findViewById(R.id.comment_text_tv);
        deleteView = findViewById(R.id.comment_text_delete_im);
        if (isEdit) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iTextBubble != null) {
                        iTextBubble.delete();
                    }
                }
            });
        } else {
            deleteView.setVisibility(View.GONE);
        }

        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iTextBubble != null) {
                    // This reads the text currently displayed rather than mCommentText, so changes
                    // made through setCommentText are reported.
                    iTextBubble.onClick(getCommentText(), CommentTextBubbleView.this);
                }
            }
        });

        commentTv.setVisibility(View.VISIBLE);

        commentTv.setText(mCommentText);
        // This lets text longer than the view's height scroll inside the text view.
        commentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * This returns null when initView never ran. Otherwise it returns the trimmed text, so "  good
     * " becomes "good".
     */
    public String getCommentText() {
        if (commentTv != null) {
            return commentTv.getText().toString().trim();
        }
        return null;
    }

    /**
     * This does nothing before initView runs, and it does not update mCommentText.
     */
    public void setCommentText(String text) {
        if (commentTv != null) {
            commentTv.setText(text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消耗事件，不再往下传递
        Log.i("jdoe", "onTouchEvent: ");
        return true;
    }
}
