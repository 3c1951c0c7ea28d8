/*
 * Checks AndroidSDKBase helpers through quick: channel parameters and product points from the
 * assets, the login reply's extra data and back URL, and the generic exit dialog.
 */
package com.pritevo.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.pritevo.sdk.Harness;
import com.pritevo.sdk.quick.PritevoSDKquick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidSDKBaseTest {
	@Before
	public void setUp() throws Exception {
		Harness.reset();
	}

	@Test
	public void channelDataFromTheAssets() {
		Harness.launch(true);
		PritevoSDKquick quick = Harness.quick();
		assertTrue(quick.GetChannelParameters().isEmpty());
		// gem_60 maps to 60, while an unknown product gives null and a log line naming it.
		assertEquals("60", quick.GetPointByProductId("gem_60"));
		assertNull(quick.GetPointByProductId("gem_1"));
		assertTrue(Harness.logged("cant find the point of productId=gem_1"));
	}

	@Test
	public void loginReplyExtraAndBackUrl() throws Exception {
		Harness.launch(true);
		PritevoSDKquick quick = Harness.quick();
		// Before any login there is no extra, and the login callback JSON is empty.
		assertNull(quick.GetExtra());
		assertEquals(0, quick.getLoginCallbackJson().length());

		quick.Login("game");
		Harness.await("LoginCallBack");
		assertEquals("game", quick.GetExtra().get("game"));
		assertEquals("quick", quick.getLoginCallbackJson().getString("channel"));
		// After login, the back URL joins the check address, /sdks/order/, the channel and the
		// game name.
		assertEquals("http://203.0.113.1/sdks/order/quick/game", quick.GetBackUrl());
	}

	@Test
	public void exitDialogAnswersUnity() throws Exception {
		Harness.launch(true);
		PritevoSDKquick quick = Harness.quick();
		quick.showNormalDialog();
		// Idling lets the dialog appear before it is looked up.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage());
		// The negative answer reports 1, and the positive answer, labelled 确定, reports 0.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, Harness.await("ExitCallBack").getInt("stateType"));

		quick.showNormalDialog();
		ShadowLooper.idleMainLooper();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", again.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, Harness.await("ExitCallBack").getInt("stateType"));
	}
}
