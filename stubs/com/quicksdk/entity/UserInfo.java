/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk.entity;

/** The signed-in account that the SDK hands to its LoginNotifier. */
public class UserInfo {
	private final String uid, userName, token, channelToken;

	public UserInfo(String uid, String userName, String token, String channelToken) {
		this.uid = uid;
		this.userName = userName;
		this.token = token;
		this.channelToken = channelToken;
	}

	public String getUID() { return uid; }
	public String getUserName() { return userName; }
	public String getToken() { return token; }
	public String getChannelToken() { return channelToken; }
}
