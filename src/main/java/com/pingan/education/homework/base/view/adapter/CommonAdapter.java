/*
 * Base RecyclerView adapter over a list of Data items. Each item's type becomes its view type,
 * subclasses create a CommonViewHolder for that type, and binding passes the item's payload and
 * position to the holder's onBind.
 */
package com.pingan.education.homework.base.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.homework.base.data.enity.Data;

import java.util.List;

public abstract class CommonAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<Data> mDataList;

    public CommonAdapter(List<Data> data) {
        mDataList = data;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).type;
    }

    @NonNull
    @Override
    public abstract CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        holder.onBind(mDataList.get(position).data, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never asked for
        // a position.
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    /**
     * Returns the adapter's own list; after changing it, notify the adapter before the rows
     * update.
     */
    public List<Data> getDataList() {
        return mDataList;
    }
}
