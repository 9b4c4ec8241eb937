/*
 * Collects a child's ID, a child's name and a relation picked from a four-column grid, and enables
 * the next button only when all three are present. The text watchers on both fields and the
 * adapter's click listener all call updateBindBtn, which reads the adapter's current selection.
 * The nested adapter builds its relation list once, at construction, from the logged-in user's sex
 * or from the relations of children already bound. SpaceItemDecoration spaces the grid cells. A
 * presenter is created in onCreate and destroyed in onDestroy, and its success callback shows a
 * toast.
 */
package com.pingan.education.portalp.register.stepthree;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pingan.education.portal.R;
import com.pingan.education.portal.R2;
import com.pingan.education.portal.base.view.SpEditText;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;

import java.util.ArrayList;
import java.util.List;

public class BindChildrenActivity extends BaseActivity implements BindChildrenContract.View {

    private final static String TAG = BindChildrenActivity.class.getSimpleName();
    private BindChildrenContract.Presenter mPresenter;
    @BindView(R2.id.iv_custom_tb_left)
    ImageButton mIbLeft;
    @BindView(R2.id.et_child_id)
    SpEditText mEtId;
    @BindView(R2.id.et_child_name)
    SpEditText mEtName;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.rv_relation)
    RecyclerView mRecycleView;

    /**
     * Created in initView; holds the relation selection that updateBindBtn checks.
     */
    private RelationAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_bindchildren;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.destroy();
    }

    private void initialize() {
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new BindChildrenPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        // Locks the screen to portrait on every API level except 26 (Android O), where the
        // requested orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mAdapter = new RelationAdapter();
        mAdapter.setItemClickListener(new RelationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                updateBindBtn();
            }
        });

        // Four columns; SpaceItemDecoration hardcodes the same count of four when it decides which
        // cells end a row or sit in the last row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecycleView.setLayoutManager(layoutManager);

        // Passes 16dp as the vertical space and 9dp as the horizontal one; the decoration puts
        // them on each cell's bottom and right edges.
        mRecycleView.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(16),
                ConvertUtils.dp2px(9)));

        mRecycleView.setAdapter(mAdapter);
        // Starts disabled because both fields are empty and nothing is selected yet; each later
        // text change or grid click re-evaluates it.
        mBtnNext.setEnabled(false);
    }

    @OnTextChanged(value = R2.id.et_child_id, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void childIdCodeAfterTextChanged(Editable text) {
        updateBindBtn();
    }

    @OnTextChanged(value = R2.id.et_child_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void childNameAfterTextChanged(Editable text) {
        updateBindBtn();
    }

    /**
     * Enables next only when ID and name both have text and a relation is chosen; getSelect
     * returns -1 while nothing is selected, otherwise the chosen relation's index, not its grid
     * position.
     */
    private void updateBindBtn() {
        if (!TextUtils.isEmpty(mEtId.getText()) &&
                !TextUtils.isEmpty(mEtName.getText()) &&
                (mAdapter.getSelect() != -1)) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @OnClick({R2.id.btn_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            mPresenter.doBindChild(getIntent().getStringExtra("requestId"), mEtName.getText().toString().trim(),
                    mEtId.getText().toString().trim(), String.valueOf(mAdapter.getSelect()));
        }
    }

    @Override
    public void bindSucess() {
        toastMessage("绑定成功");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: hides the soft keyboard for both fields before finishing, and
        // returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideSoftInput(mEtId);
            KeyboardUtils.hideSoftInput(mEtName);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Single-selection grid adapter for the relation choices; the selected grid position is kept
     * in select, with -1 meaning none.
     */
    private static class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.ViewHolder> {
        public static class ViewHolder extends RecyclerView.ViewHolder {

            ImageView status;
            TextView name;
            FrameLayout relation;

            public ViewHolder(View itemView) {
                super(itemView);
                status = itemView.findViewById(R.id.iv_status);
                name = itemView.findViewById(R.id.tv_relation);
                relation = itemView.findViewById(R.id.fl_relation);
            }
        }

        private List<ParentRelationEnum> relation;
        private int select = -1;
        private OnItemClickListener listener;
        private final int SEX_UNKNOW = 0;
        private final int SEX_MAN = 1;
        private final int SEX_WOMAN = 2;

        /**
         * Filters the list by the parent's sex: for SEX_MAN (1) it holds DAD, GRANDDAD,
         * GRANDFATHER, OTHER; for SEX_WOMAN (2) MOM, GRANDMA, GRANDMOTHER, OTHER; for SEX_UNKNOW
         * (0) all seven. OTHER is always last. The list is built once, so a later change in login
         * state does not reach an existing adapter.
         */
        public RelationAdapter() {
            int mParentSex = getParentSex();
            relation = new ArrayList<>();
            //添加父母
            if (mParentSex != SEX_WOMAN) {
                relation.add(ParentRelationEnum.DAD);
            }
            if (mParentSex != SEX_MAN) {
                relation.add(ParentRelationEnum.MOM);
            }
            //添加爷爷奶奶
            if (mParentSex != SEX_WOMAN) {
                relation.add(ParentRelationEnum.GRANDDAD);
            }
            if (mParentSex != SEX_MAN) {
                relation.add(ParentRelationEnum.GRANDMA);
            }
            //添加外公外婆
            if (getParentSex() != SEX_WOMAN) {
                relation.add(ParentRelationEnum.GRANDFATHER);
            }
            if (getParentSex() != SEX_MAN) {
                relation.add(ParentRelationEnum.GRANDMOTHER);
            }
            //添加其它
            relation.add(ParentRelationEnum.OTHER);
        }

        /**
         * 根据已绑定的子女信息获取家长性别
         */
        private int getParentSex() {
            // Returns 0 when not logged in. Otherwise the user's own sex wins; only when it is 0
            // are the bound children scanned in order, and the first child whose relation maps to
            // a non-zero sex decides. Example: own sex 0, first child's relation sex 0, second
            // child's 2, so 2 is returned.
            int sex = SEX_UNKNOW;

            if (UserCenter.getLoginInfo().isLogin()) {
                UserInfo userInfo = UserCenter.getUserInfo();
                sex = userInfo.getSex();
                List<UserInfo> childInfos = UserCenter.getChildrenInfo();
                if(sex == SEX_UNKNOW && !IsNullUtils.isNull(childInfos)){
                    for (int i = 0; i < childInfos.size(); i++) {
                        UserInfo childInfo = childInfos.get(i);
                        ParentRelationEnum relation = ParentRelationEnum.intToEnum(childInfo.getRelationType());
                        if(relation.getSex() != SEX_UNKNOW){
                            sex = relation.getSex();
                            break;
                        }
                    }
                }
            }
            return sex;
        }

        void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the parent for layout params but does not attach, since RecyclerView attaches
            // the item view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_relation_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RelationAdapter.ViewHolder holder, final int position) {
            holder.name.setText(relation.get(position).getName());
            // Every bind sets both the selected and the unselected look explicitly, because
            // recycled holders keep the previous item's state.
            if (select == position) {
                holder.status.setVisibility(View.VISIBLE);
                holder.name.setSelected(true);
                holder.relation.setSelected(true);
            } else {
                holder.status.setVisibility(View.GONE);
                holder.name.setSelected(false);
                holder.relation.setSelected(false);
            }
            // The listener captures the position at bind time; notifyDataSetChanged rebinds every
            // visible item, so each captured position is refreshed after a selection change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected item neither clears it nor redraws, but the
                    // listener is still notified so the button state is rechecked.
                    if (select != position) {
                        select = position;
                        notifyDataSetChanged();
                    }
                    if (listener != null)
                        listener.onItemClick();
                }
            });
        }


        @Override
        public int getItemCount() {
            return relation.size();
        }


        /**
         * Translates the stored grid position into the relation's own index, so callers get the
         * enum's index rather than the cell number; -1 passes through unchanged.
         */
        public int getSelect() {
            if (select == -1) {
                return select;
            }
            return relation.get(select).getIndex();
        }

        interface OnItemClickListener {
            void onItemClick();
        }
    }


    /**
     * Adds right and bottom gaps to cells of a four-column grid, dropping the right gap in the
     * last column and the bottom gap in the last row so no trailing space is left.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int xspace;

        private int yspace;

        /**
         * vspace becomes the bottom gap (yspace) and hspace the right gap (xspace).
         */
        public SpaceItemDecoration(int vspace, int hspace) {
            this.xspace = hspace;
            this.yspace = vspace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.right = xspace;
            outRect.bottom = yspace;

            int position = parent.getChildLayoutPosition(view);
            // Positions 3, 7, 11 and so on are the fourth column; for example, position 7 gives
            // (7+1)%4 == 0.
            if ((position + 1) % 4 == 0) {
                outRect.right = 0;
            }

            int count = parent.getAdapter().getItemCount();
            // Ceiling division for the number of rows: 7 items give 7/4 = 1, plus 1 for the
            // remainder 3, so 2 rows.
            int res = count / 4;

            if (count % 4 > 0) {
                res++;
            }
            // One-based row of this cell by the same ceiling rule: position 5 gives 6/4 = 1, and
            // the remainder 2 adds 1, so row 2, which equals the 2 rows of a 7-item grid, and the
            // cell loses its bottom gap.
            int row = (position + 1) / 4;
            if ((position + 1) % 4 > 0) {
                row++;
            }
            if (row == res) {
                outRect.bottom = 0;
            }
        }
    }
}
