/*
 * Records each lifecycle callback it receives as its name in calls, so a test can see which
 * callbacks reached a second channel. Every game call does nothing, and GetInitFinish reports
 * true.
 */
package com.pritevo.sdk.probe;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pritevo.sdk.api.AndroidSDKBase;
import com.pritevo.sdk.api.IAndroidSDK;

import java.util.ArrayList;
import java.util.List;

/** A second channel for the tests, loaded by name like quick; it notes each callback it receives. */
public class PritevoSDKprobe extends AndroidSDKBase implements IAndroidSDK {
	/**
	 * Public and kept in arrival order, and read directly by GameCallsTest; a name repeats if its
	 * callback comes twice.
	 */
	public final List<String> calls = new ArrayList<String>();

	/**
	 * The channel name goes to AndroidSDKBase unchanged.
	 */
	public PritevoSDKprobe(String channel) {
		super(channel);
	}

	/**
	 * Init is recorded like the lifecycle calls, so a test can check that it ran.
	 */
	@Override public void Init(Bundle bundle) { calls.add("Init"); }
	@Override public void onStart() { calls.add("onStart"); }
	@Override public void onRestart() { calls.add("onRestart"); }
	@Override public void onResume() { calls.add("onResume"); }
	@Override public void onPause() { calls.add("onPause"); }
	@Override public void onStop() { calls.add("onStop"); }
	@Override public void onDestroy() { calls.add("onDestroy"); }
	@Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
	@Override public void onBackPressed() { calls.add("onBackPressed"); }
	@Override public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
	@Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged"); }
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }

	/**
	 * The game calls are empty, so the probe sends no messages of its own to Unity.
	 */
	@Override public void Login(String gameName) { }
	@Override public void Pay(String key, String serverSign, String userId, String orderNo, String currency, String price,
			String callBack, String productName, String productDes, String productNum, String roleId, String roleName,
			String roleLv, String logicId, String logicName, String extra, String inPurchaseID) { }
	@Override public void Logout() { }
	@Override public void Exit() { }
	@Override public void UpdateRoleData(String key, String extraInfo, String roleCreateTime, String roleId, String roleName,
			String roleLevel, String roleVip, String serverId, String serverName, String partyName, String rolePower) { }
	@Override public void Event(String args) { }
	/**
	 * Reports Init as finished whether or not Init ran.
	 */
	@Override public boolean GetInitFinish() { return true; }
}
