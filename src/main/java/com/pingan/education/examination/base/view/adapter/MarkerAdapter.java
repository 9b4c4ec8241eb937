/*
 * RecyclerView adapter for a chart legend. Each MarkerEntity becomes one row with the text
 * "name:value" and a small filled circle in the entry's color to its left. The list passed in is
 * held, not copied, so later changes appear only after the adapter is notified.
 */
package com.pingan.education.examination.base.view.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.MarkerEntity;

import java.util.List;

public class MarkerAdapter extends RecyclerView.Adapter<MarkerAdapter.ViewHolder> {
    private List<MarkerEntity> data;

    public MarkerAdapter(List<MarkerEntity> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.exam_adapter_marker, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MarkerEntity markerEntity = data.get(position);
        // Each bind gets a new drawable so each row keeps its own color; sharing one instance
        // would recolor all rows at once.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(markerEntity.color);
        drawable.setShape(GradientDrawable.OVAL);
        // setSize gives the oval an intrinsic size of 6dp by 6dp, which
        // setCompoundDrawablesWithIntrinsicBounds uses for its bounds; without it the dot would
        // not show.
        drawable.setSize(ConvertUtils.dp2px(6), ConvertUtils.dp2px(6));
        holder.nameValue.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Example: name "Math" and value "90" give "Math:90".
        holder.nameValue.setText(String.format("%s:%s", markerEntity.name, markerEntity.value));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows rather than failing.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameValue;

        ViewHolder(View itemView) {
            super(itemView);
            nameValue = itemView.findViewById(R.id.name_value);
        }
    }
}
