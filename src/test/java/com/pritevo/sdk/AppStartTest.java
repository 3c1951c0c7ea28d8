/*
 * Checks how the app starts under Robolectric: the splash handing over to MainActivity, the player
 * view and every channel's Init, the agreement dialog and its stored answer, and fallbacks when
 * the version name or asset files can't be used. It also covers retries of a failed Init, lookup
 * of channels by name, and the web page activity. Each test starts from Harness.reset, and most
 * launch through Harness.launch with the agreement stored beforehand or not.
 */
package com.pritevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chyo.sdk.R;
import com.pritevo.sdk.quick.GameApplication;
import com.pritevo.sdk.quick.PritevoSDKquick;
import com.pritevo.sdk.quick.SplashActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Harness.reset();
	}

	/**
	 * Returns the first child of the content frame, which is the view the activity set as its
	 * content.
	 */
	private static View content(android.app.Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launcherShowsWhiteSplashThenOpensMainActivity() {
		assertTrue(app instanceof GameApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// 0xFFFFFFFF is opaque white in ARGB, and at this point no activity has been started yet.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) content(splash).getBackground()).getColor());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advancing the main looper by three seconds lets the splash's delayed hand-off run, after
		// which the splash has started MainActivity and finished itself.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameStartShowsThePlayerAndInitsEveryChannel() {
		Intent intent = new Intent(app, MainActivity.class).putExtra("unity", "-force-gles30");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("-force-gles30", activity.getIntent().getStringExtra("unity"));
		assertTrue(content(activity) instanceof UnityPlayerNew);
		assertSame(activity, UnityPlayer.currentActivity);
		// quick's Init ran: this first launch asks for the agreement
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// UnityPlayerNew registers no call listener from Android 12 on, and one below it
		TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
		// Keeps the listener registered by the player that MainActivity created, to compare with
		// later players.
		PhoneStateListener engines = shadowOf(telephony).getListener();
		new UnityPlayerNew(activity);
		assertSame(engines, shadowOf(telephony).getListener());
		int sdk = Build.VERSION.SDK_INT;
		try {
			// SDK_INT is a static field, so it is forced to R for one construction only and
			// restored in finally, so that later code keeps the real level.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
			new UnityPlayerNew(activity);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertNotSame(engines, shadowOf(telephony).getListener());
	}

	@Test
	public void agreementOnFirstLaunchInitsTheSdk() {
		// With version name 1.0.2, the agreed Init picks the product code and key ending in 2.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.2";
		Harness.launch(false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.xy_title), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.xy_contest), ((TextView) shadowOf(dialog).getView()).getText().toString());
		// Negative is the agree button and positive the disagree button.
		assertEquals(app.getString(R.string.xy_agree), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals(app.getString(R.string.xy_disagree), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		PritevoSDKquick quick = Harness.quick();
		// Init waits for the agreement, so it hasn't finished while the dialog is open.
		assertFalse(quick.GetInitFinish());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Agreeing stores isAgree in the yesg preferences, and Init then runs in landscape with
		// the chosen product code and key.
		assertTrue(app.getSharedPreferences("yesg", Context.MODE_PRIVATE).getBoolean("isAgree", false));
		assertTrue(QuickSDK.getInstance().isLandScape());
		assertEquals("YOUR_QUICK_PRODUCT_CODE_2", Sdk.getInstance().getProductCode());
		assertEquals("YOUR_QUICK_PRODUCT_KEY_2", Sdk.getInstance().getProductKey());
		assertTrue(quick.GetInitFinish());

		// A second MainActivity finds isAgree stored and shows no new dialog, so the latest dialog
		// is still the first one.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** MainActivity in an app whose assets hold none of the project's files. */
	public static class WithoutAssets extends MainActivity {
		/**
		 * Returns the system's assets, so no project file read through getAssets can be found.
		 */
		@Override
		public AssetManager getAssets() {
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void startFallsBackWhenVersionOrConfigIsOutOfReach() {
		// Version name 1.0.10 leads Init to the product code ending in 0.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.10";
		Harness.launch(true);
		assertEquals("YOUR_QUICK_PRODUCT_CODE_0", Sdk.getInstance().getProductCode());

		// Orientation and channel list are set by hand, and with no asset files Init then falls
		// back to not landscape.
		ReflectionHelpers.setStaticField(SDKTool.class, "islandscape", "");
		ReflectionHelpers.setStaticField(AndroidSDKManager.class, "channelList", new LinkedList<String>(Arrays.asList("quick")));
		Robolectric.buildActivity(WithoutAssets.class).setup();
		assertFalse(QuickSDK.getInstance().isLandScape());
	}

	@Test
	public void failedInitIsRetriedWithoutLeavingTimers() throws InterruptedException {
		// Blanking quick's appIds makes its Init fail, and restoring them lets a retry succeed
		// within the 3.4 seconds slept. The Timer- thread count afterwards shows that no retry
		// timer is left running.
		Harness.launch(true);
		// Timer- threads present after a successful launch, the baseline for the end of the test.
		int timers = timerThreads();
		// The array is changed in place, which quick's Init sees, while given keeps the real
		// values to put back.
		String[] appIds = ReflectionHelpers.getField(Harness.quick(), "appIds");
		String[] given = appIds.clone();
		Arrays.fill(appIds, "");
		Harness.launch(true);
		Thread.sleep(2200);
		System.arraycopy(given, 0, appIds, 0, given.length);
		Thread.sleep(1200);
		assertTrue(Sdk.getInstance().getProductCode().startsWith("YOUR_QUICK_PRODUCT_CODE_"));
		assertEquals(timers, timerThreads());
	}

	/**
	 * Counts live threads whose names start with Timer-, the default naming of java.util.Timer
	 * threads.
	 */
	private static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void channelsAreFoundByName() {
		Harness.launch(true);
		assertTrue(AndroidSDKManager.GetAndroidSDK("quick") instanceof PritevoSDKquick);
		// Channels are cached after the first lookup, so both calls return the same instance; an
		// unknown name gives null.
		assertSame(AndroidSDKManager.GetAndroidSDK("quick"), AndroidSDKManager.GetAndroidSDK("quick"));
		assertNull(AndroidSDKManager.GetAndroidSDK("nosuch"));
		// The channel list is reported to the game as JSON, and quick has no parameters.
		assertEquals("{\"channels\":[\"quick\"]}", SDKTool.getChannelString());
		assertTrue(SDKTool.getChannelParameter("quick").isEmpty());
	}

	@Test
	public void startWebViewShowsThePageUntilClosed() {
		MainActivity activity = Harness.launch(true);
		// StartWebView starts an activity whose intent carries the URL. Building that activity
		// from the intent checks that the page loads the URL with JavaScript on and that its
		// button finishes it.
		Harness.quick().StartWebView("https://example.com/notice");
		Intent started = shadowOf(activity).getNextStartedActivity();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		WebView web = page.findViewById(R.id.webView);
		assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertNotNull(page.findViewById(R.id.button));

		page.findViewById(R.id.button).performClick();
		assertTrue(page.isFinishing());
	}
}
