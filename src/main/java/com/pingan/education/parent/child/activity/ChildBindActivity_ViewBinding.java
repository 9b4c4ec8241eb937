/*
 * Connects ChildBindActivity's fields and handlers to its layout. The constructor looks up the
 * close icon, the bind button, two delete icons, the student id and name inputs, the relation
 * list, two layout blocks and the school list, and assigns each to a field of the activity. The
 * bind button and the delete icons get debouncing click listeners. The two inputs get text
 * watchers that pass on the edited text after each change. The binding keeps its own references to
 * every view it adds a listener to, so unbind can detach those listeners after it clears the
 * activity's fields.
 */
package com.pingan.education.parent.child.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.plogin.widget.fileteredittext.FilterEditText;

public class ChildBindActivity_ViewBinding implements Unbinder {

    private ChildBindActivity target;
    /**
     * These views and watchers are kept only so unbind can remove the listeners added here, since
     * unbind nulls the activity fields before that.
     */
    private View btnBindView;
    private TextWatcher etStudentIdTextWatcher;
    private View etStudentIdView;
    private View etStudentNameView;
    private View ibtnDeleteIdView;
    private View ibtnDeleteNameView;
    private TextWatcher etStudentNameTextWatcher;

    @UiThread
    public ChildBindActivity_ViewBinding(ChildBindActivity target) {
        // Searches the activity window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildBindActivity_ViewBinding(final ChildBindActivity target, View source) {
        this.target = target;

        target.imageViewclose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'imageViewclose'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler. The descriptive string names
        // both and is used in the failure message when the id is absent.
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onTvTitleBarRightClicked'");
        target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
        btnBindView = view;
        // The click goes to onTvTitleBarRightClicked, not to a method named after the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvTitleBarRightClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_delete_id, "field 'ibtnDeleteId' and method 'onIbtnDeleteIdClicked'");
        target.ibtnDeleteId = Utils.castView(view, R.id.ibtn_delete_id, "field 'ibtnDeleteId'", ImageView.class);
        ibtnDeleteIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIbtnDeleteIdClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_delete_name, "field 'ibtnDeleteName' and method 'onIbtnDeleteNameClicked'");
        target.ibtnDeleteName = Utils.castView(view, R.id.ibtn_delete_name, "field 'ibtnDeleteName'", ImageView.class);
        ibtnDeleteNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIbtnDeleteNameClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_student_id, "field 'etStudentId' and method 'childIdCodeAfterTextChanged'");
        target.etStudentId = Utils.castView(view, R.id.et_student_id, "field 'etStudentId'", FilterEditText.class);
        etStudentIdView = view;
        // Only afterTextChanged passes the event on, and the other two callbacks are empty. The
        // activity therefore gets the full Editable after each edit, for example once per typed
        // character.
        etStudentIdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.childIdCodeAfterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etStudentIdTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_student_name, "field 'etStudentName' and method 'childNameAfterTextChanged'");
        target.etStudentName = Utils.castView(view, R.id.et_student_name, "field 'etStudentName'", FilterEditText.class);
        etStudentNameView = view;
        etStudentNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.childNameAfterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etStudentNameTextWatcher);
        target.rcvRelation = Utils.findRequiredViewAsType(source, R.id.rcv_relation, "field 'rcvRelation'", RecyclerView.class);
        // These two blocks are plain View, so no cast or type check is made.
        target.mVInputBlock = Utils.findRequiredView(source, R.id.ll_input, "field 'mVInputBlock'");
        target.mVSchoolBlock = Utils.findRequiredView(source, R.id.ll_select_school, "field 'mVSchoolBlock'");
        target.mRvSchoolList = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'mRvSchoolList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local so the field can be nulled at once, while the activity's
        // fields are still cleared through the local.
        ChildBindActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewclose = null;
        target.btn_bind = null;
        target.ibtnDeleteId = null;
        target.ibtnDeleteName = null;
        target.etStudentId = null;
        target.etStudentName = null;
        target.rcvRelation = null;
        target.mVInputBlock = null;
        target.mVSchoolBlock = null;
        target.mRvSchoolList = null;

        // Listeners are removed through the binding's own view references, because the activity's
        // fields were already nulled above.
        btnBindView.setOnClickListener(null);
        btnBindView = null;
        ibtnDeleteIdView.setOnClickListener(null);
        ibtnDeleteIdView = null;
        ibtnDeleteNameView.setOnClickListener(null);
        ibtnDeleteNameView = null;
        ((TextView) etStudentIdView).removeTextChangedListener(etStudentIdTextWatcher);
        // The watcher and its view are both dropped after removal, so the binding holds nothing
        // once unbound.
        etStudentIdTextWatcher = null;
        etStudentIdView = null;
        ((TextView) etStudentNameView).removeTextChangedListener(etStudentNameTextWatcher);
        etStudentNameTextWatcher = null;
        etStudentNameView = null;
    }
}
