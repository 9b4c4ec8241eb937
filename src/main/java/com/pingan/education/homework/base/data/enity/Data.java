/*
 * Pairs a payload with a view type. CommonAdapter uses type to pick the row layout and passes data
 * to the holder.
 */
package com.pingan.education.homework.base.data.enity;

public class Data<T> {
    public int type;
    public T data;

    public static Data createData(int type,Object data){
        Data mData = new Data();
        mData.type = type;
        mData.data = data;
        return mData;
    }
}
