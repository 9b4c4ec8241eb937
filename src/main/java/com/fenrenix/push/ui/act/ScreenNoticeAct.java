/*
 * onCreate checks the intent extra, then builds the whole layout in code: title, content and a
 * right-aligned row holding the two buttons. The notice is kept in a field so the "查看" handler can
 * pass it to PushUtil.clickScreenNotice later.
 */
package com.fenrenix.push.ui.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.push.entity.NoticeModel;
import com.fenrenix.push.util.PushUtil;

/**
 * A push notice shown over the lock screen (PushUtil.showScreenNotice, extra
 * SCREEN_NOTICE_BUNDLE_ITEM). "查看" hands the click to the notice's app and closes; "关闭" only
 * closes.
 */
public class ScreenNoticeAct extends Activity {

    private NoticeModel notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view, so the window appears over the lock screen and wakes the
        // display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Object item = getIntent().getSerializableExtra("SCREEN_NOTICE_BUNDLE_ITEM");
        // instanceof is also false for a missing extra (null), so the activity closes without
        // showing anything.
        if (!(item instanceof NoticeModel)) {
            finish();
            return;
        }
        notice = (NoticeModel) item;

        // 16 dp in pixels; for example 32 px at density 2.0.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText(notice.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        TextView content = new TextView(this);
        content.setText(notice.content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setTextColor(Color.DKGRAY);
        // Half the padding above the content and the full padding below separate it from the title
        // and from the buttons.
        content.setPadding(0, padding / 2, 0, padding);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The buttons sit at the end edge in the order they are added: "关闭" first, then "查看".
        buttons.setGravity(Gravity.END);

        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttons.addView(close);

        Button open = new Button(this);
        open.setText("查看");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handed on before finish, using the notice set in onCreate.
                PushUtil.clickScreenNotice(ScreenNoticeAct.this, notice);
                finish();
            }
        });
        buttons.addView(open);

        root.addView(buttons);
        setContentView(root);
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it; for example 16 dp at density
        // 1.5 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
