package com.melverio.defender2.report;

/**
 * Container for one play record: the header values that Report fills before upload, plus one
 * recorder per kind of event, each created empty with its own fixed-size arrays. act holds UPLOAD
 * or DOWNLOAD.
 */
public class SingleRep {
	public static final int UPLOAD = 0;
	public static final int DOWNLOAD = 1;
	public int act;
	public String deviceID = "";
	public String name = "";
	public long randomSeed1 = 0;
	public long randomSeed2 = 0;
	public long randomSeed3 = 0;
	public short version;
	public short repLevel;
	public short time = 0;
	public int[] itemLv = new int[28];
	//record info
	public ArrowRep arrowRep = new ArrowRep();
	public ManaRep manaRep = new ManaRep();
	public MonsterRep monsterRep = new MonsterRep();
	public WallRep wallRep = new WallRep();
	public MagicRep magicRep = new MagicRep();
	
}
