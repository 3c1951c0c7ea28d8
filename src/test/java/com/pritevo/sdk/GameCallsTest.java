/*
 * Checks what the game's calls and the activity's lifecycle do through the channels: callbacks
 * passed to every loaded channel, logout, switch and deletion messages, the exit question, role
 * reports reaching the SDK, and SDKTool's helpers. Tests that await messages start from
 * Harness.loggedIn, so a login has already been made and its LoginCallBack consumed.
 */
package com.pritevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.pritevo.sdk.probe.PritevoSDKprobe;
import com.pritevo.sdk.quick.PritevoSDKquick;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	@Before
	public void setUp() throws Exception {
		Harness.reset();
	}

	@Test
	public void everyLifecycleCallbackReachesEachChannel() {
		// The list mixes quick, an unknown name and the probe channel, showing that the unknown
		// name doesn't stop the others from getting callbacks.
		ReflectionHelpers.setStaticField(AndroidSDKManager.class, "channelList",
				new LinkedList<String>(Arrays.asList("quick", "nosuch", "probe")));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		PritevoSDKquick quick = Harness.quick();
		// With no agreement stored, quick's Init hasn't finished after launch.
		assertFalse(quick.GetInitFinish());

		// Each controller step triggers the matching activity callback, which MainActivity passes
		// on to the channels.
		controller.windowFocusChanged(true).pause().stop().restart().start().resume().newIntent(new Intent());
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW), 7);
		shadowOf(activity).receiveResult(new Intent(Intent.ACTION_VIEW), Activity.RESULT_OK, null);
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		// Flips the orientation: with LANDSCAPE 2 and PORTRAIT 1, a portrait 1 becomes 2 + 1 - 1 =
		// 2, and a landscape 2 becomes 1, so the configuration really changes.
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE + Configuration.ORIENTATION_PORTRAIT
				- turned.orientation;
		controller.configurationChange(turned);
		// A denied permission is enough to reach onRequestPermissionsResult; its outcome isn't
		// checked.
		activity.onRequestPermissionsResult(1, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
				new int[] { PackageManager.PERMISSION_DENIED });
		activity.onBackPressed();
		controller.pause().stop().destroy();

		// containsAll checks only that each name occurred, not order or count; the list is printed
		// in the failure message if a name is missing.
		List<String> probe = ((PritevoSDKprobe) AndroidSDKManager.GetAndroidSDK("probe")).calls;
		assertTrue(probe.toString(), probe.containsAll(Arrays.asList("Init", "onStart", "onResume", "onPause",
				"onStop", "onRestart", "onDestroy", "onNewIntent", "onActivityResult", "onConfigurationChanged",
				"onWindowFocusChanged", "onRequestPermissionsResult", "onBackPressed")));
		// The SDK records these eight; configuration change and back press are checked through
		// quick's log lines instead.
		assertTrue(Sdk.getInstance().lifecycle.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop",
				"onRestart", "onDestroy", "onNewIntent", "onActivityResult")));
		assertTrue(Harness.logged("test sdk onConfigurationChanged"));
		assertTrue(Harness.logged("test sdk onBackPressed"));
		// By the end quick's Init has finished, though the agreement dialog was never clicked.
		assertTrue(quick.GetInitFinish());
	}

	@Test
	public void logoutSwitchAndDeleteAccountReachUnity() throws Exception {
		PritevoSDKquick quick = Harness.loggedIn();
		// Logout answers with 0; a successful account switch also reports a logout with 0, and a
		// cancelled switch reports 1.
		quick.Logout();
		assertEquals(0, Harness.await("LogoutCallBack").getInt("stateType"));
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "u2", "t2", "0"));
		assertEquals(0, Harness.await("LogoutCallBack").getInt("stateType"));
		QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		assertEquals(1, Harness.await("LogoutCallBack").getInt("stateType"));

		// DeleteAccount reports a logout with 0 and error del, while an event such as Share sends
		// nothing to Unity.
		quick.Event("DeleteAccount");
		JSONObject deleted = Harness.await("LogoutCallBack");
		assertEquals(0, deleted.getInt("stateType"));
		assertEquals("del", deleted.getString("error"));
		quick.Event("Share");
		assertTrue(UnityPlayer.messages.isEmpty());
	}

	@Test
	public void exitAsksFirstUnlessTheChannelHasItsOwnDialog() throws Exception {
		PritevoSDKquick quick = Harness.loggedIn();
		// Without the channel's own exit dialog, Exit asks first; the negative answer just closes
		// the question, and nothing reaches Unity.
		quick.Exit();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(UnityPlayer.messages.isEmpty());

		quick.Exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, Harness.await("ExitCallBack").getInt("stateType"));

		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// When the channel shows its own exit dialog, Exit sends ExitCallBack at once and opens no
		// question, so the latest dialog stays the same.
		QuickSDK.getInstance().setShowExitDialog(true);
		quick.Exit();
		assertEquals(0, Harness.await("ExitCallBack").getInt("stateType"));
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void roleDataGoesToTheSdk() {
		Harness.launch(true);
		PritevoSDKquick quick = Harness.quick();
		// The arguments are key, extra, create time, role id, name, level, vip, server id, server
		// name, party and power; createRole marks the role as created.
		quick.UpdateRoleData("createRole", "", "1700000000", "r1", "勇者", "10", "3", "s1", "一区", "龙门", "900");
		GameRoleInfo created = User.getInstance().getRoleInfo();
		assertTrue(User.getInstance().isCreateRole());
		assertEquals("r1", created.getGameRoleID());
		assertEquals("勇者", created.getGameRoleName());
		assertEquals("10", created.getGameUserLevel());
		assertEquals("3", created.getVipLevel());
		assertEquals("s1", created.getServerID());
		assertEquals("一区", created.getServerName());

		quick.UpdateRoleData("levelUp", "", "1700000000", "r1", "勇者", "11", "3", "s1", "一区", "龙门", "950");
		// levelUp clears the create flag and replaces the role info with the new level.
		assertFalse(User.getInstance().isCreateRole());
		assertEquals("11", User.getInstance().getRoleInfo().getGameUserLevel());
		GameRoleInfo updated = User.getInstance().getRoleInfo();
		// With an empty role name, the report doesn't replace the stored role info, which stays
		// the same object.
		quick.UpdateRoleData("levelUp", "", "1700000000", "r1", "", "12", "3", "s1", "一区", "龙门", "990");
		assertSame(updated, User.getInstance().getRoleInfo());
	}

	@Test
	public void toolsForTheGame() {
		MainActivity activity = Harness.launch(true);
		assertSame(activity, SDKTool.getNowActivity());

		assertEquals("203.0.113.1", SDKTool.getCheckUrl());
		// The check address follows the version name: 1.0.3 gives another address, while 1.0.x
		// gives the default one again.
		versionName("1.0.3");
		assertEquals("203.0.113.4", SDKTool.getCheckUrl());
		versionName("1.0.x");
		assertEquals("203.0.113.1", SDKTool.getCheckUrl());

		SDKTool.ShowLog("shown");
		assertTrue(Harness.logged("shown"));
		// debug is a string field. While it is false, ShowLog with true as its second argument
		// writes nothing, and finally restores it so later log checks still see their lines.
		ReflectionHelpers.setStaticField(SDKTool.class, "debug", "false");
		try {
			SDKTool.ShowLog("hidden", true);
			assertFalse(Harness.logged("hidden"));
		} finally {
			ReflectionHelpers.setStaticField(SDKTool.class, "debug", "true");
		}

		SDKTool.SetPreferencesInt("level", 12);
		assertEquals(12, SDKTool.GetPreferencesInt("level"));
		assertEquals(0, SDKTool.GetPreferencesInt("never"));

		// Values come back as strings, so the number 2 reads as "2"; null, empty text and the text
		// null all give an empty dictionary.
		Dictionary<String, String> dic = SDKTool.getStringByJson("{\"a\":\"1\",\"b\":2}");
		assertEquals("1", dic.get("a"));
		assertEquals("2", dic.get("b"));
		for (String nothing : new String[] { null, "", "null" }) {
			assertTrue(SDKTool.getStringByJson(nothing).isEmpty());
		}
	}

	/**
	 * Sets the version name that the package manager reports, which changes what
	 * SDKTool.getCheckUrl returns.
	 */
	private static void versionName(String versionName) {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(name).versionName = versionName;
	}
}
