package com.allanix.AyaCalc;

import android.app.Activity;
import android.content.Context;

//------------------------------------------------------------------------------
// CGlobal: state shared by the activity, the renderer and the helpers
//------------------------------------------------------------------------------
public class CGlobal {

	public static Activity	mainActivity;
	public static Context	mContext;
	// ms: launch time, and the time since the previous frame that CTimer adds
	public static long		baseTime;
	public static long		frameTime;
	public static boolean	onPause;
	public static boolean	mScreenOrientationPortrait;
	public static boolean	mLanguageJapan;
}
