package com.melverio.defender;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.Cover;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.Loading;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.OnlineData;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.game.Result;
import com.melverio.defender2.game.Shop;
import com.melverio.defender2.game.research.EquipButton;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.CriticalEffect;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.sound.SoundPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game: its scenes by number, the switch between them, and the shared sound, random source
 * and helpers. The Loading scene has number 4, which nothing else uses.
 */
public class Game extends AbstractGame {
	private static final int LOADING = 4;
	private static final int TRAN_TIME = 300;

	public static int CurrentScene;
	public static int TargetScene;
	public static SoundPlayer sound;
	public static final Random Random = new Random();
	public static Research _research;
	public static MainGame _replayGame;
	/** The live battle. */
	public static MainGame _mainGame;

	private static Scene[] _scenes = new Scene[8];
	private static int _tranType;
	private static long _tranStart;

	public Game(Context context, GLTextures textures, Handler handler) {
		super(context, handler);
		if (sound != null) {
			sound.stopAll();
		}
		sound = new SoundPlayer(context, Sounds.ALL);
		Scene.sceneInit();
		MonsterData.init(textures);
		MagicData.init(textures);
		BowData.init(textures);
		CriticalEffect.init(textures);
		Help.init(textures, handler);
		AchvData.initLogo(textures);
		EquipButton.init(textures);

		_scenes[LOADING] = new Loading(textures);
		_scenes[0] = new Cover(this, textures, handler);
		_mainGame = new MainGame(this, context, textures, handler);
		_scenes[1] = _mainGame;
		_replayGame = new MainGame(this, context, textures, handler);
		_replayGame.setOnlineMode(true);
		_replayGame.setReplayMode(true);
		_scenes[6] = new OnlineData(context, textures, _mainGame);
		_research = new Research(textures);
		_scenes[2] = _research;
		_scenes[3] = new Result(textures);
		_scenes[5] = new Shop(textures);
		CurrentScene = TargetScene = LOADING;
	}

	/**
	 * Starts the switch to scene: its entry runs at once and the old scene fades out while the
	 * new one comes in (type 0 grows in, type 1 slides in from the left). Asking again for the
	 * scene already targeted changes nothing.
	 */
	public static void tranScene(int scene, int type) {
		if (scene == TargetScene) {
			return;
		}
		TargetScene = scene;
		_tranType = type;
		_tranStart = SystemClock.uptimeMillis();
		switch (scene) {
		case 0:
			((Cover) _scenes[0]).reset();
			break;
		case 1:
			startBattle();
			break;
		case 2:
			_research.init();
			break;
		case 3:
			((Result) _scenes[3]).reset();
			break;
		case 5:
			((Shop) _scenes[5]).reset();
			break;
		case 6:
			((OnlineData) _scenes[6]).reset();
			break;
		}
	}

	public static void retryAct() {
		AbstractGame.resume();
		Param.totalRetry++;
		Param.singleRetry++;
		startBattle();
	}

	/** Resets the live battle, online with a report the replay first (both set Arrow's statics). */
	private static void startBattle() {
		if (Param.isOnlineMode && Report.hasReport()) {
			_replayGame.reset();
		}
		_mainGame.reset();
	}

	public static void replayUpdate() {
		_replayGame.update();
	}

	public static void drawSmallWin(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(580), Scene.getY(250), 0);
		gl.glScalef(0.25f, 0.25f, 1);
		_replayGame.draw(gl);
		gl.glPopMatrix();
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x1 - x2, y1 - y2);
	}

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void update() {
		if (CurrentScene != TargetScene && tranProgress() >= 1) {
			_scenes[CurrentScene].resetScene();
			_scenes[TargetScene].resetScene();
			CurrentScene = TargetScene;
		}
		_scenes[CurrentScene].update();
	}

	@Override
	public void draw(GL10 gl) {
		if (CurrentScene == TargetScene) {
			_scenes[CurrentScene].SceneDraw(gl);
			return;
		}
		float p = tranProgress();
		Scene from = _scenes[CurrentScene];
		Scene to = _scenes[TargetScene];
		from.sceneAlpha = 1 - p;
		from.SceneDraw(gl);
		to.sceneAlpha = p;
		if (_tranType == 0) {
			to.sceneScale = 0.8f + 0.2f * p;
		} else {
			to.sceneX = -Scene.screenWidth * (1 - p);
		}
		to.SceneDraw(gl);
	}

	private static float tranProgress() {
		return Math.min(1f, (SystemClock.uptimeMillis() - _tranStart) / (float) TRAN_TIME);
	}

	/**
	 * Hands a touch to the current scene in y-up game units; the last pair is the second
	 * pointer's position when there is one. Touches during a switch are dropped.
	 */
	@Override
	public synchronized boolean touch(MotionEvent event) {
		if (CurrentScene != TargetScene) {
			return false;
		}
		int i = event.getPointerCount() > 1 ? 1 : 0;
		return _scenes[CurrentScene].touch(event, event.getX(), Scene.screenHeight - event.getY(),
				event.getX(i), Scene.screenHeight - event.getY(i));
	}
}
