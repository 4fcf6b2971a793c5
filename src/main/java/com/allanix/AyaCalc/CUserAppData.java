/*
 * Static helpers that read and write single typed values in one private SharedPreferences file
 * named by prefrenceName. Each call gets the preferences through CGlobal.mainActivity, so
 * MainActivity.onCreate must assign it before any read or write, as it does before
 * CStarReview.start runs. Writes use apply, which changes the in-memory values at once and saves
 * them to disk in the background.
 */
package com.allanix.AyaCalc;

import android.content.Context;
import android.content.SharedPreferences;

public class CUserAppData {
	
	/**
	 * The file every method here uses; renaming it leaves all saved values, including the review
	 * launch count, out of reach.
	 */
	public static String prefrenceName = "N225ZeroPreference";

	//------------------------------------------------------------------------------
	// Read & Write
	//------------------------------------------------------------------------------
	
	public static int readInt( String keyName, int initialValue ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		// Returns initialValue when the key is absent; a key saved under another type makes getInt
		// throw ClassCastException.
		return pre.getInt(keyName, initialValue);
	}
	
	public static void writeInt( String keyName, int num ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		// The remove and the put are in one editor and applied together, so the key ends up
		// holding the new value.
		editor.remove(keyName);
		editor.putInt(keyName, num);
		editor.apply();
	}
	
	public static long readLong( String keyName, long initialValue ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		return pre.getLong(keyName, initialValue);
	}
	
	public static void writeLong( String keyName, long num ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.remove(keyName);
		editor.putLong(keyName, num);
		editor.apply();
	}

	public static Boolean readBool( String keyName, Boolean initialValue ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		// initialValue is unboxed for getBoolean, so it must not be null.
		return pre.getBoolean(keyName, initialValue);
	}
	
	public static void writeBool( String keyName, Boolean num ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.remove(keyName);
		editor.putBoolean(keyName, num);
		editor.apply();
	}
	
	public static float readFloat( String keyName, float initialValue ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		return pre.getFloat(keyName, initialValue);
	}
	
	public static void writeFloat( String keyName, float num ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.remove(keyName);
		editor.putFloat(keyName, num);
		editor.apply();
	}
	
	public static String readString( String keyName, String initialValue ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		return pre.getString(keyName, initialValue);
	}

	public static void writeString( String keyName, String value ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.remove(keyName);
		editor.putString(keyName, value);
		editor.apply();
	}
	
	public static void delete( String keyName ){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.remove(keyName);
		editor.apply();
	}
	
	public static void deleteAll(){
		SharedPreferences pre;
		pre = CGlobal.mainActivity.getSharedPreferences(prefrenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		// Clears every key in the file, including the launch count kept by CStarReview.
		editor.clear();
		editor.apply();
	}
	
}
