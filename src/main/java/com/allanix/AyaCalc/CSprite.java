/*
 * Draws numbers and symbols as glyphs cut from one texture, and can also build a texture from text
 * at run time. Every draw call ends in CGraphic.drawTexture with the handle in mTexture, so a
 * texture must be loaded first, either a glyph sheet through loadTexture or rendered text through
 * loadStringLeft or loadStringCenter. The number methods turn the value into a string and draw one
 * glyph per character, stepping right by w. The load, delete and text methods call GLES20, so they
 * must run on the thread that owns the GL context.
 */
package com.allanix.AyaCalc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

//------------------------------------------------------------------------------
// CSprite
//------------------------------------------------------------------------------
public class CSprite {
	/**
	 * OpenGL texture name; 0 means no texture is held, which loadTexture and deleteTexture both
	 * test.
	 */
	private int		mTexture = 0;
	
	CSprite(){
		
	}
	
	public void drawLong( float x, float y, float w, float h, long num, float r, float g, float b, float a ){
		float	d_x = x;

		String str = String.valueOf(num);
		for( int i=0; i<str.length(); i++ ){
			char	numChar = str.charAt( i );
			drawFont( d_x, y, w, h, numChar, r, g, b, a );
			d_x += w;
		}
	}

	public void drawLong( float x, float y, float w, float h, long num ){
		drawLong( x, y, w, h, num, 1.0f, 1.0f, 1.0f, 1.0f );
	}

	public void drawLongC( float x, float y, float w, float h, long num, float r, float g, float b, float a ){
		float	d_x = x;

		String str = String.valueOf(num);
		// Moves the start left by half the string width less half a glyph, so the string is
		// centred on x: with w=10 and "123" the glyphs go at x-10, x and x+10.
		d_x -= w * str.length() / 2 - (w/2);
		for( int i=0; i<str.length(); i++ ){
			char	numChar = str.charAt( i );
			drawFont( d_x, y, w, h, numChar, r, g, b, a );
			d_x += w;
		}
	}

	public void drawLongC( float x, float y, float w, float h, long num ){
		drawLongC( x, y, w, h, num, 1.0f, 1.0f, 1.0f, 1.0f );
	}
	
	public void drawLongDigit( float x, float y, float w, float h, long num, long digit, float r, float g, float b, float a ){
		float	d_x = x;

		String numStr = String.valueOf(num);
		// Counts every character of the string, so a minus sign uses one of the requested places.
		long numLength = numStr.length();
		
		//
		// 指定桁数よりも実際の桁が多いときは危険なのでやめる
		//
		if( digit - numLength >= 0 ){
			//
			// 指定の桁数までの0描画
			//
			for( int i=0; i<digit - numLength; i++ ){
				drawFont( d_x, y, w, h, '0', r, g, b, a );
				d_x += w;
			}
			
			//
			// 本来の描画
			//
			for( int i=0; i<numLength; i++ ){
				char	numChar = numStr.charAt( i );
				drawFont( d_x, y, w, h, numChar, r, g, b, a );
				d_x += w;
			}
		}
	}

	public void drawFloat( float x, float y, float w, float h, float num, float r, float g, float b, float a ){
		float	d_x = x;

		String str = String.valueOf(num);
		for( int i=0; i<str.length(); i++ ){
			char	numChar = str.charAt( i );
			drawFont( d_x, y, w, h, numChar, r, g, b, a );
			d_x += w;
		}
	}

	public void drawFont( float x, float y, float w, float h, int num, float r, float g, float b, float a ){
		// Only the values 0 to 9 draw anything; any other int falls through the switch and nothing
		// is drawn.
		switch( num ){
		case 0: drawFont( x, y, w, h, '0', r, g, b, a );	break;
		case 1: drawFont( x, y, w, h, '1', r, g, b, a );	break;
		case 2: drawFont( x, y, w, h, '2', r, g, b, a );	break;
		case 3: drawFont( x, y, w, h, '3', r, g, b, a );	break;
		case 4: drawFont( x, y, w, h, '4', r, g, b, a );	break;
		case 5: drawFont( x, y, w, h, '5', r, g, b, a );	break;
		case 6: drawFont( x, y, w, h, '6', r, g, b, a );	break;
		case 7: drawFont( x, y, w, h, '7', r, g, b, a );	break;
		case 8: drawFont( x, y, w, h, '8', r, g, b, a );	break;
		case 9: drawFont( x, y, w, h, '9', r, g, b, a );	break;
		}
	}

	public void drawFont( float x, float y, float w, float h, char c, float r, float g, float b, float a ){
		// The sheet is a grid of 8 columns by 4 rows, so each cell is 0.125 wide and 0.25 high in
		// texture space and u, v give the cell's corner: '9' is column 1, row 1, so u=0.125 and
		// v=0.25.
		float	u=0,v=0;
		float	width = 0.125f;
		float	height= 0.25f;
		
		switch( c ){
		case '0': u=0;		v=0;		break;
		case '1': u=0.125f; v=0;		break;
		case '2': u=0.25f;	v=0;		break;
		case '3': u=0.375f;	v=0;		break;
		case '4': u=0.5f;	v=0;		break;
		case '5': u=0.625f;	v=0;		break;
		case '6': u=0.75f;	v=0;		break;
		case '7': u=0.875f;	v=0;		break;
		case '8': u=0;		v=0.25f;	break;
		case '9': u=0.125f;	v=0.25f;	break;
		case '+': u=0;		v=0.5f;		break;
		case '-': u=0.125f;	v=0.5f;		break;
		case '*': u=0.25f;	v=0.5f;		break;
		case '/': u=0.375f;	v=0.5f;		break;
		case '=': u=0.5f;	v=0.25f;	break;
		case '%': u=0.5f;	v=0.5f;		break;
		case 'c': u=0;		v=0.75f;	break;
		case ':': u=0.5f;	v=0.75f;	break;
		case '(': u=0.25f;	v=0.25f;	break;
		case ')': u=0.375f;	v=0.25f;	break;
		case ',': u=0.75f;	v=0.25f;	break;
		case '.': u=0.625f;	v=0.25f;	break;
		case '[': u=0.375f;	v=0.75f;	break;
		case '?': u=0.25f;	v=0.75f;	break;
		case 'E':
		case 'e': u=0.125f;	v=0.75f;	break;
		// Unlisted characters keep u=0, v=0 and so draw the '0' cell.
		default:	break;
		}
		CGraphic.drawTexture( mTexture, x, y, w, h, u, v, width, height, r, g, b, a );
	}

	public void drawTexture( float x, float y, float w, float h, float u, float v, float uw, float vh, float r, float g, float b, float a ){
		CGraphic.drawTexture( mTexture, x, y, w, h, u, v, uw, vh, r, g, b, a );
	}

	public void drawTexture( float x, float y, float w, float h, float u, float v, float uw, float vh ){
		CGraphic.drawTexture( mTexture, x, y, w, h, u, v, uw, vh, 1.0f, 1.0f, 1.0f, 1.0f );
	}

	public void loadTexture( int resourceId ){
		// Releases the old texture first so that reloading does not leak a GL texture name.
		if( mTexture != 0 ){
			deleteTexture();
		}
		Resources	res = CGlobal.mContext.getResources();
		mTexture = CGraphic.loadTexture( res, resourceId );
		// On failure the error is logged and mTexture stays 0.
		if( mTexture == 0 ){
			Log.e( this.getClass().toString(), "load texture error!" );
		}
	}

	public void deleteTexture(){
		if( mTexture != 0 ){
			int[] id = { mTexture };
			GLES20.glDeleteTextures( 1, id, 0 );
			mTexture = 0;
		}
	}
	
	public void loadStringLeft( String string, int w, int h ){
		loadStringSub( string, w, h, true );
	}

	public void loadStringCenter( String string, int w, int h ){
		loadStringSub( string, w, h, false );
	}
	
	/**
	 * Renders the string in white on a transparent bitmap w pixels wide, one line per
	 * '&'-separated segment with lines h pixels apart, then uploads it as this sprite's new
	 * texture, replacing any old one.
	 */
	private void loadStringSub( String string, int w, int h, Boolean left ){

		deleteTexture();
		
		Bitmap		image = Bitmap.createBitmap( w, w, Bitmap.Config.ARGB_8888 );
		Canvas		canvas = new Canvas( image );
		Paint		paint = new Paint();
		
		int size;
		Paint.FontMetrics fm;
		// Grows the text size from 10 until the font's recommended line spacing reaches h; the
		// decrement below then keeps the largest size whose spacing stayed under h. If the spacing
		// first reaches h at size 30, size 29 is used; if h is 10 or less the loop never runs and
		// size 9 is used.
		for( size=10; size<h; size++ ){
			paint.setTextSize( size );
			fm = paint.getFontMetrics();
			int lineSpacing = (int)paint.getFontMetrics( null );
			if( lineSpacing >= h ){
				break;
			}
		}
		
		size--;
		if( size < 0 ){
			size = 10;
		}

		paint.setTextSize( size );
		paint.setColor( Color.WHITE );
        paint.setAntiAlias(true);
		
		fm = paint.getFontMetrics();
        // The first baseline sits one ascent below the top, so the tallest glyphs of the first
        // line start at the bitmap's top edge.
        float y = Math.abs( fm.ascent );
		
		// '&' separates lines
		StringBuffer	stbAll = new StringBuffer( string );
		StringBuffer	stbLine;
        while( stbAll.length() != 0 ){
        	stbLine = new StringBuffer();
        	// Takes characters up to and including the next '&' or the end of the string and drops
        	// the '&'. An empty segment, as in "a&&b", still moves y down one line, while a
        	// trailing '&' adds no line.
        	while( stbAll.length() != 0 ){
        		char	c = stbAll.charAt( 0 );
        		if( c != '&' ){
        			stbLine.append( stbAll.charAt(0) );
        		}
        		stbAll.delete(0, 1);
        		if( c == '&' || stbAll.length() == 0  ){
                	if( left ){
                		canvas.drawText( stbLine.toString(), 0, y, paint );
                	}else{
                		float	textWidth = paint.measureText( stbLine.toString() );
                		// Centres each line in the bitmap width: a 100-pixel line in a
                		// 256-pixel-wide bitmap starts at x=78.
                		float	startX = (w - textWidth) / 2;
                		canvas.drawText( stbLine.toString(), startX, y, paint );
                	}
                    y += h;
            		break;
        		}
        	}
		}

        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, id[0] );
        // Copies the bitmap into the bound texture; the bitmap can then be recycled because GL
        // keeps its own copy.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
        image.recycle();
        
        mTexture = id[0];
	}
}

//------------------------------------------------------------------------
// end of file
//------------------------------------------------------------------------
