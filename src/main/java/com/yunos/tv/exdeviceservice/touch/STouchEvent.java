package com.yunos.tv.exdeviceservice.touch;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class STouchEvent extends IEvent implements Parcelable {

	private STouchData mData = new STouchData();

	public STouchEvent(){
	}

	private STouchEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public STouchData getEventData(){
		return mData;
	}

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		mData.mtype = in.readInt();
		mData.mPosX = in.readInt();
		mData.mPosY = in.readInt();
	}

	@Override
	public String toString() {
		return "mData:" + mData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mData.mtype);
		dest.writeInt(mData.mPosX);
		dest.writeInt(mData.mPosY);
	}

	// a single touch: its android.view.MotionEvent action and position
	public static class STouchData {
		public int mtype = 0;
		public int mPosX = 0;
		public int mPosY = 0;

		@Override
		public String toString() {
			return "mtype:" + mtype + "\nmPosX:" + mPosX + "\nmPosY:" + mPosY;
		}
	}

	public static final Parcelable.Creator<STouchEvent> CREATOR = new Parcelable.Creator<STouchEvent>() {
		@Override
		public STouchEvent createFromParcel(Parcel source) {
			return new STouchEvent(source);
		}

		@Override
		public STouchEvent[] newArray(int size) {
			return new STouchEvent[size];
		}
	};

}
