/*
 * GL surface view that passes touch input to MyRenderer on the GL thread. setRenderer keeps the
 * renderer cast to MyRenderer, so any other renderer type throws ClassCastException. onTouchEvent
 * copies the first pointer's position and queues a call to touched.
 */
package com.allanix.AyaCalc;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class MyGLSurfaceView extends GLSurfaceView {

	private int				mTouch_Count;
	private float [] 		mTouch_x = new float[2];
	private float [] 		mTouch_y = new float[2];
	private MyRenderer		mMyRenderer;
	
	public MyGLSurfaceView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setFocusable(true);
	}

	public void setRenderer( Renderer renderer){	
		super.setRenderer(renderer);
		mMyRenderer = (MyRenderer) renderer;
	}
	
	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int w, int h){
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ){
		synchronized (this) {
			// only a single pointer is tracked
			mTouch_Count = event.getPointerCount();
			// Clamped to 1, so index 1 of the arrays is never written and x1, y1 always pass 0.
			if( mTouch_Count >= 2 ){
				mTouch_Count = 1;
			}
			for( int i=0; i<mTouch_Count; i++ ){
				mTouch_x[i] = event.getX( i );
				mTouch_y[i] = event.getY( i );
			}
			final int action = event.getActionMasked();
			// The runnable runs later on the GL thread, so the count and coordinates are captured now.
			final int count = mTouch_Count;
			final float x0 = mTouch_x[0], y0 = mTouch_y[0], x1 = mTouch_x[1], y1 = mTouch_y[1];
			queueEvent( new Runnable(){
				public void run(){
					mMyRenderer.touched( action, count, x0, y0, x1, y1 );
				}
			});
		}
		// Returning true for every event keeps each gesture's move and up events coming to this
		// view.
		return true;
	}
}
