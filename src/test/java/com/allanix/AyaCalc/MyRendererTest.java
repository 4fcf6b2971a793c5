package com.allanix.AyaCalc;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

	private static final String KEYS = "c()/789*456-123+0.%=";

	// the centre of a key on a 400 by 700 screen: 100 by 100 cells, the key pad from row 2
	private static float[] centre( char key ){
		int i = KEYS.indexOf( key );
		return new float[]{ i % 4 * 100 + 50, ( i / 4 + 2 ) * 100 + 50 };
	}

	private static void type( MyRenderer renderer, String keys ){
		for( char key : keys.toCharArray() ){
			renderer.touched( MotionEvent.ACTION_DOWN, 1, centre( key )[0], centre( key )[1], 0, 0 );
		}
	}

	private static Double result( MyRenderer renderer ) throws Exception {
		return (Double)field( renderer, "mResult" );
	}

	private static void tap( MyGLSurfaceView view, char key ) throws Exception {
		float[] at = centre( key );
		view.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0 ) );
		view.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0 ) );
		CountDownLatch done = new CountDownLatch( 1 );
		view.queueEvent( done::countDown );
		assertTrue( done.await( 5, TimeUnit.SECONDS ) );
	}

	@Test
	public void tapsOnKeyPadCalculateAndClear() throws Exception {
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
		MyRenderer renderer = (MyRenderer)field( activity, "mRenderer" );
		renderer.onSurfaceChanged( null, 400, 700 );
		MyGLSurfaceView view = activity.findViewById( R.id.MyGLSurfaceViewMain );
		for( char key : "1+2*3=".toCharArray() ){
			tap( view, key );
		}
		assertEquals( "1+2*3", field( renderer, "mExpression" ).toString() );
		assertEquals( 7.0, result( renderer ), 0 );
		tap( view, 'c' );
		assertEquals( "", field( renderer, "mExpression" ).toString() );
		assertNull( result( renderer ) );
	}

	@Test
	public void calculationRulesAndErrors() throws Exception {
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
		MyRenderer renderer = (MyRenderer)field( activity, "mRenderer" );
		renderer.onSurfaceChanged( null, 400, 700 );
		String[][] cases = {
			{ "2+3*4-6/3=", "12" }, { "10-4-3=", "3" }, { "8/4/2=", "1" }, { "(1+2)*3=", "9" },
			{ "-(2+3)*-2=", "10" }, { "2--3=", "5" }, { "1.5+.25=", "1.75" }, { "7%3*2+1=", "3" },
			{ "=", "NaN" }, { "(1+2=", "NaN" }, { "1+2)=", "NaN" }, { "1+=", "NaN" }, { "1..2=", "NaN" },
			{ "1/0=", "NaN" }, { "5%0=", "NaN" }, { "()=", "NaN" } };
		for( String[] c : cases ){
			type( renderer, "c" + c[0] );
			assertEquals( c[0], Double.valueOf( c[1] ), result( renderer ) );
		}

		type( renderer, "c1+2=*3" );
		assertEquals( 3.0, result( renderer ), 0 );
		type( renderer, "=" );
		assertEquals( "1+2*3", field( renderer, "mExpression" ).toString() );
		assertEquals( 7.0, result( renderer ), 0 );
		renderer.touched( MotionEvent.ACTION_UP, 1, 50, 650, 0, 0 );
		renderer.touched( MotionEvent.ACTION_DOWN, 1, 50, 150, 0, 0 );
		assertEquals( "1+2*3", field( renderer, "mExpression" ).toString() );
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
		// Float.toString writes its exponent as 'E', which takes the 'e' cell, not the '0' cell
		sprite.drawFont( 0, 0, 10, 10, 'E', 1, 1, 1, 1 );
		Field vertices = CGraphic.class.getDeclaredField( "mVertices" );
		vertices.setAccessible( true );
		FloatBuffer corners = (FloatBuffer)vertices.get( null );
		assertEquals( 0.125f, corners.get( 2 ), 0 );
		assertEquals( 0.75f, corners.get( 3 ), 0 );
		sprite.loadStringCenter( "12&3", 64, 16 );
		assertTrue( (int)field( sprite, "mTexture" ) > sheet );
		sprite.deleteTexture();
		assertEquals( 0, (int)field( sprite, "mTexture" ) );
	}
}
