/*
 * Runs an account login form with four fields: corporation name, user name, an optional captcha
 * and a password. After each change it tells a button listener whether login may be enabled.
 * Typing a corporation name asks the presenter for matching schools and shows them in an inline
 * RecyclerView. Picking one, or tapping outside when exactly one remains, fills the name and corp
 * id in code, which marks the corp id valid. The captcha row appears only after a stored failed
 * login for the same corp id and user name. Editing the user name or picking a corporation hides
 * the row again.
 */
package com.pingan.education.portal.login.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.base.data.remote.api.SchoolList;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.portal.smscode.fragment.SmsCodeContract;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.LoginInfo;

import java.util.List;

public class AccountLoginFragment extends BaseFragment implements AccountLoginContract.View,
        View.OnFocusChangeListener {

    private static final String TAG = "tag_portal" + AccountLoginFragment.class.getSimpleName();
    private AccountLoginPresenter mAccountLoginPresenter;
    @BindView(R.id.et_crop)
    SpEditText mCorpNameEt;
    @BindView(R.id.et_username)
    SpEditText mUserNameEt;
    @BindView(R.id.ll_captcha)
    LinearLayout mCaptchaLl;
    @BindView(R.id.et_captcha)
    SpEditText mCaptchaEt;
    @BindView(R.id.iv_capt)
    ImageView mCaptchaIv;
    @BindView(R.id.et_password)
    SpEditText mPasswordEt;
    @BindView(R.id.rv_school_list)
    RecyclerView mSchoolListView;
    @BindView(R.id.ll_error_tip)
    LinearLayout mErrorTipLl;
    private SmsCodeContract.BtnUpdateListener mBtnUpdateListener;
    private String mCorpId; //机构Id
    private String mCorpName; //机构名称
    private String mUserName; //用户名
    private String mCaptcha; //验证吗
    private String mPassword; //密码
    private SpEditText mFocusView; //获取焦点View
    /**
     * Keyboard height supplied through setKeyHeight; while it is 0, focus changes never ask the
     * listener to scroll and getScrollHeight ignores the keyboard.
     */
    private int mKeyHeight;
    private SchoolListAdapter mSchoolListAdapter;
    /**
     * True means the next corp-name change came from typing; code that sets the text itself clears
     * it first, and corpAfterTextChanged sets it back to true after every change.
     */
    private volatile boolean mIsCorpNameFromInput = true;
    /**
     * True only when the shown corp name came from a picked school, so mCorpId matches it; any
     * typed edit makes it false, which keeps login disabled.
     */
    private boolean mIsCorpIdVal;
    /**
     * Tracks whether the captcha row is visible; while true the captcha must also pass validation
     * before login is enabled.
     */
    private boolean mIsCaptLyShow = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ELog.i(TAG, "onViewCreated()...");
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.login_account_login_fragment;
    }


    private void initialize() {
        // The presenter is built first because the text callbacks and updateLoginBtn call into it.
        initPresenter();
        initView();
        updateLoginBtn();
        mSchoolListAdapter = new SchoolListAdapter(mActivity);
        mSchoolListAdapter.setOnItemClickListener(mOnRvItemClickListener);
        mSchoolListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSchoolListView.setAdapter(mSchoolListAdapter);
    }

    private void initPresenter() {
        mAccountLoginPresenter = new AccountLoginPresenter(this);
        mAccountLoginPresenter.init();
    }

    private void initView() {
        // Corp name and id set through the setters before the view existed are shown here;
        // clearing the flag first makes the resulting text change count as a school choice rather
        // than typing.
        if (mCorpName != null && mCorpId != null) {
            mIsCorpNameFromInput = false;
            mCorpNameEt.setText(mCorpName);
            mUserNameEt.setText(mUserName);
        }
        mPasswordEt.setSpChara(true,"16");
        mCorpNameEt.setOnFocusChangeListener(this);
        mUserNameEt.setOnFocusChangeListener(this);
        mCaptchaEt.setOnFocusChangeListener(this);
        mPasswordEt.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        ELog.i(TAG, "onFocusChange()");
        // Only gaining focus matters; losing it leaves mFocusView as it was so getScrollHeight can
        // still measure the last focused field.
        if (!hasFocus) {
            return;
        }

        int id = v.getId();
        if (id == R.id.et_crop) {
            mFocusView = mCorpNameEt;
        } else if (id == R.id.et_username) {
            mFocusView = mUserNameEt;
        } else if (id == R.id.et_password) {
            mFocusView = mPasswordEt;
        } else if (id == R.id.et_captcha) {
            mFocusView = mCaptchaEt;
        }

        if (mKeyHeight > 0) {
            mBtnUpdateListener.scroll(mKeyHeight);
        }
    }

    public void setKeyHeight(int keyHeight) {
        mKeyHeight = keyHeight;
    }

    /**
     * Returns how far the focused field's bottom would fall below the screen once the keyboard is
     * added. A field at y=1500 with height 100, keyboard 800 and screen 2000 gives
     * 1500+100+800-2000 = 400. A negative result means the field already clears the keyboard; 0
     * when no field has had focus.
     */
    public int getScrollHeight(int screenHeight) {
        if (null == mFocusView) {
            return 0;
        }
        int[] pos = new int[2];
        mFocusView.getLocationOnScreen(pos);
        int height = mFocusView.getHeight();
        int scrollHeight = pos[1] + height + mKeyHeight - screenHeight;
        return scrollHeight;
    }

    public void setLoginBtnUpdateListener(SmsCodeContract.BtnUpdateListener btnUpdateListener) {
        this.mBtnUpdateListener = btnUpdateListener;
    }

    @OnTextChanged(value = R.id.et_crop, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void corpAfterTextChanged(Editable editable) {
        setCorpName(editable.toString());
        ELog.i(TAG, "corpAfterTextChanged, mCorpName = " + mCorpName);
        // Typed text drops any chosen corp id, then either queries schools for a non-empty name or
        // hides the list when empty. Text set in code instead marks the id valid and hides the
        // captcha row. The flag is reset below, so only the single change that follows a
        // programmatic setText counts as a choice.
        if (mIsCorpNameFromInput) { //区分是手输还是键配
            mIsCorpIdVal = false;
            if (!TextUtils.isEmpty(mCorpName)) {
                mAccountLoginPresenter.getSchoolList(mCorpName);
            } else {
                updataSchoolRv(false, null);
            }
        } else {
            mIsCorpIdVal = true;
            updateCaptchaLayout(false);
        }
        updateLoginBtn();
        mIsCorpNameFromInput = true;
    }

    @OnTextChanged(value = R.id.et_username, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void userNameAfterTextChanged(Editable editable) {
        setUserName(editable.toString());
        ELog.i(TAG, "userNameAfterTextChanged, mUserName = " + mUserName);
        // A new user name may no longer match the stored failed login, so the captcha row is
        // hidden and its entry discarded.
        updateCaptchaLayout(false);
        updateLoginBtn();
    }

    @OnTextChanged(value = R.id.et_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void captchaAfterTextChanged(Editable s) {
        setCaptcha(s.toString());
        ELog.i(TAG, "captchaAfterTextChanged, mCaptcha = " + mCaptcha);
        updateLoginBtn();
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void passwordAfterTextChanged(Editable editable) {
        setPassword(editable.toString());
        ELog.i(TAG, "userNameAfterTextChanged");
        updateLoginBtn();
    }

    @OnCheckedChanged(R.id.iv_show_pw)
    public void onPwChecked(boolean isChecked) {
        ELog.i(TAG, "isChecked = " + isChecked);
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.iv_capt)
    public void onAccountBtnClick() {
        ELog.i(TAG, "onAccountBtnClick()");
        // Tapping the captcha image requests a new one for the current corp id and user name.
        mAccountLoginPresenter.getCapt(mCorpId, mUserName);
    }

    //判断是否需要显示验证码框
    public boolean isNeedShowCaptLayout() {
        // Returns true only the first time a stored failed login is found, and showing the row
        // also fetches a captcha; once the row is visible it returns false.
        if (!mIsCaptLyShow && isLoginFailed()) {
            updateCaptchaLayout(true);
            return true;
        }
        return false;
    }

    private boolean isLoginFailed() {
        // Only queries stored login records after a school was chosen and the user name passes
        // validation. It looks at the first record for this corp id and person code, and an empty
        // result counts as no failure.
        if (mIsCorpIdVal && mAccountLoginPresenter.isUserNameValid(mUserName)) {
            List<LoginInfo> loginInfoList = UserCenter.getLoginInfoList(
                    "where CORP_ID = ? AND PERSON_CODE = ?",
                    mCorpId, mUserName);
            if (!ObjectUtils.isEmpty(loginInfoList) && !loginInfoList.get(0).getIsLoginSucced()) {
                return true;
            }
        }

        return false;
    }


    public boolean onOutSideTouch() {
        //键配只有一条数据时点击外部autoFillCropId
        if (mSchoolListView.getVisibility() == View.VISIBLE
                && !ObjectUtils.isEmpty(mSchoolListAdapter.mList)
                && mSchoolListAdapter.mList.size() == 1) {
            // Same effect as tapping the only remaining row: fill id and name, mark the text
            // change as a choice, hide the list. Returns false in every case.
            setCorpId(mSchoolListAdapter.mList.get(0).getCorpId());
            setCorpName(mSchoolListAdapter.mList.get(0).getCorpName());
            mIsCorpNameFromInput = false;
            mCorpNameEt.setText(mCorpName);
            updataSchoolRv(false, null);
        }
        return false;
    }

    @Override
    public void updataSchoolRv(boolean isShow, List<SchoolList.SchoolListEntity.School> schoolList) {
        ELog.i(TAG, "updateSchoolRv(), isShow = " + isShow);
        // Only the show path replaces adapter data; hiding keeps the old list, which
        // onOutSideTouch ignores because it checks visibility first.
        if (isShow) {
            mSchoolListAdapter.updateView(schoolList);
            mSchoolListView.setVisibility(View.VISIBLE);
        } else {
            mSchoolListView.setVisibility(View.GONE);
        }
    }

    public void updateCaptchaLayout(boolean isShow) {
        // Showing always fetches a fresh captcha and empties the entry. Hiding acts only when the
        // row is visible, and it also drops the stored captcha. The button is refreshed either way
        // because captcha visibility changes the enable rule.
        if (isShow) {
            mCaptchaLl.setVisibility(android.view.View.VISIBLE);
            mAccountLoginPresenter.getCapt(mCorpId, mUserName);
            mCaptchaEt.setText("");
            mIsCaptLyShow = true;
        } else {
            if (mIsCaptLyShow) {
                mCaptchaLl.setVisibility(android.view.View.GONE);
                mCaptcha = null;
                mIsCaptLyShow = false;
            }
        }

        updateLoginBtn();
    }

    @Override
    public void updateCaptCha(String captUrl) {
        ELog.i(TAG, "updateCaptCha()");
        // The loaded image goes straight into the captcha ImageView; a failed load shows a
        // network-trouble toast and leaves the previous image in place.
        GlideApp.with(this)
                .load(captUrl)
                .skipMemoryCache(true) // No memory cache, so each load gets a fresh image.
                .diskCacheStrategy(DiskCacheStrategy.NONE) // No need to cache files (download from network each time).
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        mCaptchaIv.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        toastMessage(getString(R.string.login_capt_network_trouble));
                    }
                });
    }

    private void updateLoginBtn() {
        ELog.i(TAG, "updateLoginBtn(), , mCorpId = " + mCorpId
                + ", mUserName = " + mUserName);

        // Enabled only when a school was chosen and the user name and password pass the
        // presenter's checks. If the captcha row is showing, the captcha must pass too. A typed
        // corp name that was never picked keeps mIsCorpIdVal false, so the button stays off
        // whatever else is filled. With no listener set, the result is dropped.
        boolean enable = false;
        if (mIsCorpIdVal && mAccountLoginPresenter.isUserNameValid(mUserName) &&
                ((!mIsCaptLyShow) || (mIsCaptLyShow && mAccountLoginPresenter.isCaptchaValid(mCaptcha))) &&
                mAccountLoginPresenter.isPasswordValid(mPassword)) {
            enable = true;
        }

        if (mBtnUpdateListener != null) {
            mBtnUpdateListener.updateBtn(enable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.i(TAG, "onDestroy()...");
        hideLoading();
        // The null check covers a destroy that happens before initialize created the presenter.
        if (mAccountLoginPresenter != null) {
            mAccountLoginPresenter.destroy();
        }
    }

    /**
     * These setters only store values; they neither change the on-screen fields nor refresh the
     * button.
     */
    public void setCorpId(String corpId) {
        this.mCorpId = corpId;
    }

    public String getCorpId() {
        return this.mCorpId;
    }

    public void setCorpName(String corpName) {
        this.mCorpName = corpName;
    }

    public String getCorpName() {
        return this.mCorpName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getUserName() {
        return this.mUserName;
    }

    public void setCaptcha(String captcha) {
        this.mCaptcha = captcha;
    }

    public String getCaptcha() {
        return this.mCaptcha;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPassword() {
        return this.mPassword;
    }

    /**
     * Picking a school stores its id and name, then sets the field text with the flag cleared.
     * That way corpAfterTextChanged marks the id valid instead of querying again, and the list is
     * hidden afterwards.
     */
    private AccountLoginContract.RecycleItemClickListener mOnRvItemClickListener =
            new AccountLoginContract.RecycleItemClickListener() {
        @Override
        public void onRecycleViewItemClick(int position, SchoolList.SchoolListEntity.School schoolInfo) {
            ELog.i(TAG, "onRecycleViewItemClick(), position = "
                    + position + ", corpId = " + schoolInfo.getCorpId()
                    + ", corpName = " + schoolInfo.getCorpName());
            setCorpId(schoolInfo.getCorpId());
            setCorpName(schoolInfo.getCorpName());
            mIsCorpNameFromInput = false;
            mCorpNameEt.setText(mCorpName);
            updataSchoolRv(false, null);
        }
    };

    /**
     * Shows matching school names; each row's position is stored as its item view's tag so one
     * shared click handler can find the school.
     */
    public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.Holder>
            implements View.OnClickListener {

        private List<SchoolList.SchoolListEntity.School> mList;
        private Context mContext;
        private AccountLoginContract.RecycleItemClickListener mRecycleItemClickListener = null;

        public SchoolListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public void setOnItemClickListener(AccountLoginContract.RecycleItemClickListener recycleItemClickListener) {
            this.mRecycleItemClickListener = recycleItemClickListener;
        }

        public void updateView(List<SchoolList.SchoolListEntity.School> list) {
            // Replaces the list reference and redraws every row.
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public SchoolListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(mContext).inflate(R.layout.login_school_recycle_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.mTV.setText(mList.get(position).getCorpName());
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onClick(View v) {
            // Reads back the position tagged in onBindViewHolder and hands that school to the
            // fragment's listener.
            int position = (Integer) v.getTag();
            SchoolList.SchoolListEntity.School schoolInfo = mList.get(position);
            mRecycleItemClickListener.onRecycleViewItemClick(position, schoolInfo);
        }

        /**
         * Holds the TextView that shows one school name.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView mTV;

            public Holder(View itemView) {
                super(itemView);
                mTV = itemView.findViewById(R.id.tv_item_school);
            }
        }
    }
}
