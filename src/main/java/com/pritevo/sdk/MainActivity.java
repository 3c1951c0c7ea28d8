/*
 * Unity host activity that swaps in the UnityPlayerNew view and passes each lifecycle and result
 * callback it overrides on to AndroidSDKManager, always after the superclass has handled it.
 * Channel SDKs are created in onCreate, so each later forward reaches only the channels that
 * loaded there.
 */
package com.pritevo.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
		@Override
        protected void onCreate(Bundle savedInstanceState)
        {
                //请求隐藏ActionBar
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The window feature has to be requested before the superclass sets any content
                // view, which is why that request comes before this call.
                super.onCreate(savedInstanceState);
                Intent nowIntent = getIntent();
    			// The "unity" extra goes through the inherited updateUnityCommandLineArguments and
    			// is written back onto the same intent.
    			String cmdLine = updateUnityCommandLineArguments(nowIntent.getStringExtra("unity"));
    			nowIntent.putExtra("unity", cmdLine);
                
                
                // Sets the inherited player field to the subclass so its phone-call listener
                // override applies, then makes that player the content view and gives it focus.
                mUnityPlayer=new UnityPlayerNew(this);
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();

                
                // Runs last, once the player view exists; this is where the channel instances are
                // created, initialised and pruned.
                AndroidSDKManager.onCreate(savedInstanceState);
              
        }
       
         
        @Override
        protected void onResume() {
        	super.onResume();
        	// Each forward in this class follows the super call, so the Unity player sees the
        	// event before the channel SDKs do.
        	AndroidSDKManager.onResume();

        }
        
        
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) 
        {
                     super.onActivityResult(requestCode, resultCode, data);
                     AndroidSDKManager.onActivityResult(requestCode, resultCode, data);

        }
        
        @Override
        protected void onPause() {
            super.onPause();
            AndroidSDKManager.onPause();
            
        }
        
        @Override
        protected void onRestart() {
            super.onRestart();
            AndroidSDKManager.onRestart();
            
            
            
        }
        
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            AndroidSDKManager.onBackPressed();
        }
        
        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            AndroidSDKManager.onNewIntent(intent);
            
        }
        
        
        
        @Override
        protected void onStop() {
            super.onStop();
            AndroidSDKManager.onStop();
            
        }
        
        
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Channels get onDestroy after the superclass has finished; the static channel table
            // in AndroidSDKManager is not cleared here.
            AndroidSDKManager.onDestroy();
            
        }
        @Override
        protected void onStart() {
            super.onStart();
            AndroidSDKManager.onStart();
        }
                
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            AndroidSDKManager.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            AndroidSDKManager.onConfigurationChanged(newConfig);
        }
        
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            AndroidSDKManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
}
