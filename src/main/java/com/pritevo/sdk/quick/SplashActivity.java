/*
 * Splash screen on QuickSdkSplashActivity that shows a white background and, when the countdown
 * ends, opens MainActivity and finishes itself.
 */
package com.pritevo.sdk.quick;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;
import com.pritevo.sdk.MainActivity;

/**
 * 演示：
 * Splash页面例子
 *
 */
public class SplashActivity extends QuickSdkSplashActivity {
	@Override
	public void onSplashStop() {
		//Splash倒计时结束后的回调，在这里跳转到游戏
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public int getBackgroundColor() {
		//设置Splash页面背景色
		return Color.WHITE;
	}


}
