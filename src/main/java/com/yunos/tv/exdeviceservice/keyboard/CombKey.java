package com.yunos.tv.exdeviceservice.keyboard;

import java.util.Arrays;

// a combination of keys that are down together, e.g. L1 + R1
public class CombKey {

	final int[] mKeyCodes;
	private final String mId;

	public CombKey(int... keyCodes) {
		mKeyCodes = keyCodes.clone();
		Arrays.sort(mKeyCodes);
		mId = Arrays.toString(mKeyCodes);
	}

	public String getId() {
		return mId;
	}

	// true if the first count keys of downKeys are exactly the keys of this combination
	public boolean equals(int[] downKeys, int count) {
		int[] keys = Arrays.copyOf(downKeys, count);
		Arrays.sort(keys);
		return Arrays.equals(keys, mKeyCodes);
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof CombKey) && Arrays.equals(((CombKey) o).mKeyCodes, mKeyCodes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(mKeyCodes);
	}

	@Override
	public String toString() {
		return mId;
	}
}
