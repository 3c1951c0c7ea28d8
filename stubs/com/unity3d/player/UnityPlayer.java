/*
 * Stand-in for the Unity engine's player (com.unity3d.player), which the game supplies when it is
 * built with this plug-in. It is not the engine: it renders nothing, keeps the current activity,
 * registers a call-state listener and keeps every message sent to the game's scripts in order.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	/** Each UnitySendMessage call as {gameObject, method, message}, oldest first. */
	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

	public UnityPlayer(Context context) {
		super(context);
		if (context instanceof Activity) {
			currentActivity = (Activity) context;
		}
		addPhoneCallListener();
	}

	protected void addPhoneCallListener() {
		TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(new PhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Only records the call; Unity itself delivers the message to that method on the named
	 * GameObject in the running scene.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		messages.add(new String[] { gameObject, method, message });
	}
}
