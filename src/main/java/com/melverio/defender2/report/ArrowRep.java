/*
 * Records arrow shots as parallel short arrays of time and normalized x and y, then plays them
 * back in recorded order. Recording calls in once per shot, which advances _point and _length
 * together. Replay needs _point back at 0 with _length set, for example reset followed by
 * setLength; each checkAction that returns true then lets getX and getY read the entry just
 * passed.
 */
package com.melverio.defender2.report;

import com.melverio.defender2.sprite.Scene;

public class ArrowRep {
	private static final int MAX_NUM = 50000;
	private short[] _x;
	private short[] _y;
	private short[] _time;
	private int _point;
	private short _length;
	
	public ArrowRep(){
		_time = new short[MAX_NUM];
		_x = new short[MAX_NUM];
		_y = new short[MAX_NUM];
		reset();
	}

	/**
	 * replay
	 * @param time
	 * @return
	 */
	public boolean checkAction(long time) {
		boolean hasAction = false;
		if (_point < _length) {
			// Times are kept in tens of milliseconds, so a shot recorded at 1234 ms is stored as
			// 123 and becomes due once replay time reaches 1230. At most one entry is passed per
			// call, even when several are due.
			if (time >= _time[_point] * 10) {
				hasAction = true;
				_point++;
			}
		}
		return hasAction;
	}
	
	//===========replay==========
	//	this set -- next use get
	public short getLength() {
		return _length;
	}
	public int getRepLength() {
		return _length;
	}
	public short[] getTimeList() {
		return _time;
	}

	public int getX() {
		// Reads the entry the last true checkAction stepped past, so it is only valid after such a
		// call; the stored value goes back through Scene.getX.
		return (int) Scene.getX(_x[_point - 1]);
	}
	public short[] getXList() {
		return _x;
	}
	public int getY() {
		return (int) Scene.getY(_y[_point - 1]);
	}
	public short[] getYList() {
		return _y;
	}

	//===========record===========
	//	reference local param
	/**
	 * 
	 * @param time
	 * @param x 世界坐标
	 * @param y 世界坐标
	 */
	public void in(long time, float x, float y) {
		_time[_point] = (short)(time / 10);
		// x is stored as x * 1000 / Scene.getX(1000), truncated to short; getX passes that stored
		// value back into Scene.getX.
		_x[_point] = (short) (x * 1000 / Scene.getX(1000));
		_y[_point] = (short) (y * 1000 / Scene.getY(1000));
		
		_length++;
		_point++;
	}
	
	public void reset() {
		_point = 0;
		_length = 0;
	}

	public void setLength(short length) {
		_length = length;
	}
}
