/*
 * Application subclass whose startup is entirely QuickSdkApplication's own onCreate.
 */
package com.pritevo.sdk.quick;

import com.quicksdk.QuickSdkApplication;

/**
 * 游戏的Application，继承QuickSdkApplication
 *
 */
public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
