package com.yunos.tv.exdeviceservice.sensor;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

import java.util.Arrays;

public class MSensorEvent extends IEvent implements Parcelable {

	private static final int MAX_AXIS_COUNT = 9;

	private MSensorData mData = new MSensorData();

	public MSensorEvent(){
	}

	private MSensorEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public MSensorData getEventData(){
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

	// the motion sensor values, as the device service reports them
	public static class MSensorData {
		public float[] mAxisValues = new float[MAX_AXIS_COUNT];

		@Override
		public String toString() {
			return "mAxisValues:" + Arrays.toString(mAxisValues);
		}
	}

	public static final Parcelable.Creator<MSensorEvent> CREATOR = new Parcelable.Creator<MSensorEvent>() {
		@Override
		public MSensorEvent createFromParcel(Parcel source) {
			return new MSensorEvent(source);
		}

		@Override
		public MSensorEvent[] newArray(int size) {
			return new MSensorEvent[size];
		}
	};

}
