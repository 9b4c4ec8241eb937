/*
 * Keeps the item list for an AverageView and builds one item view per position. The view registers
 * an observer here, and notifyDataChanged makes every registered observer rebuild its slots from
 * the current data. A null list, whether passed to the constructor or to setData, is replaced by
 * an empty one, so getCount returns 0 rather than throwing.
 */
package com.pingan.education.parent.me.view.average;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AverageAdapter<T> {

    private List<T> mData;
    private List<AverageView.AverageObserver> mObservers;

    public AverageAdapter(List<T> data) {
        mData = data != null ? data : new ArrayList<>();
        mObservers = new ArrayList<>();
    }

    public int getCount() {
        return mData.size();
    }

    /**
     * Replacing the data does not notify observers, so call notifyDataChanged afterwards for the
     * view to show the new items.
     */
    public void setData(List data) {
        mData = data != null ? data : new ArrayList<>();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void notifyDataChanged() {
        for (AverageView.AverageObserver observer : mObservers) {
            observer.onChanged();
        }
    }

    public void registerObserver(AverageView.AverageObserver observer) {
        mObservers.add(observer);
    }
    
    public void unregisterObserver(AverageView.AverageObserver observer) {
        mObservers.remove(observer);
    }
}
