/*
 * Gives each test the state of a fresh process and shares common steps. reset clears the channel
 * cache, the messages to Unity and the SDK's recorded state; launch starts MainActivity with the
 * agreement stored or not; await takes Unity messages one at a time as other threads deliver them.
 */
package com.pritevo.sdk;

import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.pritevo.sdk.quick.PritevoSDKquick;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a new process would, with the game server stand-in behind SDKTool's addresses. */
public final class Harness {
	/**
	 * Created on the first reset and reused by every later one.
	 */
	private static GameServer server;

	private Harness() {
	}

	/** A new process: no cached channels, no messages, the stand-ins at their defaults. */
	public static void reset() throws IOException {
		((Hashtable<?, ?>) ReflectionHelpers.getStaticField(AndroidSDKManager.class, "sdkDic")).clear();
		// A null channelList undoes any list a test set by hand.
		ReflectionHelpers.setStaticField(AndroidSDKManager.class, "channelList", null);
		UnityPlayer.messages.clear();
		Sdk.getInstance().lifecycle.clear();
		Payment.getInstance().setPays(false);
		Extend.getInstance().setChannelType(0);
		QuickSDK.getInstance().setShowExitDialog(false);
		if (server == null) {
			server = new GameServer();
		}
		// Set again on each reset, which undoes a test's change such as port 9.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	/** Launches MainActivity, with the user agreement accepted on an earlier launch or not. */
	public static MainActivity launch(boolean agreed) {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the answer is stored before MainActivity is created.
		app.getSharedPreferences("yesg", Context.MODE_PRIVATE).edit().putBoolean("isAgree", agreed).commit();
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
	}

	public static PritevoSDKquick quick() {
		return (PritevoSDKquick) AndroidSDKManager.GetAndroidSDK("quick");
	}

	/** Launched, agreed and signed in to the game "game". */
	public static PritevoSDKquick loggedIn() throws JSONException {
		launch(true);
		quick().Login("game");
		// Consumes the login's own LoginCallBack, so tests see only the messages from their own
		// calls.
		await("LoginCallBack");
		return quick();
	}

	/** Whether SDKTool.ShowLog wrote this line. */
	public static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TBLOG")) {
			// Matches whole TBLOG lines exactly, not parts of them.
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** The next message to Unity's AndroidCallBack for this method, waiting for it a while. */
	public static JSONObject await(String method) throws JSONException {
		// Up to 200 rounds of 50 ms, about ten seconds, before the test fails.
		for (int i = 0; i < 200; i++) {
			// Locks the list while scanning and removing, since messages are added from other
			// threads.
			synchronized (UnityPlayer.messages) {
				for (String[] message : UnityPlayer.messages) {
					if (message[0].equals("AndroidCallBack") && message[1].equals(method)) {
						// Removes the oldest matching message so the next await finds the one
						// after it, and leaves messages for other methods in place. Returning
						// right after the removal stops the loop from going on over the changed
						// list.
						UnityPlayer.messages.remove(message);
						return new JSONObject(message[2]);
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("no " + method + " reached Unity");
		return null;
	}
}
