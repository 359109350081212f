package com.melverio.game.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.melverio.defender.Param;

import java.util.HashMap;

/**
 * Plays the game's sounds: one looping background track through MediaPlayer and the effects
 * through a SoundPool. Music plays only while Param.MUSIC_FLAG is set, effects only while
 * Param.SOUND_EFFECT_FLAG is.
 */
public class SoundPlayer {
	private Context _context;
	private SoundPool _pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private HashMap<SoundType, Integer> _effects = new HashMap<SoundType, Integer>();
	private MediaPlayer _music;
	private SoundType _musicType;

	public SoundPlayer(Context context, SoundType[] types) {
		_context = context;
		for (SoundType t : types) {
			if (!t.isMusic) {
				_effects.put(t, _pool.load(context, t.resId, 1));
			}
		}
	}

	public void playSound(SoundType type) {
		if (type == null) {
			return;
		}
		if (type.isMusic) {
			if (!Param.MUSIC_FLAG) {
				return;
			}
			if (type != _musicType) {
				resetBackground(type);
			}
			if (_music != null && !_music.isPlaying()) {
				_music.start();
			}
		} else if (Param.SOUND_EFFECT_FLAG) {
			_pool.play(_effects.get(type), 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Makes type the background track, ready to play from its start.
	 */
	public void resetBackground(SoundType type) {
		if (_music != null) {
			_music.release();
		}
		_musicType = type;
		_music = MediaPlayer.create(_context, type.resId);
		if (_music != null) {
			_music.setLooping(true);
		}
	}

	public void stopAll() {
		if (_music != null && _music.isPlaying()) {
			_music.pause();
		}
		_pool.autoPause();
	}
}
