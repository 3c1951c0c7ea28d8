/*
 * Static helpers shared by the channel SDKs. They read JSON assets: channel.json for the channel
 * list and each channel's parameters, and configdy.json for the debug and screen flags. They also
 * send a blocking HTTP POST, pick a URL from the app version, look up the resumed activity by
 * reflection, and store ints in shared preferences. Most helpers use the Unity current activity
 * for its assets or preferences, so that activity must be set. ShowLog gates logging on the debug
 * flag, which it reads through getConfig and caches in a static field; getConfig logs through Log
 * directly, so it never calls back into ShowLog.
 */
package com.pritevo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKTool  {
	
	/**
	 * True for null, for the empty string and for the literal text "null".
	 */
	public static Boolean IsResultNull(String result){
		if (null == result || result.equals("")||result.equals("null")) {
			return true;
		}
		return false;
	}
	/**
	 * Cache for the debug flag; it stays empty until getConfig returns a non-empty value.
	 */
	private static String debug = "";
	private static final String debugTag = "TBLOG";
	private static final String channelFileName = "channel.json";
	private static final String configFileName = "configdy.json";
	private static final String screenName = "screen";
	private static final String debugName = "debug";
	/**
	 * Cache for the screen value used by Islandscape.
	 */
	private static String islandscape = "";
	

	 /**
	  * Blocks the calling thread until the whole response has been read; on Android's main thread,
	  * network I/O throws NetworkOnMainThreadException.
	  */
	 public static String sendPost(String url, String param) {
	        // On any exception the result is whatever was read before it failed, usually the empty
	        // string, and never null.
	        String result = "";
	        PrintWriter out = null;
	        BufferedReader in = null;
	        ShowLog("URL="+url+"  POST param="+param);
	        try {
	            URL realUrl = new URL(url);
	            // 打开和URL之间的连接
	            URLConnection conn = realUrl.openConnection();
	            // 设置通用的请求属性
	            conn.setRequestProperty("accept", "*/*");
	            conn.setRequestProperty("connection", "Keep-Alive");
	            conn.setRequestProperty("user-agent",
	                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
	            conn.setRequestProperty("Content-Type", "application/json");
	            // 发送POST请求必须设置如下两行
	            conn.setDoOutput(true);
	            conn.setDoInput(true);
	            // 获取URLConnection对象对应的输出流
	            out = new PrintWriter(conn.getOutputStream());
	            // 发送请求参数
	            out.print(param);
	            // flush输出流的缓冲
	            out.flush();
	            // 定义BufferedReader输入流来读取URL的响应
	            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	            String line;
	            while ((line = in.readLine()) != null) {
	                // readLine drops line breaks, so a body sent as "{" and "}" on two lines comes
	                // back as "{}".
	                result += line;
	            }
	        } catch (Exception e) {
	        	ShowLog("send post exception",true);
	        }
	        //使用finally块来关闭输出流、输入流
	        finally{
	            // Both streams are closed even when the request failed.
	            try{
	                if(out!=null){
	                    out.close();
	                }
	                if(in!=null){
	                    in.close();
	                }
	            }
	            catch(IOException ex){            	
	            	 ShowLog("send post io exception",true);
	            }
	        }
	        ShowLog("POST result="+result);
	        return result;
	    }

	 //获取游戏上下文
		public static Activity GetCurrentActivity()
		{
			// Every asset and preference helper here goes through this field, so each of them
			// throws NullPointerException while it is null.
			return com.unity3d.player.UnityPlayer.currentActivity;
		}
		
		public static Application GetApplication()
		{
			return new Application();
		}

		//获取渠道参数
	    public static Dictionary<String, String> getChannelParameter(String channelName){
	    	// Returns an empty dictionary when the file cannot be read or has no object under
	    	// channelName; a key whose value getString rejects is logged and skipped, so the other
	    	// keys still load.
	    	Dictionary<String, String> dic=new Hashtable<String, String>();
	    	String line=null;
			StringBuilder sb = new StringBuilder();  
			try {
		    	AssetManager am = GetCurrentActivity().getAssets();//获得assets资源管理器
				InputStream is = am.open(channelFileName);
				BufferedReader br = new BufferedReader(new InputStreamReader(is));  
				while ((line = br.readLine()) != null) {  
				    sb.append(line);  
				}  
				br.close();
				try {
					JSONObject json = new JSONObject(sb.toString());
					JSONObject channelJson=json.getJSONObject(channelName);
					Iterator<String> it=channelJson.keys();
					while (it.hasNext()) {
						String k=it.next();
						try {
							dic.put(k, channelJson.getString(k));
						} catch (JSONException e) {
							ShowLog("getChannelParameter json exception",true);
						}
					}
				} catch (JSONException e) {
					ShowLog("getChannelParameter json exception 2",true);
				}  
			} catch (IOException e) {
        		ShowLog("getChannelParameter io exception",true);
			}		
			// Logs every parameter value whenever debug logging is on.
			ShowLog(dic.toString());
			return dic;
	    }

	    //json->dic
	    public static Dictionary<String, String> getStringByJson(String stringResult){
	    	// Flattens a JSON object given as text in the same way as getChannelParameter; null,
	    	// empty or "null" input returns an empty dictionary without parsing.
	    	Dictionary<String, String> dic=new Hashtable<String, String>();
	    	if (IsResultNull(stringResult)) {
	    		return dic;
			}

			try {
				JSONObject json = new JSONObject(stringResult);
				Iterator<String> it=json.keys();
				while (it.hasNext()) {
					String k=it.next();
					try {
						dic.put(k, json.getString(k));
					} catch (JSONException e) {
						ShowLog("getStringByJson json exception 1",true);
					}
				}
			} catch (JSONException e) {
				ShowLog("getStringByJson json exception 2",true);
			}  
	    	return dic;
	    }



	    //获取渠道列表
	    public static List<String> getChannelList(){
	    	// Channel names are the top-level keys of channel.json, in the parser's iteration
	    	// order. The list is a LinkedList that AndroidSDKManager shrinks in place, and it is
	    	// empty when the file is missing or is not a JSON object.
	    	List<String> channelStrings=new LinkedList<String>();
	    	String line=null;
			StringBuilder sb = new StringBuilder();  
			try {
		    	AssetManager am = GetCurrentActivity().getAssets();//获得assets资源管理器
				InputStream is = am.open(channelFileName);
				BufferedReader br = new BufferedReader(new InputStreamReader(is));  
				while ((line = br.readLine()) != null) {  
				    sb.append(line);  
				}  
				br.close();
				try {
					JSONObject json = new JSONObject(sb.toString());
					return getKeys(json);
					
				} catch (JSONException e) {
					ShowLog("getChannelList json exception",true);
				}  
				
			} catch (IOException e) {
				ShowLog("getChannelList io exception",true);
			}	
			
			return channelStrings;
	    }
	    
	    
	    
	    public static String getChannelString() {
	    	ShowLog("javastartgetchannel");
			String channelStrings = "";
			List<String> channels = getChannelList();
			// The output looks like {"channels":["A","B"]}; with no channels the empty string is
			// returned, not an empty array.
			if (channels.size() > 0) {
				try {
					JSONObject main = new JSONObject();
					JSONArray arr = new JSONArray();
					for (int i = 0; i < channels.size(); i++) {
						arr.put(channels.get(i));
					}
					main.put("channels", arr);
					channelStrings = main.toString();
				} catch (JSONException e) {
					ShowLog("getChannelString json exception",true);
				}
			}
			ShowLog("endgetchannel="+channelStrings);
			return channelStrings;
		}
	    
	    
	    
	    private static List<String> getKeys(JSONObject obj) {
	    	List<String> channels=new LinkedList<String>();
			@SuppressWarnings("unchecked")
			Iterator<String> it = obj.keys();
			while (it.hasNext()) {
				channels.add(it.next());
			}
			return channels;
		}

	    private static int testIsArrayORObject(String result) {
			// Returns 2 for a JSON array, 1 for an object and 0 for neither; the array parse is
			// tried first.
			int type = 0;
			try {
				new JSONArray(result);
				type = 2;
			} catch (JSONException e) {
				try {
					new JSONObject(result);
					type = 1;
				} catch (JSONException err) {
					return 0;
				}
			}
			return type;
		}
	    
	    
	    /**
	     * The result depends on how it fails: null when the asset cannot be opened or read, and
	     * the empty string when the text is not a JSON object or lacks the key. ShowLog and
	     * Islandscape take null to mean the file is missing.
	     */
	    public static String getConfig(String config, String key) {
	    	String line=null;
			StringBuilder sb = new StringBuilder();  
			try {
		    	AssetManager am = GetCurrentActivity().getAssets();//获得assets资源管理器
				InputStream is = am.open(config);
				BufferedReader br = new BufferedReader(new InputStreamReader(is));  
				while ((line = br.readLine()) != null) {  
				    sb.append(line);  
				}  
				br.close();
				try {
					JSONObject json = new JSONObject(sb.toString());
					return json.getString(key);
				} catch (JSONException e) {
					Log.e(debugTag, "getConfig JSONException");
				}  
			} catch (IOException e) {
				Log.e(debugTag, "getConfig IOException");
				return null;
			}	
			return "";
	    }
	    
	    
	    public static Activity getNowActivity(){
	    	// Reads the activity map of the ActivityThread singleton by reflection and returns the
	    	// activity of the first record whose paused flag is false; returns null when every
	    	// record is paused or a reflective step fails.
	    	try {
				@SuppressWarnings("rawtypes")
				Class activityThreadClass = Class.forName("android.app.ActivityThread");
				@SuppressWarnings("unchecked")
				Method method = activityThreadClass.getMethod("currentActivityThread");
				Object currentActivityThread = method.invoke(null);//获取currentActivityThread 对象
		        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");//获取 mActivities 变量
		        activitiesField.setAccessible(true);
		        @SuppressWarnings("unchecked")
				Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(currentActivityThread);//获取 mActivities
		        // The map's iteration order decides which activity is returned when several are
		        // unpaused.
		        for (Object activityRecord : activities.values()) {
		        	Class activityRecordClass = activityRecord.getClass();
		            Field pausedField = activityRecordClass.getDeclaredField("paused");
		            pausedField.setAccessible(true);
		            if (!pausedField.getBoolean(activityRecord)) {
		            	//获取当前 activityRecord 对象 activity
		                Field activityField = activityRecordClass.getDeclaredField("activity");
		                activityField.setAccessible(true);
		                return (Activity) activityField.get(activityRecord);
		            }
		        }
			} catch (ClassNotFoundException e) {
				ShowLog("getNowActivity ClassNotFoundException",true);
			} catch (InvocationTargetException e) {
	    		ShowLog("getNowActivity InvocationTargetException",true);
			} catch (NoSuchMethodException e) {
	    		ShowLog("getNowActivity NoSuchMethodException",true);
			} catch (NoSuchFieldException e) {
	    		ShowLog("getNowActivity NoSuchFieldException",true);
			} catch (IllegalAccessException e) {
	    		ShowLog("getNowActivity IllegalAccessException",true);
			}
			return null;
	    }
	    
	    
		public static String getVersionName()
		{
			try {
				PackageManager mgr = SDKTool.GetCurrentActivity().getPackageManager();
				PackageInfo info = mgr.getPackageInfo(SDKTool.GetCurrentActivity().getPackageName(), 0);
				return info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	        // Used when the package lookup fails.
	        return "1.0.0";
		}
		
		/**
		 * Indexed by getCheckUrl with the last version segment, so only segments 0 to 5 select an
		 * entry directly.
		 */
		private static final String[] urls = {
				"203.0.113.1",
				"203.0.113.2",
				"203.0.113.3",
				"203.0.113.4",
				"203.0.113.5",
				"203.0.113.6",
				};
	
		// 以版本号最后一段作为下标选择地址，出错时使用第一个
		public static String getCheckUrl(){
			try{
				String version = SDKTool.getVersionName();
				String[] strs =  version.split("\\."); // Java 是按正则表达式拆分  . 作为英文句号在正则规则中有着特殊意义 如果需要拆分 . 得使用 \\. 来作为分隔符
				// For version "2.1.4" the split gives ["2","1","4"], so index 4 is used. "2.1.9"
				// is out of range and "2.1b" does not parse as a number; both land in the catch
				// and return the first entry.
				return urls[Integer.parseInt(strs[strs.length - 1])];
			}catch(Exception e){
				SDKTool.ShowLog("get versionName error : " + e.getMessage());
			}
			return urls[0];
		}
		

	  //打印日志
	@SuppressWarnings("null")
	public static void ShowLog(Object log ) {
		// Logs at info level.
		ShowLog(log, false);
	}

	public static void ShowLog(Object log, boolean bError) {
		// Each call reads configdy.json at least once, even after the flag is cached, because the
		// null check below goes through getConfig.
		boolean isshow = false;
		if (getConfig(configFileName, debugName) != null) {
			// The flag is cached only once it has a non-empty value, and logging needs the exact
			// text "true".
			if (debug.isEmpty()) {
				debug = getConfig(configFileName, debugName);
			}
			isshow = debug.equals("true");
		} else {
			// A missing config file is reported on every call, whatever the debug flag says.
			Log.e(debugTag, "getConfig is null, configFileName="
					+ configFileName + " debugName=" + debugName);
		}
		if (isshow) {
			if (bError) {
				Log.e(debugTag, String.valueOf(log));
			} else {
				Log.i(debugTag, String.valueOf(log));
			}
		}
	}
	
	
	/**
	 * The screen value is cached once non-empty; an empty value or a missing file is read again
	 * on each call, and is not landscape.
	 */
	public static Boolean Islandscape() {
		if (islandscape.isEmpty() && getConfig(configFileName, screenName) != null) {
			islandscape = getConfig(configFileName, screenName);
		}
		// Case-sensitive: only the exact text "landscape" counts.
		return islandscape.equals("landscape");
	}

	
	public static void SetPreferencesInt(String key,int value){
				
	        // Values live in the private preferences file "TBSDK"; commit writes synchronously on
	        // the calling thread.
	        SharedPreferences setting = GetCurrentActivity().getSharedPreferences("TBSDK", Context.MODE_PRIVATE);
	        setting.getInt(key, 0);
	        SharedPreferences.Editor editor = setting.edit();
	        editor.putInt(key, value);
	        editor.commit();
	}
	
	public static int GetPreferencesInt(String key){
	        SharedPreferences read = GetCurrentActivity().getSharedPreferences("TBSDK", Context.MODE_PRIVATE);
	        // A missing key reads as 0, the same as a stored 0.
	        return read.getInt(key, 0);
	}	
	
	
}
