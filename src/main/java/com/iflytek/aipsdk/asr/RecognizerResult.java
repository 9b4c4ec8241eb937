/*
 * Wraps one recognition result string as an Android Parcelable. The string is the only parcel
 * field, so the Parcel constructor reads back exactly what writeToParcel writes.
 */
package com.iflytek.aipsdk.asr;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.RecognizerResultCreator;

/**
 * Recognition result object
 * 
 * 
 * 
 * */
public class RecognizerResult implements Parcelable {

	public final static Parcelable.Creator<RecognizerResult> CREATOR = new RecognizerResultCreator();
	
	private String mResult = "";

	/**
	 * get result
	 * @return result string
	 * */
	public String getResultString() {
		return mResult;
	}
	
	public RecognizerResult(String result) {
		
		// A null argument keeps the empty default, so objects built this way never return null.
		if (null != result) {
			this.mResult = result;
		}
	}

	/**
	 * new instance
	 * */
	public RecognizerResult(Parcel source) {
		mResult = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mResult);
	}
}
