package com.allanix.AyaCalc;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

//------------------------------------------------------------------------------
// AdManager: a stand-in for the ad network, which is not rebuilt. It shows a plain
// "AD" strip at the bottom of the window where the banner would be.
//------------------------------------------------------------------------------
public class AdManager {

	private Activity	mActivity;
	private TextView	mBanner;

	AdManager( Activity activity ){
		mActivity = activity;
	}

	public void startAdnet(){
		mBanner = new TextView( mActivity );
		mBanner.setText( "AD" );
		mBanner.setGravity( Gravity.CENTER );
		mBanner.setBackgroundColor( Color.DKGRAY );
		mBanner.setTextColor( Color.WHITE );
		int height = (int)( 50 * mActivity.getResources().getDisplayMetrics().density );
		mActivity.addContentView( mBanner, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM ) );
	}

	public void setHideBanner( boolean hide ){
		mBanner.setVisibility( hide ? View.GONE : View.VISIBLE );
	}

	// A placeholder has no ad requests to pause, resume or restart.
	public void onPauseAdManager(){
	}

	public void onResumeAdManager(){
	}

	public void onRestartAdManager(){
	}

	public void onDestroyAdManager(){
		( (ViewGroup)mBanner.getParent() ).removeView( mBanner );
	}
}
