package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.ArrowRep;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The bow at (BOW_X, BOW_Y): it turns towards the aimed point and fires Arrow's arrows there, at
 * most once per interval. The agility skill (with the bow's bonus) gives shots per 10 s. Online,
 * the live game records each shot and the replay game fires the recorded ones.
 */
public class Bow {
	private static final float SPREAD = 5f;
	private Arrow _arrow;
	private MainGame _game;
	private Bitmap _img;
	private float _angle;
	private long _interval;
	private long _lastShot;

	public Bow(GLTextures textures, Arrow arrow, MainGame game) {
		_arrow = arrow;
		_game = game;
	}

	public void init() {
		int bow = _game.isRep() ? Report.getReadRep().itemLv[ItemParam.BOW_EQUIP] : ItemParam.getLevel(ItemParam.BOW_EQUIP);
		_img = BowData.getBowImg(bow);
		_interval = 10000 / SkillData.getValue(SkillData.AGI, BowData.getAbility(bow, BowData.AGI));
		_lastShot = -_interval;
		_angle = 0;
	}

	public void update() {
		if (_game.isRep()) {
			ArrowRep rep = Report.getReadRep().arrowRep;
			while (rep.checkAction(AbstractGame.getGameTime())) {
				fire(rep.getX(), rep.getY());
			}
		}
	}

	public void shotArrow(float x, float y) {
		long now = AbstractGame.getGameTime();
		if (now - _lastShot < _interval) {
			return;
		}
		_lastShot = now;
		if (_game.needRec()) {
			Report.getRecRep().arrowRep.in(now, x, y);
		}
		fire(x, y);
	}

	private void fire(float x, float y) {
		_angle = (float) Math.toDegrees(Math.atan2(y - Scene.getY(Param.BOW_Y), x - Scene.getX(Param.BOW_X)));
		for (int i = 0; i < _arrow.arrowNum; i++) {
			_arrow.shoot(_angle + (i - (_arrow.arrowNum - 1) / 2f) * SPREAD);
		}
		Game.sound.playSound(Sounds.ARROW_SHOT);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(Param.BOW_X), Scene.getY(Param.BOW_Y), 0);
		gl.glRotatef(_angle, 0, 0, 1);
		gl.glTranslatef(-_img.getWidth() / 2, -_img.getHeight() / 2, 0);
		_img.draw(gl);
		gl.glPopMatrix();
	}
}
