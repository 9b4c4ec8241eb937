/*
 * Shows a row of selectable titles from a string list, with a divider after every title except the
 * last. The current title is marked with setSelected. A tap stores the tapped index as current,
 * rebinds all rows so that only it is selected, and then calls the registered listener with that
 * position. setTitleTypeList copies the list but does not notify the adapter, so callers refresh
 * it themselves.
 */
package com.pingan.education.classroom.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;

import java.util.ArrayList;

public class ResourcePreparationTitleAdapter extends RecyclerView.Adapter<ResourcePreparationTitleAdapter.ItemViewHolder>{

  private Context mContext;
  private OnItemClickListener mItemClickListener;
  private ArrayList<String> mTitleTypeList;
  /**
   * Index of the selected title. It starts at 0 and is not range-checked when set, only when read
   * through getCurrentEntity.
   */
  private int mCurrentItem;

  public class ItemViewHolder extends RecyclerView.ViewHolder{
    @BindView(R2.id.resource_preparation_title_textview) TextView titleName;
    @BindView(R2.id.resource_preparation_diliver) View diliverView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public ResourcePreparationTitleAdapter(Context context) {
    mContext = context;
    mTitleTypeList = new ArrayList<>();
  }

  /**
   * Replaces the contents with a copy, so later changes to the caller's list do not show here.
   */
  public void setTitleTypeList(ArrayList<String> titleTypeList){
    mTitleTypeList.clear();
    mTitleTypeList.addAll(titleTypeList);
  }

  /**
   * Returns "" when the index is past the end, for example index 3 with three titles.
   */
  public String getCurrentEntity(){
    if(mCurrentItem < mTitleTypeList.size()){
      return mTitleTypeList.get(mCurrentItem);
    }
    return "";
  }

  public void setCurrentItem(int item){
    mCurrentItem = item;
  }

  public void setOnViewItemClickListener(OnItemClickListener listener){
    mItemClickListener = listener;
  }

  @NonNull
  @Override
  public ResourcePreparationTitleAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    ItemViewHolder holder = new ItemViewHolder(
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resource_preparation_tab_layout_item,
            viewGroup, false));
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
    String typeEntity = mTitleTypeList.get(position);
    itemViewHolder.titleName.setText(typeEntity);

    final int currentViewPos = position;
    itemViewHolder.titleName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setCurrentItem(currentViewPos);
        notifyDataSetChanged();
        // The listener is called without a null check, so it must be registered before any title
        // can be tapped.
        mItemClickListener.onItemClick(view, currentViewPos);
      }
    });

    // Setting visibility in both branches also resets recycled rows. A holder that once held the
    // last title would otherwise keep its divider hidden.
    if(position == getItemCount() - 1){
      itemViewHolder.diliverView.setVisibility(View.GONE);
    }else {
      itemViewHolder.diliverView.setVisibility(View.VISIBLE);
    }
    enableView(itemViewHolder, mCurrentItem == currentViewPos);
  }

  @Override
  public int getItemCount() {
    return mTitleTypeList.size();
  }

  private void enableView(ItemViewHolder holder, boolean enable){
    if(enable){
      holder.titleName.setSelected(true);
    }else{
      holder.titleName.setSelected(false);
    }
  }

  public interface OnItemClickListener{
    void onItemClick(View view, int position);
  }
}
