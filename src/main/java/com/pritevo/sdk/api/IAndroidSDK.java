/*
 * Declares the calls the game makes into a channel: Init with a bundle, then login, pay, role
 * reports, events, logout and exit, with GetInitFinish telling whether Init has completed.
 */
package com.pritevo.sdk.api;

import android.os.Bundle;

/**
 * 游戏（Unity）调用的渠道接口，每个渠道类实现它并继承AndroidSDKBase
 */
public interface IAndroidSDK {
	void Init(Bundle bundle);

	void Login(String gameName);

	/**
	 * Every value arrives as a string, price and count included.
	 */
	void Pay(String key, String serverSign, String userId, String orderNo, String currency, String price,
			String callBack, String productName, String productDes, String productNum, String roleId,
			String roleName, String roleLv, String logicId, String logicName, String extra,
			String inPurchaseID);

	void Logout();

	void Exit();

	void UpdateRoleData(String key, String extraInfo, String roleCreateTime, String roleId, String roleName,
			String roleLevel, String roleVip, String serverId, String serverName, String partyName,
			String rolePower);

	void Event(String args);

	boolean GetInitFinish();
}
