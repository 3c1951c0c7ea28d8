/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Signs in this device's guest account and keeps the last role it was told about. */
public class User {
	private static final User instance = new User();
	private GameRoleInfo roleInfo;
	private boolean createRole;

	public static User getInstance() {
		return instance;
	}

	/**
	 * Signs in at once with a stored guest id and calls the notifier before returning, whereas the
	 * real SDK first shows its channel's sign-in screen.
	 */
	public void login(Activity activity) {
		SharedPreferences guest = activity.getSharedPreferences("quicksdk_guest", Context.MODE_PRIVATE);
		String uid = guest.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			guest.edit().putString("uid", uid).commit();
		}
		UserInfo user = new UserInfo(uid, "guest_" + uid.substring(0, 8), UUID.randomUUID().toString(),
				String.valueOf(Extend.getInstance().getChannelType()));
		QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
	}

	public void logout(Activity activity) {
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
		this.roleInfo = roleInfo;
		this.createRole = createRole;
	}

	public GameRoleInfo getRoleInfo() { return roleInfo; }
	public boolean isCreateRole() { return createRole; }
}
