/*
 * Records damage to the wall as pairs of time and damage in 10000-slot arrays and replays them in
 * order. in appends at _point; replay steps forward with checkAction and reads each amount with
 * getDamage.
 */
package com.melverio.defender2.report;

public class WallRep {
	private static final int MAX_NUM = 10000;
	private short[] _damage;
	private short[] _time;
	
	private int _point;
	private short _length;
	
	public WallRep(){
		_damage = new short[MAX_NUM];
		_time = new short[MAX_NUM];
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
			// An entry stored as 78 becomes due at replay time 780 ms; at most one entry is passed
			// per call.
			if (time >= _time[_point] * 10) {
				hasAction = true;
				_point++;
			}
		}
		return hasAction;
	}
	
	//===========replay==========
	//	this set -- next use get
	public int getDamage() {
		// Reads the entry checkAction just stepped past, so it needs a prior true result.
		return _damage[_point-1];
	}
	public short[] getDamageList() {
		return _damage;
	}
	public short getLength() {
		return _length;
	}
	public short[] getTimeList() {
		return _time;
	}

	//===========record===========
	//	reference local param
	/**
	 * 
	 * @param time
	 * @param damage
	 */
	public void in(long time, int damage) {
		_time[_point] = (short)(time / 10);
		// damage is narrowed to short, so amounts above 32767 wrap.
		_damage[_point] = (short)damage;
		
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
