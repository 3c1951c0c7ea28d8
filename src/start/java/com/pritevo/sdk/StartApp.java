/*
 * Runs one whole session through the quick channel and prints what reaches Unity: a local game
 * server, the launcher splash, MainActivity and the agreement, then each game call in the order a
 * game script would make them. The field shown counts messages already printed, so each print
 * waits only for messages that are new since the last one. Dialog answers go through click, which
 * idles the main looper so the answer's effects have run before the next call.
 */
package com.pritevo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.pritevo.sdk.api.AndroidSDKBase;
import com.pritevo.sdk.api.IAndroidSDK;
import com.pritevo.sdk.quick.SplashActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on Robolectric, not part of the test run: mvn test -Dtest=StartApp. It launches
 * the app from its launcher icon, accepts the agreement, then calls the quick channel as the game's
 * script would and prints each message that reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private int shown;

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer();
		// The server's port goes into http.proxyPort before anything starts, so the channel's
		// server checks reach it; LoginPayTest shows that a wrong port leaves the login reply
		// empty.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		Context app = RuntimeEnvironment.getApplication();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash starts MainActivity only after main looper time has passed, and three seconds
		// is enough, as AppStartTest checks.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent game = shadowOf(splash).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, game).setup().get();
		System.out.println("launched " + activity.getClass().getName());
		// On the agreement dialog the negative button is the agree button, so this accepts it and
		// lets quick finish Init.
		click(AlertDialog.BUTTON_NEGATIVE);

		IAndroidSDK sdk = AndroidSDKManager.GetAndroidSDK("quick");
		System.out.println("GetInitFinish: " + sdk.GetInitFinish());
		sdk.Login("game");
		print(1);
		sdk.Pay("game", "", "", "cp_1", "CNY", "6.00", "", "60钻石", "60 gems", "1", "r1", "勇者", "10", "s1", "一区", "",
				"gem_60");
		print(1);
		sdk.UpdateRoleData("createRole", "", "1700000000", "r1", "勇者", "10", "0", "s1", "一区", "", "900");
		System.out.println("UpdateRoleData: reported to the SDK");
		sdk.Logout();
		sdk.Event("DeleteAccount");
		// Logout and DeleteAccount each send a LogoutCallBack, so two messages are awaited.
		print(2);
		((AndroidSDKBase) sdk).StartWebView("https://example.com/notice");
		System.out.println("StartWebView opened " + shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
		sdk.Exit();
		// The positive button confirms the exit question, which sends one ExitCallBack.
		click(AlertDialog.BUTTON_POSITIVE);
		print(1);
		server.stop();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Waits for this many more messages to Unity and prints them. */
	private void print(int more) throws InterruptedException {
		// Waits at most 200 rounds of 50 ms, about ten seconds, then prints whatever arrived, even
		// if that is fewer messages than asked for.
		for (int i = 0; i < 200 && UnityPlayer.messages.size() < shown + more; i++) {
			Thread.sleep(50);
		}
		for (; shown < UnityPlayer.messages.size(); shown++) {
			String[] message = UnityPlayer.messages.get(shown);
			System.out.println("Unity " + message[0] + "." + message[1] + ": " + message[2]);
		}
	}
}
