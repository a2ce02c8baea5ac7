package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class EXDeviceEvent extends IEvent implements Parcelable {

	private EXDeviceData mData = new EXDeviceData();

	public EXDeviceEvent(){
	}

	private EXDeviceEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public EXDeviceData getEventData(){
		return mData;
	}

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		mData.mConnectionState = in.readInt();
		mData.mPowerPercent = in.readInt();
	}

	@Override
	public String toString() {
		return "mData:" + mData;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mData.mConnectionState);
		dest.writeInt(mData.mPowerPercent);
	}

	public static class EXDeviceData {
		// 0: disconnected
		public int mConnectionState = 0;
		// -1: unknown
		public int mPowerPercent = -1;

		@Override
		public String toString() {
			return "mConnectionState:" + mConnectionState + "\nmPowerPercent:" + mPowerPercent;
		}
	}

	public static final Parcelable.Creator<EXDeviceEvent> CREATOR = new Parcelable.Creator<EXDeviceEvent>() {
		@Override
		public EXDeviceEvent createFromParcel(Parcel source) {
			return new EXDeviceEvent(source);
		}

		@Override
		public EXDeviceEvent[] newArray(int size) {
			return new EXDeviceEvent[size];
		}
	};

}
