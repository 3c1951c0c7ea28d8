/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/** Billing: every order stays unpaid unless a test's own call sets it to pay. */
public class Payment {
	private static final Payment instance = new Payment();
	private OrderInfo order;
	private GameRoleInfo roleInfo;
	private boolean pays;

	public static Payment getInstance() {
		return instance;
	}

	/**
	 * Charges nothing and answers before returning, failing unless setPays(true); the real SDK
	 * first opens its channel's payment screen.
	 */
	public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
		this.order = order;
		this.roleInfo = roleInfo;
		if (pays) {
			String quickOrderID = UUID.randomUUID().toString();
			QuickSDK.getInstance().getPayNotifier().onSuccess(quickOrderID, quickOrderID, order.getCpOrderID());
		} else {
			QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "-1", "unpaid");
		}
	}

	public void setPays(boolean pays) { this.pays = pays; }
	public OrderInfo getOrder() { return order; }
	public GameRoleInfo getRoleInfo() { return roleInfo; }
}
