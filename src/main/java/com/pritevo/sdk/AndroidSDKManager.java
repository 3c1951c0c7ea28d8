/*
 * Loads one SDK object per channel named in the channel list by reflection, caches each by name,
 * and passes every activity lifecycle callback on to all of them. onCreate must run first: it
 * creates and caches each instance, calls Init on it, and drops channels whose class cannot be
 * loaded, so the later forwarding loops can look each remaining channel up by name and call it.
 * The channel list and the instance table are static and shared by every caller for the life of
 * the process.
 */
package com.pritevo.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pritevo.sdk.api.AndroidSDKBase;
import com.pritevo.sdk.api.IAndroidSDK;

import java.lang.reflect.InvocationTargetException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class AndroidSDKManager {
	/**
	 * Maps channel name to instance; Hashtable rejects null keys, so a null channel name throws
	 * NullPointerException here instead of returning null.
	 */
	private static Dictionary<String, IAndroidSDK> sdkDic=new Hashtable<String, IAndroidSDK>();
    /**
     * Loaded once from SDKTool.getChannelList, then shrunk in place by the pruning in onCreate.
     */
    private static List<String> channelList;
 
    /**
     * 通过channel创建对应的SDK长生类
     * @param channel
     * @return
     */
	public static IAndroidSDK GetAndroidSDK(String channel) {
      
        // Only successful loads are cached, so a channel that failed to load is tried again by
        // reflection on every later call.
        if (sdkDic.get(channel) == null) {
        	// 生成sdk对应的类名
        	String clsName = "com.pritevo.sdk." + channel + ".PritevoSDK" + channel;
            Object instance = null;
            try {
                // Channel "Abc" loads com.pritevo.sdk.Abc.PritevoSDKAbc. That class needs a public
                // constructor taking the channel name and must implement IAndroidSDK.
                instance = Class.forName(clsName).getConstructor(String.class).newInstance(channel);
                if (instance != null) {
                    sdkDic.put(channel, (IAndroidSDK)instance);                  
                    return (IAndroidSDK)instance;
                }
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException e) {
                // A load failure is logged and gives null, so callers must handle a null result.
                SDKTool.ShowLog("Not Find SDK Class : " + clsName);
            }
            
            return null;
        }
        return sdkDic.get(channel);
      
    }    
         

    /**
     * 返回对应的java sdk
     * @param channel
     * @return
     */
    private static AndroidSDKBase GetChannelAndroidSDK(String channel) {
        // Every channel still in the list must extend AndroidSDKBase, or this cast throws
        // ClassCastException inside the forwarding loops.
        return (AndroidSDKBase) GetAndroidSDK(channel);    	
    }
    
    private static List<String> GetChannelList(){
    	// An empty list, from a missing or unparsable channel.json, is cached too, so the file is
    	// not read again.
    	if (channelList==null) {
    		channelList = SDKTool.getChannelList();
		}
    	
    	return channelList;
    }

	/**
	 * This is where each channel instance is first created and cached before its Init runs. A
	 * listed channel whose class does not load is dropped from the list, so no callback reaches it.
	 */
	public static void onCreate(Bundle savedInstanceState) {
		for (int i = 0; i < GetChannelList().size(); i++) {
			IAndroidSDK sdk = GetAndroidSDK(GetChannelList().get(i));
			if (sdk == null) {
				// The post-decrement keeps the index on the next element: with [A, B, C] and B
				// failing at i = 1, B is removed, i drops to 0, the loop raises it to 1, and C is
				// checked next.
				GetChannelList().remove(i--);
			} else {
				sdk.Init(savedInstanceState);
			}
		}
	}
    

	public static void onResume() {
		// Channels are called in list order; if this runs before onCreate has pruned the list, an
		// unloadable channel gives null here and the call throws NullPointerException.
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onResume();		
		}
	}


	  public static void onActivityResult(int requestCode, int resultCode, Intent data)
	     {
		  for (int i = 0; i < GetChannelList().size(); i++) {
				GetChannelAndroidSDK(GetChannelList().get(i)).onActivityResult(requestCode, resultCode, data);		
		  }
	     }


	public static void onPause() {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onPause();		
		}		
	}


	public static void onRestart() {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onRestart();		
		}		
	}


	public static void onBackPressed() {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onBackPressed();		
		}		
	}


	public static void onNewIntent(Intent intent) {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onNewIntent(intent);		
		}		
	}


	public static void onStop() {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onStop();		
		}		
	}


	public static void onDestroy() {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onDestroy();		
		}		
	}


	public static void onStart() {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onStart();		
		}		
	}


	public static void onConfigurationChanged(Configuration newConfig) {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onConfigurationChanged(newConfig);		
		}		
	}


	public static void onWindowFocusChanged(boolean hasFocus) {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onWindowFocusChanged(hasFocus);		
		}		
	}


	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < GetChannelList().size(); i++) {
			GetChannelAndroidSDK(GetChannelList().get(i)).onRequestPermissionsResult(requestCode, permissions, grantResults);		
		}
	    	
	}

}
