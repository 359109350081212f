package com.melverio.defender;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.game.opengl.GL2DView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.RecordingGL10;
import standin.ReportServer;

/**
 * The host's part of the program: starts GameActivity, calls its view's renderer with the GL10
 * stand-in, feeds input in design coordinates (800x480, y up) and reads back what shows.
 */
public class Driver {
	public static final int FRAME_TIME = 20;
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final RecordingGL10 gl = new RecordingGL10();
	private final GL2DView _view;
	private final int _width, _height;

	private static Driver _last;

	/** A run starts as a new process would: the last run's activity is ended first. */
	public Driver() {
		if (_last != null) {
			_last.controller.pause().stop().destroy();
		}
		_last = this;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		_view = activity.findViewById(R.id.game_view);
		_width = _view.getWidth() > 0 ? _view.getWidth() : 800;
		_height = _view.getHeight() > 0 ? _view.getHeight() : 480;
		_view.onSurfaceCreated(gl, null);
		_view.onSurfaceChanged(gl, _width, _height);
		frames(1);
	}

	/** Starts the game server stand-in on the port of the report_server setting. */
	public static ReportServer server() throws java.io.IOException {
		String url = RuntimeEnvironment.getApplication().getString(R.string.report_server);
		return new ReportServer(java.net.URI.create(url).getPort());
	}

	public void frames(int n) {
		frames(n, FRAME_TIME);
	}

	/** Draws n frames of the given length in ms. */
	public void frames(int n, int ms) {
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
			gl.newFrame();
			_view.onDrawFrame(gl);
			idle();
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches reach the game only while no dialog is in front of it. */
	public void touch(int action, float x, float y) {
		if (dialog() != null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * _width / 800f, _height - y * _height / 480f, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** Press, one frame, release. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Taps and lets the scene switch end. */
	public void go(float x, float y) {
		tap(x, y);
		frames(20);
	}

	/** Back closes the open dialog, if any, and else reaches the game. */
	public void back() {
		Dialog open = dialog();
		if (open != null) {
			open.cancel();
			idle();
			return;
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The dialog in front, or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Types text into the open dialog's text field and presses its positive button; without one, does nothing. */
	public void text(String s) {
		Dialog dialog = dialog();
		List<EditText> fields = dialog == null ? new ArrayList<EditText>() : find(dialog.getWindow().getDecorView(), EditText.class);
		if (fields.isEmpty()) {
			return;
		}
		fields.get(0).setText(s);
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	public String dialogText() {
		Dialog d = dialog();
		if (d == null) {
			return null;
		}
		StringBuilder b = new StringBuilder();
		for (TextView t : find(d.getWindow().getDecorView(), TextView.class)) {
			if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
				b.append(b.length() > 0 ? " | " : "").append(t.getText());
			}
		}
		return b.toString();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Texture ids drawn in the last frame; "text" for a GLText. */
	public List<String> drawn() {
		List<String> ids = new ArrayList<String>();
		for (int name : gl.drawn) {
			ids.add(name >= 10000 ? "text" : String.valueOf(name - 1));
		}
		return ids;
	}

	/** The text of the GLText in the named field of owner (an object, or a class for a static field). */
	public static String text(Object owner, String field) throws Exception {
		Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		java.lang.reflect.Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		Object glText = f.get(owner instanceof Class ? null : owner);
		java.lang.reflect.Field list = glText.getClass().getDeclaredField("strList");
		java.lang.reflect.Field size = glText.getClass().getDeclaredField("_strSize");
		list.setAccessible(true);
		size.setAccessible(true);
		StringBuilder b = new StringBuilder();
		List<?> pieces = (List<?>) list.get(glText);
		for (int i = 0; i < size.getInt(glText); i++) {
			b.append(((com.melverio.game.opengl.GLSingleText) pieces.get(i)).getText());
		}
		return b.toString();
	}

	public Map<String, ?> save(int slot) {
		return new TreeMap<String, Object>(activity.getSharedPreferences("save" + slot, 0).getAll());
	}

	private static <T> List<T> find(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return found;
	}
}
