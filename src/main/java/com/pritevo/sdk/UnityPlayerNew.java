/*
 * Unity player whose superclass registers the phone-call listener only below Android 12 (API level
 * 31); on later versions that step is skipped.
 */
package com.pritevo.sdk;

import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNew extends UnityPlayer {

	public UnityPlayerNew(Context context) {
		super(context);
	}

	@Override
	protected void addPhoneCallListener() {
		// Android 12 及以上不注册通话监听
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return;
		}
		
		super.addPhoneCallListener();
	}
}
