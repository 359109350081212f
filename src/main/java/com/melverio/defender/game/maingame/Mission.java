/*
 * Schedules enemy spawning for one stage from MissionData. update runs two streams: a background
 * trickle of single monsters at a randomised interval, and numbered sections that each launch a
 * Formation once their start time has passed. A formation sets _formLagTime to its end time and
 * both streams wait for it, so background spawns pause while a formation runs. In hard mode past
 * stage 30, sections 1, 4 and 7 may add extra type-6 monsters. After the last section, boss
 * monsters are queued by stage number and MainGame._isGameFinish is set, which stops further
 * spawns; reset must run before update.
 */
package com.melverio.defender.game.maingame;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.data.MissionData;
import com.melverio.defender.game.MainGame;

public class Mission {

    private MissionData.SigMission _mission;

    private int _sectionPoint;
    private int _formLagTime;
    private int _monsterNum;
    private int _monsterType;
    private int _frequency;
    private int _noFormTime;
    private int noFormFre;
    private int noFormType;
    private boolean _stoneJudge;
    /**
     * Copied from the mission on reset; public and static so other code can read it.
     */
    public static int totalTime;

    private Formation form;

    private Monster _monster;

    public Mission(Monster monster) {
        _monster = monster;
        form = new Formation(_monster);
    }

    public void reset() {
        // Section 0 is never launched as a formation; its type and frequency drive the background
        // stream instead.
        _sectionPoint = 1;
        _mission = MissionData.getMission();
        totalTime = _mission.totalTime;
        _stoneJudge = true;
        _noFormTime = 0;
        noFormType = _mission.monsterType[0];
        noFormFre = _mission.frequency[0];
        // Nothing spawns until game time passes 1000.
        _formLagTime = 1000;
    }

    public void update() {
        noFormUpdate();
        formUpdate();
    }

    private void noFormUpdate() {

        if (Game.getGameTime()> _formLagTime && !MainGame._isGameFinish) {
            // _noFormTime counts down by the last frame's span, and a spawn happens once it
            // reaches zero or below.
            if (_noFormTime <= 0) {
                // Type -10 means random by stage: the upper bound gains one past stages 3, 10 and
                // 20. Example: stage 15 gives nextInt(3), so type 0, 1 or 2.
                if (noFormType == -10) {

                    int temp = 0;
                    if (Param.stage > 3)
                        temp++;
                    if (Param.stage > 10)
                        temp++;
                    if (Param.stage > 20)
                        temp++;
                    temp = Game.Random.nextInt(temp + 1);
                    
                    // Hard mode past stage 50 swaps in type 6 with probability stage/10 in 1000,
                    // e.g. 8 in 1000 at stage 80.
                    if(Param.stage > 50 && Param.isHardMode && Game.Random.nextInt(1000) < Param.stage / 10){
                    	temp = 6;
                    }
                    
                    Monster.addMonster(temp, 0, -10);
                } else {
                    Monster.addMonster(noFormType, 0, -10);
                }
                
                // Adds to the current value rather than resetting it, so any overshoot below zero
                // shortens the next wait; the extra 0..999 jitters the spacing.
                _noFormTime = _noFormTime + noFormFre + Game.Random.nextInt(1000);
            } else {
                _noFormTime = (int) (_noFormTime - Game.getLastSpanTime());
            }
        }
    }

    private void formUpdate() {

        // Sections 1 to totalSection-1 launch in order; mission times are multiplied by 1000
        // before comparing them with game time.
        if (_sectionPoint < _mission.totalSection) {
            if (Game.getGameTime()> _mission.time[_sectionPoint] * 1000 && Game.getGameTime()> _formLagTime) {

                _monsterNum = _mission.monsterNum[_sectionPoint];
                // -1 keeps the previous section's type.
                _monsterType = _mission.monsterType[_sectionPoint] == -1 ? _monsterType : _mission.monsterType[_sectionPoint];

                if (_monsterType == -10) {

                    int temp = 0;
                    if (Param.stage > 3)
                        temp++;
                    if (Param.stage > 10)
                        temp++;
                    if (Param.stage > 20)
                        temp++;
                    _monsterType = Game.Random.nextInt(temp + 1);
                }

                // addFormation's result is treated as the formation's duration; adding the section
                // start gives the time before which neither stream spawns again.
                _formLagTime = form.addFormation(0, _monsterNum, _monsterType, 0) + _mission.time[_sectionPoint] * 1000;
                
                if(Param.isHardMode && Param.stage > 30){
                	int fix = Param.stage - 30;
                	int rate = Game.Random.nextInt(1000);
                	// waitTime equals that duration, so the extra monsters appear as the formation
                	// ends; the outer pair of a trio waits 1000 longer.
                	int waitTime = _formLagTime - _mission.time[_sectionPoint] * 1000;
                	
                	// Thresholds built on fix-20 are zero or negative up to stage 50, so only the
                	// single spawn is possible there. Example: stage 60 gives fix 30 and
                	// thresholds 11, 30 and 150, that is trio 1.1%, pair 1.9% and single 12%.
                	if(_sectionPoint == 1){	
                		if(rate < (fix - 20) * 1.1F){
                			Monster.addMonster(6, waitTime + 1000, 350);
                			Monster.addMonster(6, waitTime + 1000, 150);
                			Monster.addMonster(6, waitTime, 250);
                		}else if(rate < (fix - 20) * 3){
                			Monster.addMonster(6, waitTime, 200);
                			Monster.addMonster(6, waitTime, 300);
                		}else if(rate < (fix ) * 5){
                			Monster.addMonster(6, waitTime,  250);
                			
                			// Clearing _stoneJudge blocks later single spawns in sections 4 and 7
                			// up to stage 50.
                			_stoneJudge = false;
                		}
                	}
                	
                	if(_sectionPoint == 4){
                		if(rate < (fix - 20) * 1.3F){
                			Monster.addMonster(6, waitTime + 1000, 340);
                			Monster.addMonster(6, waitTime + 1000, 140);
                			Monster.addMonster(6, waitTime, 240);
                		}else if(rate < (fix - 20) * 4){
                			Monster.addMonster(6, waitTime, 200);
                			Monster.addMonster(6, waitTime, 300);
                		}else if(rate < (fix ) * 5 + 400 && (_stoneJudge || Param.stage > 50)){
                			Monster.addMonster(6, waitTime,  250);
                			
                			_stoneJudge = false;
                		}
                	}
                	
                	if(_sectionPoint == 7){
                		if(Param.stage % 10 == 0){
                			// boss wave, do nothing
                		}else{
                			if(rate < (fix - 20) * 1.2F){
                    			Monster.addMonster(6, waitTime + 1000, 340);
                    			Monster.addMonster(6, waitTime + 1000, 140);
                    			Monster.addMonster(6, waitTime, 240);
                    		}else if(rate < (fix - 20) * 3.5F){
                    			Monster.addMonster(6, waitTime, 200);
                    			Monster.addMonster(6, waitTime, 300);
                    		}else if(((rate < (fix ) * 5 + 400) || (_stoneJudge && Param.stage == 31)) && (_stoneJudge || Param.stage > 50)){
                    			Monster.addMonster(6, waitTime,  250);
                    		}
                		}
                	}
                }
                

                _sectionPoint++;
            }
        } else {

            // Reached once every section has launched; the finish flag set below keeps the boss
            // spawns from repeating on later updates.
            if (!MainGame._isGameFinish) {
                // Boss waves on every tenth stage: type 5 waits 10000 (8000 at stage 50) and type
                // 4 waits 8000, with more bosses as the stage rises. Example: stage 50 gets one
                // type 5, and stage 40 one type 4.
                if (Param.stage % 50 == 0) {
                    if (Param.stage == 50) {
                        Monster.addMonster(5, 8000, -10);
                    } else if (Param.stage == 100) {
                        Monster.addMonster(5, 10000, -10);
                        Monster.addMonster(4, 8000, -10);
                    } else if (Param.stage >= 150) {
                        Monster.addMonster(5, 10000, -10);
                        Monster.addMonster(4, 8000, -10);
                        Monster.addMonster(4, 8000, -10);

                    }
                } else if (Param.stage % 10 == 0) {
                    if (Param.stage < 50) {
                        Monster.addMonster(4, 8000, -10);
                    } else if (Param.stage < 100) {
                        Monster.addMonster(4, 8000, -10);
                        Monster.addMonster(4, 8000, -10);
                    } else if (Param.stage < 150) {
                        Monster.addMonster(5, 10000, -10);
                        Monster.addMonster(4, 8000, -10);
                    } else if (Param.stage > 150) {
                        Monster.addMonster(5, 10000, -10);
                        Monster.addMonster(4, 8000, -10);
                        Monster.addMonster(4, 8000, -10);
                    }
                }
            }

            MainGame._isGameFinish = true;
        }
    }
}
