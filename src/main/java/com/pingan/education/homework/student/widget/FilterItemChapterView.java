/*
 * Renders one chapter row of the wrong-book filter: a title with an end icon and a wrap of pill
 * labels built from the row's first-level entries and their children. Selection lives in the
 * WrongBookSelectDataManager singleton, as temporary codes under the "chapters" key and as
 * confirmed chapter specimen codes; updateUi reads both to decide which labels appear and in which
 * colour. Tapping the row posts an event and opens the chapter select dialog, whose confirm copies
 * the temporary codes into the confirmed ones; tapping a label adds, removes or toggles temporary
 * codes. Each of these changes ends with updateUi rebuilding all labels.
 */
package com.pingan.education.homework.student.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.WrongbookRequstBySelectEvent;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.List;

public class FilterItemChapterView extends LinearLayout implements View.OnClickListener {

    Activity mActivity;
    TextView mTitleTv;
    LabelsView mLabesLv;

    @ColorInt
    private int mColor3CA9FF;
    @ColorInt
    private int mColorECF3FE;
    @ColorInt
    private int mColor666666;
    @ColorInt
    private int mColorF4F4F4;

    /**
     * Set by buildWith; its child list holds the row's first-level entries.
     */
    GetFilterSelect.Entity.ChildOrder mItemData;
    String mSubjectId;

    public FilterItemChapterView(Activity context) {
        super(context);
        mActivity = context;

        // Label colours are resolved once here from the activity and reused for every rebuild.
        mColor3CA9FF = ContextCompat.getColor(mActivity, R.color.homework_3CA9FF);
        mColorECF3FE = ContextCompat.getColor(mActivity, R.color.homework_ECF3FE);
        mColor666666 = ContextCompat.getColor(mActivity, R.color.homework_666666);
        mColorF4F4F4 = ContextCompat.getColor(mActivity, R.color.homework_F4F4F4);

        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.homework_wrongbook_filter_dialog_item,this,true);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLabesLv = (LabelsView)findViewById(R.id.lv_lbe);
        // The icon sits in the end slot at its intrinsic size, 8dp from the text.
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.homework_forward),null);
        mTitleTv.setCompoundDrawablePadding(ConvertUtils.dp2px(8));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row posts a select event with the scene SCENE_SHOW_CHAPTER_DIALOG_2
                // and the subject id, then opens the chapter picker.
                WrongbookRequstBySelectEvent event = new WrongbookRequstBySelectEvent(WrongBookFragment.SCENE_SHOW_CHAPTER_DIALOG_2,
                        mSubjectId);
                EventManager.getInstance().postWrongbookRequstBySelectEvent(event);

                openChapterSelectDialog();
            }
        });
    }

    /**
     * Must be called to populate the labels; the subject id it stores is also what the row click
     * passes to the event and the dialog.
     */
    public FilterItemChapterView buildWith(GetFilterSelect.Entity.ChildOrder itemData, String subjectId){
        this.mItemData = itemData;
        this.mSubjectId = subjectId;
        updateUi();
        return this;
    }

    /**
     * Rebuilds every label from scratch; with a null mItemData it changes nothing, not even the
     * title.
     */
    private void updateUi(){
        if(mItemData == null)
            return;

        List<String> chapterSpecimenCodes = WrongBookSelectDataManager.getInstance().getChapterSpecimenCodes();
        List<String> selectedTempCodes = WrongBookSelectDataManager.getInstance().getSelectedTempCodes("chapters");
        mTitleTv.setText(mItemData.getName());

        if(mLabesLv.getChildCount()>0){
            mLabesLv.removeAllViews();
        }

        if(mItemData.getChildOrder()==null)return;

        // Example with an entry A whose children are a0, a1, a2 (a0 is not checked): temp {a1, a2}
        // gives one blue A; temp {} with confirmed {a1, a2} gives one grey A; temp {a1} with
        // confirmed {a1, a2} gives blue a1 and grey a2; temp {} with confirmed {a1} gives only
        // grey a1.
        for(GetFilterSelect.Entity.ChildOrder childOrder:mItemData.getChildOrder()){//遍历一级目录
                if(isChooseAllChild(childOrder,selectedTempCodes)){ //一级目录 全部选中
                    ShapeTextView stv = generateShapeTextViewWith(childOrder, true);
                    mLabesLv.addView(stv);
                }else if(isUnChooseAllChild(childOrder,selectedTempCodes)&&
                        isSpecimenContain(childOrder)){//一级目录,全部未选中且规则中包含
                    ShapeTextView stv = generateShapeTextViewWith(childOrder, false);
                    mLabesLv.addView(stv);

                }else{//选中子集的情况
                        // Children start at index 1; element 0 is never shown here. A null child
                        // list of childOrder is skipped, since the earlier checks do not stop it
                        // reaching this branch.
                        if(childOrder.getChildOrder()==null)continue;
                        int cnt =childOrder.getChildOrder().size();
                        for(int i =1;i<cnt;i++)
                        {
                            GetFilterSelect.Entity.ChildOrder subchildOrder = childOrder.getChildOrder().get(i);
                                // A child that is neither selected nor confirmed gets no label.
                                if(selectedTempCodes.contains(subchildOrder.getCode())){//句名已选中
                                    ShapeTextView stv = generateShapeTextViewWith(subchildOrder, true);
                                    mLabesLv.addView(stv);
                                }else{//句名未选中
                                    //检查本地规则是否有包含该子目录,有则显示为灰色
                                    if(chapterSpecimenCodes!=null&&chapterSpecimenCodes.contains(subchildOrder.getCode())){//规则中包含该句名
                                        ShapeTextView stv = generateShapeTextViewWith(subchildOrder,false);
                                        mLabesLv.addView(stv);
                                    }

                                }

                        }
                    }

            }
        }

    /**
     * True only when every child from index 1 is in the confirmed codes; a single-child entry
     * has its only child checked.
     */
    private boolean isSpecimenContain(GetFilterSelect.Entity.ChildOrder childOrder) {
        List<String> chapterSpecimenCodes = WrongBookSelectDataManager.getInstance().getChapterSpecimenCodes();
        // An empty or absent confirmed list, or an entry without children, counts as not
        // contained.
        if(chapterSpecimenCodes !=null && chapterSpecimenCodes.size()>0){
            if(childOrder!=null && childOrder.getChildOrder()!=null && childOrder.getChildOrder().size()>0){
                for(int i = getIndex(childOrder) ;i<childOrder.getChildOrder().size();i++){
                    GetFilterSelect.Entity.ChildOrder item = childOrder.getChildOrder().get(i);
                    if(!chapterSpecimenCodes.contains(item.getCode())){
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 是否选中全部子集
     * @param childOrder 一级目录
     * @param lists 选中的子集
     */
    public boolean isChooseAllChild(GetFilterSelect.Entity.ChildOrder childOrder, List<String> lists){
        // No children or an empty selection means not fully chosen; isUnChooseAllChild treats the
        // same inputs the opposite way, so an entry with no children always counts as unchosen.
        if(childOrder ==null || childOrder.getChildOrder() ==null || childOrder.getChildOrder().size() ==0){
            return false;
        }

        if(lists == null || lists.size() ==0){
            return false;
        }

        // Example: children c0, c1, c2 start the check at c1, so selection {c1, c2} is fully
        // chosen even without c0; a lone child c0 is checked itself.
        int index =getIndex(childOrder);

        for(int i =index;i<childOrder.getChildOrder().size();i++){
            GetFilterSelect.Entity.ChildOrder childOrder1 = childOrder.getChildOrder().get(i);
            if(!lists.contains(childOrder1.getCode())){
                return false;
            }
        }

        return true;
    }

    /**
     * 是否未选中全部子集
     */
    public boolean isUnChooseAllChild(GetFilterSelect.Entity.ChildOrder childOrder, List<String> lists){
        if(childOrder ==null || childOrder.getChildOrder() ==null || childOrder.getChildOrder().size() ==0){
            return true;
        }

        if(lists == null || lists.size() ==0){
            return true;
        }

        int index =getIndex(childOrder);

        for(int i =index;i<childOrder.getChildOrder().size();i++){
            GetFilterSelect.Entity.ChildOrder childOrder1 = childOrder.getChildOrder().get(i);

            // One selected child is enough to make this false.
            if(lists.contains(childOrder1.getCode())){
                return false;
            }
        }

        return true;
    }

    /**
     * Skips the first child whenever there is more than one: size 3 gives 1, size 1 or 0 gives 0.
     * The caller must ensure the child list is not null.
     */
    private int getIndex(GetFilterSelect.Entity.ChildOrder childOrder){
        int index = 0;
        int size = childOrder.getChildOrder().size();
        if(size>1){
            index=1;
        }
        return index;
    }

    private void openChapterSelectDialog() {
        WrongBookChapterSelectDialog dialog = new WrongBookChapterSelectDialog(mActivity, new WrongBookChapterSelectDialog.OnChapterSelectListener() {
            @Override
            public void onSure() {//将临时列表中的已选择写入到chapterSpecimenCodes
                WrongBookSelectDataManager.getInstance().setChapterSpecimenCodes(WrongBookSelectDataManager.getInstance().getSelectedTempCodes("chapters"));
                // Rebuild so grey labels and isSpecimenContain reflect the newly confirmed codes.
                updateUi();
            }
        }, mSubjectId);
        dialog.show();
    }

    /**
     * Blue text and border on a light fill when selected, grey on grey otherwise; the tag carries
     * the ChildOrder so the shared onClick knows which entry or child was tapped.
     */
    private ShapeTextView generateShapeTextViewWith(GetFilterSelect.Entity.ChildOrder childOrder,boolean isSelected){
        ShapeTextView stv = new ShapeTextView(getContext());
        if(isSelected){
            stv.setTextColorNormal(mColor3CA9FF);
            stv.setBorderColorNormal(mColor3CA9FF);
            stv.setBackgroundColorNormal(mColorECF3FE);
        }else{
            stv.setTextColorNormal(mColor666666);
            stv.setBorderColorNormal(mColorF4F4F4);
            stv.setBackgroundColorNormal(mColorF4F4F4);
        }
        // 13sp text, a 30dp pill radius, and padding of 10dp sideways and half that vertically,
        // e.g. 20px and 10px at density 2.
        stv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        stv.setCornerRadius(ConvertUtils.dp2px(30));
        int padding10Dp = ConvertUtils.dp2px(10);
        stv.setPadding(padding10Dp,padding10Dp/2,padding10Dp,padding10Dp/2);
        stv.setText(childOrder.getName());
        stv.setOnClickListener(this);
        stv.setTag(childOrder);

        return stv;
    }

    @Override
    public void onClick(View v) {
        // The tag is either a first-level entry or a child, depending on which label was tapped.
        GetFilterSelect.Entity.ChildOrder tag = (GetFilterSelect.Entity.ChildOrder) v.getTag();
        if(tag == null) return;

        List<String> selectedTempCodes = WrongBookSelectDataManager.getInstance().getSelectedTempCodes("chapters");

        // A tapped entry label acts on all its children from getIndex: when all are selected they
        // are all removed, when none are they are all added.
        if(tag.getChildOrder() !=null && isChooseAllChild(tag,selectedTempCodes)){
            int index = getIndex(tag);

            for(int i=index;i<tag.getChildOrder().size();i++){
                GetFilterSelect.Entity.ChildOrder item = tag.getChildOrder().get(i);
                WrongBookSelectDataManager.getInstance().removeSelectedValToTempMap("chapters",item.getCode(),item.getName());
            }

            updateUi();
            return;
        }

        if(tag.getChildOrder() != null && isUnChooseAllChild(tag,selectedTempCodes)){
            int index = getIndex(tag);
            for(int i=index;i<tag.getChildOrder().size();i++){
                GetFilterSelect.Entity.ChildOrder item = tag.getChildOrder().get(i);
                WrongBookSelectDataManager.getInstance().addSelectedValToTempMap("chapters",item.getCode(),item.getName());
            }

            updateUi();
            return;
        }

        // Anything that fails both checks, such as a label whose ChildOrder has a null child list,
        // toggles only its own code.
        WrongBookSelectDataManager.getInstance().reverseValToTempMap("chapters",tag.getCode(),tag.getName());
        updateUi();
    }


}
