/*
 * Lays out the four products as buttons in a two-by-two grid with labels. It remembers which
 * button a touch went down on, and a release inside that same button has GameActivity buy that
 * product on the UI thread. PRODUCTS and AMOUNTS are read by index by DefenderPurchaseObserver,
 * which credits the pack.
 */
package com.melverio.defender2.game;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.GameActivity;
import com.melverio.defender.R;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene 5: packs of gold and crystals for sale. A released buy button asks the store through
 * GameActivity.buyItem; DefenderPurchaseObserver credits a completed purchase.
 */
public class Shop extends Scene {
	/**
	 * PRODUCTS and AMOUNTS are parallel by index, and isGold treats the first two as gold, so gold
	 * entries must stay first and both arrays must keep the same length.
	 */
	public static final String[] PRODUCTS = {"gold_1000", "gold_5000", "crystal_10", "crystal_50"};
	public static final int[] AMOUNTS = {1000, 5000, 10, 50};
	private Bitmap _bg;
	private GlButton[] _buttons = new GlButton[PRODUCTS.length];
	private GLText[] _labels = new GLText[PRODUCTS.length];
	private int _pressed = -1;

	public Shop(GLTextures textures) {
		_bg = new Bitmap(textures, 585, ScaleType.FitScreen);
		for (int i = 0; i < PRODUCTS.length; i++) {
			// The column comes from i / 2 and the row from i % 2; index 0 sits at (150, 260), 1 at
			// (150, 110), 2 at (490, 260) and 3 at (490, 110), so gold fills the left column.
			int x = 150 + (i / 2) * 340, y = 260 - (i % 2) * 150;
			int up = isGold(i) ? 586 : 588;
			_buttons[i] = new GlButton(textures, up, up + 1, ScaleType.FitScreen, x, y);
			_labels[i] = new GLText(160, 30, x, y - 35);
			_labels[i].addText((isGold(i) ? "金币 x" : "魔晶 x") + AMOUNTS[i]);
		}
	}

	/**
	 * This holds only while the gold products are the first two entries of PRODUCTS.
	 */
	public static boolean isGold(int index) {
		return index < 2;
	}

	/**
	 * Asks GameActivity to check that the store supports purchases.
	 */
	public void reset() {
		AbstractGame.getHandler().sendEmptyMessage(R.id.checkPurchaseSupportted);
	}

	@Override
	public void update() {
	}

	@Override
	public boolean touch(MotionEvent event, float x, float y, float px, float py) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// When buttons overlap, the last one containing the point becomes the pressed one.
			for (int i = 0; i < _buttons.length; i++) {
				if (_buttons[i].contains(x, y)) {
					_buttons[i].press();
					_pressed = i;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && _pressed != -1) {
			_buttons[_pressed].release();
			if (_buttons[_pressed].contains(x, y)) {
				final String product = PRODUCTS[_pressed];
				// The purchase is posted with runOnUiThread instead of being called directly from
				// touch.
				final GameActivity activity = (GameActivity) GameActivity.getContext();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.buyItem(product);
					}
				});
			}
			// The press is cleared after every release, so a second up without a new down does
			// nothing.
			_pressed = -1;
		}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		for (int i = 0; i < _buttons.length; i++) {
			_buttons[i].draw(gl);
			_labels[i].draw(gl);
		}
	}
}
