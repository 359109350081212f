/*
 * Builds wave plans from Param.stage and battle settings from a single count, writing both into
 * two shared objects that init creates. init must run before getMission or getBattleMission, or
 * the null fields throw NullPointerException. Each call overwrites the same object, so a reference
 * returned earlier changes on the next call.
 */
package com.melverio.defender2.data;

import com.melverio.defender.Param;

public class MissionData {

	public class SigMission {
		public int totalTime;
		public int totalSection;

		/**
		 * Sized MAX_SECTION_NUM at construction, but getMission replaces each array with an
		 * eight-entry one.
		 */
		public int[] frequency = new int[MAX_SECTION_NUM];
		public int[] monsterNum = new int[MAX_SECTION_NUM];
		public int[] monsterType = new int[MAX_SECTION_NUM];
		public int[] time = new int[MAX_SECTION_NUM];
	}

	public class SigBattleMission {
		public int formNumOrigin;
		public int liveOrigin;
		public float timeOrigin;
		public float speedOrigin;
	}

	private static final int MAX_SECTION_NUM = 100;
	private static MissionData INSTANCE;
	private static SigBattleMission _btMission;
	private static SigMission _mission;

	/**
	 * liveOrigin 2 gives formNumOrigin 3, timeOrigin 3250 - 500 = 2750 and speedOrigin 0.075.
	 * liveOrigin 1 gives speedOrigin 0. timeOrigin is computed in int, then widened.
	 */
	public static SigBattleMission getBattleMission(int liveOrigin) {
		_btMission.formNumOrigin = 1 + liveOrigin;
		_btMission.liveOrigin = liveOrigin;
		_btMission.timeOrigin = 3250 - 250 * liveOrigin;
		_btMission.speedOrigin = 0.075f * (liveOrigin-1);
		return _btMission;
	}

	/**
	 * Refills the shared _mission from Param.stage on each call. The length-8 arrays replace the
	 * MAX_SECTION_NUM ones.
	 */
	public static SigMission getMission() {

		// Integer division grows each section's count slowly with stage. Stage 0 gives {0, 1, 1,
		// 2, 1, 1, 1, 2}.
		_mission.monsterNum = new int[] {

		0, 1 + (Param.stage + 3) / 7, 1 + (Param.stage + 1) / 6,
				2 + (Param.stage + 2) / 6, 1 + (Param.stage + 6) / 8,
				1 + (Param.stage + 5) / 7, 1 + (Param.stage + 4) / 6,
				2 + (Param.stage + 5) / 6,

		};

		_mission.monsterType = new int[] {

		MonsterData.RANDOM, MonsterData.RANDOM, MonsterData.RANDOM, MonsterData.RANDOM,
				MonsterData.RANDOM, MonsterData.RANDOM, MonsterData.RANDOM, MonsterData.RANDOM

		};

		// Falls 15 per stage; stage 100 gives 1500. From stage 187 (3000 - 2805 = 195) the clamp
		// holds it at 200. Only the first section gets a nonzero frequency.
		int fre = 3000 - Param.stage * 15;
		if (fre < 200) {
			fre = 200;
		}
		_mission.frequency = new int[] {
				fre, 0, 0, 0, 0, 0, 0, 0,

		};

		// Rising section times. totalTime takes the last one, e.g. stage 30 gives 53 + 2 = 55.
		_mission.time = new int[] {

		1, 10, 20, 23 + Param.stage / 30, 30 + Param.stage / 30,
				40 + Param.stage / 30, 50 + Param.stage / 30,
				53 + Param.stage / 15,

		};

		_mission.totalSection = 8;
		_mission.totalTime = _mission.time[_mission.totalSection - 1];

		return _mission;

	}

	public static void init() {
		if (INSTANCE == null) {
			INSTANCE = new MissionData();
		}
		_mission = INSTANCE.new SigMission();
		_btMission = INSTANCE.new SigBattleMission();
	}

}
