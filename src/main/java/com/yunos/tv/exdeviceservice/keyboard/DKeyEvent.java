package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

import java.util.Arrays;

public class DKeyEvent extends IEvent implements Parcelable {

	private static final int MAX_KEY_COUNT = 16;

	private DKeyData mData = new DKeyData();

	public DKeyEvent(){
	}

	private DKeyEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public DKeyData getEventData(){
		return mData;
	}

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		mData.mSize = in.readInt();
		in.readIntArray(mData.mKeyCodes);
		in.readIntArray(mData.mActions);
	}

	@Override
	public String toString() {
		return "mData:" + mData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mData.mSize);
		dest.writeIntArray(mData.mKeyCodes);
		dest.writeIntArray(mData.mActions);
	}

	// android.view.KeyEvent key codes and actions of the first mSize keys
	public static class DKeyData {
		public int mSize = 0;
		public int[] mKeyCodes = new int[MAX_KEY_COUNT];
		public int[] mActions = new int[MAX_KEY_COUNT];

		@Override
		public String toString() {
			return "mKeyCodes:" + Arrays.toString(Arrays.copyOf(mKeyCodes, mSize))
					+ "\nmActions:" + Arrays.toString(Arrays.copyOf(mActions, mSize));
		}
	}

	public static final Parcelable.Creator<DKeyEvent> CREATOR = new Parcelable.Creator<DKeyEvent>() {
		@Override
		public DKeyEvent createFromParcel(Parcel source) {
			return new DKeyEvent(source);
		}

		@Override
		public DKeyEvent[] newArray(int size) {
			return new DKeyEvent[size];
		}
	};

}
