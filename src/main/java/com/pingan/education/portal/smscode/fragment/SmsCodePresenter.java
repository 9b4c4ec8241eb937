/*
 * Drives an SMS-code screen: it checks whether a phone number is bound, hands the view a captcha
 * image URL, requests SMS codes, validates input lengths and formats, and can parse a code out of
 * an incoming SMS. Network calls go through UserCenter observables, and their results reach the
 * view in ApiSubscriber callbacks, each guarded by a null check on mView. An SMS code request that
 * gets an answer, or fails for a reason other than the network, records a count per (bizType,
 * phone) in PortalPreference; isNeedSmsCode reads that count back. registerReceiver is reached
 * from startSmsCodeListener after a permission check, or from onRequestPermissionsResult once both
 * SMS permissions are granted. It passes a six-digit code to the listener given in the
 * constructor.
 */
package com.pingan.education.portal.smscode.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RegexUtils;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.rxbroadcast.RxBroadcast;
import com.pingan.education.portal.PortalManager;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.user.UserCenter;

import io.reactivex.functions.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodePresenter implements SmsCodeContract.Presenter {

    private static final String TAG = "tag_portal" + SmsCodePresenter.class.getSimpleName();
    /**
     * Ends with the query key only; getCapt appends "=" and the phone number.
     */
    private static final String URL_CAPTCHA = "/usercenter/captcha/get?userName";

    private final SmsCodeContract.View mView;
    private Activity mActivity;
    /**
     * Receives a code parsed from an incoming SMS; when null, matching messages are read but
     * nothing is delivered.
     */
    private SmsCodeContract.OnGetSmsCodeListener<String> mOnSmsCatchListener;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only the answer
     * to this request triggers registration.
     */
    @VisibleForTesting
    private static final int PERMISSION_REQUEST_CODE = 12;

    public SmsCodePresenter(SmsCodeContract.View view, Activity mActivity,
                            SmsCodeContract.OnGetSmsCodeListener<String> onSmsCodeListener) {
        this.mView = view;
        this.mActivity = mActivity;
        this.mOnSmsCatchListener = onSmsCodeListener;
    }

    @Override
    public void init() {
    }

    @Override
    public void checkPhone(String phoneNum, boolean isShowBind) {
        ELog.i(TAG, "checkPhone(), phoneNum = " + phoneNum);
        UserCenter.checkPhone(phoneNum).subscribe(new ApiSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                if (mView != null) {
                    boolean isBinded = result;
                    if(isBinded && isShowBind){
                        mView.toastMessage(R.string.login_login_phone_check_bind, 0);
                    }
                    if(!isBinded && !isShowBind){
                        mView.toastMessage(R.string.login_login_phone_check_unbind, 0);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    @Override
    public void getCapt(String phoneNum) {
        ELog.i(TAG, "getCapt(), phoneNum = " + phoneNum);
        if (mView != null) {
            mView.updateCaptCha(AppConfig.HOST_LOGIN + URL_CAPTCHA + "=" + phoneNum);
        }
    }

    @Override
    public void getSmsCode(final int bizType, final String phoneNum, String captCha) {
        ELog.i(TAG, "getSmsCode(), phoneNum = " + phoneNum + ", captCha = " + captCha);

        UserCenter.getSmsCode(bizType, phoneNum, captCha).subscribe(new ApiSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                // 记录获取次数
                calSmsCodeTimes(bizType, phoneNum);

                if (mView != null) {
                    mView.onGetSmsCodeComp(true);
                }
            }

            @Override
            public void onError(Throwable t) {
                // A network failure returns early, so it is neither counted nor reported to the
                // view, and the captcha is not refreshed.
                if(PortalManager.getInstance().isNetworkError(t)) {
                    return;
                }
                // 记录获取次数
                calSmsCodeTimes(bizType, phoneNum);

                if (mView != null) {
                    mView.onGetSmsCodeComp(false);
                    // After a rejected request, a new captcha URL is pushed so the next attempt
                    // uses a fresh image.
                    getCapt(phoneNum);
                }
            }
        });
    }

    private void calSmsCodeTimes(int codeGetType, String phoneNum) {
        // What is stored per (type, phone) key is decided by PortalPreference.setSmsCodeTimes;
        // this class only triggers the write.
        PortalRepository.getInstance().getLocalDataSource().getPortalPreference().setSmsCodeTimes(codeGetType, phoneNum);
    }

    public boolean isNeedSmsCode(int codeGetType, String phoneNum) {
        int value = PortalRepository.getInstance().getLocalDataSource().getPortalPreference().getSmsCodeTimes(codeGetType, phoneNum);
        // A stored value of 0 gives false, and any positive value, e.g. 1, gives true.
        boolean isNeedSmsCode =  value > 0 ;
        return isNeedSmsCode;
    }

    public boolean isPhoneNumValid(String phoneNumber) {
        // The empty check short-circuits, so null never reaches the regex; isMobileExact then
        // requires the whole string to match the library's mobile-number pattern.
        return !TextUtils.isEmpty(phoneNumber) && RegexUtils.isMobileExact(phoneNumber);
    }

    public boolean isCaptchaValid(String captcha) {
        // Only the length is checked: "12a4" passes and "123" fails.
        return !TextUtils.isEmpty(captcha) && (captcha.length() == 4);
    }

    public boolean isSMSCodeValid(String smsCode) {
        // Exactly six characters of any kind: "123456" passes and "12345" fails.
        return !TextUtils.isEmpty(smsCode) && (smsCode.length() == 6);
    }

    /**
     * 开始自动读取短信验证码
     */
    public void startSmsCodeListener(Context context) {
        boolean isUserAutoGetSmsCode = false;
        if(!isUserAutoGetSmsCode) {
            return;
        }

        if (isStoragePermissionGranted(mActivity)) {
            registerReceiver(context);
        }
    }

    public void stopSmsCodeListener() {
    }

    private boolean isStoragePermissionGranted(Activity activity) {
        // On API 23 and above, both RECEIVE_SMS and READ_SMS must already be granted. Otherwise
        // the system dialog is shown and false is returned, and registration then waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_SMS},
                        PERMISSION_REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23
            return true;
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String permissions[], int[] grantResults) {
        // Both entries are read below, so fewer than two results, for example an empty array after
        // a cancelled dialog, do nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                registerReceiver(context);
            }
        }
    }

    private void registerReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        RxBroadcast.from(context, intentFilter).subscribe(new Consumer<Intent>(){

            @Override
            public void accept(Intent intent) throws Exception {
                // A null intent or action is ignored before the action string is compared.
                String action = intent != null ? intent.getAction() : null;
                if (action == null) {
                    return;
                }
                if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
                    Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                    // Each PDU is parsed and checked on its own, so the filter text and the code
                    // must appear in the same part of a multi-part message.
                    for (Object pdu : pdus) {
                        SmsMessage sm = getIncomingMessage(pdu, intent.getExtras());
                        String phoneNo = sm.getDisplayOriginatingAddress();
                        ELog.d(TAG, "senderNo = " + phoneNo);
                        String message = sm.getDisplayMessageBody();
                        // The filter text comes from resources; messages that don't contain it are
                        // skipped even if they hold digits.
                        String filter = context.getString(R.string.login_sms_code_content_filter);
                        if (message.contains(filter)) {
                            if (mOnSmsCatchListener != null) {
                                final String regEx = "\\d+";
                                Pattern pattern = Pattern.compile(regEx);
                                Matcher matcher = pattern.matcher(message);
                                // Only the first run of digits is tried. In "code 123456", that
                                // run is "123456" and it is delivered. In "ref 12 code 123456",
                                // the first run is "12", its length is 2, so nothing is sent.
                                if (matcher.find() && matcher.group().length() == 6) {
                                    mOnSmsCatchListener.onGetSmsCode(matcher.group());
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    private SmsMessage getIncomingMessage(Object pdu, Bundle bundle) {
        SmsMessage currentsms;
        // From API 23 the "format" extra from the intent is passed to createFromPdu; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            String format = bundle.getString("format");
            currentsms = SmsMessage.createFromPdu((byte[]) pdu, format);
        } else {
            currentsms = SmsMessage.createFromPdu((byte[]) pdu);
        }

        return currentsms;
    }

    @Override
    public void destroy() {

    }

}
