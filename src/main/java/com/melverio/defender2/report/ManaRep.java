package com.melverio.defender2.report;

public class ManaRep {
	private static final int MAX_NUM = 1000;
	private short[] _time;
	private int _point;
	private short _length;
	
	/**
	 * Holds only the times of mana events. A replay step tells the caller to repeat the event at
	 * that time.
	 */
	public ManaRep(){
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
			if (time >= _time[_point] * 10) {
				hasAction = true;
				_point++;
			}
		}
		
		return hasAction;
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
	 */
	public void in(long time) {
		// Time is divided by 10 and narrowed to short, so values from 327680 ms on overflow.
		_time[_point] = (short)(time / 10);
		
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
