/*
 * Records magic casts, each as a time, normalized x and y and a type, in parallel short arrays of
 * 1000 slots, and replays them in recorded order. in writes every field at _point and raises
 * _length. During replay, checkAction steps past entries that are due, after which getX, getY and
 * getType all read the entry just passed.
 */
package com.melverio.defender2.report;

import com.melverio.defender2.sprite.Scene;

public class MagicRep {
	private static final int MAX_NUM = 1000;
	private short[] _x;
	private short[] _y;
	private short[] _time;
	private short[] _type;
	private int _point;
	private short _length;
	
	public MagicRep(){
		_time = new short[MAX_NUM];
		_type = new short[MAX_NUM];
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
			// Compares against stored tens of milliseconds: a cast recorded at 5009 ms is stored
			// as 500 and becomes due at replay time 5000.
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
	public short[] getTimeList() {
		return _time;
	}
	
	public int getType() {
		// Like getX and getY, this indexes _point - 1, so it reads the cast released by the last
		// true checkAction.
		return _type[_point - 1];
	}
	public short[] getTypeList() {
		return _type;
	}
	
	public int getX() {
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
	 * @param type
	 */
	public void in(long time, float x, float y, int type) {
		_time[_point] = (short)(time / 10);
		_x[_point] = (short) (x * 1000 / Scene.getX(1000));
		_y[_point] = (short) (y * 1000 / Scene.getY(1000));
		// type is narrowed to short at the same index as its time and coordinates, which keeps the
		// four arrays aligned.
		_type[_point] = (short)type;
		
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
