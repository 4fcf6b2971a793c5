package com.allanix.AyaCalc;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith( RobolectricTestRunner.class )
public class MyRendererTest {

	static Object field( Object owner, String name ) throws Exception {
		Field field = owner.getClass().getDeclaredField( name );
		field.setAccessible( true );
		return field.get( owner );
	}

	@Test
	public void framesAdvanceTimerAndPauseIsNotOneFrame() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
		MyRenderer renderer = (MyRenderer)field( controller.get(), "mRenderer" );
		CTimer timer = new CTimer();
		renderer.onSurfaceCreated( null, null );
		renderer.onSurfaceChanged( null, 480, 800 );
		Thread.sleep( 20 );
		renderer.onDrawFrame( null );
		long first = CGlobal.frameTime;
		assertTrue( first >= 20 );
		assertEquals( first, timer.getElapsedTime() );
		Thread.sleep( 5 );
		renderer.onDrawFrame( null );
		assertTrue( CGlobal.frameTime >= 5 );
		assertEquals( first + CGlobal.frameTime, timer.getElapsedTime() );

		controller.pause();
		Thread.sleep( 100 );
		controller.resume();
		renderer.onDrawFrame( null );
		assertTrue( CGlobal.frameTime < 100 );
	}

	@Test
	public void spriteLoadsGlyphSheetAndRendersText() throws Exception {
		Robolectric.buildActivity( MainActivity.class ).setup();
		CSprite sprite = new CSprite();
		sprite.loadTexture( R.drawable.font );
		int sheet = (int)field( sprite, "mTexture" );
		assertTrue( sheet > 0 );
		sprite.drawLongC( 100, 10, 10, 10, 123 );
		sprite.loadStringCenter( "12&3", 64, 16 );
		assertTrue( (int)field( sprite, "mTexture" ) > sheet );
		sprite.deleteTexture();
		assertEquals( 0, (int)field( sprite, "mTexture" ) );
	}
}
