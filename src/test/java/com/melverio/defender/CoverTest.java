/*
 * Tests of the cover scene, plus the reflection helpers the other tests share. field and setField
 * reach private fields by name. musicPlaying and pool read SoundPlayer's private _music and _pool
 * through Game.sound.
 */
package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {
	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so a field declared in a superclass
		// throws NoSuchFieldException.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void setField(Object o, String name, Object value) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	static boolean musicPlaying() throws Exception {
		// Throws NullPointerException while no background track has been created.
		return ((MediaPlayer) field(Game.sound, "_music")).isPlaying();
	}

	static SoundPool pool() throws Exception {
		return (SoundPool) field(Game.sound, "_pool");
	}

	@Test
	public void startReachesTheCoverWithItsMusic() throws Exception {
		Driver d = new Driver();
		d.frames(20);
		assertEquals(0, Game.CurrentScene);
		assertEquals(Arrays.asList("131", "139", "127", "104"), d.drawn());
		assertTrue(musicPlaying());
	}

	@Test
	public void musicToggleFlipsSavesAndStopsTheMusic() throws Exception {
		Driver d = new Driver();
		d.frames(20);
		// (30, 413) toggles music; the musicFlag saved in slot 3 reads 1 while music is off.
		d.tap(30, 413);
		assertFalse(Param.MUSIC_FLAG);
		assertEquals(1, d.save(3).get("musicFlag"));
		assertFalse(musicPlaying());
		assertTrue(d.drawn().contains("103"));
		d.tap(30, 413);
		assertTrue(Param.MUSIC_FLAG);
		assertEquals(0, d.save(3).get("musicFlag"));
		assertTrue(musicPlaying());
	}

	@Test
	public void soundToggleFlipsSavesAndSilencesTheEffects() throws Exception {
		Driver d = new Driver();
		d.frames(20);
		d.tap(71, 361);
		assertFalse(Param.SOUND_EFFECT_FLAG);
		assertEquals(1, d.save(3).get("soundFlag"));
		// Clears the played record, so the later checks see only sounds made after this point:
		// none from the silenced touch, so the final true check can only come from the second
		// toggle tap.
		shadowOf(pool()).clearPlayed();
		d.touch(0, 400, 120);
		assertFalse(shadowOf(pool()).wasResourcePlayed(R.raw.button_click));
		d.tap(71, 361);
		assertTrue(Param.SOUND_EFFECT_FLAG);
		assertEquals(0, d.save(3).get("soundFlag"));
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.button_click));
	}
}
