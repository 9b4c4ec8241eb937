/*
 * Turns the user's children into a multi-type list with a header row, one row per child and an
 * optional add-child footer, and tracks which child is selected. conChildInfo builds the row list
 * and convert fills each row by its type. A tap on a child's select icon updates the selected id,
 * redraws the list and stores the id in SPUtils under chosen_child_id. The host screen reads the
 * choice through getChildId and receives add-row taps through ChildAddListener.
 */
package com.pingan.education.parent.me.switchchild.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.parent.R;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.Gender;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.user.data.entity.UserInfo;
import com.pingan.education.utils.IsNullUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChildListAdapter extends BaseMultiItemQuickAdapter <Child,BaseViewHolder> {
	/**
	 * The add-child footer is added only while there are fewer children than this.
	 */
	private static final int MAX_CHILD_NUM = 20;
	private ChildAddListener mChildAddListener;
	public void setChildAddListener(ChildAddListener mChildAddListener) {
		this.mChildAddListener = mChildAddListener;
	}
	public interface ChildAddListener {
		void addChildClickListener();
	}
	/**
	 * Selected child id; it starts as the currently supervised child and is replaced by taps on a
	 * row's select icon.
	 */
	private String childid = SwitchChildManager.getInstance().getSuperviseChildId();
	private static final String CHOOSEN_CHILD_ID = "chosen_child_id";
	public ChildListAdapter(List<Child> data) {
		super(data);
		// The starting selection is written to preferences at once, so the stored choice matches
		// the list even before any tap.
		SPUtils.getInstance().put(CHOOSEN_CHILD_ID, childid);
		// These type numbers must match the view types set in conChildInfo: 0 is the header, 1 a
		// child and 2 the add footer.
		addItemType(0, R.layout.child_switch_item_head);
		addItemType(1, R.layout.child_switch_item);
		addItemType(2, R.layout.child_switch_item_add);
	}

	@Override
	protected void convert(BaseViewHolder holder, final Child item) {
		switch (item.getItemType()) {
			case 1:
				ImageView mChildImg = holder.getView(R.id.iv_avatar);
				GlideApp.with(mContext)
						.load(item.getPhoto())
						.apply(RequestOptions.circleCropTransform())
						.placeholder(R.drawable.parent_child_avatar)
						.into(mChildImg);
				holder.setText(R.id.tv_name, item.getPersonName());
				// Reset before the check because row views are reused, and a recycled row would
				// otherwise keep another child's selected state.
				holder.getView(R.id.iv_select).setSelected(false);
				if (item.getPersonId().equals(childid)) {
					holder.getView(R.id.iv_select).setSelected(true);
				}
				ImageView mSchoolLogo = holder.getView(R.id.iv_school_avatar);
				GlideApp.with(mContext)
						.load(item.getCorpLogo())
						.apply(RequestOptions.circleCropTransform())
						.placeholder(R.drawable.supervise_logo)
						.into(mSchoolLogo);
				holder.setText(R.id.tv_school, item.getCorpName());
				//resouceType = 1,监管学生,显示认证标示
				if (item.getResouceType() == null || item.getResouceType().equals("1")){
					holder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
					holder.setText(R.id.tv_status,R.string.surpervise_certify);
				}else {
					holder.getView(R.id.iv_status).setVisibility(View.GONE);
					holder.setText(R.id.tv_status,R.string.surpervise_no_certify);
				}
				// Gender UNKNOWN is shown as "-" instead of its description.
				Gender gender = Gender.intToGender(item.getSex());
				((TextView) holder.getView(R.id.tv_gender))
						.setText(holder.itemView.getContext().getString(R.string
										.student_gender,
								gender==Gender.UNKNOWN ? "-" : gender.getDescription()));
				// Only the first class entry is used, grade name followed by class name; the text
				// is shown as "-" when IsNullUtils.isNull reports it.
				String studentClass = (item.getClassInfoList() == null || item.getClassInfoList().isEmpty()) ? null
						: (item.getClassInfoList().get(0).getGradeName() == null ? "" : item.getClassInfoList().get(0).getGradeName())
						+ (item.getClassInfoList().get(0).getClassName() == null ? "" : item.getClassInfoList().get(0).getClassName());
				((TextView) holder.getView(R.id.tv_class))
						.setText(holder.itemView.getContext().getString(R.string
										.student_class,
								IsNullUtils.isNull(studentClass) ? "-": studentClass));
				((TextView) holder.getView(R.id.tv_code))
						.setText(holder.itemView.getContext().getString(R.string
								.student_code_num,
								item.getPersonCode()));
			RxView.clicks(holder.getView(R.id.iv_select)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					holder.getView(R.id.iv_select).setSelected(true);
					childid = item.getPersonId();
					switchchild(childid);
					// Redrawing all rows lets the reset-then-match step clear the previously
					// selected icon, so only this child stays marked.
					notifyDataSetChanged();
					SPUtils.getInstance().put(CHOOSEN_CHILD_ID, childid);
				}
			});
				break;
			case 2:
				RxView.clicks(holder.getView(R.id.rl_add)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						// Taps are ignored until the host sets a listener.
						if (mChildAddListener != null)
							mChildAddListener.addChildClickListener();
					}
				});
				break;
			default:
				break;
		}
	}
	public static List<Child> conChildInfo (List<UserInfo> childinfos){
		List<Child> childs = new ArrayList<>();
		// Null input gives an empty list with no header or footer.
		if (childinfos == null){
			return childs;
		}

		// 头部ViewHold
		Child mHeadChild = new Child();
		mHeadChild.setViewType(0);
		childs.add(mHeadChild);

		for (int i = 0; i < childinfos.size(); i++) {
			Child child = new Child();
			child.setViewType(1);
			child.setPhoto(childinfos.get(i).getPhoto());
			child.setPersonName(childinfos.get(i).getPersonName());
			child.setPersonId(childinfos.get(i).getPersonId());
			child.setCorpName(childinfos.get(i).getCorpName());
			child.setCorpLogo(childinfos.get(i).getCorpLogo());
			child.setResouceType(childinfos.get(i).getResouceType());
			child.setSex(childinfos.get(i).getSex());
			child.setPersonCode(childinfos.get(i).getPersonCode());
			child.setClassInfoList(childinfos.get(i).getClassInfoList());
			childs.add(child);
		}
		// 尾部ViewHold
		if (childinfos.size() < MAX_CHILD_NUM) {
			Child mFooterChild = new Child();
			mFooterChild.setViewType(2);
			childs.add(mFooterChild);
		}
		return childs;
	}

	/**
	 * Changes only the in-memory selection; unlike a tap, it neither redraws rows nor writes
	 * preferences.
	 */
	public void switchchild(String childid) {
		this.childid = childid;
	}
	public String getChildId(){ return childid;}

}
