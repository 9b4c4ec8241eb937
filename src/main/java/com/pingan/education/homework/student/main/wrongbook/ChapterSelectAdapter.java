/*
 * Drives a two-level chapter picker in which each group of the chapter tree is a header row and
 * its children are tappable tiles whose codes are kept in mSelectIDs. setData loads the tree and
 * seeds the selection from WrongBookSelectDataManager, using either the committed chapter codes
 * or, in temporary mode, the manager's temporary codes. Tapping a child toggles its code, while
 * the first child of each group acts as an "all" entry that selects or clears every code in that
 * group. Every tap ends in notifyDataSetChanged so all rows redraw from mSelectIDs, and a group
 * header is highlighted when any of its children is selected.
 */
package com.pingan.education.homework.student.main.wrongbook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.GetFilterSelect;
import com.pingan.education.teacher.skyeye.SE_homework_v2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChapterSelectAdapter extends BaseExpandableListAdapter {

    private static final int GROUP_ITEM_RESOURCE = R.layout.homewrok_chapter_select_group_item;
    /**
     * Children reuse the group layout, so the two kinds of row are told apart only by rl_base:
     * getChildView shows it and hides the arrow, while getGroupView hides it.
     */
    private static final int CHILD_ITEM_RESOURCE = GROUP_ITEM_RESOURCE;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    GetFilterSelect.Entity.ChildOrder mChapter;
    /**
     * Public so callers can read the current picks. It is replaced wholesale only when stored
     * codes exist, so an empty store leaves the previous list in place across setData calls.
     */
    public List<String> mSelectIDs = new ArrayList<>();
    /**
     * Suffix appended after each count, for example a count of 5 is shown as "5" followed by this
     * string.
     */
    private String mSubjectStr;
    /**
     * 是否为临时展示
     */
    private boolean isTempShow;
    WrongBookSelectDataManager mManager;

    public ChapterSelectAdapter(Activity activity, boolean isTempShow) {
        mActivity = activity;
        mSubjectStr = activity.getResources().getString(R.string.homework_wrong_subject);
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isTempShow = isTempShow;
        mManager = WrongBookSelectDataManager.getInstance();
    }

    /**
     * 初始化选中id
     */
    private void initSelectedId() {
        // With no groups nothing is loaded and the current mSelectIDs is kept as it is.
        if (groupIsNull()) {
            return;
        }
        // The committed codes are read first and then overwritten in temporary mode, so only one
        // source ever seeds the list. For example, "3,7" becomes ["3", "7"].
        String ids = mManager.getChoosedCodeStr("chapters");

        if (isTempShow) {
            ids = WrongBookSelectDataManager.jointString(mManager.getSelectedTempCodes("chapters"));
        }

        if (!TextUtils.isEmpty(ids)) {
            String[] array = ids.split(",");
            if (array != null && array.length > 0) {
                mSelectIDs = new ArrayList<>(Arrays.asList(array));
            }
        }
    }

    /**
     * Replaces the tree, re-seeds the selection from the manager, then redraws; the count methods
     * return 0 until a tree with groups has been set.
     */
    public void setData(GetFilterSelect.Entity.ChildOrder chapterEntity) {
        mChapter = chapterEntity;
        initSelectedId();
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final GetFilterSelect.Entity.ChildOrder child = getChild(groupPosition, childPosition);
        final List<GetFilterSelect.Entity.ChildOrder> childs = getGroup(groupPosition).getChildOrder();
        View v = mLayoutInflater.inflate(CHILD_ITEM_RESOURCE, null);
        final ViewHolder holder = new ViewHolder(v);
        if (child != null) {
            holder.mTvName.setText(child.getName());
            holder.mTvCount.setText(child.getCount() + mSubjectStr);
        }
        holder.mBase.setVisibility(View.VISIBLE);
        final boolean isHasSelected;

        // The first child is the "all" entry: it shows as selected if its own code is stored, or
        // if mManager.isChooseAll judges the whole group chosen from mSelectIDs.
        if (childPosition == 0) {
            isHasSelected = mSelectIDs.contains(child.getCode()) || mManager.isChooseAll(childs, mSelectIDs);
        } else {
            isHasSelected = mSelectIDs.contains(child.getCode());
        }

        // isHasSelected is captured when the row is bound, so a tap acts on the state as drawn;
        // notifyDataSetChanged then rebinds the rows so the next tap sees the updated state.
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch passes the tapped code to a different SE_homework_v2 report call,
                // chosen by whether the tile was selected before the tap.
                if (childPosition != 0) {
                    if (isHasSelected) {
                        mSelectIDs.remove(child.getCode());

                        // Only removal touches the all code. Adding the last missing child does
                        // not add it, so the all tile then relies on isChooseAll to show as
                        // selected.
                        mSelectIDs.remove(childs.get(0).getCode());  //取消单项时同时取消第一项(全部)

                        SE_homework_v2.reportE020721(child.getCode());
                    } else {
                        mSelectIDs.add(child.getCode());

                        SE_homework_v2.reportE020720(child.getCode());
                    }
                } else {
                    if (!isHasSelected) {
                        // clickAll walks every child, including the first, so the all code itself
                        // is added or removed too. For example, with children A (all), B and C and
                        // only B selected, tapping A yields [B, A, C].
                        clickAll(childs, true);

                        SE_homework_v2.reportE020720(child.getCode());
                    } else {
                        clickAll(childs, false);

                        SE_homework_v2.reportE020721(child.getCode());
                    }
                }
                notifyDataSetChanged();
            }
        });

        setRlContentBg(holder, isHasSelected);

        //隐藏小箭头
        holder.mTvArrow.setVisibility(View.GONE);
        return v;
    }

    /**
     * Text colour and background are set from the same flag so that the label and the tile always
     * agree.
     */
    private void setRlContentBg(ViewHolder holder, boolean isHasSelected) {
        if (isHasSelected) {
            holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.homework_3CA9FF));
            holder.mRlContent.setBackgroundResource(R.drawable.homework_wrongbook_chapter_choose_checked_shape);
        } else {
            holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.homework_666666));
            holder.mRlContent.setBackgroundResource(R.drawable.homework_wrongbook_chapter_choose_shape);
        }
    }

    /**
     * 全部点击全选或者全不选
     *
     * @param childs
     * @param isChooseAll true为点击全选
     */
    private void clickAll(List<GetFilterSelect.Entity.ChildOrder> childs, boolean isChooseAll) {
        // The contains checks keep codes from being added twice when selecting, and make clearing
        // skip codes that are not in the list.
        for (GetFilterSelect.Entity.ChildOrder child : childs) {
            if (!isChooseAll) {
                if (mSelectIDs.contains(child.getCode())) {
                    mSelectIDs.remove(child.getCode());
                }
            } else {
                if (!mSelectIDs.contains(child.getCode())) {
                    mSelectIDs.add(child.getCode());
                }
            }
        }
    }

    /**
     * Returns true as soon as one child code is found in mSelectIDs. A null group or a null
     * children list gives false, so the header stays unhighlighted.
     */
    private boolean isGroupHasSelected(GetFilterSelect.Entity.ChildOrder groupChildOrder) {
        if (groupChildOrder == null || groupChildOrder.getChildOrder() == null) {
            return false;
        }
        final List<GetFilterSelect.Entity.ChildOrder> childs = groupChildOrder.getChildOrder();
        for (int i = 0; i < childs.size(); i++) {
            if (mSelectIDs.contains(childs.get(i).getCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows recycle convertView and keep their ViewHolder in the view tag, so views are
        // looked up by id only once per inflated row.
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            v = mLayoutInflater.inflate(GROUP_ITEM_RESOURCE, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        GetFilterSelect.Entity.ChildOrder groupItem = getGroup(groupPosition);

        if (groupItem != null) {
            holder.mTvName.setText(groupItem.getName());
            holder.mTvCount.setText(groupItem.getCount() + mSubjectStr);
        }

        setRlContentBg(holder, isGroupHasSelected(groupItem));

        holder.mBase.setVisibility(View.GONE);
        return v;
    }

    @Override
    public GetFilterSelect.Entity.ChildOrder getChild(int groupPosition, int childPosition) {
        if (childIsNull(groupPosition)) {
            return null;
        }
        return mChapter.getChildOrder().get(groupPosition).getChildOrder().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (childIsNull(groupPosition)) {
            return 0;
        }
        return mChapter.getChildOrder().get(groupPosition).getChildOrder().size();
    }

    /**
     * Guards getChild and getChildrenCount: a null tree, a null group entry or a null children
     * list yields a null child and a count of 0. groupPosition must still be within the group
     * list, since get is called on it.
     */
    private boolean childIsNull(int groupPosition) {
        return (mChapter == null || mChapter.getChildOrder() == null
                || mChapter.getChildOrder().get(groupPosition) == null
                || mChapter.getChildOrder().get(groupPosition).getChildOrder() == null);
    }

    /**
     * An empty group list counts the same as a missing one, so getGroupCount returns 0 and
     * initSelectedId skips loading.
     */
    private boolean groupIsNull() {
        return (mChapter == null || mChapter.getChildOrder() == null
                || mChapter.getChildOrder().size() == 0);
    }

    @Override
    public GetFilterSelect.Entity.ChildOrder getGroup(int groupPosition) {
        return mChapter.getChildOrder().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groupIsNull()) {
            return 0;
        }
        return mChapter.getChildOrder().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself never selects children; selection is handled only by the click listener
        // on rl_content.
        return false;
    }

    /**
     * Holds the row's views, found once by id from the inflated layout, which both group and child
     * rows share.
     */
    public class ViewHolder {
        private TextView mTvName;
        private TextView mTvCount;
        private ImageView mTvArrow;
        private RelativeLayout mBase;
        private RelativeLayout mRlContent;

        public ViewHolder(View v) {
            mTvName = (TextView) v.findViewById(R.id.tv_name);
            mBase = (RelativeLayout) v.findViewById(R.id.rl_base);
            mTvCount = (TextView) v.findViewById(R.id.tv_count);
            mTvArrow = (ImageView) v.findViewById(R.id.iv_arrow);
            mRlContent = (RelativeLayout) v.findViewById(R.id.rl_content);
        }
    }
}
