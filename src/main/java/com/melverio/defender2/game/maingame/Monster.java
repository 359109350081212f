/*
 * Keeps the live monsters in one list ordered by descending Y, plus a pool of finished ones for
 * reuse. addMonster, which Mission calls, reuses the first pooled object when there is one. update
 * advances every monster, moves those that reach status 3 into the pool, then tests the arrows
 * from Arrow against the live monsters. draw follows the list order, except that one BOSS_2 is
 * moved.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.sprite.BasalArrow;
import com.melverio.defender2.sprite.BasalMonster;
import com.melverio.defender2.sprite.CriticalEffect;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Monster {

	private int _monsID = 0;
	private boolean _needResetFlag;
	private Arrow _arrow;
	private CriticalEffect _cri;
	private Wall _wall;

	private ArrayList _recycleMons;
	private ArrayList _usingMons;
	private MainGame _game;

	public Monster(MainGame game, GLTextures textures, Arrow arrow,
			CriticalEffect cr, Wall wall) {
		_needResetFlag = false;
		_recycleMons = new ArrayList();
		_usingMons = new ArrayList();

		this._arrow = arrow;
		this._cri = cr;
		this._wall = wall;
		this._game = game;
		reset();
	}

	/**
	 * Inserts before the first monster with a smaller Y, so ties go after existing ones: Y values
	 * [300, 200] plus 250 give [300, 250, 200], while another 200 goes to the end.
	 */
	private void addSequence(BasalMonster mon) {
		if (_usingMons.size() == 0) {
			_usingMons.add(mon);
		} else {
			for (int i = 0; i < _usingMons.size(); i++) {
				if (mon.getY() > ((BasalMonster) _usingMons.get(i)).getY()) {
					_usingMons.add(i, mon);
					return;
				}
			}
			_usingMons.add(mon);
		}
	}

	/**
	 * beHit is tested last, so it only runs for an arrow inside the rect of a monster whose status
	 * is neither 0 nor 4. An arrow is removed only when beHit returns true, and it then cannot
	 * reach later monsters.
	 */
	private void judgeCollision() {

		for (int att = 0; att < _usingMons.size(); att++) {
			for (int arr = 0; arr < _arrow.getArrowList().size(); arr++) {
				float p_x = ((BasalArrow) _arrow.getArrowList().get(arr))
						.getRecPointX();
				float p_y = ((BasalArrow) _arrow.getArrowList().get(arr))
									.getRecPointY();

				if (((BasalMonster)_usingMons.get(att)).getRect().contains(p_x, p_y) &&
						((BasalMonster)_usingMons.get(att)).getStatus() != 0 &&
							((BasalMonster)_usingMons.get(att)).getStatus() != 4 &&	
						(((BasalMonster)_usingMons.get(att)).beHit(((BasalArrow) _arrow.getArrowList().get(arr))
														.getPower(),((BasalArrow) _arrow.getArrowList().get(arr))
														.getType())
						)) {
					_arrow.removeArrow(arr);
					// the next arrow has moved into this index
					arr--;
				}

			}
		}

	}

	public void addMonster(int type, int delay, int path) {
		if (_recycleMons.isEmpty()) {
			addSequence(new BasalMonster(this._monsID, type, delay, path,
					_cri, this, _wall, _game));
		} else {

			addSequence(((BasalMonster) _recycleMons.get(0)).init(this._monsID,
					type, delay, path));
			_recycleMons.remove(0);
		}
		// IDs count up from 0 between resets, with pooled objects included.
		this._monsID++;

	}

	public void draw(GL10 gl) {

		if (_usingMons.size() > 0) {
			// Only the last BOSS_2 in the list is moved. It is drawn right before the last other
			// monster whose getBottom() is smaller than the boss's, or after all of them if there
			// is none.
			int bossIndex = -1;
			boolean hasBoss = false;
			for (int i = 0; i < _usingMons.size(); i++) {
				if (((BasalMonster) _usingMons.get(i)).getType() == MonsterData.BOSS_2) {
					bossIndex = i;
					hasBoss = true;
				}
			}

			if (hasBoss) {
				int drawBeforeIndex = -1;
				for (int i = 0; i < _usingMons.size(); i++) {
					if (i == bossIndex) {
						continue;
					}
					if (((BasalMonster) _usingMons.get(bossIndex)).getBottom() > ((BasalMonster) _usingMons
							.get(i)).getBottom()) {
						drawBeforeIndex = i;
					}
				}
				for (int i = 0; i < _usingMons.size(); i++) {
					if (i == bossIndex) {
						continue;
					}
					if (i == drawBeforeIndex) {
						((BasalMonster) _usingMons.get(bossIndex)).draw(gl);
					}
					((BasalMonster) _usingMons.get(i)).draw(gl);
				}

				if (drawBeforeIndex == -1) {
					((BasalMonster) _usingMons.get(bossIndex)).draw(gl);
				}
			} else {
				for (int i = 0; i < _usingMons.size(); i++) {
					((BasalMonster) _usingMons.get(i)).draw(gl);
				}
			}
		}
	}

	public ArrayList getMonList() {
		return _usingMons;
	}

	/**
	 * Only sets a flag; the list is emptied at the start of the next update(), and the cleared
	 * monsters are dropped rather than pooled.
	 */
	public void reset() {
		this._monsID = 0;
		this._needResetFlag = true;
	}

	public void update() {
		if (_needResetFlag) {
			_usingMons.clear();
			_needResetFlag = false;
		}
		int n = _usingMons.size();
		// n is fixed up front, and j is decremented after a removal because the next monster
		// shifts into slot j.
		for (int i = 0, j = 0; i < n; i++, j++) {
			((BasalMonster) _usingMons.get(j)).update();
			if (((BasalMonster) _usingMons.get(j)).getStatus() == 3) {
				_recycleMons.add(_usingMons.get(j));
				_usingMons.remove(j);
				j--;
			}
		}

		judgeCollision();
	}
}
