/*
 * Schedules monster spawns for one game. reset() loads the stage's MissionData and the battle
 * mission for Param.btLevel, and must run before update(). update() picks one of two paths each
 * frame: the scripted path (noFormUpdate, then formUpdate) or the timed, escalating path
 * (onlineUpdate), which is used when MainGame is recording or replaying. Formations go through a
 * Formation built over the same Monster, and single spawns go straight to Monster.addMonster.
 * _formLagTime holds a game time computed from the last formation, and neither single spawns nor
 * the next formation start before it.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender2.data.MissionData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.MainGame;
import com.melverio.game.opengl.AbstractGame;

public class Mission {
	/**
	 * Static, so getBtMission() returns the battle mission loaded by the latest reset() of any
	 * instance.
	 */
	private static MissionData.SigBattleMission _btMission;
	private MissionData.SigMission _mission;
	private Monster _monster;
	private Formation form;
	/**
	 * Index of the next mission section; reset() starts it at 1 because section 0's type and
	 * frequency configure the single spawns instead.
	 */
	private int _sectionPoint;
	public static int totalTime;

	private int _frequency;
	private int _monsterNum;
	/**
	 * Kept between sections so that a THE_SAME entry reuses the previous section's type.
	 */
	private int _monsterType;

	private int _formLagTime;

	private int noFormFre;
	private int noFormType;
	/**
	 * Milliseconds until the next single spawn; it may go below zero, and the overshoot is carried
	 * into the next interval.
	 */
	private int _noFormTime;
	// online
	private int _btMonNum;
	private float _freqOrigin;// ms up one monster
	private int _numOrigin;// the initial number of monster

	private int _formTimeOL;// the time when the new formation will be put
	/**
	 * Lets the online boss wave fire only once per reset().
	 */
	private boolean _bossFlag;

	private MainGame _game;

	public Mission(Monster monster, MainGame game) {
		this._game = game;
		this._monster = monster;

		form = new Formation(_monster, _game);
	}

	/**
	 * Starts at most one section per call, once game time passes both the section's start (seconds
	 * × 1000) and _formLagTime. After the last section it queues the stage's bosses only if
	 * _isGameFinish is not yet set, then sets that flag, which also stops noFormUpdate.
	 */
	private void formUpdate() {
		if (_sectionPoint < _mission.totalSection) {
			if (AbstractGame.getGameTime() > _mission.time[_sectionPoint]
					* 1000
					&& AbstractGame.getGameTime() > _formLagTime) {
				_monsterNum = _mission.monsterNum[_sectionPoint];
				_monsterType = _mission.monsterType[_sectionPoint] == MonsterData.THE_SAME ? _monsterType
						: _mission.monsterType[_sectionPoint];
				// type is -10
				if (_monsterType == MonsterData.RANDOM) {
					// Random types widen with the stage: up to stage 3 only type 0, stages 4–10
					// types 0–1, 11–20 types 0–2, above 20 types 0–3.
					int rtype = 0;
					if (Param.stage > 3) {
						rtype = 1;
					}
					if (Param.stage > 10) {
						rtype = 2;
					}
					if (Param.stage > 20) {
						rtype = 3;
					}
					_monsterType = _game.getRandom(MainGame.FORM).nextInt(rtype + 1);
				}
				// For example, a section starting at 20 s whose formation call returns 6000 sets
				// _formLagTime to 26000, which holds back the next section and the single spawns.
				_formLagTime = form
						.addFormation(Formation.RANDOM, _monsterNum, _monsterType, 0)
						+ _mission.time[_sectionPoint] * 1000;

				// Above stage 30, sections 1, 4 and 7 may add STONE_MACHINE units from one roll a
				// in 0–999, checked against thresholds that grow with factor = stage − 30. At
				// stage 60 (factor 30), section 1 gives three units for a < 11, two for a < 30 and
				// one for a < 150. Below stage 50 the (factor − 20) thresholds are negative, so
				// only the single-unit branch can fire, and in sections 4 and 7 that branch also
				// needs stage above 50.
				if (Param.stage > 30) {
					int factor = Param.stage - 30;
					int a = Game.Random.nextInt(1000);
					// Equals the value addFormation returned; it is used as the delay of the extra
					// units, with two of the three delayed a further 1000 ms.
					int baseTime = _formLagTime
							- _mission.time[_sectionPoint] * 1000;
					if (_sectionPoint == 1) {
						if (a < 1.1f * (factor - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime + 1000, 350);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime + 1000, 150);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 250);
						}else if (a < (factor - 20) * 3){
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 200);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 300);
						} else if (a < factor * 5) {
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 250);
						}
					}

					if (_sectionPoint == 4) {
						if (a < 1.3f * (factor - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime + 1000, 340);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime + 1000, 140);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 240);
						}else if (a < (factor - 20) * 4){
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 200);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 300);
						} else if (a < factor * 5 + 400 && Param.stage>50) {
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 250);
						}
					}

					// Section 7 skips stages that are multiples of 10, which are the stages that
					// get bosses after the last section.
					if (_sectionPoint == 7 && Param.stage % 10 != 0) {
						if (a < 1.2f * (factor - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime + 1000, 340);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime + 1000, 140);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 240);
						}else if (a < 3.5f * (factor - 20)){
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 200);
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 300);
						} else if (a < factor * 5 + 400 && Param.stage>50) {
							_monster.addMonster(MonsterData.STONE_MACHINE, baseTime, 250);
						}
					}

				}
				_sectionPoint++;
			}
		} else {
			if (!_game._isGameFinish) {
				// Stage 50 gets one BOSS_2, stage 100 a BOSS_2 and a BOSS_1, and multiples of 50
				// from 150 on a BOSS_2 and two BOSS_1. Other multiples of 10 get one BOSS_1 below
				// 50, two below 100, a BOSS_2 plus a BOSS_1 below 150, and all three above 150.
				// Stages not divisible by 10 get none.
				if (Param.stage % 50 == 0) {
					if (Param.stage == 50) {
						_monster.addMonster(MonsterData.BOSS_2, 8000, -10);
					} else if (Param.stage == 100) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage >= 150) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					}
				} else if (Param.stage % 10 == 0) {
					if (Param.stage < 50) {
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage < 100) {
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage < 150) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage > 150) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					}
				}
			}
			_game._isGameFinish = true;
		}
	}

	public static MissionData.SigBattleMission getBtMission() {
		return _btMission;
	}

	/**
	 * After _formLagTime and until the game finishes, one monster appears each time the countdown
	 * runs out.
	 */
	private void noFormUpdate() {
		if (AbstractGame.getGameTime() > _formLagTime && !_game._isGameFinish) {
			if (_noFormTime > 0) {
				_noFormTime -= AbstractGame.getLastSpanTime();
			} else {
				if (noFormType == MonsterData.RANDOM) {
					int rtype = 0;
					if (Param.stage > 3) {
						rtype = 1;
					}
					if (Param.stage > 10) {
						rtype = 2;
					}
					if (Param.stage > 20) {
						rtype = 3;
					}
					int type= _game.getRandom(MainGame.FORM).nextInt(rtype + 1);
					// Above stage 50, a random pick becomes a STONE_MACHINE with a chance of
					// stage/10 in 1000 (integer division), e.g. 8 in 1000 at stage 80.
					if (Param.stage > 50 && Game.Random.nextInt(1000) < Param.stage/10){
						type = MonsterData.STONE_MACHINE;
					}
					_monster.addMonster(type, 0, -10);
				} else {
					_monster.addMonster(noFormType, 0, -10);
				}

				// The next interval is noFormFre plus 0–999 ms; adding rather than assigning keeps
				// the overshoot, so −30 with noFormFre 3000 gives 2970 to 3969.
				_noFormTime += noFormFre + _game.getRandom(MainGame.FORM).nextInt(1000);
			}

		}
	}

	/**
	 * Used for recording and replay. It runs single spawns at a shrinking interval, one boss wave
	 * chosen by Param.btLevel after 130 s, and formations every 10 s of _formTimeOL that grow with
	 * time. Everything except the boss wave waits for _formLagTime.
	 */
	private void onlineUpdate() {

		if (!_game._isGameFinish) {
			if (AbstractGame.getGameTime() > _formLagTime) {

				if (_noFormTime > 0) {
					_noFormTime -= AbstractGame.getLastSpanTime();
				} else {
					// Types 0–1 for the first 50 s of game time, types 0–3 after that.
					int rtype = 1;
					if (AbstractGame.getGameTime() > 50000) {
						rtype = 3;
					}

					int type = _game.getRandom(MainGame.FORM).nextInt(rtype + 1);
					_monster.addMonster(type, 0, -10);

					_noFormTime += _freqOrigin;
				}

				// The interval shrinks by 1 ms per 100 ms of play, so 10 s takes off 100 ms, down
				// to a floor of 500 ms; it only shrinks once game time is past _formLagTime.
				_freqOrigin = _freqOrigin - AbstractGame.getLastSpanTime()
						/ 100f;
				if (_freqOrigin < 500) {
					_freqOrigin = 500;
				}

			}

			if (AbstractGame.getGameTime() > 130000 && _bossFlag) {
				_bossFlag = false;
				// Levels 2 to 10 each queue their own set, and other levels queue nothing. Levels
				// 5 to 10 also push _formTimeOL back by 10–30 s, delaying the next formation.
				switch (Param.btLevel) {
				case 2:
					_monster.addMonster(MonsterData.STONE_MACHINE, 0, -10);
					break;
				case 3:
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					break;
				case 4:
					_monster.addMonster(MonsterData.STONE_MACHINE, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 5000, -10);
					_monster.addMonster(MonsterData.BOSS_1, 10000, -10);
					break;
				case 5:
					_monster.addMonster(MonsterData.STONE_MACHINE, 20000, -10);
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_formTimeOL += 10000;
					break;
				case 6:
					_monster.addMonster(MonsterData.BOSS_1, 20000, -10);
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 10000, -10);
					_formTimeOL += 20000;
					break;
				case 7:
					_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 0, -10);
					_formTimeOL += 20000;
					break;
				case 8:
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 10000, -10);
					_formTimeOL += 10000;
					break;
				case 9:
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 20000, -10);
					_formTimeOL += 20000;
					break;
				case 10:
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 10000, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 20000, -10);
					_monster.addMonster(MonsterData.BOSS_2, 130000, -10);
					_monster.addMonster(MonsterData.BOSS_1, 130000, -10);
					_formTimeOL += 30000;
					break;
				}
			}

			// formation
			if (AbstractGame.getGameTime() > _formTimeOL
					&& AbstractGame.getGameTime() > _formLagTime) {
				int rtype = 1;
				if (AbstractGame.getGameTime() > 50000) {
					rtype = 3;
				}
				int type = _game.getRandom(MainGame.FORM).nextInt(rtype + 1);
				// _formLagTime becomes _formTimeOL plus what addFormation returns.
				_formLagTime = form.addFormation(Formation.RANDOM, _btMonNum, type, 0)
						+ _formTimeOL;

				// On times divisible by 3, such as 30000 or 60000, a half-size formation follows
				// 2000 ms later and replaces _formLagTime.
				if (_formTimeOL % 3 == 0) {
					int tempTime = 2000;
					_formLagTime = form.addFormation(Formation.RANDOM, _btMonNum / 2, type,
							tempTime)
							+ tempTime + _formTimeOL;
				}
				// Size of the next formation is _numOrigin + _formTimeOL × (1 + 0.1 × btLevel) /
				// 30000, truncated. With _numOrigin 5, btLevel 2 and _formTimeOL 40000 that is 5 +
				// 1.6, so 6.
				_formTimeOL += 10000;
				_btMonNum = (int) (_numOrigin + _formTimeOL * (1 + Param.btLevel * 0.1f) / 30000f);
			}
		}

	}

	/**
	 * _formLagTime starts at 1000, so nothing spawns in the first second, and the first online
	 * formation waits for 10 s.
	 */
	public void reset() {
		_sectionPoint = 1;
		_mission = MissionData.getMission();
		_btMission = MissionData.getBattleMission(Param.btLevel);
		totalTime = _mission.totalTime;
		_noFormTime = 0;
		noFormType = _mission.monsterType[0];
		noFormFre = _mission.frequency[0];
		_formLagTime = 1000;

		_numOrigin = _btMission.formNumOrigin;
		_btMonNum = _numOrigin;
		_freqOrigin = _btMission.timeOrigin;
		_formTimeOL = 10000;
		_bossFlag = true;
	}

	public void update() {

		// Recording and replay both take the online path; otherwise single spawns are handled
		// before sections.
		if (_game.needRec() || _game.isRep()) {
			onlineUpdate(); // include the rep
		} else {
			noFormUpdate();
			formUpdate();
		}

	}
}
