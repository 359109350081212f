/*
 * Holds two static SingleRep objects, one filled during play and one receiving a downloaded
 * report, and queues them with RepMng. uploadReport stamps the record with level, time, device,
 * name, random seeds and item levels before queueing it. downloadReport replaces the read report
 * with an empty DOWNLOAD request and raises isLoading. init, or downloadReport for hasReport, must
 * run first, because these methods read fields of the static reports.
 */
package com.melverio.defender2.report;

import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.data.ItemParam;

/**
 * 	行動記録
 *
 */
public class Report {
	private static SingleRep _recRep;
	private static SingleRep _readRep;
	
	public static boolean isSuccess = false;
	public static boolean isLoading = false;
	public static void downloadReport() {
		_readRep = new SingleRep(); 
		_readRep.act = SingleRep.DOWNLOAD;
		isSuccess = false;
		isLoading = true;
		RepMng.getInstance().addRep(_readRep);
	}
	public static SingleRep getReadRep() {
		return _readRep;
	}
	public static SingleRep getRecRep() {
		return _recRep;
	}
	public static boolean hasReport() {
		// A report counts as present once its time is above 0.
		return (_readRep.time > 0);
	}
	
	public static void init() {
		_recRep = new SingleRep(); 
		_readRep = new SingleRep();
	}
	public static void recRepReset() {
		_recRep = new SingleRep();
	}
	public static void uploadReport() {
		_recRep.act = SingleRep.UPLOAD;
		_recRep.version = 200;
		_recRep.repLevel = (short)Param.btLevel;
		// Param.time is divided by 1000 and narrowed to short, so 125400 becomes 125.
		_recRep.time = (short)(Param.time / 1000);
		_recRep.deviceID = Save.loadDeviceID();
		_recRep.name = Save.loadName();
		_recRep.randomSeed1 = Param.randomSeed1;
		_recRep.randomSeed2 = Param.randomSeed2;
		_recRep.randomSeed3 = Param.randomSeed3;
		// The count of 28 matches the length of itemLv in SingleRep.
		for (int i=0;i<28;i++) {	// save btところのパラメータ
			_recRep.itemLv[i] = ItemParam.getLevel(i);
		}
		RepMng.getInstance().addRep(_recRep);	
	}
}
