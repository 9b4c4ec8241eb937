/*
 * Keeps the form (ll_input) and the school list (ll_select_school) in one page and shows only one
 * of them at a time: onViewCreated starts on the form, showSchoolList switches to the list, and
 * showInputBlock switches back. Every input that can change whether a bind may be sent calls
 * updateBindButton. These are the code, the name, the relation and the in-flight flag, and
 * updateBindButton works out the enabled state from all of them each time. A bind is sent through
 * ChildBindContract.Presenter in two ways: the button sends a null school id, and a tapped school
 * row sends that row's corpId. The View methods below are how the page changes from outside.
 * disableBind and enableBind set the in-flight flag, showSchoolList fills and shows the list, and
 * close ends the page.
 */
package com.pingan.education.parent.child.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.ChildConstants;
import com.pingan.education.parent.child.data.entity.SimpleSchool;
import com.pingan.education.plogin.widget.fileteredittext.FilterEditText;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import java.util.Arrays;
import java.util.List;

/**
 * 绑定孩子：the parent enters the child's student code and name and picks the relation; the bind
 * button works once all three are given. When the code names students of several schools the
 * server lists them and the parent picks one, which sends the bind again for that school. A
 * successful bind refreshes the account, makes the new child the supervised one and closes the
 * page with RESULT_OK.
 */
@Route(path = ChildConstants.PAGE_BIND, name = "绑定孩子页面")
public class ChildBindActivity extends BaseActivity implements ChildBindContract.View {

    @BindView(R.id.iv_close)
    ImageView imageViewclose;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.ibtn_delete_id)
    ImageView ibtnDeleteId;
    @BindView(R.id.ibtn_delete_name)
    ImageView ibtnDeleteName;
    @BindView(R.id.et_student_id)
    FilterEditText etStudentId;
    @BindView(R.id.et_student_name)
    FilterEditText etStudentName;
    @BindView(R.id.rcv_relation)
    RecyclerView rcvRelation;
    /**
     * Form and school list swap visibility as a pair, so whenever one is VISIBLE the other is
     * GONE.
     */
    @BindView(R.id.ll_input)
    View mVInputBlock;
    @BindView(R.id.ll_select_school)
    View mVSchoolBlock;
    @BindView(R.id.rv_school_list)
    RecyclerView mRvSchoolList;

    /**
     * Made in onViewCreated and released in onDestroy, which checks it for null first.
     */
    private ChildBindContract.Presenter mPresenter;
    private BaseQuickAdapter<ParentRelationEnum, BaseViewHolder> mRelationAdapter;
    private BaseQuickAdapter<SimpleSchool, BaseViewHolder> mSchoolAdapter;
    /**
     * The relation picked, or null until the parent picks one.
     */
    private ParentRelationEnum mRelation;
    /**
     * True while a bind request is on its way.
     */
    private boolean mBinding;

    @Override
    protected int getContentViewId() {
        return R.layout.child_bind_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mPresenter = new ChildBindPresenter(this);
        mPresenter.init();

        imageViewclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The rows are every ParentRelationEnum constant in declaration order, so an adapter
        // position equals the constant's ordinal. The click handler relies on this when it uses
        // values()[position]. convert marks only the row equal to mRelation as selected.
        mRelationAdapter = new BaseQuickAdapter<ParentRelationEnum, BaseViewHolder>(R.layout.child_bind_relation_item,
                Arrays.asList(ParentRelationEnum.values())) {
            @Override
            protected void convert(BaseViewHolder helper, ParentRelationEnum item) {
                helper.setText(R.id.tv_relation, item.getName());
                helper.getView(R.id.tv_relation).setSelected(item == mRelation);
            }
        };
        mRelationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After a new pick, every cell is redrawn so the previously picked cell loses its
                // selected look.
                mRelation = ParentRelationEnum.values()[position];
                mRelationAdapter.notifyDataSetChanged();
                updateBindButton();
            }
        });
        // Four relations per row.
        rcvRelation.setLayoutManager(new GridLayoutManager(this, 4));
        rcvRelation.setAdapter(mRelationAdapter);

        // The list starts with no rows; showSchoolList fills it.
        mSchoolAdapter = new BaseQuickAdapter<SimpleSchool, BaseViewHolder>(R.layout.child_bind_school_item) {
            @Override
            protected void convert(BaseViewHolder helper, SimpleSchool item) {
                helper.setText(R.id.tv_school_name, item.getCorpName());
            }
        };
        mSchoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so both the school and
                // the relation are checked. A tap here does not pass through the bind button's
                // enabled state. Code and name are read again now. Any edit to them hides this
                // list, so they are still the values that produced it.
                SimpleSchool school = mSchoolAdapter.getItem(position);
                if (school != null && mRelation != null) {
                    mPresenter.bindChild(text(etStudentId), text(etStudentName), mRelation.getIndex(), school.getCorpId());
                }
            }
        });
        mRvSchoolList.setLayoutManager(new LinearLayoutManager(this));
        mRvSchoolList.setAdapter(mSchoolAdapter);

        // Starts on the form. With no relation picked yet, updateBindButton leaves the button
        // disabled.
        mVInputBlock.setVisibility(View.VISIBLE);
        mVSchoolBlock.setVisibility(View.GONE);
        updateBindButton();
    }

    /**
     * Trimmed text of a field, with a null Editable read as "". For example, "  Li Lei " gives "Li
     * Lei", and "   " gives "", which keeps the button disabled.
     */
    private static String text(FilterEditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Enabled only when no bind is in flight, both trimmed fields are non-empty and a relation is
     * picked.
     */
    private void updateBindButton() {
        btn_bind.setEnabled(!mBinding && !TextUtils.isEmpty(text(etStudentId))
                && !TextUtils.isEmpty(text(etStudentName)) && mRelation != null);
    }

    @OnClick(R.id.btn_bind)
    public void onTvTitleBarRightClicked() {
        // Guards the enum lookup. The null school id sends the bind without choosing a school.
        if (mRelation == null) {
            return;
        }
        mPresenter.bindChild(text(etStudentId), text(etStudentName), mRelation.getIndex(), null);
    }

    @OnClick(R.id.ibtn_delete_id)
    public void onIbtnDeleteIdClicked() {
        // Setting "" fires the after-text-changed callback below, which hides the delete icon and
        // disables the button.
        etStudentId.setText("");
    }

    @OnClick(R.id.ibtn_delete_name)
    public void onIbtnDeleteNameClicked() {
        etStudentName.setText("");
    }

    /**
     * The delete icon follows the raw text, not the trimmed one. A field holding only spaces still
     * shows it, yet the button stays disabled.
     */
    @OnTextChanged(value = R.id.et_student_id, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void childIdCodeAfterTextChanged(Editable editable) {
        ibtnDeleteId.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        showInputBlock();
        updateBindButton();
    }

    @OnTextChanged(value = R.id.et_student_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void childNameAfterTextChanged(Editable editable) {
        ibtnDeleteName.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
        showInputBlock();
        updateBindButton();
    }

    /**
     * A changed code or name makes an offered school list stale, so the form comes back.
     */
    private void showInputBlock() {
        // Acts only while the list is showing, so ordinary typing in the form leaves visibility
        // alone.
        if (mVSchoolBlock.getVisibility() == View.VISIBLE) {
            mVSchoolBlock.setVisibility(View.GONE);
            mVInputBlock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void disableBind() {
        // The in-flight flag blocks the button; enableBind clears it again.
        mBinding = true;
        updateBindButton();
    }

    @Override
    public void enableBind() {
        mBinding = false;
        updateBindButton();
    }

    @Override
    public void showSuccess() {
        toastMessage(getString(R.string.child_bind_success));
    }

    @Override
    public void showChildNotExistError() {
        toastMessage(getString(R.string.child_bind_not_exist));
    }

    @Override
    public void showBoundBySelfError() {
        toastMessage(getString(R.string.child_bind_bound_by_self));
    }

    @Override
    public void showBoundByOtherError(String msg) {
        // The message passed in is preferred; the string resource is used when it is null or
        // empty.
        toastMessage(TextUtils.isEmpty(msg) ? getString(R.string.child_bind_bound_by_other) : msg);
    }

    @Override
    public void showSchoolList(List<SimpleSchool> schoolList) {
        // setNewData replaces any earlier list, so a second multi-school answer does not add to
        // the first.
        mSchoolAdapter.setNewData(schoolList);
        mVInputBlock.setVisibility(View.GONE);
        mVSchoolBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // There is nothing to hide when no view has focus or the service is unavailable.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void close() {
        // The result is set before finish so the calling page receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String message) {
        toastMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
