/*
 * Holds the research screen's item list, with tabs for defender, magic and wall upgrades and a bow
 * shop, in a sideways-scrolling pane. setItemType only records the wanted tab, and draw applies it
 * at the start of the next frame, resetting scroll and selection. touch hands each event to
 * UpdateArea first, then hit-tests buttons or drags the pane, and update carries on any fling
 * after release. Purchases charge gold or stone through costAct, save to Save and ItemParam, then
 * rerun unlockCheck and refresh the Description and UpdateArea panels. The button arrays and
 * layout values are static, so each constructor rebuilds the state that every instance shares.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class ItemZone {
    public static final int BOW = 3;
    public static final int DEFENDER = 0;
    public static final int MAGIC = 1;
    public static final int WALL = 2;
    private static final int AGI = 10;
    private static final int BOW_SIZE = 29;
    private static final int FINAL = 28;
    private static final int MUL = 19;
    private static final int NORMAL = 0;
    private static float ORIGIN_X;
    private static float ORIGIN_Y;
    private static final int POW = 1;
    private static Bitmap defenderLine;
    private static Bitmap itemCover;
    private static RectF itemZone;
    private static Bitmap magicLine;
    private static Bitmap[] showLine;
    private static Bitmap wallLine;
    /**
     * Bows sit in three rows of nine: ids 1..9 at y 205, 10..18 at y 110 and 19..27 at y 15, with
     * 0 and 28 at the ends of the middle row; POW, AGI and MUL are the first id of each row.
     */
    private static BowButton[] _bowList;
    private static ResearchButton[] _itemList;
    /**
     * Index of the highlighted bow; _pressID plays the same role for research items.
     */
    private int _bowPressID;
    private long _curTime;
    private float _curX;
    /**
     * The tab now shown, one of DEFENDER, MAGIC, WALL or BOW; it also indexes showLine, _lineX and
     * _lineY for the first three.
     */
    private int _itemType;
    private boolean _moveFlag;
    private float _moveSpeed;
    private long _pasTime;
    private float _pasX;
    private int _pressID;
    private int _showEndID;
    private int _showStartID;
    /**
     * Horizontal scroll offset in screen pixels, kept inside [_showXmin, _showXmax] by addShowX.
     */
    private float _showX;
    private float _showXmax;
    private float _showXmin;
    /**
     * Tab asked for by setItemType; while it differs from _itemType, the next draw switches tabs.
     */
    private int _targetType;

    static {
        _bowList = new BowButton[BOW_SIZE];
        // Item ids are wall 0..6, defender 7..13 and magic 14..23. ItemParam slots 24 to 27
        // hold the equipped bow and magic choices, not item levels.
        _itemList = new ResearchButton[ItemParam.LEVEL_SIZE];
    }

    private EquipZone _eqZone;
    private Description _des;
    private UpdateArea _upArea;
    /**
     * Offsets of each tab's connector-line image from the scroll origin, indexed by tab type.
     */
    private float[] _lineX;
    private float[] _lineY;

    public ItemZone(GLTextures textures, EquipZone eqZone) {
        ORIGIN_X = Scene.getX(80);
        ORIGIN_Y = Scene.getY(100);
        _eqZone = eqZone;
        _des = new Description(this);
        _upArea = new UpdateArea(textures, this);

        itemCover = new Bitmap(textures, 201);
        defenderLine = new Bitmap(textures, 503);
        magicLine = new Bitmap(textures, 409);
        wallLine = new Bitmap(textures, 306);
        // Order must follow the type constants DEFENDER 0, MAGIC 1, WALL 2, because draw indexes
        // this array with _itemType.
        showLine = new Bitmap[]{defenderLine, magicLine, wallLine};
        _lineX = new float[]{Scene.getX(242), Scene.getX(242), Scene.getX(242)};
        _lineY = new float[]{Scene.getY(56), Scene.getY(54), Scene.getY(36)};

        // Screen area where a press can start a drag or select a button; presses outside it reach
        // no button here.
        itemZone = new RectF(Scene.getX(80), Scene.getY(100), Scene.getX(800), Scene.getY(400));

        // defender items (7..13)
        _itemList[7] = new ResearchButton(textures, 342, 30, 175, 99);
        _itemList[8] = new ResearchButton(textures, 324, 30, 65, 30);
        _itemList[9] = new ResearchButton(textures, 340, 300, 210, 9);
        _itemList[13] = new ResearchButton(textures, 321, 300, 120, 9);
        _itemList[10] = new ResearchButton(textures, 327, 300, 30, 9);
        _itemList[11] = new ResearchButton(textures, 339, 570, 120, 9);
        _itemList[12] = new ResearchButton(textures, 322, 840, 120, 9);
        // magic items (14..23)
        _itemList[14] = new ResearchButton(textures, 320, 30, 120, 11);
        _itemList[15] = new ResearchButton(textures, 328, 300, 30, 9);
        _itemList[18] = new ResearchButton(textures, 331, 300, 120, 9);
        _itemList[21] = new ResearchButton(textures, 334, 300, 210, 9);
        _itemList[16] = new ResearchButton(textures, 329, 570, 30, 9);
        _itemList[19] = new ResearchButton(textures, 332, 570, 120, 9);
        _itemList[22] = new ResearchButton(textures, 335, 570, 210, 9);
        _itemList[17] = new ResearchButton(textures, 330, 840, 30, 9);
        _itemList[20] = new ResearchButton(textures, 333, 840, 120, 9);
        _itemList[23] = new ResearchButton(textures, 336, 840, 210, 9);
        // wall items (0..6)
        _itemList[0] = new ResearchButton(textures, 325, 30, 120, 21);
        _itemList[4] = new ResearchButton(textures, 338, 300, 185, 2);
        _itemList[1] = new ResearchButton(textures, 433, 300, 55, 3);
        _itemList[5] = new ResearchButton(textures, 319, 570, 228, 99);
        _itemList[6] = new ResearchButton(textures, 323, 570, 156, 20);
        _itemList[2] = new ResearchButton(textures, 431, 570, 84, 99);
        _itemList[3] = new ResearchButton(textures, 432, 570, 12, 20);
        // bow
        _bowList[0] = new BowButton(textures, 239, 30, 110);
        _bowList[10] = new BowButton(textures, 391, 140, 110);
        _bowList[11] = new BowButton(textures, 392, 250, 110);
        _bowList[12] = new BowButton(textures, 393, 360, 110);
        _bowList[13] = new BowButton(textures, 394, 470, 110);
        _bowList[14] = new BowButton(textures, 395, 580, 110);
        _bowList[15] = new BowButton(textures, 396, 690, 110);
        _bowList[16] = new BowButton(textures, 397, 800, 110);
        _bowList[17] = new BowButton(textures, 398, 910, 110);
        _bowList[18] = new BowButton(textures, 399, 1020, 110);
        _bowList[1] = new BowButton(textures, 240, 140, 205);
        _bowList[2] = new BowButton(textures, 241, 250, 205);
        _bowList[3] = new BowButton(textures, 242, 360, 205);
        _bowList[4] = new BowButton(textures, 243, 470, 205);
        _bowList[5] = new BowButton(textures, 244, 580, 205);
        _bowList[6] = new BowButton(textures, 245, 690, 205);
        _bowList[7] = new BowButton(textures, 246, 800, 205);
        _bowList[8] = new BowButton(textures, 247, 910, 205);
        _bowList[9] = new BowButton(textures, 248, 1020, 205);
        _bowList[19] = new BowButton(textures, 259, 140, 15);
        _bowList[20] = new BowButton(textures, 260, 250, 15);
        _bowList[21] = new BowButton(textures, 261, 360, 15);
        _bowList[22] = new BowButton(textures, 262, 470, 15);
        _bowList[23] = new BowButton(textures, 263, 580, 15);
        _bowList[24] = new BowButton(textures, 264, 690, 15);
        _bowList[25] = new BowButton(textures, 265, 800, 15);
        _bowList[26] = new BowButton(textures, 266, 910, 15);
        _bowList[27] = new BowButton(textures, 267, 1020, 15);
        _bowList[28] = new BowButton(textures, 268, 1140, 110);

        // _itemType is still its default 0 (DEFENDER), so this selects item 7 and fills the
        // description and upgrade panels before the first reset.
        setTargetId(7);
    }

    /**
     * Clamps after adding, so a fling that overshoots stops at the edge; for example with
     * _showXmax = Scene.getX(450), a value of that plus 30 is cut back to exactly that.
     */
    private void addShowX(float dx) {
        _showX += dx;
        if (_showX < _showXmin)
            _showX = _showXmin;
        if (_showX > _showXmax)
            _showX = _showXmax;
    }

    /**
     * Marks owned bows from saved flags and locks bows by player level; ownership is only ever set
     * here, never cleared.
     */
    private void bowReset() {
        for (int i = 0; i < _bowList.length; i++) {
            if (Save.loadData("bowGet" + i) == 1)
                _bowList[i].setGet(true);
            // Bows 0 and 28 are never locked here; every other id is locked first and then
            // reopened by level below.
            if (i > 0 && i < FINAL)
                _bowList[i].setLock(true);
        }
        // Level 2 opens the first bow of each row.
        if (Param.level >= 2) {
            _bowList[POW].setLock(false);
            _bowList[AGI].setLock(false);
            _bowList[MUL].setLock(false);
        }
        // Each further bow in a row needs five more levels: at level 15, i = 1, 2, 3 pass, opening
        // 2..4, 11..13 and 20..22; level 40 opens every bow in all three rows.
        for (int i = 1; i < 9; i++) {
            if (Param.level >= i * 5) {
                _bowList[i + POW].setLock(false);
                _bowList[i + AGI].setLock(false);
                _bowList[i + MUL].setLock(false);
            }

        }
        // The "bowLock" flag is saved per level, so the flash shows only once for each of those
        // levels.
        if (Param.level <= 40 && (Param.level == 2 || Param.level % 5 == 0) && Save.loadData("bowLock" + Param.level) == 0) {
            Research.bowFlashFlag = true;
            Save.saveData("bowLock" + Param.level, 1);
        }
    }

    /**
     * Deducts without checking the balance, so callers must test funds first; gold spending also
     * adds to the costCoin total, and both are saved at once.
     */
    private void costAct(int count, boolean isGold) {
        if (isGold) {
            Param.gold -= count;
            Param.costCoin += count;
            Save.saveData("gold", Param.gold);
            Save.saveData("costCoin", Param.costCoin);
        } else {
            Param.stone -= count;
            Save.saveData("magicStone", Param.stone);
        }
    }

    /**
     * _itemType is assigned before setTargetId is called, because setTargetId sends the id to the
     * bow or item selection by looking at _itemType.
     */
    private void setItemTypeInDraw(int kind) {
        _itemType = kind;
        _showX = 0;
        // Both lists are released because the old tab may have been either kind; a fling still
        // running is stopped, and the scroll goes back to the left edge.
        _itemList[_pressID].release();
        _bowList[_bowPressID].release();
        _moveSpeed = 0;

        switch (_itemType) {
            case DEFENDER:
                _showStartID = 7;
                _showEndID = 13;
                _showXmin = 0;
                _showXmax = Scene.getX(450);
                setTargetId(7);
                _itemList[_pressID].press();
                break;

            case MAGIC:
                _showStartID = 14;
                _showEndID = 23;
                _showXmin = 0;
                _showXmax = Scene.getX(450);
                setTargetId(14);
                _itemList[_pressID].press();
                break;
            case WALL:
                _showStartID = 0;
                _showEndID = 6;
                _showXmin = 0;
                _showXmax = Scene.getX(180);
                setTargetId(0);
                _itemList[_pressID].press();
                break;

            // The bow tab opens on the bow currently equipped, read from ItemParam, not on a fixed
            // id.
            case BOW:
                _showStartID = 0;
                _showEndID = FINAL;
                _showXmin = 0;
                _showXmax = Scene.getX(550);
                setTargetId(ItemParam.getLevel(ItemParam.BOW_EQUIP));
                _bowList[_bowPressID].press();
                break;
        }
    }

    /**
     * Moves the selection and points Description and UpdateArea at the new id; the true or false
     * flag tells them whether the id is a bow.
     */
    private void setTargetId(int targetId) {
        if (_itemType == BOW) {
            _bowPressID = targetId;
            _des.setDesType(targetId, true);
            _upArea.setType(targetId, true);
        } else {
            _pressID = targetId;
            _des.setDesType(targetId, false);
            _upArea.setType(targetId, false);
        }
    }

    /**
     * Only ever unlocks, and it tests levels, not lock states, so the order of the checks does not
     * change the result; for example item 13 opens once items 7 and 8 both reach level 10.
     */
    private void unlockCheck() {
        if (_itemList[7].getLevel() >= 5)
            _itemList[9].setLock(false);
        if (_itemList[8].getLevel() >= 5)
            _itemList[10].setLock(false);
        if (_itemList[7].getLevel() >= 10 && _itemList[8].getLevel() >= 10)
            _itemList[13].setLock(false);
        if (_itemList[9].getLevel() >= 3 && _itemList[10].getLevel() >= 3)
            _itemList[11].setLock(false);
        if (_itemList[11].getLevel() >= 2)
            _itemList[12].setLock(false);

        // Magic runs in three columns (15, 16, 17), (18, 19, 20) and (21, 22, 23); each step right
        // needs the item to its left at level 3 and a higher level of item 14: 2 for 18 and 21, 4
        // for the middle column, 6 for the last.
        if (_itemList[14].getLevel() >= 6) {
            if (_itemList[16].getLevel() >= 3)
                _itemList[17].setLock(false);
            if (_itemList[19].getLevel() >= 3)
                _itemList[20].setLock(false);
            if (_itemList[22].getLevel() >= 3)
                _itemList[23].setLock(false);
        }
        if (_itemList[14].getLevel() >= 4) {
            if (_itemList[15].getLevel() >= 3)
                _itemList[16].setLock(false);
            if (_itemList[18].getLevel() >= 3)
                _itemList[19].setLock(false);
            if (_itemList[21].getLevel() >= 3)
                _itemList[22].setLock(false);
        }
        if (_itemList[14].getLevel() >= 2) {
            _itemList[18].setLock(false);
            _itemList[21].setLock(false);
        }

        // Wall tree: item 0 at level 3 opens 4 and 1; one level in 4 opens 5 and 6; one level in 1
        // opens 2 and 3.
        if (_itemList[0].getLevel() >= 3) {
            _itemList[4].setLock(false);
            _itemList[1].setLock(false);
        }
        if (_itemList[4].getLevel() >= 1) {
            _itemList[5].setLock(false);
            _itemList[6].setLock(false);
        }
        if (_itemList[1].getLevel() >= 1) {
            _itemList[2].setLock(false);
            _itemList[3].setLock(false);
        }
    }

    /**
     * On success it marks the bow owned, saves it and equips it at once; with too little money it
     * only switches scenes, and in both cases the upgrade area is refreshed for this bow.
     */
    public void buyBow(int bowID, int price, boolean isGold) {
        if (isGold) {
            if (Param.gold >= price) {
                _bowList[bowID].setGet(true);
                Game.sound.playSound(Sounds.BUTTON_UPGRADE);
                Save.saveData("bowGet" + bowID, 1);
                costAct(price, true);
                equipBow(bowID);
            } else {
                Game.tranScene(5, 0);
            }
        } else {
            if (Param.stone >= price) {
                _bowList[bowID].setGet(true);
                Game.sound.playSound(Sounds.BUTTON_UPGRADE);
                Save.saveData("bowGet" + bowID, 1);
                costAct(price, false);
                equipBow(bowID);
            } else {
                Game.tranScene(5, 0);
            }
        }
        _upArea.setType(bowID, true);
    }

    /**
     * All item and bow buttons are drawn in content coordinates, shifted by the origin minus the
     * scroll offset.
     */
    public void draw(GL10 gl) {
        // A tab change asked for through setItemType takes effect here, before anything is drawn.
        if (_targetType != _itemType) {
            setItemTypeInDraw(_targetType);
        }
        gl.glPushMatrix();
        gl.glTranslatef(ORIGIN_X - _showX, ORIGIN_Y, 0);
        switch (_itemType) {
            case BOW:
                for (int i = _showStartID; i <= _showEndID; i++) {
                    _bowList[i].draw(gl);
                }
                break;

            case DEFENDER:
            case MAGIC:
            case WALL:
                for (int i = _showStartID; i <= _showEndID; i++) {
                    _itemList[i].draw(gl);
                }
                // This translate stays inside the pushed matrix, so the connector line scrolls
                // with the buttons.
                gl.glTranslatef(_lineX[_itemType], _lineY[_itemType], 0);
                showLine[_itemType].draw(gl);
                break;
        }
        gl.glPopMatrix();
        // The cover and both panels are drawn after the pop, so they stay fixed and sit on top of
        // the scrolled content.
        itemCover.draw(gl);
        _des.draw(gl);
        _upArea.draw(gl);
    }

    /**
     * Besides saving the choice, this pushes the bow's bonus levels onto five research buttons,
     * which show them in green; it also plays a click sound, so buying a bow plays two sounds.
     */
    public void equipBow(int bowID) {
        Save.saveData("equipBow", bowID);
        ItemParam.initLevel(ItemParam.BOW_EQUIP, bowID);
        _eqZone.equipBow(bowID);

        _itemList[ItemParam.STR].setAddLevel(BowData.getAbility(bowID, BowData.STR));
        _itemList[ItemParam.AGI].setAddLevel(BowData.getAbility(bowID, BowData.AGI));
        _itemList[ItemParam.POWER_SHOT].setAddLevel(BowData.getAbility(bowID, BowData.PS));
        _itemList[ItemParam.FATAL_BLOW].setAddLevel(BowData.getAbility(bowID, BowData.FB));
        _itemList[ItemParam.MULTI_ARROW].setAddLevel(BowData.getAbility(bowID, BowData.MA));

        Game.sound.playSound(Sounds.BUTTON_CLICK);
    }

    public int getAddLevel(int id) {
        return _itemList[id].getAddLevel();
    }

    public BowButton getBow(int id) {
        return _bowList[id];
    }

    public ResearchButton getItem(int id) {
        return _itemList[id];
    }

    /**
     * Rebuilds all button state from ItemParam and Save; each item at level 0 or below is locked
     * first, so that unlockCheck can then reopen the ones whose prerequisites are met.
     */
    public void reset() {
        for (int i = 0; i < _itemList.length; i++) {
            _itemList[i].setLevel(ItemParam.getLevel(i));
            if (_itemList[i].getLevel() <= 0)
                _itemList[i].setLock(true);
        }
        bowReset();
        unlockCheck();
        // Re-equipping the saved bow restores the bonus levels on the five linked items.
        equipBow(ItemParam.getLevel(ItemParam.BOW_EQUIP));
        setItemType(DEFENDER);
        // The target and current tab are both set to DEFENDER, so draw finds no pending switch;
        // the direct call still resets scroll and selection even if the defender tab was already
        // open.
        setItemTypeInDraw(DEFENDER);
    }

    public void setItemType(int itemType) {
        _targetType = itemType;
    }

    /**
     * Returns false when the event is used here or by the upgrade area, and true to let it pass
     * on.
     */
    public boolean touch(MotionEvent ev, float x, float y, float px, float py) {
        // UpdateArea gets first look, and when it takes the event nothing below runs.
        if (!_upArea.touch(ev, x, y, px, py)) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Dragging is armed even when a button is hit, so a press that selects a button
                // can still scroll the pane if the finger then moves.
                if (itemZone.contains(x, y)) {
                    _moveFlag = true;
                    _curX = x;
                    _pasX = x;
                    _pasTime = System.currentTimeMillis();
                    if (_itemType == BOW) {
                        for (int i = _showStartID; i <= _showEndID; i++) {
                            // Screen x is turned into content x by adding the scroll and taking
                            // away the origin: with _showX 100, a tap 50 px right of ORIGIN_X
                            // tests content x 150.
                            if (_bowList[i].contains(_showX + x - ORIGIN_X, y - ORIGIN_Y)) {
                                _bowList[_bowPressID].release();
                                setTargetId(i);
                                _bowList[i].press();
                                return false;
                            }
                        }
                    } else {
                        for (int i = _showStartID; i <= _showEndID; i++) {
                            if (_itemList[i].contains(_showX + x - ORIGIN_X, y - ORIGIN_Y)) {
                                _itemList[_pressID].release();
                                setTargetId(i);
                                _itemList[i].press();
                                return false;
                            }
                        }
                    }
                }
                break;
            // Dragging left makes _pasX - _curX positive, which raises _showX and moves the
            // content left. Speed is in pixels per second: 30 px in 20 ms gives 1500.
            case MotionEvent.ACTION_MOVE:
                if (_moveFlag) {
                    _curX = x;
                    _curTime = System.currentTimeMillis();
                    addShowX(_pasX - _curX);
                    if (_curTime - _pasTime > 0)
                        _moveSpeed = (_pasX - _curX) / (_curTime - _pasTime) * 1000;
                    _pasTime = _curTime;
                    _pasX = _curX;

                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (_moveFlag) {
                    _curTime = System.currentTimeMillis();
                    // If the finger rested over 300 ms before lifting, the fling is dropped;
                    // otherwise update keeps scrolling at the last drag speed.
                    if (_curTime - _pasTime > 300) {
                        _moveSpeed = 0;
                    }
                    _moveFlag = false;
                }
                break;
        }
        return true;
    }

    public void update() {
        if (!_moveFlag && _moveSpeed != 0) {
            // Slows the fling by 1500 px/s² against its own sign (abs/value gives ±1). From 1500
            // px/s at 20 ms frames the speed drops 30 per frame and goes under 100 in about 0.93
            // s.
            _moveSpeed -= 1500 * (Math.abs(_moveSpeed) / _moveSpeed) * AbstractGame.getLastSpanTime() / 1000f;
            addShowX(_moveSpeed * AbstractGame.getLastSpanTime() / 1000f);
            // Reaching a scroll limit does not zero the speed; it keeps decaying here while
            // addShowX holds the position at the edge.
            if (Math.abs(_moveSpeed) < 100) {
                _moveSpeed = 0;
            }
        }
        Help.update();
    }

    /**
     * Ignored while the button is still fading in from the last upgrade, which blocks repeat buys
     * inside that 500 ms.
     */
    public void upgrade(int itemId, int price, boolean isGold) {
        if (!_itemList[itemId].isShowUpgrade()) {
            if (isGold) {
                // With too little money it only switches scenes and returns, so no level, save or
                // charge changes.
                if (Param.gold < price) {
                    Game.tranScene(5, 0);
                    return;
                }

                _itemList[itemId].upgrade();
                // The button level and ItemParam level are each raised by one separately, and the
                // saved "skillLevel" value is read back from ItemParam after the raise.
                ItemParam.initLevel(itemId, ItemParam.getLevel(itemId) + 1);
                Game.sound.playSound(Sounds.BUTTON_UPGRADE);
                Save.saveData("skillLevel" + itemId, ItemParam.getLevel(itemId));
                costAct(price, true);
            } else {
                if (Param.stone < price) {
                    Game.tranScene(5, 0);
                    return;
                }
                _itemList[itemId].upgrade();
                ItemParam.initLevel(itemId, ItemParam.getLevel(itemId) + 1);
                Game.sound.playSound(Sounds.BUTTON_UPGRADE);
                Save.saveData("skillLevel" + itemId, ItemParam.getLevel(itemId));
                costAct(price, false);
            }

            if ((itemId == ItemParam.ICE_2 || itemId == ItemParam.FIRE_2 || itemId == ItemParam.LIGHT_2) && _itemList[itemId].getLevel() == 1) {
                // The help width shrinks by Scene.getX(65) for every 3 steps up in item id; an id
                // of 19 would give exactly Scene.getX(65).
                Help.fixWidth = Scene.getX(65) * (22 - itemId) / 3f;
                Help.setHelp(Help.EQUIP_MAGIC_1);
            }

            // The first level of ICE_1 or LIGHT_1 fills magic slot 1 or 2 with choice 0 in the
            // equip zone, in Save and in ItemParam together.
            if (itemId == ItemParam.ICE_1 && _itemList[itemId].getLevel() == 1) {
                _eqZone.equipMagic(1, 0);
                Save.saveData("equipMagic1", 0);
                ItemParam.initLevel(ItemParam.MAGIC2_EQUIP, 0);
            }
            if (itemId == ItemParam.LIGHT_1 && _itemList[itemId].getLevel() == 1) {
                _eqZone.equipMagic(2, 0);
                Save.saveData("equipMagic2", 0);
                ItemParam.initLevel(ItemParam.MAGIC3_EQUIP, 0);
            }
            // Magic locks, prerequisites and the panels are refreshed after every paid upgrade,
            // not only after ones that open something.
            _eqZone.resetMagicLock();
            unlockCheck();
            setTargetId(itemId);
        }
    }

}
