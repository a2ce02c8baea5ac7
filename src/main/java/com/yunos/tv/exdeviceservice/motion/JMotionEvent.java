package com.yunos.tv.exdeviceservice.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

import java.util.Arrays;

public class JMotionEvent extends IEvent implements Parcelable {

	private static final int MAX_AXIS_COUNT = 8;

	private JMotionData mData = new JMotionData();

	public JMotionEvent(){
	}

	private JMotionEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public JMotionData getEventData(){
		return mData;
	}

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		in.readFloatArray(mData.mAxisValues);
	}

	@Override
	public String toString() {
		return "mData:" + mData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeFloatArray(mData.mAxisValues);
	}

	// the joystick axis values, as the device service reports them
	public static class JMotionData {
		public float[] mAxisValues = new float[MAX_AXIS_COUNT];

		@Override
		public String toString() {
			return "mAxisValues:" + Arrays.toString(mAxisValues);
		}
	}

	public static final Parcelable.Creator<JMotionEvent> CREATOR = new Parcelable.Creator<JMotionEvent>() {
		@Override
		public JMotionEvent createFromParcel(Parcel source) {
			return new JMotionEvent(source);
		}

		@Override
		public JMotionEvent[] newArray(int size) {
			return new JMotionEvent[size];
		}
	};

}
