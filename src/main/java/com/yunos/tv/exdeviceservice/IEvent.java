/*
 * Base Parcelable event carrying the id of the source device and its raw data, so events can cross
 * process boundaries. Subclasses extend readFromParcel and writeToParcel by calling super first,
 * which keeps the id and raw data at the head of the parcel. The id stays -1 until set.
 */
package com.yunos.tv.exdeviceservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.exdevice.RawData;

public class IEvent implements Parcelable {
	private int mDeviceId = -1;
	
	private RawData mRawData = new RawData();
	
	protected IEvent(){}
	
	public IEvent(int deviceId, RawData rawData){
		mDeviceId = deviceId;
		mRawData = rawData;
	}
	
	protected IEvent(Parcel in) {
		readFromParcel(in);
	}
	
	public int getDeviceId(){
		return mDeviceId;
	}
	
	public void setDeviecId(int id){
		mDeviceId = id;
	}
	
	public RawData getRawData(){
		return mRawData;
	}
	
	public void setRawData(RawData rawData){
		mRawData = rawData;
	}
	
	/**
	 * Reads in the order writeToParcel writes, an int and then a value. The RawData class loader
	 * lets readValue rebuild that object, and a null written by writeValue comes back as null.
	 */
	public void readFromParcel(Parcel in){
		mDeviceId = in.readInt();
		mRawData = (RawData)in.readValue(RawData.class.getClassLoader());
	}

	@Override
	public String toString() {
		StringBuilder description = new StringBuilder();
		description.append("mDeviceId:").append(mDeviceId);
		return description.toString();
	}
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDeviceId);
		dest.writeValue(mRawData);
	}
	
	public static final Parcelable.Creator<IEvent> CREATOR = new Parcelable.Creator<IEvent>() {
		@Override
		public IEvent createFromParcel(Parcel source) {
			return new IEvent(source);
		}

		@Override
		public IEvent[] newArray(int size) {
			return new IEvent[size];
		}
	};

}
