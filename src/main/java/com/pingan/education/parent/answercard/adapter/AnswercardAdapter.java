/*
 * Binds an answer card in which each row's item type picks a layout and an inner grid or list that
 * shows choice options, text blanks or one answer image. The inner adapters are built over the
 * row's own lists, so clicks and typing change the AnswerItem data in place and then notify the
 * host through ICheckFinish so it can recheck whether the card is complete. Text blanks also
 * report their content with the row position and blank index, and tapping the add tile on an image
 * row asks IFillingImageUpload to start an upload. Handlers call both listeners without a null
 * check, so both must be set before the user can interact. After the type-specific binding, every
 * non-title row gets a number label and an optional letter label.
 */
package com.pingan.education.parent.answercard.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelectorManager;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.AnswerItem;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.toast.Toast;
import com.pingan.education.utils.CommonUtils;
import com.pingan.education.utils.IsNullUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswercardAdapter extends BaseMultiItemQuickAdapter<AnswerItem, BaseViewHolder> {
    /**
     * Receives upload requests from image rows, with the outer row's adapter position read at the
     * moment the add tile is tapped.
     */
    private IFillingImageUpload mIFillingImageUpload;

    public void setFillingImageUploadListener(IFillingImageUpload mIFillingImageUpload) {
        this.mIFillingImageUpload = mIFillingImageUpload;
    }

    /**
     * Called after every choice toggle, blank edit and image removal; also receives blank text
     * through updateFillingString and IME "next" presses through setNextKey.
     */
    private ICheckFinish mICheckFinish;

    public void setCheckFinishListener(ICheckFinish mICheckFinish) {
        this.mICheckFinish = mICheckFinish;
    }


    /**
     * Several type codes share a layout, so the bind code in convert, not the layout, tells them
     * apart: 0, 1, 5, 6 and 8 all inflate the choice layout but get different inner adapters and
     * column counts.
     */
    public AnswercardAdapter(List<AnswerItem> data) {
        super(data);
        //标题
        addItemType(3, R.layout.answer_card_title_item);
        //单选题
        addItemType(0, R.layout.answer_card_choice_item);
        //多选题
        addItemType(1, R.layout.answer_card_choice_item);
        //单选
        addItemType(8, R.layout.answer_card_choice_item);
        //判断题
        addItemType(5, R.layout.answer_card_choice_item);
        //图片作答
        addItemType(6, R.layout.answer_card_choice_item);
        //填空文字题目
        addItemType(2, R.layout.answer_card_filling_mulitiple_item);
        // Type 4 shares both the multi-blank layout and the bind branch with type 2.
        addItemType(4, R.layout.answer_card_filling_mulitiple_item);
    }

    /**
     * When the letter label equals this value the number label stays visible; any other non-empty
     * letter hides the number but keeps its space.
     */
    private static final String FLAG_SHOW_NUM = "1";

    @Override
    protected void convert(BaseViewHolder helper, AnswerItem item) {
        switch (item.getItemType()) {
            case 3:
                // A title row only fills tv_type; the type != 3 check at the end skips numbering
                // for it.
                helper.setText(R.id.tv_type, CommonUtils.checkNull(item.getTitle()));
                break;
            case 0:
            case 8:
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                List<AnswerItem.ChoiceItem> mChoiceSingleList = item.getChoiceItemList();
                // The inner adapter holds the same list instance as the row, so selections set
                // here stay in the AnswerItem and come back when the row is bound again.
                BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<AnswerItem.ChoiceItem, BaseViewHolder>(R.layout.answer_card_single_item,
                        mChoiceSingleList) {
                    @Override
                    protected void convert(BaseViewHolder helper, AnswerItem.ChoiceItem item) {
                        helper.setTextColor(R.id.tv_choice, ContextCompat.getColor(CoreConfig.getContext(),item.isSelect() ? R.color._0074FF : R.color._BCC8DB));
                        helper.setText(R.id.tv_choice, CommonUtils.checkNull(item.getChoice()));
                        helper.setBackgroundRes(R.id.tv_choice, item.isSelect() ? R.drawable.answer_card_single_select_bg : R.drawable.answer_card_single_unselect_bg);
                    }
                };
                baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Single select: the old state is read first so that tapping a selected
                        // option clears it. For example, with options A, B, C and B selected,
                        // tapping B leaves none selected, and tapping C selects C and clears B. Up
                        // to two cells change, so the whole inner list is refreshed.
                        boolean isSelect = mChoiceSingleList.get(position).isSelect();
                        for (int i = 0; i < mChoiceSingleList.size(); i++) {
                            if (i == position)
                                mChoiceSingleList.get(position).setSelect(!isSelect);
                            else
                                mChoiceSingleList.get(i).setSelect(false);
                        }
                        baseQuickAdapter.notifyDataSetChanged();
                        mICheckFinish.checkFinish();
                    }
                });
                // Single-choice options are laid out five per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(baseQuickAdapter);
                break;
            case 1:
                List<AnswerItem.ChoiceItem> mChoiceMultipleList = item.getChoiceItemList();
                RecyclerView recyclerViewMultipile = helper.getView(R.id.recycler_view);
                BaseQuickAdapter baseQuickAdapterMultipile = new BaseQuickAdapter<AnswerItem.ChoiceItem, BaseViewHolder>(R.layout.answer_card_multiple_item,
                        mChoiceMultipleList) {
                    @Override
                    protected void convert(BaseViewHolder helper, AnswerItem.ChoiceItem item) {
                        helper.setTextColor(R.id.tv_choice, ContextCompat.getColor(CoreConfig.getContext(),item.isSelect() ? R.color._0074FF : R.color._BCC8DB));
                        helper.setText(R.id.tv_choice, CommonUtils.checkNull(item.getChoice()));
                        helper.setBackgroundRes(R.id.tv_choice, item.isSelect() ? R.drawable.answer_card_multiple_select_bg : R.drawable.answer_card_multiple_unselect_bg);
                    }
                };
                baseQuickAdapterMultipile.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Multiple select toggles only the tapped option and leaves the others
                        // alone, so refreshing that one cell is enough.
                        boolean isSelect = mChoiceMultipleList.get(position).isSelect();
                        mChoiceMultipleList.get(position).setSelect(!isSelect);
                        baseQuickAdapterMultipile.notifyItemChanged(position);
                        mICheckFinish.checkFinish();
                    }
                });
                // Multiple-choice options are laid out four per row.
                GridLayoutManager gridLayoutManagerMultipile = new GridLayoutManager(mContext, 4);
                gridLayoutManagerMultipile.setOrientation(GridLayoutManager.VERTICAL);
                recyclerViewMultipile.setLayoutManager(gridLayoutManagerMultipile);
                recyclerViewMultipile.setAdapter(baseQuickAdapterMultipile);
                break;
            // Judgement rows follow the same exclusive select rule as types 0 and 8, but use their
            // own cell layout, the multiple-choice background drawables and two columns.
            case 5:
                List<AnswerItem.ChoiceItem> mJudgeList = item.getChoiceItemList();
                RecyclerView recyclerViewJudge = helper.getView(R.id.recycler_view);
                BaseQuickAdapter baseQuickAdapterJudge = new BaseQuickAdapter<AnswerItem.ChoiceItem, BaseViewHolder>(R.layout.answer_card_judge_item,
                        mJudgeList) {
                    @Override
                    protected void convert(BaseViewHolder helper, AnswerItem.ChoiceItem item) {
                        helper.setTextColor(R.id.tv_choice, ContextCompat.getColor(CoreConfig.getContext(),item.isSelect() ? R.color._0074FF : R.color._BCC8DB));
                        helper.setText(R.id.tv_choice, CommonUtils.checkNull(item.getChoice()));
                        helper.setBackgroundRes(R.id.tv_choice, item.isSelect() ? R.drawable.answer_card_multiple_select_bg : R.drawable.answer_card_multiple_unselect_bg);
                    }
                };
                baseQuickAdapterJudge.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same toggle-and-clear loop as the single-choice branch: a second tap on
                        // the chosen answer deselects it.
                        boolean isSelect = mJudgeList.get(position).isSelect();
                        for (int i = 0; i < mJudgeList.size(); i++) {
                            if (i == position)
                                mJudgeList.get(position).setSelect(!isSelect);
                            else
                                mJudgeList.get(i).setSelect(false);
                        }
                        baseQuickAdapterJudge.notifyDataSetChanged();
                        mICheckFinish.checkFinish();
                    }
                });
                GridLayoutManager gridLayoutManagerJudge = new GridLayoutManager(mContext, 2);
                gridLayoutManagerJudge.setOrientation(GridLayoutManager.VERTICAL);
                recyclerViewJudge.setLayoutManager(gridLayoutManagerJudge);
                recyclerViewJudge.setAdapter(baseQuickAdapterJudge);
                break;
            case 2:
            case 4:
                List<AnswerItem.FillingItem> mFillingMultipleList = item.getFillingItemList();

                // The row position is captured once per bind and is passed as the row index in
                // every updateFillingString call from this row's blanks.
                final int mItemPosition = helper.getAdapterPosition();
                RecyclerView mRecyclerViewFillingMultiple = helper.getView(R.id.recycler_view);
                BaseQuickAdapter<AnswerItem.FillingItem, BaseViewHolder> mMultipleFillingAdapter =
                        new BaseQuickAdapter<AnswerItem.FillingItem, BaseViewHolder>(R.layout.answer_card_filling_multiple_recycle_item, mFillingMultipleList) {
                            @Override
                            protected void convert(BaseViewHolder helper, AnswerItem.FillingItem item) {
                                EditText mEtFillingNew = helper.getView(R.id.et_filling_new);
                                Object oldWatcher = mEtFillingNew.getTag(R.id.et_filling_new);
                                if (oldWatcher instanceof TextWatcher) {
                                    mEtFillingNew.removeTextChangedListener((TextWatcher) oldWatcher);
                                }
                                mEtFillingNew.setText(item.getContent());
                                // The watcher from the previous bind is removed before setText,
                                // and this bind's watcher is kept on the view, so a recycled
                                // EditText reports only for its current item. setText above runs
                                // before this watcher is attached, so it does not fire it.
                                TextWatcher watcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // If IsNullUtils reports the text as null, an empty string
                                        // is sent instead, so clearing a blank still overwrites
                                        // the stored answer. The blank index is looked up with
                                        // indexOf on each change, which gives the first list entry
                                        // equal to this item.
                                        if (!IsNullUtils.isNull(s)) {
                                            mICheckFinish.updateFillingString(s.toString(), mItemPosition, mFillingMultipleList.indexOf(item));
                                        }else {
                                            mICheckFinish.updateFillingString("", mItemPosition, mFillingMultipleList.indexOf(item));
                                        }
                                        // The completion check runs after the new text has been
                                        // passed to the host, so it sees the updated value.
                                        mICheckFinish.checkFinish();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };
                                mEtFillingNew.setTag(R.id.et_filling_new, watcher);
                                mEtFillingNew.addTextChangedListener(watcher);

                                mEtFillingNew.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        // Only the IME "next" action is forwarded. Returning false
                                        // leaves the editor's default handling of the action in
                                        // place.
                                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                            mICheckFinish.setNextKey();
                                        }
                                        return false;
                                    }
                                });

                            }
                        };
                // Blanks are stacked vertically, one per line.
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                mRecyclerViewFillingMultiple.setLayoutManager(mLinearLayoutManager);
                mRecyclerViewFillingMultiple.setAdapter(mMultipleFillingAdapter);
                break;
            case 6:
                List<AnswerItem.FillingItem> mFillingSubjectList = item.getFillingItemList();
                RecyclerView recyclerViewF = helper.getView(R.id.recycler_view);
                BaseQuickAdapter baseQuickAdapterF = new BaseQuickAdapter<AnswerItem.FillingItem, BaseViewHolder>(R.layout.answer_card_filling_recycle_item, mFillingSubjectList) {
                    @Override
                    protected void convert(BaseViewHolder helper, AnswerItem.FillingItem item) {
                        // The add tile hides the delete button and shows the plus drawable. A real
                        // image shows the delete button, registers it for child clicks and loads
                        // the image from its long path, with a default placeholder.
                        if (item.isAdd()) {
                            helper.setGone(R.id.iv_delete, false);
                            helper.setImageResource(R.id.iv_answer, R.drawable.answer_card_filling_add);
                        } else {
                            helper.setGone(R.id.iv_delete, true);
                            helper.addOnClickListener(R.id.iv_delete);
                            GlideImageLoader.create((ImageView) helper.getView(R.id.iv_answer)).loadImage(item.getLongPath(), R.drawable.answer_card_image_default);
                        }
                    }
                };
                baseQuickAdapterF.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Child clicks are registered only on the delete button of image cells, so
                        // this removes an uploaded image from the shared list by its position and
                        // then rechecks completion.
                        mFillingSubjectList.remove(position);
                        baseQuickAdapterF.notifyDataSetChanged();
                        mICheckFinish.checkFinish();
                    }
                });
                baseQuickAdapterF.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // There are three cases. If the add tile is the only entry, no image
                        // exists yet, so an upload is requested. If the add tile is tapped while
                        // the list holds more than one entry, a limit toast is shown; for example,
                        // [image, add] has size 2. Any other tap previews the tapped image.
                        if ((mFillingSubjectList.get(position).isAdd()) && mFillingSubjectList.size() == 1) {
                            // Here helper is the outer row's holder, because the inner convert's
                            // parameter is not in scope, so the host receives the answer-card row
                            // position.
                            mIFillingImageUpload.upLoad(helper.getAdapterPosition());
                        } else if (mFillingSubjectList.get(position).isAdd() && mFillingSubjectList.size() > 1) {
                            Toast.makeText(mContext, mContext.getString(R.string.answer_card_image_limt), 0).show();
                        } else {
                            // The preview receives a one-element list opened at index 0. The cast
                            // requires this adapter to have been created with an Activity context.
                            PictureSelectorManager.getInstance().openHttpPhotoPreview((Activity) mContext, 0, new ArrayList<String>() {{
                                add(mFillingSubjectList.get(position).getLongPath());
                            }});
                        }

                    }
                });
                // Image cells are laid out four per row.
                GridLayoutManager gridLayoutManagerF = new GridLayoutManager(mContext, 4);
                gridLayoutManagerF.setOrientation(GridLayoutManager.VERTICAL);
                recyclerViewF.setLayoutManager(gridLayoutManagerF);
                recyclerViewF.setAdapter(baseQuickAdapterF);
                break;
            default:
                break;
        }

        // Every row except the title row gets the number and letter labels.
        if (item.getItemType() != 3) {
            // With no letter, BaseViewHolder.setGone(id, true) shows the number label, and the
            // letter label is cleared and hidden.
            if (IsNullUtils.isNull(item.getNumLitter())) {
                helper.setGone(R.id.tv_num, true);
                helper.setText(R.id.tv_num, CommonUtils.checkNull(item.getNum()) + ".");   // 显示数字题号
                helper.setText(R.id.tv_num_litter, "");
                helper.setVisible(R.id.tv_num_litter, false);
            } else {
                helper.setText(R.id.tv_num, CommonUtils.checkNull(item.getNum()) + ".");   // 显示数字题号
                // The letter is shown in parentheses only when it is non-empty; for example, "b"
                // becomes "(b)".
                if (!TextUtils.isEmpty(item.getNumLitter())) {
                    helper.setVisible(R.id.tv_num_litter, true);
                    helper.setText(R.id.tv_num_litter, "(" + item.getNumLitter() + ")");
                }
                // For example, with number "3" and letter "1", both "3." and "(1)" are visible.
                // With letter "2", "(2)" is shown and the number becomes INVISIBLE, so it still
                // takes up its width in the layout.
                if (FLAG_SHOW_NUM.equals(item.getNumLitter())) {
                    helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_num).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Implemented by the host to start an image upload for the given answer-card row position.
     */
    public interface IFillingImageUpload {
        void upLoad(int itemPosition);
    }

    /**
     * Host callbacks that the nested adapters use to report answer changes and keyboard
     * navigation.
     */
    public interface ICheckFinish {
        void checkFinish();

        /**
         * itemPosition is the outer row position captured at bind time; emptyPosition is the
         * blank's index within that row's filling list.
         */
        void updateFillingString(String filling, int itemPosition, int emptyPosition);

        /**
         * Called when the keyboard's "next" action is pressed in any text blank.
         */
        void setNextKey();
    }
}
