/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk;

public class Extend {
	private static final Extend instance = new Extend();
	private int channelType;

	public static Extend getInstance() {
		return instance;
	}

	/** 0 unless a test sets it. */
	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
}
