package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class CombKeyEvent extends IEvent implements Parcelable {

	private CombKey mCombKey = null;

	public CombKeyEvent(){
	}

	private CombKeyEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public CombKey getCombKey(){
		return mCombKey;
	}

	public void setCombKey(CombKey combKey){
		mCombKey = combKey;
	}

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		int[] keyCodes = in.createIntArray();
		mCombKey = (keyCodes == null) ? null : new CombKey(keyCodes);
	}

	@Override
	public String toString() {
		return "mCombKey:" + mCombKey;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeIntArray((mCombKey == null) ? null : mCombKey.mKeyCodes);
	}

	public static final Parcelable.Creator<CombKeyEvent> CREATOR = new Parcelable.Creator<CombKeyEvent>() {
		@Override
		public CombKeyEvent createFromParcel(Parcel source) {
			return new CombKeyEvent(source);
		}

		@Override
		public CombKeyEvent[] newArray(int size) {
			return new CombKeyEvent[size];
		}
	};

}
