/*
 * Mouse event holding a pointer position, a middle value and the states of the left, right and
 * middle keys in a nested AMouseData. Parceling appends these after IEvent's id and raw data, and
 * reading fills the existing AMouseData in place. Key states that are never set hold
 * MOUSE_INVALID_DATA.
 */
package com.yunos.tv.exdeviceservice.amouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class AMouseEvent extends IEvent implements Parcelable {
	
	public static final int MOUSE_LEFT_KEY = 0;
	public static final int MOUSE_RIGHT_KEY = 1;
	public static final int MOUSE_MID_KEY = 2;
	
	public static final int MOUSE_RELEASED = 0;
	public static final int MOUSE_PRESSED = 1;
	
	private AMouseData mData = new AMouseData();
	
	public AMouseEvent(){
	}
	
	/**
	 * Chains to the no-argument IEvent constructor rather than IEvent(Parcel). mData is assigned
	 * only after super() returns, so running the overridden readFromParcel from the superclass
	 * constructor would find mData still null.
	 */
	private AMouseEvent(Parcel in) {
		super();
		readFromParcel(in);
	}

	public AMouseData getEventData(){
		return mData;
	}
	
	public final static int MOUSE_INVALID_DATA = Integer.MAX_VALUE;
	
	/**
	 * Out-of-range flags return MOUSE_INVALID_DATA instead of indexing the array, so
	 * getKeyState(5) yields Integer.MAX_VALUE rather than throwing.
	 */
	public int getKeyState(int keyFlag){
		return AMouseData.isValidKeyFlag(keyFlag)?mData.mKeyStates[keyFlag]:MOUSE_INVALID_DATA;
	}
	

	@Override
	public void readFromParcel(Parcel in){
		super.readFromParcel(in);
		mData.mPosX = in.readInt();
		mData.mPosY = in.readInt();
		mData.mMidValue = in.readInt();
		// Fills the existing three-element array in place, so the written array must also have
		// three entries.
		in.readIntArray(mData.mKeyStates);
	}
	
	@Override
	public String toString() {
		StringBuilder description = new StringBuilder();
		description.append("mData:").append(mData);
		return description.toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mData.mPosX);
		dest.writeInt(mData.mPosY);
		dest.writeInt(mData.mMidValue);
		dest.writeIntArray(mData.mKeyStates);
	}
	
	public static class AMouseData {
		
		public int mPosX = 0;
		public int mPosY = 0;
		public int mMidValue = 0;
		public int[] mKeyStates;
		
		public AMouseData(){
			mKeyStates = new int[3];
			mKeyStates[0] = MOUSE_INVALID_DATA;
			mKeyStates[1] = MOUSE_INVALID_DATA;
			mKeyStates[2] = MOUSE_INVALID_DATA;
		}
		
		/**
		 * Copies exactly three entries, so later changes to the caller's array do not show here. A
		 * null array leaves all three keys invalid, and a shorter array makes arraycopy throw.
		 */
		public AMouseData(int posX, int posY, int midValue, int[] keyStates){
			mKeyStates = new int[]{MOUSE_INVALID_DATA, MOUSE_INVALID_DATA, MOUSE_INVALID_DATA};
			mPosX = posX;
			mPosY = posY;
			mMidValue = midValue;
			if(keyStates != null) System.arraycopy(keyStates, 0, mKeyStates, 0, 3);
		}
		
		public static boolean isValidValue(int value){
			return value!=MOUSE_INVALID_DATA;
		}
		
		public static boolean isValidKeyFlag(int keyFlag){
			return keyFlag==MOUSE_LEFT_KEY||keyFlag==MOUSE_RIGHT_KEY||keyFlag==MOUSE_MID_KEY;
		}
		
		@Override
		public String toString() {
			StringBuilder description = new StringBuilder();
			description.append("mPosX:").append(mPosX).append("\n");
			description.append("mPosY:").append(mPosY).append("\n");
			description.append("mMidValue:").append(mMidValue).append("\n");
			description.append("mKeyStates[0]:").append(mKeyStates[0]).append("\n");
			description.append("mKeyStates[1]:").append(mKeyStates[1]).append("\n");
			description.append("mKeyStates[2]:").append(mKeyStates[2]);
			return description.toString();
		}
	}
	
	public static final Parcelable.Creator<AMouseEvent> CREATOR = new Parcelable.Creator<AMouseEvent>() {
		@Override
		public AMouseEvent createFromParcel(Parcel source) {
			return new AMouseEvent(source);
		}

		@Override
		public AMouseEvent[] newArray(int size) {
			return new AMouseEvent[size];
		}
	};

}
