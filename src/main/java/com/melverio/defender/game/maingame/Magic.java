/*
 * Manages spell effects and the aiming ring shown before a cast. While a ring is shown, update()
 * marks monsters inside its radius as selected. castMagic spawns one or more BasalMagic effects
 * from a reusable pool according to the spell type, then hides the ring and bumps the per-element
 * cast counters that feed achievements. cancelMagic and the internal unselect request only set
 * flags; the monster-list changes they stand for run inside the synchronized update(), which also
 * advances active effects and returns finished ones to the pool. draw renders the ring, then the
 * effects in list order.
 */
package com.melverio.defender.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.TaskBoard;
import com.melverio.defender.game.Achieve;
import com.melverio.defender.sprite.BasalMagic;
import com.melverio.defender.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Magic {

    private Monster _monster;

    private Bitmap _magicRingImg;

    private boolean _isShowMagic;
    private boolean _isShowMagicRange;
    private boolean _unselectFlag;
    private boolean _magicCancelFlag;
    private int _range;
    private float _targetX;
    private float _targetY;
    private float _rr;
    private float _tt;
    private float screenHeight;
    private float screenWidth;

    /**
     * Active effects, kept in descending Y order by addSequenceMagic; finished ones move to
     * _recycleList so addMagic can reuse them.
     */
    private ArrayList<BasalMagic> _usingList = new ArrayList<BasalMagic>();
    private ArrayList<BasalMagic> _recycleList = new ArrayList<BasalMagic>();
    private GLTextures _textures;

    public Magic(GLTextures textures, Monster monster) {

        _monster = monster;
        _magicRingImg = new Bitmap(textures, 367, ScaleType.KeepRatio);
        // Game-space size of the 800x480 reference screen, used to scatter the screen-wide spell
        // types.
        screenHeight = ScaleFactory.COORD_MAPPER.genGameLengthY(480.0F);
        screenWidth = ScaleFactory.COORD_MAPPER.genGameLengthX(800.0F);

        // Preallocates 60 pooled effects; casts beyond that allocate new ones, and finished
        // effects join the pool, so it can grow.
        for (int temp = 0; temp < 60; temp++) {
            _recycleList.add(new BasalMagic(1, 0, 0, 0.0F, 0.0F, 0, _monster, false));
        }
    }

    /**
     * Drops the active effects and asks for the ring to be cancelled at the next update(); the
     * cancel itself does not run here.
     */
    public void reset() {
        _usingList.clear();
        cancelMagic();
        _unselectFlag = false;
    }

    /**
     * Inserts before the first effect whose Y is smaller, keeping the list in descending Y; an
     * equal Y goes after existing entries. Example: Ys [300,200] plus 250 gives [300,250,200], and
     * plus 100 appends.
     */
    private void addSequenceMagic(BasalMagic basalMagic) {
        if (_usingList.size() != 0) {
            for (int i = 0; i < _usingList.size(); i++) {
                if (basalMagic.getY() > _usingList.get(i).getY()) {
                    _usingList.add(i, basalMagic);
                    return;
                }
            }
            _usingList.add(_usingList.size(), basalMagic);
            return;
        }
        _usingList.add(basalMagic);
    }

    /**
     * Takes the pool head and reinitialises it with magicInit, or allocates when the pool is
     * empty, then inserts it in Y order.
     */
    private void addMagic(int magicType, int power, int speTime, float X, float Y, int lagTime, boolean soundflag) {
        if (_recycleList.isEmpty()) {
            addSequenceMagic(new BasalMagic(magicType, power, speTime, X, Y, lagTime, _monster, soundflag));
        } else {
            addSequenceMagic(_recycleList.get(0).magicInit(magicType, power, speTime, X, Y, lagTime, soundflag));
            _recycleList.remove(0);
        }
    }

    /**
     * _range is the game-space radius converted from the given range; selection tests against it
     * and draw stretches the ring from it.
     */
    public void showMagicRange(float X, float Y, int range) {
        if (!_isShowMagic) {
            _isShowMagicRange = true;
            _range = (int) ScaleFactory.COORD_MAPPER.genGameLength(range);
            updateMagicRange(X, Y);
        }
    }

    public void updateMagicRange(float X, float Y) {
        if (_isShowMagicRange) {
            _targetX = X;
            _targetY = Y;
        }
    }
    /**
     * Strict distance test: a monster exactly _range away stays unselected. Each call sets every
     * monster to selected or unselected, so the selection follows the ring as it moves.
     */
    private void updateMagicRangeInMainThread(float X, float Y) {
        for (int i = 0; i < _monster.getMonList().size(); i++) {
            if (Game.distance(_monster.getMonList().get(i).getX(), _monster.getMonList().get(i).getY(), X, Y) < _range) {
                _monster.getMonList().get(i).select();
            } else {
                _monster.getMonList().get(i).unselect();
            }
        }
    }

    public boolean isShowMagicRange() {
        return _isShowMagicRange;
    }

    public void cancelMagic() {
    	_magicCancelFlag = true;
    }

    private void unselectMons() {
    	_unselectFlag = true;
    }

    /**
     * Monsters are unselected only when a ring was showing, because otherwise the ring selected
     * nothing.
     */
    private void cancelMagicInMainThread() {
        if (_isShowMagicRange) {
            for (int i = 0; i < _monster.getMonList().size(); i++) {
                _monster.getMonList().get(i).unselect();
            }
        }
        _isShowMagicRange = false;
        _magicCancelFlag = false;
    }

    private void unselectMonsInMainThread() {
        for (int i = 0; i < _monster.getMonList().size(); i++) {
            _monster.getMonList().get(i).unselect();
        }
        _unselectFlag = false;
    }

    /**
     * Casts at the last position given to updateMagicRange.
     */
    public void castMagic(int magicType, int power, int speTime) {
        castMagic(magicType, power, speTime, _targetX, _targetY);
    }

    /**
     * Effects spawn only while the ring is shown, but the cast counters below are incremented
     * either way. magicType must be at least 1 and within Param.spellData, or the index throws.
     */
    public void castMagic(int magicType, int power, int speTime, float X, float Y) {
        if (_isShowMagicRange) {
            switch (magicType) {
            case 1:
            case 4:
            case 7:
                addMagic(magicType, power, speTime, X, Y, 0, true);
                break;
            case 3:
                // Scatters 40 effects over the screen. The X factor is (20..99)/105, about 19%–94%
                // of the width, and the Y factor is (10..59)/60, about 17%–98% of the height. Lag
                // steps by 50 up to 1950, and every third effect (14 of them) plays sound.
                for (int i = 0; i < 40; i++) {
                    addMagic(magicType, power, speTime, screenWidth * (Game.Random.nextInt(80) + 20) / 105,
                            screenHeight * (Game.Random.nextInt(50) + 10) / 60, i * 50, i % 3 == 0 ? true : false);
                }
                break;
            case 2:
                addMagic(magicType, power, speTime, X, Y, 0, true);
                // Follow-up hits land within -69..70 reference units of the target on each axis,
                // 600 apart in lag.
                addMagic(magicType, power, speTime, X + Scene.getX(70 - Game.Random.nextInt(140)), Y+ Scene.getY(70 - Game.Random.nextInt(140)), 600, true);
                addMagic(magicType, power, speTime, X + Scene.getX(70 - Game.Random.nextInt(140)), Y+ Scene.getY(70 - Game.Random.nextInt(140)), 1200, true);
                addMagic(magicType, power, speTime, X + Scene.getX(70 - Game.Random.nextInt(140)), Y+ Scene.getY(70 - Game.Random.nextInt(140)), 1800, true);
                addMagic(magicType, power, speTime, X + Scene.getX(70 - Game.Random.nextInt(140)), Y+ Scene.getY(70 - Game.Random.nextInt(140)), 2400, true);
                break;
            case 5:
                addMagic(magicType, power, speTime, X, Y, 0, true);
                // Cross pattern 130 units around the target: centre at lag 0, X-130 at 150, Y+130
                // at 300, X+130 at 450 and Y-130 at 600.
                addMagic(magicType, power, speTime, X - Scene.getX(130.0F), Y, 150, true);
                addMagic(magicType, power, speTime, X + Scene.getX(130.0F), Y, 450, true);
                addMagic(magicType, power, speTime, X, Y - Scene.getY(130.0F), 600, true);
                addMagic(magicType, power, speTime, X, Y + Scene.getY(130.0F), 300, true);
                break;
            case 6:
                // Same scatter as type 3, but lag steps by 30 (last at 1170) and sound plays on
                // every fifth effect, 8 of 40.
                for (int i = 0; i < 40; i++) {
                    addMagic(magicType, power, speTime, screenWidth * (Game.Random.nextInt(80) + 20) / 105,
                            screenHeight * (Game.Random.nextInt(50) + 10) / 60, i * 30, i % 5 == 0 ? true : false);
                }
                break;
            case 9:
                for (int i = 0; i < 40; i++) {
                    addMagic(magicType, power, speTime, screenWidth * (Game.Random.nextInt(80) + 20) / 105,
                            screenHeight * (Game.Random.nextInt(50) + 10) / 60, i * 50, i % 3 == 0 ? true : false);
                }
                break;
            case 8:
                // A column at the target X with fixed Y from 400 down to 120 in steps of 70, and
                // lags from 0 to 600 in steps of 150; the target Y is ignored.
                addMagic(magicType, power, speTime, X, Scene.getY(400.0F), 0, true);
                addMagic(magicType, power, speTime, X, Scene.getY(330.0F), 150, true);
                addMagic(magicType, power, speTime, X, Scene.getY(260.0F), 300, true);
                addMagic(magicType, power, speTime, X, Scene.getY(190.0F), 450, true);
                addMagic(magicType, power, speTime, X, Scene.getY(120.0F), 600, true);
                break;
            }

            // Deferred: the monsters are unselected at the next update().
            unselectMons();
        }
        _isShowMagicRange = false;

        // for achieve
        Param.spellData[magicType - 1]++;
        // Types 1–3, 4–6 and 7–9 count toward separate totals. A positive achieveJudge result
        // picks an offset from the base id, e.g. base 24 with result 2 opens TaskBoard entry 25.
        // Any other type counts only in spellData.
        switch (magicType) {
        case 1:
        case 2:
        case 3:
            Param.castFire++;
            int temp = Achieve.achieveJudge(24, Param.castFire);
            if (temp > 0) {
                TaskBoard.init(24 + temp - 1, 0);
            }
            break;
        case 5:
        case 6:
        case 4:
            Param.castIce++;
            temp = Achieve.achieveJudge(28, Param.castIce);
            if (temp > 0) {
                TaskBoard.init(28 + temp - 1, 0);
            }
            break;
        case 8:
        case 7:
        case 9:
            Param.castLight++;
            temp = Achieve.achieveJudge(32, Param.castLight);
            if (temp > 0) {
                TaskBoard.init(32 + temp - 1, 0);
            }
            break;
        }
    }

    public void draw(GL10 gl) {
        if (_isShowMagicRange) {
            gl.glPushMatrix();

            gl.glTranslatef(_targetX, _targetY, 0);
            // Scales the ring so its drawn width is 2.5·_range and its height is 2·_range times
            // the image's height/width ratio, then shifts it by half the image so it is centred on
            // the target.
            gl.glScalef(2.5f * _range / (_magicRingImg.getWidth() * 1.0f),
            		2 * _range / (_magicRingImg.getWidth() * 1.0f), 1);
            gl.glTranslatef(-_magicRingImg.getWidth() / 2.0f,
                    -_magicRingImg.getHeight() / 2.0f, 0);

            // Translucent grey tint for the ring, restored to opaque white afterwards so later
            // draws are unaffected.
            gl.glColor4f(0.66f, 0.66f, 0.66f, 0.66f);
            _magicRingImg.draw(gl);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            gl.glPopMatrix();
        }

        for (int i = 0; i < _usingList.size(); i++) {
            _usingList.get(i).draw(gl);
        }
    }

    public synchronized void update() {

    	// Pending requests are applied first, in this order, so a cancel clears the ring before
    	// selection is recomputed.
    	if(_magicCancelFlag){
    		cancelMagicInMainThread();
    	}
    	if(_unselectFlag){
    		unselectMonsInMainThread();
    	}
    	if (_isShowMagicRange) {
            updateMagicRangeInMainThread(_targetX, _targetY);
        }

        // Iterates a fixed count with a separate index j that steps back after each removal, so
        // every effect present at the start is updated exactly once.
        int temp = _usingList.size();
        for (int i = 0, j = 0 ; i < temp; i++, j++) {
            _usingList.get(j).update();
            if (!_usingList.get(j).isShowMagic()) {
                _recycleList.add(_usingList.get(j));
                _usingList.remove(j);
                j--;
            }
        }
    }

}
