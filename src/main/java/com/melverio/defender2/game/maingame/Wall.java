/*
 * Tracks the wall's life and mana, draws the wall layers and a short effect after a mana refill,
 * and ends the game when life reaches 0. Hits from beHit are summed and applied once per update,
 * which also regenerates mana and moves the displayed life and mana toward the real values. The
 * HUD getters return those displayed values. When MainGame is recording, hits and refills are
 * written to the recording report; when replaying, live hits are ignored and both come from the
 * read report.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Wall {
	private int fullLife;
	private int fullMana;
	/**
	 * Displayed life, moved toward _lifePoint by a step each update; _drawMana follows _manaPoint
	 * the same way.
	 */
	private int _drawLife;
	private int _lifePoint;
	private int _hitPoint;
	private int _drawMana;

	private int _manaDic;

	private int _lifeDic;
	private boolean _isHeavyAttack;
	private boolean _beHit;
	private Bitmap _broke1;
	private Bitmap _broke2;
	private Bitmap _bg;
	private Bitmap _bgF;
	private Bitmap manaCost1;
	private int _manaPoint;

	/**
	 * Milliseconds left of the mana-refill effect drawn in draw().
	 */
	private int _manaCostTime;

	private GLCamera _cam;
	private GLTextures _textures;
	private float _colorScale = 1f;

	private MainGame _game;
	/**
	 * Milliseconds gathered toward the next regenerated mana point; recSingleTime is the cost of
	 * one point.
	 */
	private int _recTime;
	private int recSingleTime;

	
	public Wall(GLTextures textures, GLCamera cam, MainGame game) {
		_game = game;
		_textures = textures;
		this._cam = cam;
		_ballX = ScaleFactory.COORD_MAPPER.genGameLengthX(90);
		_ballY1 = ScaleFactory.COORD_MAPPER.genGameLengthY(182);
		_ballY2 = ScaleFactory.COORD_MAPPER.genGameLengthY(262);
		_isHeavyAttack = false;
		_beHit = false;
		_broke1 = new Bitmap(textures, 504, ScaleType.FitScreen);
		_broke2 = new Bitmap(textures, 505, ScaleType.FitScreen);
		_bg = new Bitmap(_textures, 462, ScaleType.FitScreen);
		manaCost1 = new Bitmap(textures, 495, ScaleType.FitScreen);
		reset();
	}

	private float _ballX;
	private float _ballY1;
	private float _ballY2;

	/**
	 * Adds 40% of full mana plus Param.extraMana percent, capped at full: with fullMana 1000 and
	 * extraMana 10 that is 400 + 100.
	 */
	private void addManaAct() {
		_manaCostTime = 1500;
		_manaPoint += 0.4f * fullMana;
		_manaPoint += fullMana * Param.extraMana / 100;
		Game.sound.playSound(Sounds.MANA_REC);
		if (_manaPoint > fullMana) {
			_manaPoint = fullMana;
		}
	}

	/**
	 * Hits in the same frame are summed and applied, and recorded, as one; it counts as heavy if
	 * any of them is.
	 */
	private void beHitAct(int power, boolean isHeavy) {
		_beHit = true;
		_hitPoint += power;
		_isHeavyAttack = _isHeavyAttack || isHeavy;
		_colorScale = 0.85f;
	}

	/**
	 * Spends one stone only when mana is not full; otherwise it returns false and changes nothing.
	 */
	public boolean addMana() {
		boolean result = false;
		if (Param.stone > 0 && _manaPoint < fullMana) {
			Param.stone--;
			Param.costStone++;
			Param.addManaData++;
			if (_game.needRec()) {
				Report.getRecRep().manaRep.in(AbstractGame.getGameTime());
			}
			addManaAct();
			result = true;
		}
		return result;
	}

	public void beHit(int power, boolean isHeavy) {
		if (!_game.isRep()) {
			beHitAct(power, isHeavy);
		}
	}

	/**
	 * Scales by 1.03 about the point at half the bitmap's height, the same transform draw() uses,
	 * so the layers line up.
	 */
	public void bgDraw(GL10 gl)
	{
		gl.glPushMatrix();
		gl.glTranslatef(0, _bg.getHeight() / 2f, 0);
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -_bg.getHeight() / 2f, 0);
		_bg.draw(gl);
		gl.glPopMatrix();

	}

	/**
	 * All or nothing: returns false and leaves mana unchanged when x is more than the current
	 * mana.
	 */
	public boolean costMana(int x) {
		if (_manaPoint < x) {
			return false;
		}
		_manaPoint -= x;
		return true;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0, _bg.getHeight() / 2f, 0);
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -_bg.getHeight() / 2f, 0);
		_bgF.draw(gl);

		// getHpDrawPercent is per mille: _broke2 is drawn below 300 and _broke1 from 300 to 599.
		if (getHpDrawPercent() < 300) {
			_broke2.draw(gl);
		} else if (getHpDrawPercent() < 600) {
			_broke1.draw(gl);
		}
		gl.glPopMatrix();
		
		if (_manaCostTime > 0) {
			_manaCostTime -= AbstractGame.getLastSpanTime();
			// Over the 1500 ms, the vertical position passes from Scene.getY(70) to
			// Scene.getY(120). Alpha reaches 1 after the first 300 ms, rises to 2.5 at the
			// midpoint and returns to 0 over the last 300 ms.
			float y = Scene.getY(120 - _manaCostTime / 30);
			float alpha = (750 - Math.abs(_manaCostTime - 750)) / 300f;
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(10), y, 0);
			gl.glColor4f(alpha, alpha, alpha, alpha);
			manaCost1.draw(gl);
			gl.glPopMatrix();
		}
	}

	public int getFullLife() {
		return fullLife;
	}

	public int getFullMana() {
		return this.fullMana;
	}

	/**
	 * Per mille of full life, computed from the displayed value.
	 */
	public int getHpDrawPercent() {
		return this._drawLife * 1000 / fullLife;

	}

	public int getHpPoint() {
		return this._drawLife;
	}

	public int getManaDrawPercent() {
		return this._drawMana * 1000 / fullMana;
	}

	public int getManaPoint() {
		return _drawMana;
	}

	public boolean isFullMana() {
		return _manaPoint == fullMana;
	}

	public void reset() {
		_hitPoint = 0;
		int tempLevel;
		// A replay takes the recorded item levels and passes SkillData their difference from the
		// current levels.
		if (_game.isRep()) {
			fullLife = SkillData.getValue(SkillData.WALL, Report
					.getReadRep().itemLv[ItemParam.WALL]
					- ItemParam.getLevel(ItemParam.WALL));
			fullMana = SkillData.getValue(SkillData.MANA_BASIC, Report
					.getReadRep().itemLv[ItemParam.MANA_RESEARCH]
					- ItemParam.getLevel(ItemParam.MANA_RESEARCH));
			tempLevel = Report.getReadRep().itemLv[ItemParam.WALL] / 4;
		} else {
			fullLife = SkillData.getValue(SkillData.WALL);
			fullMana = SkillData.getValue(SkillData.MANA_BASIC);

			tempLevel = ItemParam.getLevel(ItemParam.WALL) / 4;
		}

		_lifePoint = fullLife;
		_drawLife = _lifePoint;
		_manaPoint = fullMana;
		_drawMana = _manaPoint;

		_recTime = 0;
		// Milliseconds per regenerated point, so an empty bar refills in about 100 s; fullMana 500
		// gives 200 ms per point.
		recSingleTime = 100000/fullMana;

		// Item level / 4, capped at 2, picks one of three wall textures.
		tempLevel = tempLevel > 2 ? 2 : tempLevel;

		_bgF = new Bitmap(_textures, 76 + tempLevel, ScaleType.FitScreen);
		Param.lifePercent = 100;
	}

	public void update() {
		if (!_game._isGameOver) {

			if (_game.isRep()) {
				if (Report.getReadRep().wallRep
						.checkAction(AbstractGame.getGameTime())) {
					beHitAct(Report.getReadRep().wallRep.getDamage(),
							false);
				}

				if (Report.getReadRep().manaRep
						.checkAction(AbstractGame.getGameTime())) {
					addManaAct();
				}
			}

			_recTime += AbstractGame.getLastSpanTime();
			// At most one point per call; leftover time carries over.
			if (_recTime > recSingleTime) {
				_manaPoint++;
				if (_manaPoint > fullMana) {
					_manaPoint = fullMana;
				}
				_recTime -= recSingleTime;
			}

			// Drops to 0.85 on a hit and climbs back at 1 per 500 ms.
			if (_colorScale < 1) {
				_colorScale += AbstractGame.getLastSpanTime() / 500f;
			}

			if (_beHit) {
				_lifePoint -= _hitPoint;
				if (_game.needRec()) {
					Report.getRecRep().wallRep.in(AbstractGame.getGameTime(),
							_hitPoint);
				}

				_hitPoint = 0;
				// Whole percent of full life, read elsewhere through Param.
				Param.lifePercent = _lifePoint * 100 / fullLife;

				_beHit = false;
				if (_isHeavyAttack) {
					_cam.cameraShake(5);
					Game.sound.playSound(Sounds.DEVIL_FIREBALL_BLAST);
				} else {
					_cam.cameraShake(2);
					Game.sound.playSound(Sounds.WALL_BEHIT);
				}
				_isHeavyAttack = false;

				// The game-over handler message is only sent in live play; a replay just zeroes
				// the replay life values.
				if (_lifePoint <= 0) {
					_lifePoint = 0;
					Param.lifePercent = 0;
					_game._isGameOver = true;

					if (!_game.isRep()) {
						Param.time = (int) AbstractGame.getGameTime();
						AbstractGame
								.getHandler()
								.sendMessage(
										AbstractGame.getHandler()
												.obtainMessage(3,
														4,
														0));
						Game.sound.stopAll();
						Game.sound.playSound(Sounds.GAME_OVER);
						Param.CURRENT_MUSIC = null;
					} else {
						Param.repHp = 0;
						Param.repHpPercent = 0;
					}

				}
			}
		}

		// Moves a tenth of the gap plus one on each call and never overshoots: going from 1000
		// toward 900, the first step is 11, to 989. This runs even after game over, so the display
		// still settles.
		if (_lifePoint != _drawLife) {
			int t = _lifePoint - _drawLife;
			_drawLife += (t / Math.abs(t)) * (Math.abs(t) / 10 + 1);
		}

		if (_drawMana != _manaPoint) {
			int t = _manaPoint - _drawMana;
			_drawMana += (t / Math.abs(t)) * (Math.abs(t) / 10 + 1);
		}
	}
}
