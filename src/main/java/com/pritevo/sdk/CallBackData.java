/*
 * Holds one result for Unity: a state, the account, token and uid, an error text and code, and a
 * time; the string fields start empty rather than null.
 */
package com.pritevo.sdk;

import com.pritevo.sdk.api.AndroidSDKBase.StateType;

/**
 * 回调给unity的数据，由AndroidSDKBase.CallUnity转成json
 */
public class CallBackData {
	public StateType stateType;
	public String accountId = "";
	public String token = "";
	public String uid = "";
	public String error = "";
	public String errcode = "";
	public long time;

	public CallBackData() {
	}

	public CallBackData(StateType stateType) {
		this.stateType = stateType;
	}

	public CallBackData(StateType stateType, String error) {
		this.stateType = stateType;
		this.error = error;
	}
}
