/*
 * Base class for channel SDK adapters. Subclasses receive forwarded Activity lifecycle calls
 * through empty hooks, and use the shared helpers to verify logins and create orders against a
 * server whose host comes from SDKTool.getCheckUrl(). CheckLogin and StartPay each post JSON on a
 * new thread and record gameName in gameId, which GetBackUrl later reads. CheckLogin also stores
 * the returned time, uid and extra, which getLoginCallbackJson and GetExtra read. Every outcome
 * reaches Unity through CallUnity, and server URLs, channel parameters and the point table are
 * built lazily and cached in fields.
 */
package com.pritevo.sdk.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.pritevo.sdk.CallBackData;
import com.pritevo.sdk.IPay;
import com.pritevo.sdk.SDKTool;
import com.pritevo.sdk.WebViewActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Dictionary;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sdk接口基类
 */
public abstract class AndroidSDKBase {
	/**
	 * 回调类型
	 */
	public enum CallBackType {
		/**
		 * CallUnity uses these constant names verbatim as Unity method names, so renaming one
		 * changes which Unity handler receives the callback.
		 */
		LoginCallBack, PayCallBack, LogoutCallBack, ExitCallBack
	}

	/**
	 * 回调成功后的状态
	 */
	public enum StateType {
		/**
		 * CallUnity sends the ordinal, not the name, so Unity sees Success as 0, Cancel as 1 and
		 * Fail as 2; reordering the constants changes those values.
		 */
		Success, Cancel,// 取消登录或者支付
		Fail
		// 失败
		;
	}

	/**
	 * 渠道名
	 */
	protected String channel = "";

	/**
	 * 时间
	 */
	protected Long time = 0L;

	/**
	 * sdk uid
	 */
	protected String uid = "";

	/**
	 * 构造函数
	 *
	 * @param channelId
	 */
	public AndroidSDKBase(String channelId) {
		// The channel id selects the per-channel config read by GetChannelParameters and
		// GetPointByProductId, and is a path segment of the login and callback URLs.
		channel = channelId;
	}

	/**
	 * 游戏ID
	 */
	protected String gameId = "";

	/**
	 * 请求额外参数
	 */
	private String extra;

	/**
	 * 检测登录的Url
	 */
	private String checkLoginUrl;

	/**
	 * 获取订单的Url
	 */
	private String orderUrl;

	/**
	 * 回调地址
	 */
	private String backUrl;

	/**
	 * 道具列表
	 */
	public Dictionary<String, String> pointDic;

	/**
	 * 各个渠道sdk需要的参数 每个渠道sdk自行获取
	 */
	private Dictionary<String, String> channelParameters;

	/**
	 * 登录回调拓展json对象
	 *
	 * @return
	 */
	protected JSONObject getLoginCallbackJson() {
		SDKTool.ShowLog(extra);
		// extra holds the raw extra string from the last successful CheckLogin; when it is empty
		// or is not valid JSON, an empty object is returned, so callers never get null.
		if (!SDKTool.IsResultNull(extra)) {
			try {
				return new JSONObject(extra);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONObject();
	}

	/*****************************************
	 * 生命周期函数
	 *****************************************/

	/**
	 * 此生命周期相应的Activity生命函数为 onActivityResult(int requestCode, int resultCode,
	 * Intent data)
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onWindowFocusChanged(boolean hasFocus)
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onBackPressed()
	 */
	public void onBackPressed() {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onRequestPermissionsResult(int requestCode, String[]
	 * permissions, int[] grantResults)
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onNewIntent(Intent intent)
	 * 
	 * @param intent
	 */
	public void onNewIntent(Intent intent) {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onConfigurationChanged(Configuration newConfig)
	 * 
	 * @param newConfig
	 */
	public void onConfigurationChanged(Configuration newConfig) {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onStart()
	 */
	public void onStart() {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onRestart()
	 */
	public void onRestart() {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onResume()
	 */
	public void onResume() {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onPause()
	 */
	public void onPause() {

	}

	/**
	 * 此生命周期相应的Activity生命函数为 onStop()
	 */
	public void onStop() {

	}

	/**
	 * 此生命周期相应的生命函数为 onDestroy()
	 */
	public void onDestroy() {

	}

	/**
	 * 获取渠道的对应参数Dictionary
	 * 
	 * @return
	 */
	protected Dictionary<String, String> GetChannelParameters() {
		// Fetched from SDKTool once and reused; a null result is not kept, so the lookup repeats
		// on the next call.
		if (channelParameters == null) {
			channelParameters = SDKTool.getChannelParameter(channel);
		}
		return channelParameters;
	}

	/**
	 * 获取回调地址
	 *
	 * @return
	 */
	protected String GetBackUrl() {
		// Cached on first call with the gameId current at that moment, so calling this before
		// CheckLogin or StartPay has set gameId fixes an empty game id into the cached URL.
		if (SDKTool.IsResultNull(backUrl)) {
			backUrl = "http://" + SDKTool.getCheckUrl() + "/sdks/order/" + channel + "/" + gameId;
		}
		return backUrl;
	}

	/**
	 * 获取额外参数
	 *
	 * @return
	 */
	protected Dictionary<String, String> GetExtra() {
		// Returns null rather than an empty dictionary when CheckLogin stored no extra, so callers
		// must check for null.
		if (!SDKTool.IsResultNull(extra)) {
			return SDKTool.getStringByJson(extra);
		}
		return null;
	}

	/**
	 * 根据商品id获取点
	 *
	 * @param productId
	 * @return
	 */
	protected String GetPointByProductId(String productId) {
		// The table is loaded from the channel's point.json on first use and reloaded whenever it
		// is empty, so a config with no entries is re-read on every lookup.
		if (pointDic == null || pointDic.size() == 0) {
			pointDic = SDKTool.getStringByJson(SDKTool.getConfig("point.json", channel));
			SDKTool.ShowLog(
					"point size = " + pointDic.size());
		}
		String result = null;
		// A missing entry, an empty string and the literal text "null" all count as not found and
		// give null; for example, a product mapped to "" returns null and logs its id.
		if (pointDic.get(productId) == null || pointDic.get(productId).equals("null")
				|| pointDic.get(productId).equals("")) {
			SDKTool.ShowLog( "cant find the point of productId=" + productId);
		} else {
			result = pointDic.get(productId);
		}
		return result;
	}

	/**
	 * 获取checklogin配置的链接
	 * 
	 * @param gameName
	 */
	private String GetCheckLoginUrl(String gameName) {
		// Cached after the first build, so the gameName of the first call is kept for all later
		// calls even if a different one is passed.
		if (SDKTool.IsResultNull(checkLoginUrl)) {
			checkLoginUrl = "http://" + SDKTool.getCheckUrl() + "/login/check/" + channel + "/" + gameName;
		}
		return checkLoginUrl;
	}

	/**
	 * 获取订单链接
	 * 
	 * @return
	 */
	private String GetOrderUrl(String gameName) {
		// Built once from the check host and cached for every later order request.
		if (SDKTool.IsResultNull(orderUrl)) {
			orderUrl = "http://" + SDKTool.getCheckUrl() + "/order/add";
		}
		return orderUrl;
	}

	/***************************************** 登录校验 *****************************************/

	/**
	 * 校验登录
	 *
	 * @param gameName
	 * @param dataJson
	 */
	protected void CheckLogin(final String gameName, final String dataJson) {
		// Set before the thread starts, so GetBackUrl and the CallUnity log see this game id.
		gameId = gameName;
		// 网络请求放在子线程中执行
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = SDKTool.sendPost(GetCheckLoginUrl(gameName), dataJson);
				if (!SDKTool.IsResultNull(result)) {
					Log.e("chyosdk", "result length=" + result.length());
					try {
						JSONObject resultjson = new JSONObject(result);
						CallBackData data = new CallBackData();
						data.errcode = resultjson.has("errcode") ? resultjson.getString("errcode") : "";
						// Only an errcode of exactly "0" counts as success; a missing errcode
						// becomes "" and, like any other code, reports a bare Fail with no error
						// text.
						if (data.errcode.equals("0")) {
							data.stateType = StateType.Success;
							data.accountId = resultjson.has("account") ? resultjson.getString("account") : "";
							data.token = resultjson.has("token") ? resultjson.getString("token") : "";
							data.uid = resultjson.has("sdkuuid") ? resultjson.getString("sdkuuid") : "";
							data.error = resultjson.has("errinfo") ? resultjson.getString("errinfo") : "";
							data.errcode = resultjson.has("errcode") ? resultjson.getString("errcode") : "";
							data.time = resultjson.has("time") ? resultjson.getLong("time") : 0L;

							// Saved on the instance for later use; a response without extra resets
							// extra to null, clearing the value from any earlier login.
							time = data.time;
							uid = data.uid;
							extra = resultjson.has("extra") ? resultjson.getString("extra") : null;
							CallUnity(CallBackType.LoginCallBack, data);
						} else {
							CallUnity(CallBackType.LoginCallBack, new CallBackData(StateType.Fail));
						}
					} catch (JSONException e) {
						// An unparseable response, or a non-numeric time, ends here and reports
						// Fail with the exception text.
						e.printStackTrace();
						CallUnity(CallBackType.LoginCallBack, new CallBackData(StateType.Fail, e.toString()));
					}
				} else {
					// An empty response is reported as Fail with a fixed message.
					CallUnity(CallBackType.LoginCallBack, new CallBackData(StateType.Fail, "返回结果为空"));
				}
			}
		}).start();
	}

	/***************************************** 支付相关 *****************************************/

	/**
	 * 开始支付流程(从获取订单开始)
	 * 
	 * @param gameName
	 *            游戏ID
	 * @param chyoAccount
	 *            账号
	 * @param uid
	 *            账号唯一uid
	 * @param cpOrder
	 *            CpOrder
	 * @param currencyType
	 *            货币类型
	 * @param price
	 *            价格
	 * @param productId
	 *            商品ID
	 * @param productName
	 *            商品名
	 * @param productDes
	 *            商品描述
	 * @param productUnit
	 *            商品数量
	 * @param roleId
	 *            角色Id
	 * @param roleName
	 *            角色名
	 * @param roleLv
	 *            角色等级
	 * @param logicId
	 *            区服Id
	 * @param logicName
	 *            区服名
	 * @param extra
	 *            额外信息
	 * @param pay
	 *            支付接口
	 */

	protected void StartPay(final String gameName, final String chyoAccount, final String uid, final String cpOrder,
			final String currencyType, final String price, final String productId, final String productName,
			final String productDes, final String productUnit, final String roleId, final String roleName,
			final String roleLv, final String logicId, final String logicName, final String extra, final IPay pay) {
		gameId = gameName;
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Every argument is forwarded unchanged as a field, together with the channel as
				// sdkname.
				JSONObject json = new JSONObject();
				try {
					json.put("sdkname", channel);
					json.put("gameId", gameName);
					json.put("chyoAccount", chyoAccount);
					json.put("sdkuuid", uid);
					json.put("cpOrder", cpOrder);
					json.put("currencyType", currencyType);
					json.put("price", price);
					json.put("productId", productId);
					json.put("productName", productName);
					json.put("productDes", productDes);
					json.put("productUnit", productUnit);
					json.put("roleId", roleId);
					json.put("roleName", roleName);
					json.put("roleLv", roleLv);
					json.put("logicId", logicId);
					json.put("logicName", logicName);
					json.put("extra", extra);
					String result = SDKTool.sendPost(GetOrderUrl(gameName), json.toString());
					if (!SDKTool.IsResultNull(result)) {
						JSONObject resultjson = new JSONObject(result);
						// getString throws if the response lacks order or extra; that reaches the
						// catch below and reports Fail.
						String orderid = resultjson.getString("order");
						Dictionary<String, String> extramap = new Hashtable<String, String>();
						// When extra is the text "null", the empty Hashtable is kept instead of
						// parsing it.
						if (!resultjson.getString("extra").equals("null")) {
							extramap = SDKTool.getStringByJson(resultjson.getString("extra"));
						}
						if (!SDKTool.IsResultNull(orderid)) {

							// The channel's IPay receives the order id and extras on this
							// background thread.
							pay.StartPay(orderid, extramap);
						} else {
							CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Fail, "get chyoorder faild"));
						}
					} else {
						CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Fail, "get chyoorder faild"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CallUnity(CallBackType.PayCallBack, new CallBackData(StateType.Fail, "get chyoorder faild:" + e));
				}
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * 回调给unity
	 * 
	 * @param type
	 * @param data
	 */
	public void CallUnity(CallBackType type, CallBackData data) {
		JSONObject jObject = new JSONObject();
		try {
			// A null data is reported as Fail with empty fields; for example, Cancel is sent as 1,
			// and CallBackData's time and errcode are never sent.
			jObject.put("stateType", data == null ? StateType.Fail.ordinal() : data.stateType.ordinal());
			jObject.put("accountId", data == null ? "" : data.accountId);
			jObject.put("token", data == null ? "" : data.token);
			jObject.put("uid", data == null ? "" : data.uid);
			jObject.put("error", data == null ? "" : data.error);
			SDKTool.ShowLog("chyosdkcallback:channel=" + channel + " gameId=" + gameId + " type=" + type
					+ " stateType=" + jObject.opt("stateType"));
			// Unity's AndroidCallBack object receives the JSON string through the method named
			// after the callback type, such as LoginCallBack.
			UnityPlayer.UnitySendMessage("AndroidCallBack", type.toString(), jObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/******************************************** 退出相关 **************************************************/

	/**
	 * 显示退出Dialog
	 */
	protected void showNormalDialog() {
		// The dialog is built and shown inside runOnUiThread, because Android dialogs must be
		// created on the UI thread.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				final AlertDialog.Builder normalDialog = new AlertDialog.Builder(SDKTool.GetCurrentActivity());
				// The title, message and button labels are read from string.json via
				// SDKTool.getConfig.
				normalDialog.setTitle(SDKTool.getConfig("string.json", "exitTitle"));
				normalDialog.setMessage(SDKTool.getConfig("string.json", "exitDes"));
				// Confirm sends ExitCallBack with Success and cancel sends it with Cancel; neither
				// button quits the app here, only the callback is sent.
				normalDialog.setPositiveButton(SDKTool.getConfig("string.json", "exitSure"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 点击"确认"后的操作
								AndroidSDKBase.this.CallUnity(CallBackType.ExitCallBack,
										new CallBackData(StateType.Success, "确定关闭"));
							}
						});
				normalDialog.setNegativeButton(SDKTool.getConfig("string.json", "exitCancel"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 点击"取消"后的操作
								AndroidSDKBase.this.CallUnity(CallBackType.ExitCallBack,
										new CallBackData(StateType.Cancel, "取消关闭"));
							}
						});
				normalDialog.show();
			}
		};
		SDKTool.GetCurrentActivity().runOnUiThread(runnable);
	}

	/**
	 * 打开WebView
	 * 
	 * @param url
	 */
	public void StartWebView(String url) {
		// The url travels to WebViewActivity as the "URL" extra, and the activity is launched from
		// the current activity.
		Intent intent = new Intent(SDKTool.GetCurrentActivity(), WebViewActivity.class);
		intent.putExtra("URL", url);
		SDKTool.GetCurrentActivity().startActivity(intent);
	}

}
