package com.melverio.defender2.game;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.data.XpData;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene 3, after every battle: saves the battle's money and achievement counters, moves the
 * campaign on after a win, awards experience and levels, and counts online wins by survival time.
 * A tap goes on to research.
 */
public class Result extends Scene {
	private Bitmap _bg, _winWord, _loseWord;
	private GLText _text = new GLText(400, 160, 200, 60);
	private boolean _won;

	public Result(GLTextures textures) {
		_bg = new Bitmap(textures, 470, ScaleType.FitScreen);
		_winWord = new Bitmap(textures, 471, ScaleType.KeepRatio);
		_loseWord = new Bitmap(textures, 472, ScaleType.KeepRatio);
		_text.setFontSize(26).setShadow(true).setAlign(AlignType.CENTER);
	}

	public void reset() {
		Save.saveData(Save.GOLD, Param.gold);
		Save.saveData(Save.STONE, Param.stone);
		AchvData.saveAchvData();
		int xp;
		if (Param.isOnlineMode) {
			_won = isOnlineWin(Param.time, Report.getReadRep().time);
			if (_won) {
				Save.saveData("winGame", ++Param.win);
			} else {
				Save.saveData("loseGame", ++Param.lose);
			}
			xp = battleXp(Param.kills, _won ? Param.btLevel : 0, Param.extraBattleXp);
		} else {
			_won = Param.isWin;
			xp = battleXp(Param.kills, _won ? Param.stage : 0, Param.extraLocalXp);
			if (_won) {
				Save.saveData(Save.STAGE, ++Param.stage);
			}
		}
		int level = Param.level;
		addXp(xp);
		Save.saveData("exp", Param.xp);
		Save.saveData("level", Param.level);
		_text.resetText();
		_text.addText("击杀 " + Param.kills + "\n金币 " + Param.gold + "\n经验 +" + xp
				+ (Param.level > level ? "\n升级! 等级 " + Param.level : ""));
	}

	/** The one who lasted longer wins; the opponent's time is in seconds, ours in ms. */
	public static boolean isOnlineWin(int timeMs, int opponentSeconds) {
		return timeMs / 1000 > opponentSeconds;
	}

	/** Kills, plus ten per won stage (or battle level), raised by the bonus percent. */
	public static int battleXp(int kills, int wonLevel, int bonusPercent) {
		return (kills + wonLevel * 10) * (100 + bonusPercent) / 100;
	}

	/** Adds experience to Param.xp; each full bar of XpData.getMaxXp gives a level and the rest carries on. */
	public static void addXp(int xp) {
		Param.xp += xp;
		while (Param.xp >= XpData.getMaxXp(Param.level)) {
			Param.xp -= XpData.getMaxXp(Param.level);
			Param.level++;
		}
	}

	@Override
	public void update() {
	}

	@Override
	public boolean touch(MotionEvent event, float x, float y, float px, float py) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Game.tranScene(2, 0);
		}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		Bitmap word = _won ? _winWord : _loseWord;
		gl.glPushMatrix();
		gl.glTranslatef(getX(400) - word.getWidth() / 2, getY(320), 0);
		word.draw(gl);
		gl.glPopMatrix();
		_text.draw(gl);
	}
}
