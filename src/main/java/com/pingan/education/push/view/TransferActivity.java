/*
 * Trampoline activity opened from a push notification. It reads bizType, extJson and batchId from
 * its extras and asks the presenter to mark that batch read. If the app process is running, it
 * passes the message to the push manager; otherwise it saves the message to preferences and
 * launches the app's entry activity. It finishes itself in both branches.
 */
package com.pingan.education.push.view;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.education.push.manager.EPushManager;
import com.pingan.education.push.model.PushPreference;
import com.pingan.education.push.presenter.MyServiceHelper;
import com.pingan.education.ui.activity.BaseActivity;

public class TransferActivity extends BaseActivity implements PushMessageContract.View {

    private PushMessageContract.Presenter mPresenter;

    private String bizType;
    private String extJson;
    private Bundle bundle;
    private PushPreference mPushPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PushMessagePresenter(this);

        bundle = getIntent().getExtras();
        bizType = bundle.getString("bizType");
        extJson = bundle.getString("extJson");
        // batchId doubles as the message id sent with the read request.
        String msgId = bundle.getString("batchId");
        mPresenter.setPushMsgRead(msgId);

        if (!MyServiceHelper.isProessRunning(getApplicationContext(), getPackageName())) {
            // App not running: store the message and launch the app
            getPushPreference().setBizType(bizType);
            getPushPreference().setExtJson(extJson);

            finish();
            Intent localIntent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            // RESET_TASK_IF_NEEDED together with NEW_TASK starts the app's launcher task the way a
            // tap from the home screen would.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        } else {
            EPushManager.getInstance().handlePushMessage(bizType, extJson);
            finish();
        }
    }

    /**
     * Creates the preference wrapper once and reuses it for both writes above.
     */
    private PushPreference getPushPreference(){
        if (mPushPreference==null){
            mPushPreference=new PushPreference();
        }
        return mPushPreference;
    }

    @Override
    protected int getContentViewId() {
            // Returns 0 as the layout id; onCreate finishes the activity in every branch.
            return 0;
        }

    /**
     * Read results are not used here; the activity has already called finish by the time they
     * arrive.
     */
    @Override
    public void onSetMsgReadSuccess() {

    }

    @Override
    public void onSetMsgReadFailed(String msg) {

    }
}
