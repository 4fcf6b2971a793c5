package com.allanix.AyaCalc;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//------------------------------------------------------------------------------
// MyRenderer: seven equal rows; row 0 the expression, row 1 the result, rows 2 to 6 the key pad
//------------------------------------------------------------------------------
public class MyRenderer implements GLSurfaceView.Renderer {

	private static final String[] KEYS = { "c()/", "789*", "456-", "123+", "0.%=" };

	private CSprite			mSprite = new CSprite();
	private int				mWidth;
	private int				mHeight;
	private long			mLastTime;
	private StringBuilder	mExpression = new StringBuilder();
	// null shows nothing, NaN shows '?'
	private Double			mResult = null;

	public MyRenderer( Context context, float density ){
		CGlobal.mContext = context;
		mLastTime = CGlobal.baseTime;
	}

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config ){
		CGraphic.initShader();
		mSprite.loadTexture( R.drawable.font );
	}

	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height ){
		GLES20.glViewport( 0, 0, width, height );
		CGraphic.setScreenSize( width, height );
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void onDrawFrame( GL10 gl ){
		long now = System.currentTimeMillis();
		CGlobal.frameTime = now - mLastTime;
		mLastTime = now;

		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );
		float	rowH = mHeight / 7.0f;
		float	colW = mWidth / 4.0f;
		float	size = Math.min( rowH, colW ) / 2;
		for( int i=0; i<mExpression.length(); i++ ){
			mSprite.drawFont( size * ( i + 1 ), rowH / 2, size, size, mExpression.charAt( i ), 1.0f, 1.0f, 1.0f, 1.0f );
		}
		if( mResult != null ){
			if( mResult.isNaN() ){
				mSprite.drawFont( size, rowH * 1.5f, size, size, '?', 1.0f, 1.0f, 1.0f, 1.0f );
			} else if( mResult == mResult.longValue() ){
				mSprite.drawLong( size, rowH * 1.5f, size, size, mResult.longValue() );
			} else {
				mSprite.drawFloat( size, rowH * 1.5f, size, size, mResult.floatValue(), 1.0f, 1.0f, 1.0f, 1.0f );
			}
		}
		for( int row=0; row<KEYS.length; row++ ){
			for( int col=0; col<4; col++ ){
				mSprite.drawFont( colW * ( col + 0.5f ), rowH * ( row + 2.5f ), size, size, KEYS[row].charAt( col ), 1.0f, 1.0f, 1.0f, 1.0f );
			}
		}
	}

	public void onPauseSub(){
		CGlobal.onPause = true;
	}

	/**
	 * After a pause the frame measure starts again, so the paused time isn't one long frame.
	 */
	public void onResumeSub(){
		if( CGlobal.onPause ){
			mLastTime = System.currentTimeMillis();
		}
		CGlobal.onPause = false;
	}

	/**
	 * Presses the key under (x0,y0) on ACTION_DOWN; runs on the GL thread.
	 */
	public void touched( int action, int count, float x0, float y0, float x1, float y1 ){
		int row = (int)( y0 * 7 / mHeight ) - 2;
		int col = (int)( x0 * 4 / mWidth );
		if( action != MotionEvent.ACTION_DOWN || row < 0 || row >= KEYS.length || col >= 4 ){
			return;
		}
		char key = KEYS[row].charAt( col );
		if( key == 'c' ){
			mExpression.setLength( 0 );
			mResult = null;
		} else if( key == '=' ){
			mResult = calculate( mExpression.toString() );
		} else {
			mExpression.append( key );
		}
	}

	//------------------------------------------------------------------------------
	// '*', '/', '%' before '+', '-', left to right; NaN when malformed or not finite
	//------------------------------------------------------------------------------
	private String	mText;
	private int		mPos;

	private double calculate( String text ){
		mText = text;
		mPos = 0;
		try {
			double value = parseSum();
			return ( mPos < mText.length() || Double.isInfinite( value ) ) ? Double.NaN : value;
		} catch( NumberFormatException e ){
			return Double.NaN;
		}
	}

	private boolean next( char c ){
		if( mPos < mText.length() && mText.charAt( mPos ) == c ){
			mPos++;
			return true;
		}
		return false;
	}

	private double parseSum(){
		double value = parseProduct();
		while( true ){
			if( next( '+' ) )		value += parseProduct();
			else if( next( '-' ) )	value -= parseProduct();
			else					return value;
		}
	}

	private double parseProduct(){
		double value = parseFactor();
		while( true ){
			if( next( '*' ) )		value *= parseFactor();
			else if( next( '/' ) )	value /= parseFactor();
			else if( next( '%' ) )	value %= parseFactor();
			else					return value;
		}
	}

	// a number, a parenthesis, or either behind a minus; "" and "1..2" throw NumberFormatException
	private double parseFactor(){
		if( next( '-' ) ){
			return -parseFactor();
		}
		if( next( '(' ) ){
			double value = parseSum();
			if( !next( ')' ) ){
				throw new NumberFormatException( "unclosed parenthesis" );
			}
			return value;
		}
		int start = mPos;
		while( mPos < mText.length() && ( Character.isDigit( mText.charAt( mPos ) ) || mText.charAt( mPos ) == '.' ) ){
			mPos++;
		}
		return Double.parseDouble( mText.substring( start, mPos ) );
	}
}
