/*
 * Sets up the app's activity. onCreate records start time, pause state, orientation and language
 * in CGlobal, then creates the ad manager, the renderer and the GL surface view, and runs the
 * rating prompt. Later lifecycle callbacks pass pause, resume, restart and destroy on to the GL
 * view, the renderer and the ad manager, and orientation changes show or hide the ad banner.
 */
package com.allanix.AyaCalc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class MainActivity extends Activity {

	private MyGLSurfaceView		glSurfaceView;
	private MyRenderer			mRenderer;
	private AdManager			mAdManager;
	/**
	 * Store page opened by the rating dialog's Ok button.
	 */
	private static final String MARKET_URL = "market://details?id=com.allanix.AyaCalc";
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );

        //-----------------------------------------------
		// Activityが生成された場合
        //-----------------------------------------------
        
		//タイトルを非表示に
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Volumeキーでメディア音量を制御する
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 画面解像度
		WindowManager      manager = getWindowManager();
		Display            display = manager.getDefaultDisplay();
		DisplayMetrics     metrics = new DisplayMetrics();
		// The density from these metrics is passed to MyRenderer below.
		display.getMetrics(metrics);
		
		//画面を絶対にスリープさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		//Activityの参照を持つことが許容される場合
		CGlobal.mainActivity = this;
		
		//起動時間を保存する
		CGlobal.baseTime = System.currentTimeMillis();
		// Reset to 0 because CTimer adds this value on every call.
		CGlobal.frameTime = 0;

		//Activityの表示状態を保存する
		CGlobal.onPause = false;

		//画面が縦か横を保存する
        Resources resource 		= getResources();
        Configuration config	= resource.getConfiguration();
        if( config.orientation == Configuration.ORIENTATION_PORTRAIT ){
        	CGlobal.mScreenOrientationPortrait = true;
        }	else {
        	CGlobal.mScreenOrientationPortrait = false;
        }
        
        //1.ロケールを取得する
        Locale l = Locale.getDefault();
        //2.ロケールから言語コードを取得する
        String lang = l.getLanguage();
        if( lang.equals("ja") )	{
        	CGlobal.mLanguageJapan = true;
        } else {
        	CGlobal.mLanguageJapan = false;
        }

		// The layout must be inflated before findViewById can find the GL view, and the window
		// feature request above must come before this call.
		setContentView( R.layout.activity_main );
        mAdManager = new AdManager( this );
        mRenderer = new MyRenderer( this, metrics.density );
		glSurfaceView = this.findViewById(R.id.MyGLSurfaceViewMain);
		// The GLES version and the config chooser must be set before setRenderer, which starts the
		// render thread.
		glSurfaceView.setEGLContextClientVersion(2);
		//            Red, Green, Blue, Alpha, Depth, Stencil
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0 );

		glSurfaceView.setRenderer( mRenderer );
        mAdManager.startAdnet();
        
        CStarReview starReview = new CStarReview(MARKET_URL);
		// Runs after CGlobal.mainActivity is set, because the prompt reads and writes preferences
		// through it.
		starReview.start( this );
	}
	
	public void onRestart(){
		super.onRestart();
		mAdManager.onRestartAdManager();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// GLSurfaceView needs onResume and onPause passed on so its render thread and EGL context
		// follow the activity.
		glSurfaceView.onResume();
        mRenderer.onResumeSub();
		mAdManager.onResumeAdManager();
	}

	@Override
	public void onPause(){
		super.onPause();
		glSurfaceView.onPause();
		mRenderer.onPauseSub();
		mAdManager.onPauseAdManager();
	}
	
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState(outState);
	}

	
	@Override
	public void onConfigurationChanged( Configuration newConfig ){
		// Portrait shows the banner and landscape hides it; the orientation flag is updated too
		// for the rest of the app.
		if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){
			CGlobal.mScreenOrientationPortrait = true;
			mAdManager.setHideBanner( false );
		} else {
			CGlobal.mScreenOrientationPortrait = false;
			mAdManager.setHideBanner( true );
		}
		super.onConfigurationChanged( newConfig );
	}
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy(){
		mAdManager.onDestroyAdManager();
		super.onDestroy();
	}
}
