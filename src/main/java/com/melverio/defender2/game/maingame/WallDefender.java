/*
 * Owns the wall's two catapult sprites and its river sprite, and runs, draws and resets each one
 * only when its purchased item level allows it. Every public method first checks _game.isRep().
 * When that is true, levels are read from Report.getReadRep().itemLv; otherwise they come from
 * ItemParam.getLevel, and the same thresholds apply to both sources. A TOWER level of 1 enables
 * _cata1, a level of 2 or more also enables _cata2, and any RIVER level above 0 enables _river.
 * The river is drawn through riverDraw rather than draw, so callers choose its drawing order apart
 * from the catapults.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.BasalDefendBall;
import com.melverio.defender2.sprite.BasalRiver;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class WallDefender {

    /**
     * These six images are static and are reassigned by each constructor call, so they hold the
     * textures given to the most recently built WallDefender.
     */
    public static Bitmap WALLRIVER_LV1;
    public static Bitmap WALLRIVER_LV1A;
    public static Bitmap WALLRIVER_LV2;
    public static Bitmap WALLRIVER_LV2A;
    public static Bitmap WALLRIVER_LV3;
    public static Bitmap WALLRIVER_LV3A;
    private BasalDefendBall _cata1;
    private BasalDefendBall _cata2;
    private BasalRiver _river;

    private MainGame _game;

    /**
     * All three sprites are built whatever the item levels are. The catapults share one monster
     * and differ only in their first argument, 1 or 0. The level checks in draw, update and reset
     * decide which sprites actually run.
     */
    public WallDefender(GLTextures textures, Monster monster, MainGame game) {
        _game = game;
        WALLRIVER_LV1 = new Bitmap(textures, 492,
                ScaleType.FitScreen);
        WALLRIVER_LV2 = new Bitmap(textures, 493,
                ScaleType.FitScreen);
        WALLRIVER_LV3 = new Bitmap(textures, 494,
                ScaleType.FitScreen);

        WALLRIVER_LV1A = new Bitmap(textures, 459,
                ScaleType.FitScreen);
        WALLRIVER_LV2A = new Bitmap(textures, 460,
                ScaleType.FitScreen);
        WALLRIVER_LV3A = new Bitmap(textures, 461,
                ScaleType.FitScreen);

        _cata1 = new BasalDefendBall(1, monster,
                textures);
        _cata2 = new BasalDefendBall(0, monster,
                textures);
        _river = new BasalRiver(monster, game);
    }

    // item 4: catapult, item 1: river
    public void draw(GL10 gl) {
        // Example: TOWER level 0 draws nothing here, level 1 draws only _cata1, and level 2 or
        // higher draws both.
        if(_game.isRep()) {

            if (Report.getReadRep().itemLv[ItemParam.TOWER] > 0) {
                _cata1.draw(gl);
            }
            if (Report.getReadRep().itemLv[ItemParam.TOWER] > 1) {
                _cata2.draw(gl);
            }
        }else{
            if (ItemParam.getLevel(ItemParam.TOWER) > 0) {
                _cata1.draw(gl);
            }
            if (ItemParam.getLevel(ItemParam.TOWER) > 1) {
                _cata2.draw(gl);
            }
        }
    }

    /**
     * Uses the same thresholds as draw() and update(), so a sprite that is drawn or updated has
     * also been reset.
     */
    public void reset() {
        if(_game.isRep()){
            if (Report.getReadRep().itemLv[ItemParam.TOWER] > 0) {
                _cata1.reset();
            }
            if (Report.getReadRep().itemLv[ItemParam.TOWER] > 1) {
                _cata2.reset();
            }

            if (Report.getReadRep().itemLv[ItemParam.RIVER] > 0) {
                _river.reset();
            }
        }else {
            if (ItemParam.getLevel(ItemParam.TOWER) > 0) {
                _cata1.reset();
            }
            if (ItemParam.getLevel(ItemParam.TOWER) > 1) {
                _cata2.reset();
            }

            if (ItemParam.getLevel(ItemParam.RIVER) > 0) {
                _river.reset();
            }
        }
    }

    /**
     * The river is drawn only here, under the same RIVER level check that reset and update use.
     */
    public void riverDraw(GL10 gl) {
        if(_game.isRep()) {
            if (Report.getReadRep().itemLv[ItemParam.RIVER] > 0) {
                _river.draw(gl);
            }
        }else{
            if (ItemParam.getLevel(ItemParam.RIVER) > 0) {
                _river.draw(gl);
            }
        }
    }

    /**
     * A sprite whose level threshold is not met is never advanced. This matches the draw and reset
     * checks, so a sprite that is not updated is also not drawn.
     */
    public void update() {
        if(_game.isRep()) {
            if (Report.getReadRep().itemLv[ItemParam.TOWER] > 0) {
                _cata1.update();
            }
            if (Report.getReadRep().itemLv[ItemParam.TOWER] > 1) {
                _cata2.update();
            }

            if (Report.getReadRep().itemLv[ItemParam.RIVER] > 0) {
                _river.update();
            }
        }else {
            if (ItemParam.getLevel(ItemParam.TOWER) > 0) {
                _cata1.update();
            }
            if (ItemParam.getLevel(ItemParam.TOWER) > 1) {
                _cata2.update();
            }

            if (ItemParam.getLevel(ItemParam.RIVER) > 0) {
                _river.update();
            }
        }
    }

}
