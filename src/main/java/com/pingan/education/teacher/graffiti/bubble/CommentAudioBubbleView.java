/*
 * Shows a recorded voice comment as a bubble with a play area, a seconds label and, in edit mode
 * only, a delete icon. The four-argument constructor stores its values, then inflates and wires
 * the layout. Clicks go to the IRecordBubble listener, which gets the file path and the animation
 * image for playback. The bubble consumes every touch that reaches it.
 */
package com.pingan.education.teacher.graffiti.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.education.teacher.graffiti.R;

public class CommentAudioBubbleView extends RelativeLayout {

    private Context mContext;

    private LinearLayout voiceContainer;
    private ImageView voice_anim_image;
    private TextView voice_time;
    private ImageView voice_delete;
    private boolean isEdit;
    private String filePath;
    private int time;
    private IRecordBubble iRecordBubble;

    /**
     * The click handlers read this field when a click happens, so the listener may be set after
     * construction. While it is null, play and delete clicks do nothing.
     */
    public void setiRecordBubble(IRecordBubble iRecordBubble) {
        this.iRecordBubble = iRecordBubble;
    }

    /**
     * The fields must be assigned before initView runs, because it reads isEdit, filePath and
     * time. The one- and two-argument constructors never call initView, so bubbles built with them
     * have no children.
     */
    public CommentAudioBubbleView(Context context, boolean isEdit, String filePath, int time) {
        this(context);
        this.mContext = context;
        this.isEdit = isEdit;
        this.filePath = filePath;
        this.time = time;
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消耗事件，不再往下传递
        return true;
    }

    public CommentAudioBubbleView(Context context) {
        this(context, null);
    }

    public CommentAudioBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IRecordBubble {
        void delete();

        void onPlay(String url, ImageView voice_anim_image);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.th_homework_comment_record_bubble_view, this);
        voiceContainer = findViewById(R.id.voice_item_ll);
        voice_anim_image = findViewById(R.id.voice_anim_image);
        voice_time = findViewById(R.id.voice_time);
        voice_delete = findViewById(R.id.voice_delete);

        if (isEdit) {
            voice_delete.setVisibility(View.VISIBLE);
            voice_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iRecordBubble != null) {
                        iRecordBubble.delete();
                    }
                }
            });
        } else {
            voice_delete.setVisibility(View.GONE);
        }

        voiceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iRecordBubble != null) {
                    iRecordBubble.onPlay(filePath, voice_anim_image);
                }
            }
        });

        // The value is shown as given, with no unit conversion: time 12 displays "12s".
        voice_time.setText(time +  "s");
    }
}
