package com.yunos.tv.exdeviceservice.touch;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

import java.util.Arrays;

public class MTouchEvent extends IEvent implements Parcelable {

	private static final int MAX_POINT_COUNT = 10;

	private MTouchData mData = new MTouchData();

	public MTouchEvent(){
	}

	private MTouchEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public MTouchData getEventData(){
		return mData;
	}

	// at least one point, no more than each array holds, and the action's point among them
	public boolean checkValid(){
		MTouchData d = mData;
		return d.mPointCount > 0 && d.mPointIds != null && d.mPosXs != null && d.mPosYs != null
				&& d.mPointCount <= Math.min(d.mPointIds.length, Math.min(d.mPosXs.length, d.mPosYs.length))
				&& d.mActionIndex >= 0 && d.mActionIndex < d.mPointCount;
	}

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		mData.mAction = in.readInt();
		mData.mActionIndex = in.readInt();
		mData.mPointCount = in.readInt();
		in.readIntArray(mData.mPointIds);
		in.readIntArray(mData.mPosXs);
		in.readIntArray(mData.mPosYs);
	}

	@Override
	public String toString() {
		return "mData:" + mData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mData.mAction);
		dest.writeInt(mData.mActionIndex);
		dest.writeInt(mData.mPointCount);
		dest.writeIntArray(mData.mPointIds);
		dest.writeIntArray(mData.mPosXs);
		dest.writeIntArray(mData.mPosYs);
	}

	// a multi-touch: its android.view.MotionEvent action, the index of the point it concerns, and the points
	public static class MTouchData {
		public int mAction = 0;
		public int mActionIndex = 0;
		public int mPointCount = 0;
		public int[] mPointIds = new int[MAX_POINT_COUNT];
		public int[] mPosXs = new int[MAX_POINT_COUNT];
		public int[] mPosYs = new int[MAX_POINT_COUNT];

		@Override
		public String toString() {
			return "mAction:" + mAction + "\nmActionIndex:" + mActionIndex + "\nmPointCount:" + mPointCount
					+ "\nmPointIds:" + Arrays.toString(mPointIds) + "\nmPosXs:" + Arrays.toString(mPosXs)
					+ "\nmPosYs:" + Arrays.toString(mPosYs);
		}
	}

	public static final Parcelable.Creator<MTouchEvent> CREATOR = new Parcelable.Creator<MTouchEvent>() {
		@Override
		public MTouchEvent createFromParcel(Parcel source) {
			return new MTouchEvent(source);
		}

		@Override
		public MTouchEvent[] newArray(int size) {
			return new MTouchEvent[size];
		}
	};

}
