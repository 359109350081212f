/*
 * Stores one death time per monster index, in tens of milliseconds, and returns it in milliseconds
 * for replay. Unlike the other recorders, it is addressed by monster index rather than by order of
 * events.
 */
package com.melverio.defender2.report;

public class MonsterRep {
	private static final int MAX_NUM = 10000;
	private short[] _time;
	private short _length;
	
	public MonsterRep(){
		_time = new short[MAX_NUM];
		reset();
	}
	
	/**
	 * replay
	 * @param index
	 * @return
	 */
	public int dieTime(int index) {
		int time = 0;
		// Indexes at or past _length give 0; a stored 345 gives 3450 ms.
		if (index < _length) {
			time = _time[index] * 10;
		}
		
		return time;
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
	 * @param index
	 */
	public void in(long time, int index) {

		_time[index] = (short)(time / 10);
		// _length tracks the highest index written plus one, so any skipped index below it reads
		// as 0.
		if (index + 1 > _length) _length = (short)(index + 1);
	}
	
	public void reset() {
		_length = 0;
		// With a fresh array, every index reads 0 until it is written again.
		_time = new short[MAX_NUM];
	}

	public void setLength(short length) {
		_length = length;
	}

}
