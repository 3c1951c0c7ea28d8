/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Init, exit and the activity's lifecycle, which it keeps by name in the order they came. */
public class Sdk {
	private static final Sdk instance = new Sdk();
	private String productCode;
	private String productKey;
	public final List<String> lifecycle = new ArrayList<String>();

	public static Sdk getInstance() {
		return instance;
	}

	/** Succeeds when the product code and key are both given. */
	public void init(Activity activity, String productCode, String productKey) {
		this.productCode = productCode;
		this.productKey = productKey;
		if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
			QuickSDK.getInstance().getInitNotifier().onFailed("-1", "product code or key missing");
		} else {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	public String getProductCode() { return productCode; }
	public String getProductKey() { return productKey; }

	public void exit(Activity activity) {
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	public void onCreate(Activity activity) { lifecycle.add("onCreate"); }
	public void onStart(Activity activity) { lifecycle.add("onStart"); }
	public void onRestart(Activity activity) { lifecycle.add("onRestart"); }
	public void onResume(Activity activity) { lifecycle.add("onResume"); }
	public void onPause(Activity activity) { lifecycle.add("onPause"); }
	public void onStop(Activity activity) { lifecycle.add("onStop"); }
	public void onDestroy(Activity activity) { lifecycle.add("onDestroy"); }
	public void onNewIntent(Intent intent) { lifecycle.add("onNewIntent"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		lifecycle.add("onActivityResult");
	}
}
