/*
 * Shows a full-screen chat dialog in which the student types questions that an AnbotPresenter
 * answers. Each chat item the presenter produces comes back through updateChatItem, is appended to
 * the adapter and scrolled into view. The constructor sets the layout, window settings, views,
 * listeners and presenter, in that order. While shown, the host Activity is locked to portrait;
 * dismissing destroys the presenter, hides the keyboard, drops the keyboard listener and switches
 * back to landscape. The Context passed in must be an Activity, since it is cast to one.
 */
package com.pingan.education.student.preclass.anbot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.entity.ChatItem;
import com.pingan.education.student.preclass.preview.helper.RecycleHelper;
import com.pingan.education.student.preclass.robot.AnbotAdapter;
import com.pingan.education.student.preclass.robot.AnbotContract;
import com.pingan.education.student.preclass.robot.AnbotPresenter;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.inputbox.InputBox;
import com.pingan.education.ui.toast.Toast;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class AnbotDialog extends Dialog implements AnbotContract.View {

    private static final String TAG = AnbotDialog.class.getSimpleName();
    /**
     * Upper bound on the trimmed question length; longer input is rejected with a toast instead of
     * being sent.
     */
    private static final int MAX_LENGTH = 500;
    private ImageView mCloseButton;
    private RelativeLayout mAnbotListLayout;
    private RecycleHelper mHelper;
    private AnbotAdapter mAnbotAdapter;
    private InputBox mInputBox;
    private AnbotContract.Presenter mPresenter;
    private Context mContext;
    public static String WK = "WK";
    public static String KJ = "KJ";
    private String mType;
    private String mStudentResourceId;

    /**
     * Uses the DialogCommonStyle theme; studentResourceId and type are handed unchanged to the
     * presenter.
     */
    public AnbotDialog(Context context, String studentResourceId, String type) {
        this(context, R.style.DialogCommonStyle, studentResourceId, type);
    }

    public AnbotDialog(Context context, int themeResId, String studentResourceId, String type) {
        super(context, themeResId);
        mContext = context;
        mStudentResourceId = studentResourceId;
        mType = type;
        initialize();
    }

    /**
     * Order matters: views must exist before listeners are attached to them, and the adapter must
     * exist before initPresenter hands it the presenter.
     */
    private void initialize() {
        setContentView(R.layout.student_preclass_anbot_dialog);
        config();
        initView();
        attachListener();
        initPresenter();
    }

    /**
     * Forces the window to fill the screen in both directions and lets a touch outside cancel it;
     * the window attributes must be written back with setAttributes for the size change to apply.
     */
    private void config() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogRightAnim);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void initView() {
        mCloseButton = findViewById(R.id.iv_close);
        mAnbotListLayout = findViewById(R.id.rl_robot_list);
        mInputBox = findViewById(R.id.input_box);

        // Starts with an empty list; all chat items arrive later through updateChatItem.
        List<ChatItem> list = new ArrayList();
        mAnbotAdapter = new AnbotAdapter(getContext(), list);
        mHelper = new RecycleHelper(getContext(),mAnbotAdapter);
        mHelper.setMargins(0,16,0,0);
        mHelper.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAnbotListLayout.addView(mHelper.initView());
    }

    private void attachListener() {
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //发送按钮事件监听
        mInputBox.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValidContent returns null for blank or over-long input after showing a toast,
                // so only a non-empty question reaches the presenter and only then is the box
                // cleared.
                String question = getValidContent(mInputBox.getInputContent());
                if (!TextUtils.isEmpty(question)) {
                    mPresenter.chat(question);
                    mInputBox.setText("");
                }
            }
        });
        //监听软键盘收起和弹起事件
        KeyboardUtils.registerSoftInputChangedListener((Activity) mContext, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Whenever the keyboard opens or closes, the list scrolls to the last item so the
                // newest message stays visible above the keyboard.
                mHelper.scrollBottom(mAnbotAdapter.getData().size());
            }
        });
    }

    //初始化机器人
    private void initPresenter() {

        // Created last because it needs the adapter built in initView; init is called before the
        // adapter receives the presenter.
        mPresenter = new AnbotPresenter(mContext, this, mStudentResourceId, mType);
        mPresenter.init();
        mAnbotAdapter.setPresenter(mPresenter);
    }

    @Override
    public void updateChatItem(ChatItem chatItem) {
        // Appends rather than replaces, so the list grows with every question and answer, and the
        // view then scrolls to the new item count.
        mAnbotAdapter.addData(chatItem);
        mHelper.scrollBottom(mAnbotAdapter.getData().size());
    }

    @Override
    public void show() {
        // The cast requires the dialog's Context to be an Activity; a plain Context would throw
        // ClassCastException here, in dismiss and in attachListener.
        super.show();
        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void dismiss() {
        // After the window closes, cleanup runs in this order: destroy the presenter, hide the
        // keyboard, unregister the listener added in attachListener, then switch the Activity back
        // to landscape.
        super.dismiss();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mInputBox.hideSoftInput(mContext);
        KeyboardUtils.unregisterSoftInputChangedListener(((Activity) mContext).getWindow());
        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Trims first, then rejects null, empty or whitespace-only text and text over the limit.
     * Example: "  hi  " becomes "hi" and is returned; "   " shows the empty-message toast and
     * returns null; a 501-character question shows the too-long toast and returns null.
     */
    public String getValidContent(CharSequence charSequence) {
        String content = charSequence == null ? null : charSequence.toString().trim();

        if (StringUtils.isSpace(content)) {
            Toast.makeText(mContext, R.string.student_preclass_message_empty, 0).show();
            return null;
        }

        if (content.length() > MAX_LENGTH) {
            Toast.makeText(mContext, R.string.student_preclass_message_too_long, 0).show();
            return null;
        }

        return content;
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastMessage(String msg, int duration) {

    }

    @Override
    public void toastMessage(int msg, int duration) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNetworkErrorView() {

    }

    @Override
    public void showCommonView() {

    }

    @Override
    public void showCommonViewWithBtn() {

    }

    @Override
    public void showCustomView() {

    }

    @Override
    public void hideEmptyAndFailed() {

    }

    @Override
    public EmptyView getMyDefaultView() {
        return null;
    }
}
