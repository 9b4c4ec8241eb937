package com.pingan.education.student.preclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.education.student.preclass.R;

/**
 * Shows the rules of the preview battle (how the day, week and month ranks and the battle values
 * are counted) over the report; the close button or a tap outside dismisses it.
 */
public class BattleRuleDialog extends Dialog {

    public BattleRuleDialog(Context context) {
        super(context, R.style.DialogCommonStyle);
        setContentView(R.layout.student_preclass_battle_rule_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        findViewById(R.id.student_preclass_battle_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
