/*
 * Wires the QuickSDK channel library into the game's Android SDK layer, translating the game's
 * Init, Login, Pay, Logout, Exit and role-report calls into QuickSDK calls and QuickSDK notifier
 * results back into CallUnity callbacks. Start-up takes the path Init(Bundle), then consent, then
 * Permission, then Init(), which registers every notifier before calling Sdk.init with the id/key
 * pair picked from the app's versionName. The init notifier sets isinit, and Login opens the login
 * UI only once that flag is true. Activity lifecycle events are passed to the base class first and
 * then to Sdk.
 */
package com.pritevo.sdk.quick;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chyo.sdk.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.pritevo.sdk.CallBackData;
import com.pritevo.sdk.IPay;
import com.pritevo.sdk.SDKTool;
import com.pritevo.sdk.api.AndroidSDKBase;
import com.pritevo.sdk.api.IAndroidSDK;

import java.util.Dictionary;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PritevoSDKquick extends AndroidSDKBase implements IAndroidSDK{
	/**
	 * Set true only by the init notifier's onSuccess and false by its onFailed. Login checks it,
	 * while GetInitFinish reports isInited instead.
	 */
	public boolean isinit = false;
	/**
	 * Set by Login and read by GameIdNotNull. Until Login runs it stays empty, so most notifier
	 * callbacks send nothing to the game.
	 */
	String gameNameString="";
    public PritevoSDKquick (String appID) {
        super(appID);
    }
    /**
     * While this is true, Permission goes straight to Init() and skips the storage-permission
     * request.
     */
    boolean isDelPermission = true;

    /**
     * Reads versionName of the current activity's package. If the package lookup throws
     * NameNotFoundException it returns "1.0.0", whose last segment selects entry 0 in Init.
     */
    public static String getVersionName() {
        PackageManager packageManager = SDKTool.GetCurrentActivity().getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(SDKTool.GetCurrentActivity().getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    @Override
    public void Init(Bundle bundle) {
        //提示框
        SharedPreferences preferences = SDKTool.GetCurrentActivity().getSharedPreferences("yesg",Context.MODE_PRIVATE);
        // Consent is stored in the "yesg" preferences file, so the dialog appears only until the
        // user agrees once.
        boolean isAgree = preferences.getBoolean("isAgree",false);
        if(isAgree){
            SDKTool.ShowLog("permission agree!");
            Permission();
        }else{
            // The TextView uses LinkMovementMethod so that links in the agreement text can be
            // tapped.
            AlertDialog.Builder builder = new AlertDialog.Builder(SDKTool.GetCurrentActivity()).setTitle(R.string.xy_title);
            TextView textView = new TextView(SDKTool.GetCurrentActivity());
            textView.setText(R.string.xy_contest);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            builder.setView(textView);
            builder.setNegativeButton(R.string.xy_agree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores consent with commit(), a synchronous write, before Permission
                    // continues start-up, so a crash during init still leaves consent saved.
                    SharedPreferences.Editor editor = SDKTool.GetCurrentActivity().getSharedPreferences("yesg",Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isAgree",true);
                    editor.commit();
                    Permission();
                    SDKTool.ShowLog("user confirm permission!");
                }
            });
            builder.setPositiveButton(R.string.xy_disagree, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining ends the process outright, and no callback is sent to the game.
                    System.exit(0);
                }
            });
            builder.show();
        }
    }
    /**
     * Sets orientation on QuickSDK before any init call, so the SDK's own screens match the game.
     */
    private void Permission(){
        QuickSDK.getInstance().setIsLandScape(SDKTool.Islandscape());
        // A stored Permission value of 1 means the request was already made once, so later
        // launches never ask again.
        if (isDelPermission || SDKTool.GetPreferencesInt("Permission") == 1) {
            Init();
        }else {
            SDKTool.SetPreferencesInt("Permission",1);
            try {
                if (ContextCompat.checkSelfPermission(SDKTool.GetCurrentActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is answered in onRequestPermissionsResult, which runs Init()
                    // whatever the user chose.
                    ActivityCompat.requestPermissions(SDKTool.GetCurrentActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else {
                    Init();
                }
            }catch (Exception ex){
                // If the check throws, it falls back to requesting the permission, so Init still
                // follows through the result callback.
                ActivityCompat.requestPermissions(SDKTool.GetCurrentActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

        }
        // Runs after Init() on the direct path, so Sdk.init precedes onCreate there. On the
        // request path onCreate runs before Init.
        Sdk.getInstance().onCreate(SDKTool.GetCurrentActivity());
    }
    /**
     * QuickSDK初始化方法
     * 版本号最后一段用作appIds/appKeys的下标，解析失败时使用第一组
     */
    private void Init(){
        // Notifiers must be registered before Sdk.init so that the init result is not missed; a
        // retry after failure registers them again.
        QuickCallBack();
        int versionIndex = 0;
        try {
            // For example "1.0.3-beta" ends in "3-beta", parseInt throws, the catch logs it, and
            // versionIndex stays 0. A null versionName throws in split and is handled the same
            // way.
            String[] version = getVersionName().split("\\.");
            String versionCode = version[version.length - 1];
            versionIndex = Integer.parseInt(versionCode);
            if (versionIndex < 0 || versionIndex >= appIds.length) {
                versionIndex = 0;
            }
        } catch (Exception e) {
            SDKTool.ShowLog("get versionName error : " + e.getMessage());
        } finally {
            // The last segment of versionName selects the matching appIds/appKeys pair, so "1.0.3"
            // uses entry 3, as getCheckUrl picks its address. A segment outside 0 to 5 (both arrays
            // hold six entries) or a non-numeric one uses entry 0.
            String appId = appIds[versionIndex];
            String appKey = appKeys[versionIndex];
            Sdk.getInstance().init(SDKTool.GetCurrentActivity(), appId, appKey);//在游戏初始化时就执行
            SDKTool.ShowLog("init quick sdk!");
            // Set once Sdk.init has been called, not when init succeeds. GetInitFinish can
            // therefore be true while isinit is still false.
            isInited = true;
        }
    }
    /**
     * QuickSDK登录方法
     */

    @Override
    public void Login(String gameName) {
    	// Stored before the init check, so callbacks can reach the game even when this call only
    	// starts init.
    	gameNameString = gameName;
        SDKTool.ShowLog("sdk login");
    	// When init has not yet succeeded, this call only starts init and does not open the login
    	// screen, so the game must call Login again afterwards.
    	if(!isinit) {
            Init();
    	}else {
    		SDKTool.GetCurrentActivity().runOnUiThread(new Runnable() {
    			@Override
                public void run() {
                    // Posted to the UI thread because the login UI is shown from there.
                    User.getInstance().login(SDKTool.GetCurrentActivity());// SDK登录接口
    			}
    		});
    	}
    }

    /**
     * Channel type from QuickSDK's Extend. Pay compares it against 24.
     */
    int GetChannelID(){
        return Extend.getInstance().getChannelType();
    }
    /**
     * QuickSDK支付方法
     * 必须在游戏启动时就执行init方法，否则无法运行pay方法
     */

    @Override
    public void Pay(String key, String serverSign, String userId, String orderNo, String currency, String price,
                    String callBack, String productName, String productDes, String productNum, String roleId,
                    String roleName, String roleLv, String logicId, String logicName, String extra,
                    String inPurchaseID) {
        // Parsed before StartPay, so a null or non-numeric price throws here and no order is
        // started.
        final Double amount = Double.parseDouble(price);
        StartPay( key,  serverSign,  userId,  orderNo,  currency,  price,
                 callBack,  productName,  productDes,  productNum,  roleId,
                 roleName,  roleLv,  logicId,  logicName,  extra,
                new IPay() {
                    @Override
                    public void StartPay(String orderId, Dictionary<String, String> orderExtra) {
                        // Runs when the inherited StartPay invokes this IPay with the game's order
                        // id. That id becomes the CP order id sent to QuickSDK.
                        SDKTool.ShowLog("sdk start pay");
                        //获取游戏角色信息，必须上传，否则会影响正常的支付回调
                        GameRoleInfo gameRoleInfo = new GameRoleInfo();
                        gameRoleInfo.setServerID(logicId);
                        gameRoleInfo.setServerName(logicName);
                        gameRoleInfo.setGameRoleName(roleName);
                        gameRoleInfo.setGameRoleID(roleId);
                        gameRoleInfo.setGameUserLevel(roleLv);
                        // VIP level, balance, party name and create time are fixed values here,
                        // not taken from the caller's arguments.
                        gameRoleInfo.setVipLevel("1");
                        gameRoleInfo.setGameBalance("0");
                        gameRoleInfo.setPartyName("\u93c3\ufffd");
                        gameRoleInfo.setRoleCreateTime("0000000000");


                        OrderInfo orderInfo = new OrderInfo();

                        orderInfo.setCpOrderID(orderId);
                        orderInfo.setGoodsName(productName);

                        // Count is fixed at 1, so amount is the total price of the order, not a
                        // unit price.
                        orderInfo.setCount(1);
                        orderInfo.setAmount(amount);
                        orderInfo.setGoodsID(inPurchaseID);
                        // On channel type 24 the description is the fixed "0". All other channels
                        // get productDes.
                        if(GetChannelID() == 24){
                            orderInfo.setGoodsDesc("0");
                        }else {
                            orderInfo.setGoodsDesc(productDes);
                        }

                        // extra is passed through unchanged as the order's extras parameters.
                        orderInfo.setExtrasParams(extra);

                        // The result arrives through the PayNotifier registered in QuickCallBack,
                        // not as a return value.
                        Payment.getInstance().pay(SDKTool.GetCurrentActivity(), orderInfo, gameRoleInfo);
                    }
                }
        );
    }

    /**
     * QuickSDK调用登出方法
     * 必须在游戏启动时就执行init方法，否则无法执行登出方法
     */

    @Override
    public void Logout() {
        SDKTool.ShowLog("sdk logout");
        // The result arrives in the LogoutNotifier, which sends LogoutCallBack.
        User.getInstance().logout(SDKTool.GetCurrentActivity());
    }
    /**
     * QuickSDK退出方法
     * 必须在游戏启动时就执行init方法，否则无法执行exit方法
     */
    @Override
    public void Exit() {
        // When QuickSDK shows its own exit dialog, exit is called straight away; otherwise this
        // class asks the user first.
        if (QuickSDK.getInstance().isShowExitDialog()) { //是否显示SDK退出弹窗
            // 调用第三方自已的Dialog
            SDKTool.GetCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sdk.getInstance().exit(SDKTool.GetCurrentActivity());
                }
            });
        } else {
            // 调用自身退出应用
            new AlertDialog.Builder(SDKTool.GetCurrentActivity()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button calls exit. Cancel closes the dialog and
                            // sends no callback.
                            Sdk.getInstance().exit(SDKTool.GetCurrentActivity());
                        }
                    }).setNegativeButton("取消", null).show();
        }
        // Logged as soon as the request is made, before the user answers any dialog.
        SDKTool.ShowLog("sdk exit");
    }

    @Override
    public void UpdateRoleData(String key, String extraInfo, String roleCreateTime, String roleId, String roleName,
                               String roleLevel, String roleVip, String serverId, String serverName, String partyName,
                               String rolePower) {
        SDKTool.ShowLog("role data = " + key + " " + extraInfo + " " + roleCreateTime + " " + roleId + " "
                + roleName + " " + roleLevel + " " + roleVip + " " + serverId + " " + serverName + " "
                + partyName + " " + rolePower);
        // Reports without a role name are dropped before any QuickSDK call.
        if(roleName == null || roleName.equals("")){
            SDKTool.ShowLog("roleName is null, cancel report");
            return;
        }
        SDKTool.ShowLog("sdk update role data");
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        /**
         * 游戏区服ID
         */
        gameRoleInfo.setServerID(serverId);
        /**
         * 游戏区服名称
         */
        gameRoleInfo.setServerName(serverName);
        /**
         * 游戏角色名称
         */
        gameRoleInfo.setGameRoleName(roleName);
        /**
         * 游戏角色ID
         */
        gameRoleInfo.setGameRoleID(roleId);
        /**
         * 游戏角色等级
         */
        gameRoleInfo.setGameUserLevel(roleLevel);
        /**
         * 游戏角色VIP等级
         */
        gameRoleInfo.setVipLevel(roleVip);
        /**
         * 游戏金额数量
         */
        gameRoleInfo.setGameBalance("0");
        /**
         * 游戏角色帮派名称
         */
        gameRoleInfo.setPartyName(partyName);
        /**
         * 游戏角色创建时间
         */
        gameRoleInfo.setRoleCreateTime(roleCreateTime);

        // Party id, gender, party role, profession and friend list are fixed constants, not taken
        // from the arguments.
        gameRoleInfo.setPartyId("1100");

        gameRoleInfo.setGameRoleGender("男");

        gameRoleInfo.setGameRolePower(rolePower);

        gameRoleInfo.setPartyRoleId("11");

        gameRoleInfo.setPartyRoleName("帮主");

        gameRoleInfo.setProfessionId("38");

        gameRoleInfo.setProfession("法师");

        gameRoleInfo.setFriendlist("无");



        // The boolean passed on tells QuickSDK whether the role was just created. Any key other
        // than "createRole" counts as an update, and a null key throws here.
        if(key.equals("createRole")){
            User.getInstance().setGameRoleInfo(SDKTool.GetCurrentActivity(), gameRoleInfo, true);
        }else {
            User.getInstance().setGameRoleInfo(SDKTool.GetCurrentActivity(), gameRoleInfo, false);
        }
    }

    /**
     * Each setter returns the QuickSDK instance, which lets all six notifiers be registered in one
     * chain.
     */
    public void QuickCallBack(){
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            	// This is the flag Login checks; GetInitFinish does not read it.
            	isinit = true;
            	SDKTool.ShowLog("sdk init sucess");
            }
            @Override
            public void onFailed(String code, String msg) {
            	isinit = false;
            	SDKTool.ShowLog("sdk init fail");
                // 初始化失败时延迟重试
                Timer retryTimer = new Timer();
                // Retries Init() 500 ms later on the Timer's own thread, with no limit on
                // attempts. cancel() inside run stops that timer after its single run.
                retryTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Init();
                        retryTimer.cancel();
                    }
                }, 500);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userResult) {
                // A null result sends nothing to the game, not even a failure.
                if (userResult != null) {
                	SDKTool.ShowLog("sdk login sucess");
                    JSONObject json = new JSONObject();
                    try {
                        json.put("uid", userResult.getUID());//渠道用户id
                        json.put("username", userResult.getUserName());//用户名
                        json.put("token", userResult.getToken());//校验token
                        json.put("channel_code", userResult.getChannelToken());//渠道
                        // CheckLogin is inherited and gets the game name plus a JSON string with
                        // the keys uid, username, token and channel_code; channel_code carries the
                        // channel token.
                        CheckLogin(gameNameString, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onCancel() {
                SDKTool.ShowLog("sdk login cancel");
                // Cancel and failure are sent straight to the game as LoginCallBack, while success
                // goes through CheckLogin.
                if (GameIdNotNull() ) {
                	CallBackData data = new CallBackData(StateType.Cancel);
                    CallUnity(CallBackType.LoginCallBack,data);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
            	SDKTool.ShowLog("sdk login failed");
				if (GameIdNotNull()) {
					CallBackData data = new CallBackData(StateType.Fail);
					CallUnity(CallBackType.LoginCallBack,data);
				}

            }
        }).setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
            	SDKTool.ShowLog("sdk logout sucess");
                if (GameIdNotNull() ) {
                	CallBackData data = new CallBackData(StateType.Success);
                	CallUnity(CallBackType.LogoutCallBack,data);
                }

            }

            @Override
            public void onFailed(String code, String msg) {
            	SDKTool.ShowLog("sdk logout failed");
				if (GameIdNotNull()) {
					CallBackData data = new CallBackData(StateType.Fail);
					CallUnity(CallBackType.LogoutCallBack,data);
					
				}

            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userResult) {
            	SDKTool.ShowLog("sdk switch account sucess");
				if (GameIdNotNull()) {
					CallBackData data = new CallBackData(StateType.Success);
					// A successful account switch is reported as LogoutCallBack, the same as a
					// logout. Its cancel and failure use that type too.
					CallUnity(CallBackType.LogoutCallBack,data);
					
				}
            }

            @Override
            public void onCancel() {
            	SDKTool.ShowLog("sdk switch account cancel");
				if (GameIdNotNull()) {
					CallBackData data = new CallBackData(StateType.Cancel);
					CallUnity(CallBackType.LogoutCallBack,data);
				}
            }

            @Override
            public void onFailed(String code, String msg) {
            	SDKTool.ShowLog("sdk switch account failed");
				if (GameIdNotNull()) {
					CallBackData data = new CallBackData(StateType.Fail);
					CallUnity(CallBackType.LogoutCallBack,data);
				}

            }

        }).setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String orderID, String quickOrderID, String cpOrderID) {
            	SDKTool.ShowLog("sdk pay sucess");
				// Success is reported only when QuickSDK supplies an order id and Login has set a
				// game name.
				if (GameIdNotNull() && orderID != null) {
					CallBackData data = new CallBackData(StateType.Success);
					CallUnity(CallBackType.PayCallBack,data);
				}

            }

            @Override
            public void onCancel(String cpOrderID) {
            	SDKTool.ShowLog("sdk pay cancel");
            	// Cancel and failure skip the GameIdNotNull check, so they reach the game even
            	// before Login.
            	CallBackData data = new CallBackData(StateType.Cancel);
            	CallUnity(CallBackType.PayCallBack,data);
            }

            @Override
            public void onFailed(String cpOrderID, String code, String msg) {
            	SDKTool.ShowLog("sdk pay failed");
            	CallBackData data = new CallBackData(StateType.Fail);
            	CallUnity(CallBackType.PayCallBack,data);
            }

        }).setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
            	SDKTool.ShowLog("sdk exit sucess");
				// The game hears only about successful exits.
				if (GameIdNotNull()) {
					CallBackData data = new CallBackData(StateType.Success);
					CallUnity(CallBackType.ExitCallBack,data);
				}

            }

            @Override
            public void onFailed(String code, String msg) {
				// An exit failure is logged but not sent to the game.
				SDKTool.ShowLog("sdk exit failed");

            }
        });
    }

    /**
     * True for any non-empty name, and also for null, since "".equals(null) is false.
     */
    private boolean GameIdNotNull() {
        return !"".equals(gameNameString);
    }

    @Override
	public void onStart() {
		// Each lifecycle method below calls the base class first and then forwards to the matching
		// Sdk method when there is one.
		super.onStart();
		Sdk.getInstance().onStart(SDKTool.GetCurrentActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(SDKTool.GetCurrentActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(SDKTool.GetCurrentActivity());
	}



	// 下面是选填内容
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, so QuickSDK can receive replies to activities it started.
		Sdk.getInstance().onActivityResult(SDKTool.GetCurrentActivity(), requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(SDKTool.GetCurrentActivity());
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(SDKTool.GetCurrentActivity());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SDKTool.ShowLog("test sdk onBackPressed");
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwards the new intent to Sdk without an activity argument.
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop() {
		super.onStop();
		SDKTool.ShowLog("test sdk onStop");
		Sdk.getInstance().onStop(SDKTool.GetCurrentActivity());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKTool.ShowLog("test sdk onConfigurationChanged");
	}

	/**
	 * Indexed by the last versionName segment in Init. appKeys is read at the same index, so both
	 * arrays must stay the same length.
	 */
	private final String[] appIds = { "YOUR_QUICK_PRODUCT_CODE_0",
			"YOUR_QUICK_PRODUCT_CODE_1",
			"YOUR_QUICK_PRODUCT_CODE_2",
			"YOUR_QUICK_PRODUCT_CODE_3",
			"YOUR_QUICK_PRODUCT_CODE_4",
			"YOUR_QUICK_PRODUCT_CODE_5",};
	/**
	 * Init checks bounds only against appIds, so a shorter appKeys would throw at the matching
	 * index.
	 */
	private final String[] appKeys = { "YOUR_QUICK_PRODUCT_KEY_0",
			"YOUR_QUICK_PRODUCT_KEY_1",
			"YOUR_QUICK_PRODUCT_KEY_2",
			"YOUR_QUICK_PRODUCT_KEY_3",
			"YOUR_QUICK_PRODUCT_KEY_4",
			"YOUR_QUICK_PRODUCT_KEY_5"};

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		//根据需要判断需要的权限是否已经被允许
        if (grantResults != null && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Both branches call Init(), so start-up goes on whether storage access was granted or
            // denied.
            Init();
		}else {
            Init();
        }
	}

	/**
	 * Set in Init() after Sdk.init is called and returned by GetInitFinish.
	 */
	boolean isInited = false;

	@Override
	public void StartWebView(String url) {
		super.StartWebView(url);
	}
    
	@Override
	public void Event(String args) {
        // "DeleteAccount" sends a success LogoutCallBack with "del" attached. Any other event is
        // ignored, and a null args throws.
        if(args.equals("DeleteAccount")){
        	CallBackData data = new CallBackData(StateType.Success, "del");
        	CallUnity(CallBackType.LogoutCallBack, data);
        }
	}

	@Override
	public boolean GetInitFinish() {
		// Reports that Sdk.init has been called, not that the init notifier has confirmed success.
		return isInited;
	}
}
