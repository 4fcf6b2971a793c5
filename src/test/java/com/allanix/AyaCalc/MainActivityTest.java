package com.allanix.AyaCalc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith( RobolectricTestRunner.class )
public class MainActivityTest {

	private static View banner( MainActivity activity ){
		ViewGroup content = activity.findViewById( android.R.id.content );
		return content.getChildAt( content.getChildCount() - 1 );
	}

	private static void storePlayCount( int count ){
		RuntimeEnvironment.getApplication().getSharedPreferences( "N225ZeroPreference", Context.MODE_PRIVATE )
			.edit().putInt( "playcount", count ).commit();
	}

	@Test
	public void startShowsCalculatorAndCountsLaunch(){
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
		assertTrue( activity.findViewById( R.id.MyGLSurfaceViewMain ) instanceof MyGLSurfaceView );
		assertSame( activity, CGlobal.mainActivity );
		assertSame( activity, CGlobal.mContext );
		assertFalse( CGlobal.onPause );
		assertEquals( 0, CGlobal.frameTime );
		assertNotEquals( 0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		assertEquals( View.VISIBLE, banner( activity ).getVisibility() );
		assertEquals( 1, CUserAppData.readInt( "playcount", 0 ) );
		assertNull( ShadowAlertDialog.getLatestAlertDialog() );
	}

	@Test
	public void ratingPromptOkOpensMarketAndNeverAsksAgain(){
		storePlayCount( 15 );
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals( "AyaCalc", shadowOf( dialog ).getTitle().toString() );
		dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
		Intent intent = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, intent.getAction() );
		assertEquals( "market://details?id=com.allanix.AyaCalc", intent.getDataString() );
		assertEquals( 40, CUserAppData.readInt( "playcount", 0 ) );

		Robolectric.buildActivity( MainActivity.class ).setup();
		assertSame( dialog, ShadowAlertDialog.getLatestAlertDialog() );
	}

	@Test
	public void ratingPromptInJapaneseCancelStartsNothing(){
		Locale locale = Locale.getDefault();
		Locale.setDefault( Locale.JAPAN );
		try {
			storePlayCount( 25 );
			MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
			assertTrue( CGlobal.mLanguageJapan );
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue( shadowOf( dialog ).getMessage().toString().startsWith( "利用して頂き" ) );
			dialog.getButton( AlertDialog.BUTTON_NEGATIVE ).performClick();
			shadowOf( Looper.getMainLooper() ).idle();
			assertFalse( dialog.isShowing() );
			assertNull( shadowOf( activity ).getNextStartedActivity() );
			assertEquals( 26, CUserAppData.readInt( "playcount", 0 ) );
		} finally {
			Locale.setDefault( locale );
		}
	}

	@Test
	public void pauseStopsTimerAndResumeRestartsIt(){
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
		CTimer timer = new CTimer();
		timer.initTimer( 5 );
		controller.pause();
		assertTrue( CGlobal.onPause );
		CGlobal.frameTime = 16;
		assertEquals( 0, timer.getElapsedTime() );
		controller.resume();
		assertFalse( CGlobal.onPause );
		assertEquals( 21, timer.getElapsedTime() );

		controller.pause().stop().restart().start().resume();
		assertFalse( CGlobal.onPause );
		ViewGroup content = controller.get().findViewById( android.R.id.content );
		controller.pause().stop().destroy();
		assertEquals( 1, content.getChildCount() );
	}

	@Test
	public void rotateHidesBannerInLandscape(){
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
		MainActivity activity = controller.get();
		assertTrue( CGlobal.mScreenOrientationPortrait );
		Configuration config = new Configuration( activity.getResources().getConfiguration() );
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange( config );
		assertSame( activity, controller.get() );
		assertFalse( CGlobal.mScreenOrientationPortrait );
		assertEquals( View.GONE, banner( activity ).getVisibility() );

		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange( config );
		assertTrue( CGlobal.mScreenOrientationPortrait );
		assertEquals( View.VISIBLE, banner( activity ).getVisibility() );
	}

	@Test
	public void userAppDataKeepsEachTypeAndDeletes(){
		Robolectric.buildActivity( MainActivity.class ).setup();
		CUserAppData.writeInt( "i", 7 );
		CUserAppData.writeLong( "l", 1L << 40 );
		CUserAppData.writeBool( "b", true );
		CUserAppData.writeFloat( "f", 1.5f );
		CUserAppData.writeString( "s", "text" );
		assertEquals( 7, CUserAppData.readInt( "i", 0 ) );
		assertEquals( 1L << 40, CUserAppData.readLong( "l", 0 ) );
		assertTrue( CUserAppData.readBool( "b", false ) );
		assertEquals( 1.5f, CUserAppData.readFloat( "f", 0 ), 0 );
		assertEquals( "text", CUserAppData.readString( "s", null ) );
		CUserAppData.writeInt( "s", 3 );
		assertEquals( 3, CUserAppData.readInt( "s", 0 ) );

		CUserAppData.delete( "i" );
		assertEquals( -1, CUserAppData.readInt( "i", -1 ) );
		assertTrue( CUserAppData.readBool( "b", false ) );
		CUserAppData.deleteAll();
		assertFalse( CUserAppData.readBool( "b", false ) );
		assertEquals( 0, CUserAppData.readInt( "playcount", 0 ) );
		assertEquals( "none", CUserAppData.readString( "s", "none" ) );
	}
}
