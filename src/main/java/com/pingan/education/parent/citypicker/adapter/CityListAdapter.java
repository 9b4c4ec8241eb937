/*
 * Every row is laid out the same way; only the letter header is shown or hidden. A row shows the
 * header when its first pinyin letter differs from the previous row's. This works only because
 * DBManager returns the cities sorted by pinyin. A tap passes the row's position and city to
 * InnerListener.dismiss.
 */
package com.pingan.education.parent.citypicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.parent.R;
import com.pingan.education.parent.citypicker.model.City;

import java.util.List;

/**
 * The picker's city rows, each under the first letter of its pinyin when that letter starts a new
 * group. A tap hands the city to the InnerListener.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityHolder> {

    private final List<City> mCities;
    private final InnerListener mListener;

    public CityListAdapter(List<City> cities, InnerListener listener) {
        mCities = cities;
        mListener = listener;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        final City city = mCities.get(position);
        String letter = letterOf(city);
        // Example: the pinyin values "baoding", "beijing" and "chengdu" show "B" on the first row,
        // hide it on the second and show "C" on the third.
        boolean newGroup = position == 0 || !letter.equals(letterOf(mCities.get(position - 1)));
        // Rows are recycled, so visibility is set in both directions every time.
        holder.letter.setVisibility(newGroup ? View.VISIBLE : View.GONE);
        holder.letter.setText(letter);
        holder.name.setText(city.getName());
        // The position is copied into a final local so the click listener can use it.
        final int index = position;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(index, city);
            }
        });
    }

    private static String letterOf(City city) {
        String pinyin = city.getPinyin();
        // A null or empty pinyin is grouped under "#". Otherwise the first character is
        // upper-cased, so "beijing" gives "B".
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    @Override
    public int getItemCount() {
        return mCities.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView letter;
        final TextView name;

        CityHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.tv_city_letter);
            name = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
