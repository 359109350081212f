/*
 * Keeps the monsters in play and resolves arrow hits against them. The active and pooled lists are
 * static, so Mission adds monsters through the static addMonster without an instance, while
 * update, draw and collision work through the instance. Each update first applies a pending reset,
 * advances every monster and moves those with status 3 to the pool, then tests every arrow from
 * Arrow against every monster. draw keeps list order except for the type-5 monster, which is
 * slotted in by its bottom edge.
 */
package com.melverio.defender.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.sprite.BasalMonster;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Monster {

    /**
     * Kept in descending Y order by addSequence and shared by every instance.
     */
    private static ArrayList<BasalMonster> _usingMons = new ArrayList<BasalMonster>();
    private static ArrayList<BasalMonster> _recycleMons = new ArrayList<BasalMonster>();

    private int _tt = 0;

    private boolean _needResetFlag = false;
    private Arrow _arrow;

    public Monster(Game game, GLTextures textures, Arrow arrow) {

        _arrow = arrow;
        // Only sets the flag; the static list is emptied at the next update, not here.
        reset();
    }

    public void reset() {
        _needResetFlag = true;
    }

    public ArrayList<BasalMonster> getMonList() {
        return _usingMons;
    }

    /**
     * Reuses the pool head via init, or allocates when the pool is empty.
     */
    public static void addMonster(int monsterType, int waitTime, int monsY) {
        if (_recycleMons.isEmpty()) {
            addSequence(new BasalMonster(monsterType, waitTime, monsY));
        } else {
            addSequence(_recycleMons.get(0).init(monsterType, waitTime, monsY));
            _recycleMons.remove(0);
        }
    }

    /**
     * Inserts before the first monster with a smaller Y; ties go after. Example: [300,200] plus
     * 250 gives [300,250,200].
     */
    private static void addSequence(BasalMonster basalMonster) {
        if (_usingMons.size() != 0) {
            for (int i = 0; i < _usingMons.size(); i++) {
                if (basalMonster.getY() > _usingMons.get(i).getY()) {
                    _usingMons.add(i, basalMonster);
                    return;
                }
            }
            _usingMons.add(basalMonster);
            return;
        }
        _usingMons.add(basalMonster);
    }

    private void judgeCollision() {
        int j = 0;

        for (int i = 0; i < _usingMons.size(); i++) {
            while (j < _arrow.getArrowList().size()) {

                float tempX = _arrow.getArrowList().get(j).getRecPointX();
                float tempY = _arrow.getArrowList().get(j).getRecPointY();

                // A hit counts only when the arrow's point lies in the monster's rect and the
                // monster's status is neither 0 nor 4.
                if (_usingMons.get(i).getRect().contains(tempX, tempY) &&
                		_usingMons.get(i).getStatus() != 0
                		&& _usingMons.get(i).getStatus() != 4) {
                    // When beHit returns true the arrow is removed and j stays put, because the
                    // next arrow has shifted into that index; otherwise the arrow goes on to be
                    // tested against later monsters.
                    if (_usingMons.get(i).beHit(_arrow.getArrowList().get(j).getPower(), _arrow.getArrowList().get(j).getType())) {
                    	
                        _arrow.removeArrow(j);
                    }
                    else
                        j++;
                }
                else
                    j++;
            }
            j = 0;
        }
    }

    public void draw(GL10 gl) {

        int length = _usingMons.size();
        int id = 0;
        int drawId = -1;
        boolean flag = false;

        if (length > 0) {

        	// If several type-5 monsters exist, only the last one gets the special placement.
        	for(int i = 0; i < _usingMons.size(); i++){
        		if(_usingMons.get(i).getType() == 5){
        			id = i;
        			flag = true;
        		}
        	}
        	
        	if(flag){
        		for(int i = 0; i < _usingMons.size(); i++){
        			if(i != id){
        				// drawId ends as the last other monster whose bottom is smaller than the
        				// type-5 one's. Example: with [A, B, boss, C], where A and B are smaller
        				// and C is larger, the draw order is A, boss, B, C.
        				if(_usingMons.get(id).getBottom() > _usingMons.get(i).getBottom()){
        					drawId = i;
        				}
        			}
        		}
        		
        		for(int i = 0; i < _usingMons.size(); i++){
        			if(i != id){
        				if(i == drawId){
        					_usingMons.get(id).draw(gl);
        				}
        				
        				_usingMons.get(i).draw(gl);
        			}
        		}
        		
        		// With no such monster, the type-5 one is drawn last.
        		if(drawId == -1){
        			_usingMons.get(id).draw(gl);
        		}
        	} else{
        		for (int i = 0; i < _usingMons.size(); i++) {
                    _usingMons.get(i).draw(gl);
                }
        	}
        }
    }

    public void update() {

        // Cleared here rather than in reset so the removal happens within update; the cleared
        // monsters are not moved to the pool.
        if (_needResetFlag) {
            _usingMons.clear();
            _needResetFlag = false;
        }

        int temp = _usingMons.size();
        // Fixed count with j stepping back after each removal, so every monster present at the
        // start is updated once.
        for (int i = 0, j = 0; i < temp; i++, j++) {
            _usingMons.get(j).update();

            if (_usingMons.get(j).getStatus() == 3) {

                _recycleMons.add(_usingMons.get(j));
                _usingMons.remove(j);

                j--;
            }
        }
        judgeCollision();
    }
}
