/*
 * Checks login and pay through quick against the game server: the login reply built from the guest
 * account, each login failure reaching Unity, and the order that pay builds from the server's
 * reply, in both its unpaid and paid branches.
 */
package com.pritevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pritevo.sdk.quick.PritevoSDKquick;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
	@Before
	public void setUp() throws Exception {
		Harness.reset();
	}

	/**
	 * Pays with fixed product, role and server values, so only the price and description vary.
	 */
	private static void pay(String price, String productDes) {
		Harness.quick().Pay("game", "sign", "chyo_1", "cp_1", "CNY", price, "", "60钻石", productDes, "1", "r1",
				"勇者", "10", "s1", "一区", "ext", "gem_60");
	}

	@Test
	public void loginChecksTheAccountWithTheGameServer() throws Exception {
		Harness.launch(false);
		PritevoSDKquick quick = Harness.quick();
		// Without the agreement, this first Login finishes Init but sends nothing to Unity; only
		// the second call answers.
		quick.Login("game");
		assertTrue(quick.GetInitFinish());
		assertTrue(UnityPlayer.messages.isEmpty());

		quick.Login("game");
		JSONObject login = Harness.await("LoginCallBack");
		String uid = RuntimeEnvironment.getApplication().getSharedPreferences("quicksdk_guest", Context.MODE_PRIVATE)
				.getString("uid", "");
		assertEquals(0, login.getInt("stateType"));
		// accountId is guest_ plus the first eight characters of the uid stored in quicksdk_guest,
		// and the token is 36 characters long.
		assertEquals("guest_" + uid.substring(0, 8), login.getString("accountId"));
		assertEquals(uid, login.getString("uid"));
		assertEquals(36, login.getString("token").length());
	}

	@Test
	public void loginFailuresReachUnity() throws Exception {
		Harness.loggedIn();
		// A login with an empty uid reports failure 2.
		QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("", "nobody", "", "0"));
		assertEquals(2, Harness.await("LoginCallBack").getInt("stateType"));

		// Moving the proxy port to 9 leaves the server check without a reply, which is reported as
		// 2 with an empty-result error.
		System.setProperty("http.proxyPort", "9");
		QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u1", "u1", "t1", "0"));
		JSONObject empty = Harness.await("LoginCallBack");
		assertEquals(2, empty.getInt("stateType"));
		assertEquals("返回结果为空", empty.getString("error"));

		// A cancelled login reports 1 and a failed one reports 2.
		QuickSDK.getInstance().getLoginNotifier().onCancel();
		assertEquals(1, Harness.await("LoginCallBack").getInt("stateType"));
		QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "failed");
		assertEquals(2, Harness.await("LoginCallBack").getInt("stateType"));

		Harness.quick().Login("");
		Harness.await("LoginCallBack"); // the server check still answers, from its own thread
		// After Login with an empty game name, a cancel sends nothing to Unity.
		QuickSDK.getInstance().getLoginNotifier().onCancel();
		assertTrue(UnityPlayer.messages.isEmpty());
	}

	@Test
	public void payBillsTheServersOrderAndStaysUnpaid() throws Exception {
		Harness.loggedIn();
		// With the SDK not paying, the reply is 2, yet the order was still built: its cpOrderID is
		// the server's number rather than cp_1, and the price 6.00 became the amount 6.0.
		pay("6.00", "60 gems");
		assertEquals(2, Harness.await("PayCallBack").getInt("stateType"));

		OrderInfo order = Payment.getInstance().getOrder();
		assertTrue(order.getCpOrderID().matches("\\d+"));
		assertEquals("60钻石", order.getGoodsName());
		assertEquals("gem_60", order.getGoodsID());
		assertEquals(6.0, order.getAmount(), 0);
		assertEquals(1, order.getCount());
		assertEquals("60 gems", order.getGoodsDesc());
		GameRoleInfo role = Payment.getInstance().getRoleInfo();
		assertEquals("r1", role.getGameRoleID());
		assertEquals("勇者", role.getGameRoleName());
		assertEquals("10", role.getGameUserLevel());
		assertEquals("s1", role.getServerID());
		assertEquals("一区", role.getServerName());
	}

	@Test
	public void payBranches() throws Exception {
		Harness.loggedIn();
		// With paying on and channel type 24, the reply is 0, and the order description is 0
		// rather than the text passed in.
		Payment.getInstance().setPays(true);
		Extend.getInstance().setChannelType(24);
		pay("6.00", "60 gems");
		assertEquals(0, Harness.await("PayCallBack").getInt("stateType"));
		OrderInfo paid = Payment.getInstance().getOrder();
		assertEquals("0", paid.getGoodsDesc());

		// Java reads "6d" as 6.0, the server takes no such price and makes no order
		pay("6d", "60 gems");
		JSONObject noOrder = Harness.await("PayCallBack");
		assertEquals(2, noOrder.getInt("stateType"));
		assertEquals("get chyoorder faild", noOrder.getString("error"));
		// The failed second pay leaves the earlier order in place.
		assertSame(paid, Payment.getInstance().getOrder());
	}
}
