package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class RawData implements Parcelable {

	private static final int MAX_DATA_LENGTH = 64;

	public int mDeviceId = -1;
	public int mType = -1;
	public byte[] mData = new byte[MAX_DATA_LENGTH];

	public RawData(){
	}

	private RawData(Parcel in) {
		mDeviceId = in.readInt();
		mType = in.readInt();
		mData = in.createByteArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDeviceId);
		dest.writeInt(mType);
		dest.writeByteArray(mData);
	}

	public static final Parcelable.Creator<RawData> CREATOR = new Parcelable.Creator<RawData>() {
		@Override
		public RawData createFromParcel(Parcel source) {
			return new RawData(source);
		}

		@Override
		public RawData[] newArray(int size) {
			return new RawData[size];
		}
	};

}
