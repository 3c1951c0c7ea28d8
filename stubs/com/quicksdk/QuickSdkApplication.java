/*
 * Stand-in for the QuickSDK sign-in and billing SDK (com.quicksdk), which is not served by any
 * registry here. Only the members that the project calls, answered locally.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
