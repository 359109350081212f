package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.melverio.defender.R;
import com.melverio.game.opengl.GL2DView;

/**
 * The activity's root view: a full-screen frame holding the game's GL2DView (id game_view).
 */
public class GameLayout {
	private Activity _activity;

	public GameLayout(Activity activity) {
		_activity = activity;
	}

	public View gen() {
		FrameLayout root = new FrameLayout(_activity);
		GL2DView view = new GL2DView(_activity);
		view.setId(R.id.game_view);
		root.addView(view);
		return root;
	}
}
