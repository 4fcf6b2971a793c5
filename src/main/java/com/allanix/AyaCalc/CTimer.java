/*
 * Adds up frame time from CGlobal.frameTime in SaveTime. Each call to getElapsedTime adds one
 * frame, so it should be called once per frame; while CGlobal.onPause is set it returns 0 and the
 * total does not move.
 */
package com.allanix.AyaCalc;

//------------------------------------------------------------------------------
// class CTimer
//------------------------------------------------------------------------------

public class CTimer {

	private long	SaveTime;
	
	CTimer(){
		initTimer();
	}
	
	public void initTimer(){
		SaveTime = 0;
	}

	public void initTimer( long sec ){
		SaveTime = sec;
	}
	
	public long getSaveTime(){
		return SaveTime;
	}
	
	public long getElapsedTime(){
		if( CGlobal.onPause ){
			return 0;
		}
		SaveTime += CGlobal.frameTime;
		return SaveTime;
	}
}
