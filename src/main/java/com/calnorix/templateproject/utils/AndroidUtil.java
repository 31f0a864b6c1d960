/*
 * Static helpers over a Context: reading asset listings, text and fonts, string resources, the
 * Wi-Fi MAC address, toggling the keyguard, hiding the soft keyboard, checking connectivity and
 * forcing software rendering on a WebView. The methods share no state except the static keyguard
 * lock, which setLockScreenMode creates on its first call and reuses afterwards.
 */
package com.calnorix.templateproject.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import java.util.ArrayList;

public class AndroidUtil {

  private static final String DEFAULT_MAC_ADDRESS = "";

  /**
   * Returns null, not an empty array, when the asset listing throws.
   */
  public static String[] getAssetFilesAsArray(Context context, String fileName) {
    String[] list = null;
    try {
      list = context.getAssets().list(fileName);
    } catch (Exception e) {
    }

    return list;
  }

  public static Typeface getFont(Context context, String assetPath) {
    return Typeface.createFromAsset(context.getAssets(), assetPath);
  }

  /**
   * Reads the whole asset as UTF-8 text and returns null on any failure, such as a missing asset.
   */
  public static String getAssetAsString(Context context, String fileName) {
    String s = null;
    try {
      s = IOUtil.getStreamContentAsUTF8String(context.getAssets().open(fileName));
    } catch (Exception e) {
    }

    return s;
  }
  
  /**
   * Unlike getAssetFilesAsArray, failure yields an empty list rather than null, so callers can
   * iterate without a null check.
   */
  public static ArrayList<String> getAssetFiles(Context context, String fileName){
	  ArrayList<String> alString =  new ArrayList<String> ();
	  try {
		  String[] s  = context.getAssets().list(fileName);
		  for(int i=0;i<s.length;i++){
			  alString.add(s[i]);
		  }
	  }catch (Exception e) {}
	  
	  return alString;
  }

  public static String getResouce(Context c, int id) {
    return c.getResources().getString(id);
  }

  /**
   * get ro lay mac address cua thiet bi
   */
  public final static String getMacAddress(Context context) {
    // Reads the address from the current Wi-Fi connection info and returns DEFAULT_MAC_ADDRESS
    // when the platform reports none.
    WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInf = wifiMan.getConnectionInfo();
    String MacAddress = wifiInf.getMacAddress();
    if (MacAddress == null) {
      return DEFAULT_MAC_ADDRESS;
    } else {
      return MacAddress;
    }
  }

  // One lock for all calls: reenableKeyguard only undoes a disableKeyguard made on the same lock.
  private static KeyguardManager.KeyguardLock lock;

  /**
   * Passing true undoes an earlier disable and passing false disables the keyguard; the lock is
   * created on the first call with whatever context is passed.
   */
  public final static void setLockScreenMode(Context mContext, boolean isEnable) {
    KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
    if (lock == null) lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);
    if (isEnable == true) {
      lock.reenableKeyguard();
    } else {
      lock.disableKeyguard();
    }
  }

  public final static void hideSoftKeyboard(Context mContext) {
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Only an activity has a window to hide the keyboard from.
    if (mContext instanceof Activity) imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
  }

  /**
   * True only when an active network exists and reports itself both connected and available; no
   * active network gives false.
   */
  public final static boolean checkInternetAvailable(Context context) {
    ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
    if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
      return true;
    }
    return false;
  }
  
  @SuppressLint("InlinedApi")
@SuppressWarnings("deprecation")
public static void setLayerWeb(WebView webWiew){
	int currentapiVersion = Build.VERSION.SDK_INT;
	// setLayerType exists from Honeycomb on, so older versions skip the call and keep their
	// default rendering.
	if(currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
	   webWiew.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
	}
  }

}
