/*
 * Runs the research screen, where the player spends gold or magic stone to raise skill levels on a
 * horizontally scrollable skill tree. The constructor loads all shared static sprites, and init()
 * must run after it each time the screen opens: it loads saved currency and levels, selects the
 * DEFENDER button and calls refreshFrame. refreshFrame recomputes the selected skill's cost and
 * stat values from the level and the equipped bow, then saves levels or unlocks skills. touch buys
 * upgrades and scrolls the tree, update eases the scroll and the displayed currency, and draw
 * shows it all. Every field the methods share is static except the digit buffer.
 */
package com.melverio.defender.game;

import android.view.MotionEvent;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender.TaskBoard;
import com.melverio.defender.data.BowArrowData;
import com.melverio.defender.data.WallTowerData;
import com.melverio.defender.game.research.BowEquipFrame;
import com.melverio.defender.sprite.GlButton;
import com.melverio.defender.sprite.ResearchButton;
import com.melverio.defender.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.DigitUtil;
import com.melverio.game.util.EventUtil;

import javax.microedition.khronos.opengles.GL10;

public class Research extends Scene {

    /**
     * Indices shared by _btList, _describeList, _needList, Save.SKILL_TREE_LIST and
     * Param.levelList. The magic cost formula and the event labels depend on the fire, ice and
     * light tiers lying in groups of four from 5.
     */
    public static final int STRENGTH = 0;           //力量  0
    public static final int AGILITY = 1;            //敏捷  1
    public static final int MAGIC_TOWER = 2;        //魔法塔2
    public static final int CITY_WALL = 3;          //城墙  3
    public static final int POWER_SHOT = 4;         //穿透  4
    public static final int MAGIC_FIRE_1 = 5;       //火1   5
    public static final int MAGIC_ICE_1 = 6;        //冰1   6
    public static final int MAGIC_LIGHT_1 = 7;      //光1   7
    public static final int FATAL_BLOW = 8;         //重击  8
    public static final int MAGIC_FIRE_2 = 9;       //火2   9
    public static final int MAGIC_ICE_2 = 10;       //冰2   10
    public static final int MAGIC_LIGHT_2 = 11;     //光2   11
    public static final int MULTIPLE_ARROW = 12;    //多重  12
    public static final int MAGIC_FIRE_3 = 13;      //火3   13
    public static final int MAGIC_ICE_3 = 14;       //冰3   14
    public static final int MAGIC_LIGHT_3 = 15;     //光3   15
    public static final int DEFENDER = 16;          //后卫  16

    private static final boolean COIN_FLAG = true;                    //钱类型flag，true为金币

    private static final boolean STONE_FLAG = false;
    private static GlButton _upgrade;
    private static Bitmap _maxUpgrade;
    private static Bitmap _upgradeBg;

    private static GlButton _start;

    /**
     * Currency of the current _cost: true charges Param.gold and false charges Param.stone.
     * refreshFrame sets it per skill, and touch and draw read it.
     */
    private static boolean _costFlag;

    private static Bitmap _coin;
    private static Bitmap _stone;

    private static Bitmap _bg;

    private static Bitmap _bgLine;

    /**
     * Index of the one selected button. Its description, cost and values are what draw shows and
     * what an upgrade buys.
     */
    private static int _pressID;

    /**
     * Left and right bounds of the tree scroll offset _skillTreeX, enforced by skillTreeAddX.
     */
    private static float SKILL_X_MIN;

    private static float SKILL_X_MAX;

    /**
     * Drag state for the skill tree: the last x and time sampled, and the fling speed in x units
     * per second.
     */
    private static boolean _treeTouchFlag;
    private static float _curX;
    private static float _pasX;
    private static long _pasTime;
    private static long _curTime;
    private static float _moveSpeed;

    private static BowEquipFrame _bowEqFrame;
    /**
     * Vertical band in which a touch-down starts a tree drag.
     */
    private static float TOUCH_Y_MIN;
    private static float TOUCH_Y_MAX;

    /**
     * Requirement sprite shown for a locked skill, indexed by skill id.
     */
    private static Bitmap[] _needList = new Bitmap[17];
    private static Bitmap[] _describeList;

    /**
     * Current and next-level stat values shown for the selected skill. The second pair is used
     * only by MULTIPLE_ARROW.
     */
    private static int _nowValue;
    private static int _nextValue;
    //multiple arrow
    private static int _nowValue2;
    private static int _nextValue2;

    public static Bitmap _wordADD;

    public static ResearchButton[] _btList = new ResearchButton[17];

    /**
     * Price of the next upgrade of the selected skill, in the currency given by _costFlag.
     */
    private static int _cost;
    private static BitmapTiles _nums1;

    /**
     * Digit scratch buffer for setNumber. Ten entries hold the digits of any int magnitude.
     */
    private int[] _datas= new int[10];

    /**
     * Displayed currency values, which update moves step by step toward Param.gold and
     * Param.stone.
     */
    private static int _showGold;
    private static int _showStone;

    /**
     * Builds every sprite and button once into the static fields. init and refreshFrame assume
     * this has already run.
     */
    public Research(GLTextures glt) {

        _bg = new Bitmap(glt, 456, ScaleType.FitScreen);

        _bgLine = new Bitmap(glt, 457, ScaleType.FitScreen);

        _bowEqFrame = new BowEquipFrame(glt);

        // The scroll offset may range from 0 up to the screen-scaled width 400.
        SKILL_X_MIN = 0;
        SKILL_X_MAX = getX(400);

        TOUCH_Y_MIN = getY(95);
        TOUCH_Y_MAX = getY(415);

        _wordADD = new Bitmap(glt, 507, ScaleType.FitScreen);

        _upgradeBg = new Bitmap(glt, 503, ScaleType.FitScreen);
        _start = new GlButton(glt, 121, 120, ScaleType.KeepRatio, 640, 0);

        _upgrade = new GlButton(glt, 129, 128, ScaleType.FitScreen, 460, 18);
        _coin = new Bitmap(glt, 130, ScaleType.FitScreen);
        _costFlag = true;
        _stone = new Bitmap(glt, 368, ScaleType.FitScreen);
        _maxUpgrade = new Bitmap(glt, 306, ScaleType.FitScreen);

        _needList[FATAL_BLOW] = new Bitmap(glt, 393, ScaleType.FitScreen);
        _needList[POWER_SHOT] = new Bitmap(glt, 404, ScaleType.FitScreen);

        _needList[MULTIPLE_ARROW] = new Bitmap(glt, 400, ScaleType.FitScreen);
        _needList[MAGIC_FIRE_2] = new Bitmap(glt, 399, ScaleType.FitScreen);
        _needList[MAGIC_FIRE_3] = new Bitmap(glt, 391, ScaleType.FitScreen);
        _needList[MAGIC_ICE_2] = new Bitmap(glt, 394, ScaleType.FitScreen);
        _needList[MAGIC_ICE_3] = new Bitmap(glt, 398, ScaleType.FitScreen);
        _needList[MAGIC_LIGHT_2] = new Bitmap(glt, 406, ScaleType.FitScreen);
        _needList[MAGIC_LIGHT_3] = new Bitmap(glt, 405, ScaleType.FitScreen);
        // Skills with no requirement sprite of their own reuse FATAL_BLOW's sprite, so no slot of
        // _needList is left null.
        for(int i = 0; i< _needList.length; i++){
            if(_needList[i] == null){
                _needList[i] = _needList[FATAL_BLOW];
            }
        }

        // Description sprites in skill-id order, because draw indexes this array with _pressID.
        // All 17 ids need an entry.
        _describeList = new Bitmap[]{
                new Bitmap(glt, 165, ScaleType.FitScreen),
                new Bitmap(glt, 142, ScaleType.FitScreen),
                new Bitmap(glt, 156, ScaleType.FitScreen),
                new Bitmap(glt, 144, ScaleType.FitScreen),
                new Bitmap(glt, 163, ScaleType.FitScreen),
                new Bitmap(glt, 148, ScaleType.FitScreen),
                new Bitmap(glt, 150, ScaleType.FitScreen),
                new Bitmap(glt, 155, ScaleType.FitScreen),
                new Bitmap(glt, 146, ScaleType.FitScreen),
                new Bitmap(glt, 157, ScaleType.FitScreen),
                new Bitmap(glt, 149, ScaleType.FitScreen),
                new Bitmap(glt, 166, ScaleType.FitScreen),
                new Bitmap(glt, 158, ScaleType.FitScreen),
                new Bitmap(glt, 143, ScaleType.FitScreen),
                new Bitmap(glt, 154, ScaleType.FitScreen),
                new Bitmap(glt, 164, ScaleType.FitScreen),
                new Bitmap(glt, 145, ScaleType.FitScreen),
        };

        // Every id from 0 to 16 gets a button, and the loops over _btList rely on that since none
        // of them check for null.
        _btList[DEFENDER] = new ResearchButton(glt, 326, 35, 315, 0);
        _btList[STRENGTH] = new ResearchButton(glt, 342, 350, 345, 99);
        _btList[AGILITY] = new ResearchButton(glt, 324, 350, 285, 40);

        _btList[POWER_SHOT] = new ResearchButton(glt, 340, 665, 345, 9);
        _btList[FATAL_BLOW] = new ResearchButton(glt, 327, 665, 285, 9);

        _btList[MULTIPLE_ARROW] = new ResearchButton(glt, 339, 980, 315, 9);

        _btList[CITY_WALL] = new ResearchButton(glt, 325, 35, 245, 31);
        _btList[MAGIC_TOWER] = new ResearchButton(glt, 338, 35, 155, 16);

        _btList[MAGIC_FIRE_1] = new ResearchButton(glt, 328, 350, 215, 9);
        _btList[MAGIC_ICE_1] = new ResearchButton(glt, 331, 350, 155, 9);
        _btList[MAGIC_LIGHT_1] = new ResearchButton(glt, 334, 350, 95, 9);

        _btList[MAGIC_FIRE_2] = new ResearchButton(glt, 329, 665, 215, 9);
        _btList[MAGIC_ICE_2] = new ResearchButton(glt, 332, 665, 155, 9);
        _btList[MAGIC_LIGHT_2] = new ResearchButton(glt, 335, 665, 95, 9);

        _btList[MAGIC_FIRE_3] = new ResearchButton(glt, 330, 980, 215, 9);
        _btList[MAGIC_ICE_3] = new ResearchButton(glt, 333, 980, 155, 9);
        _btList[MAGIC_LIGHT_3] = new ResearchButton(glt, 336, 980, 95, 9);

        _nums1 = new BitmapTiles(glt, 588, 10);
    }

    /**
     * Has DigitUtil fill _datas, takes the digits as lying from the returned index to the array's
     * end, and shifts them to the front. For example, an index of 7 moves three entries to
     * positions 0 to 2 and passes a length of 3 to the tiles.
     */
    private void setNumber(int number, BitmapTiles bitmapTiles) {
        int idx = DigitUtil.intToDigits(number, _datas);
        int len = _datas.length - idx;
        System.arraycopy(_datas, idx, _datas, 0, len);

        bitmapTiles.setTiles(_datas, len);
    }

    /**
     * Touch handling runs only when Help.onTouch lets the event through, and then only when the
     * bow equip frame does as well. Returns false when a tap switched scenes or selected a button,
     * and true otherwise.
     */
    @Override
    public boolean touch(MotionEvent event, float glX, float glY, float orgX, float orgY) {
        if (Help.onTouch(event, glX, glY, orgX, orgY)) {
            // A touch-down past screen x 400 and y 420 switches scene at once, before the equip
            // frame sees the event.
            if (event.getAction() == MotionEvent.ACTION_DOWN && glX > getX(400) && glY > getY(420)) {
                Game.tranScene(6, 0);
                return false;
            }
            if (_bowEqFrame.onTouch(event, glX, glY, orgX, orgY)) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        //////////////////////////////////////
                        //touch logo tree and compute
                        if (glY > TOUCH_Y_MIN && glY < TOUCH_Y_MAX) {
                            // Starts a drag. Both x samples begin equal, so the first move
                            // measures from this point.
                            _treeTouchFlag = true;
                            _curX = glX;
                            _pasX = glX;
                            _pasTime = System.currentTimeMillis();
                        }

                        //////////////////////////////////////
                        //touch logo bt
                        for (int i = 0; i < _btList.length; i++) {
                            // Buttons live in scrolled tree space, so the screen x is shifted by
                            // _skillTreeX before the hit test.
                            if (_btList[i].contains(_skillTreeX + glX, glY)) {
                                // Releasing the old selection first keeps exactly one button
                                // pressed.
                                _btList[_pressID].release();
                                _pressID = i;
                                _btList[i].press();
                                // Selecting DEFENDER shows an ad through AdController.showAd(1),
                                // and any other selection hides it.
                                if( _pressID == Research.DEFENDER){
                                    AdController.showAd(1);
                                }else{
                                    AdController.hideAd();
                                }
                                refreshFrame();
                                return false;
                            }
                        }

                        //////////////////////////////////////
                        // touch upgrade bt
                        if(_btList[_pressID].getLevel() > -1 ) {
                            // The upgrade button can be armed only when the selected skill is
                            // unlocked, meaning its level is not -1.
                            if (_upgrade.contains(glX, glY)) {
                                _upgrade.press();
                            }
                        }

                        //////////////////////////////////////
                        // touch continue bt
                        if (_start.contains(glX, glY)) {
                            Game.sound.playSound(Sounds.BUTTON_CLICK);

                            _start.press();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Scrolling follows the finger inversely: moving left by 12 units raises
                        // the offset by 12, which slides the tree left.
                        if (_treeTouchFlag) {
                            _curX = glX;
                            _curTime = System.currentTimeMillis();
                            skillTreeAddX(_pasX - _curX);

                            // Speed in units per second, skipped when both samples fall in the
                            // same millisecond to avoid dividing by zero. For example, 12 units in
                            // 16 ms gives 750.
                            if (_curTime - _pasTime > 0) {
                                _moveSpeed = (_pasX - _curX) * 1000 / (_curTime - _pasTime);
                            }
                            _pasTime = _curTime;
                            _pasX = _curX;
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        if (_treeTouchFlag) {
                            _curTime = System.currentTimeMillis();
                            // If the finger rested more than 300 ms before lifting, the release is
                            // treated as a stop rather than a fling.
                            if (_curTime - _pasTime > 300) {
                                _moveSpeed = 0;
                            }
                            _treeTouchFlag = false;
                        }


                        // A purchase needs the upgrade button pressed and released inside its
                        // bounds, with the skill unlocked, not at max level and not already
                        // showing an upgrade.
                        if(_btList[_pressID].getLevel() > -1 ){
                            //upgrade
                            if (_upgrade.contains(glX, glY) && _upgrade.isPressed() && !_btList[_pressID].isShowUpgrade() && !_btList[_pressID].isMaxLevel()) {

                                // && binds tighter than ||, so the balance is checked only in the
                                // currency selected by _costFlag.
                                if (_costFlag && Param.gold >= _cost || !_costFlag && Param.stone >= _cost) {
                                    if(_costFlag){
                                        // Gold spending is deducted, added to the running spent
                                        // total, saved, and checked against achievement 12.
                                        Param.gold -= _cost;

                                        Param.costCoin += _cost;

                                        Save.saveData("gold", Param.gold);
                                        Achieve.saveCostGold();

                                        // A positive result opens task board entry temp + 11. For
                                        // example, a result of 2 gives entry 13.
                                        int temp = Achieve.achieveJudge(12,Param.costCoin);
                                        if(temp>0){
                                            TaskBoard.init(temp + 12 -1,0);
                                        }
                                    }else{
                                        Param.stone -= _cost;

                                        Save.saveData("magicStone", Param.stone);
                                        // Stone spending is saved and logged, and the event name
                                        // gains a "_hard" suffix in hard mode.
                                        String temps = "";
                                        if(Param.isHardMode){
                                            temps = "_hard";
                                        }

                                        switch (_pressID){

                                            case Research.MAGIC_FIRE_1:
                                            case Research.MAGIC_FIRE_2:
                                            case Research.MAGIC_FIRE_3:
                                                // _pressID / 4 gives the tier number in the event
                                                // label: ids 5 to 7 give 1, ids 9 to 11 give 2, and
                                                // ids 13 to 15 give 3.
                                                EventUtil.logEvent("StoneCost_inMagic"+temps, "Fire_"+ _pressID/4,_cost);
                                                break;
                                            case Research.MAGIC_ICE_1:
                                            case Research.MAGIC_ICE_2:
                                            case Research.MAGIC_ICE_3:
                                                EventUtil.logEvent("StoneCost_inMagic"+temps, "Ice_"+ _pressID/4,_cost);
                                                break;
                                            case Research.MAGIC_LIGHT_1:
                                            case Research.MAGIC_LIGHT_2:
                                            case Research.MAGIC_LIGHT_3:
                                                EventUtil.logEvent("StoneCost_inMagic"+temps, "Light_"+ _pressID/4,_cost);
                                                break;
                                            case Research.MAGIC_TOWER:
                                                // The tower event is labeled with the level before
                                                // the upgrade, since the upgrade call comes after
                                                // it.
                                                EventUtil.logEvent("StoneCost_inMagicTower"+temps, "Level_"+ _btList[_pressID].getLevel(),_cost);
                                                break;
                                        }
                                    }

                                    // The level is raised, saved under the skill's key, and then
                                    // refreshFrame recomputes costs and unlocks for the new level.
                                    _btList[_pressID].upgrade();
                                    Game.sound.playSound(Sounds.BUTTON_UPGRADE);

                                    Save.saveData(Save.SKILL_TREE_LIST[_pressID], _btList[_pressID].getLevel());

                                    refreshFrame();
                                    //first upgrade may unlock a magic
                                    if(_btList[_pressID].getLevel() == 1){
                                        // A level of 1 means the skill was just bought from level
                                        // 0, so magic availability is checked again.
                                        BowEquipFrame.unlockMagicCheck();
                                        if(_pressID == MAGIC_FIRE_2|| _pressID == MAGIC_ICE_2 || _pressID == MAGIC_LIGHT_2){
                                            // Second-tier magic passes 11 - _pressID to the help
                                            // prompt: 2 for fire, 1 for ice and 0 for light.
                                            Help.actHelp(7,11 -_pressID);
                                        }
                                    }

                                }else{
                                    // Without enough currency, the same scene switch as the
                                    // top-right tap is taken.
                                    Game.tranScene(6, 0);
                                }
                            }
                        }
                        //exit
                        if (_start.isPressed() && _start.contains(glX, glY)) {
                            // Leaving copies the levels into Param.levelList before the scene
                            // changes.
                            levelDataSave();
                            Game.tranScene(1, 0);
                        }

                        // Both buttons are released on every lift, whether or not they fired.
                        _start.release();
                        // upgrade
                        _upgrade.release();

                        break;
                }
            }
        }

        return true;
    }

    /**
     * Called on entering the screen. It reloads the saved state into Param and resets the scroll,
     * the selection and the displayed counters.
     */
    public static void init() {

        Param.gold = Save.loadData("gold");
        Param.stone = Save.loadData("magicStone");
        Param.stage = Save.loadData("stage");
        Param.totalRetry = Save.loadData("totalRetry");
        Param.singleRetry = Save.loadData("singleRetry");

        Param.selectBow = Save.loadData("equipBow");
        Param.equipedList[0] = Save.loadData("equipMagic1");
        Param.equipedList[1] = Save.loadData("equipMagic2");
        Param.equipedList[2] = Save.loadData("equipMagic3");

        // The displayed counters start at the loaded values, so update has nothing to animate on
        // entry.
        Param.shopEnterScene = 2;
        _showGold = Param.gold;
        _showStone = Param.stone;

        _stage = Param.stage;

        _treeTouchFlag = false;
        _skillTreeX = 0;
        _moveSpeed = 0;

        // Clears every pressed state, then selects id 16 (DEFENDER) as the default.
        for (int i = 0; i < _btList.length; i++) {
            _btList[i].release();
        }
        _pressID = 16;
        _btList[_pressID].press();
        // Levels must be loaded before refreshFrame, which prices the selection and unlocks skills
        // from them.
        logoLevelInit();
        refreshFrame();

        // The music restarts only when a different track is playing, so coming back from a screen
        // that uses the same track keeps it running.
        if (Param.CURRENT_MUSIC != Sounds.COVER_BGM) {
            Game.sound.stopAll();
            Param.CURRENT_MUSIC = Sounds.COVER_BGM;
            Game.sound.resetBackground(Param.CURRENT_MUSIC);
            Game.sound.playSound(Param.CURRENT_MUSIC);
        }
        _bowEqFrame.init();
    }

    /**
     * Level -1 marks a locked skill, as both unlockCheck and the draw code treat it.
     */
    private static void logoLevelInit() {
        for (int i = 0; i < _btList.length; i++) {
            _btList[i].setLevel(Save.loadData(Save.SKILL_TREE_LIST[i]));
        }
    }

    private static float _skillTreeX;

    /**
     * Adds a scroll delta and clamps the result to the range from SKILL_X_MIN to SKILL_X_MAX.
     */
    private void skillTreeAddX(float r) {
        _skillTreeX += r;
        if (_skillTreeX < SKILL_X_MIN) {
            _skillTreeX = SKILL_X_MIN;
        }
        if (_skillTreeX > SKILL_X_MAX) {
            _skillTreeX = SKILL_X_MAX;
        }
    }

    private static int _stage;

    /**
     * Applies the equipped bow's bonus to the bow skill buttons, then computes _cost and the
     * display values for the selected skill. Afterward it saves levels if the stage is 1, and
     * otherwise runs the unlock rules.
     */
    public static void refreshFrame() {
        ////////////////////////////////////
        //refresh bow ability
        _btList[STRENGTH].setAddLevel(BowArrowData.getAbility(0, Param.selectBow));
        // The bonus index does not follow the skill id: FATAL_BLOW uses ability 3 and POWER_SHOT
        // uses ability 2.
        _btList[AGILITY].setAddLevel(BowArrowData.getAbility(1, Param.selectBow));

        _btList[FATAL_BLOW].setAddLevel(BowArrowData.getAbility(3, Param.selectBow));
        _btList[POWER_SHOT].setAddLevel(BowArrowData.getAbility(2, Param.selectBow));

        _btList[MULTIPLE_ARROW].setAddLevel(BowArrowData.getAbility(4, Param.selectBow));

        ////////////////////////////////////
        //refresh cost and upgrade
        switch (_pressID) {
            case STRENGTH:
                _costFlag = true;
                // The cost grows linearly with the level, plus a surcharge from level 90. For
                // example, level 91 adds 2 * 20 = 40 more steps.
                _cost = BowArrowData.getCost(0, 0) + _btList[_pressID].getLevel() * BowArrowData.getCost(0, 1);
                if (_btList[_pressID].getLevel() >= 90) {
                    _cost += (_btList[_pressID].getLevel() - 89) * 20 * BowArrowData.getCost(0, 1);
                }
                _nowValue = BowArrowData.getValue(0, 0) + BowArrowData.getValue(0, 1) * (_btList[_pressID].getLevel()+ BowArrowData.getAbility(0,Param.selectBow));
                _nextValue = _nowValue + BowArrowData.getValue(0, 1);
                break;

            case AGILITY:
                _costFlag = true;
                _cost = BowArrowData.getCost(1, 0) + _btList[_pressID].getLevel() * BowArrowData.getCost(1, 1);
                // There are two surcharges: level 36 adds 7 * 2500 + 2 * 20000 = 57500.
                if (_btList[_pressID].getLevel() >= 30) {
                    _cost += (_btList[_pressID].getLevel() - 29) * 2500;
                }
                if (_btList[_pressID].getLevel() >= 35) {
                    _cost += (_btList[_pressID].getLevel() - 34) * 20000;
                }
                _nowValue = BowArrowData.getValue(1, 0) + BowArrowData.getValue(1, 1) * (_btList[_pressID].getLevel() + BowArrowData.getAbility(1, Param.selectBow));
                _nextValue = _nowValue + BowArrowData.getValue(1, 1);
                break;

            case MAGIC_TOWER:
                _costFlag = false;
                // The magic tower is priced in stone, and its values come from the tower table
                // rather than the bow table.
                _cost = WallTowerData.getTowerCost(0) + _btList[_pressID].getLevel() * WallTowerData.getTowerCost(1);
                _nowValue = WallTowerData.getTowerData(0) + WallTowerData.getTowerData(1) * _btList[_pressID].getLevel();
                _nextValue = _nowValue + WallTowerData.getTowerData(1);

                break;

            case CITY_WALL:
                _costFlag = true;
                _cost = WallTowerData.getWallCost(0) + _btList[_pressID].getLevel() * WallTowerData.getWallCost(1);
                // Past level 4, and again past level 20, each level counts extra. For example,
                // level 22 costs the base plus 22 + 18 + 2 = 42 steps.
                if (_btList[_pressID].getLevel() > 4) {
                    _cost += WallTowerData.getWallCost(1) * (_btList[_pressID].getLevel() - 4);
                }
                if (_btList[_pressID].getLevel() > 20) {
                    _cost += WallTowerData.getWallCost(1) * (_btList[_pressID].getLevel() - 20);
                }
                _nowValue = WallTowerData.getWallData(0) + WallTowerData.getWallData(1) * _btList[_pressID].getLevel();
                _nextValue = _nowValue + WallTowerData.getWallData(1);

                break;

            case POWER_SHOT:
                _costFlag = true;
                _cost = BowArrowData.getCost(2,0) + BowArrowData.getCost(2, 1) * _btList[_pressID].getLevel();
                // From level 5, each level beyond 4 adds ten more steps. For example, level 6
                // costs the base plus 6 + 20 = 26 steps.
                if (_btList[_pressID].getLevel() >= 5) {
                    _cost += BowArrowData.getCost(2, 1) * 10 * (_btList[_pressID].getLevel() - 4);
                }

                break;

            case MAGIC_FIRE_1:
            case MAGIC_ICE_1:
            case MAGIC_LIGHT_1:
            case MAGIC_FIRE_2:
            case MAGIC_ICE_2:
            case MAGIC_LIGHT_2:
            case MAGIC_FIRE_3:
            case MAGIC_ICE_3:
            case MAGIC_LIGHT_3:
                _costFlag = false;
                // Maps the magic id to its tier: ids 5 to 7 give 0, ids 9 to 11 give 1, and ids 13
                // to 15 give 2.
                int temp = (_pressID - 5)/4;
                _cost = (temp+1) * 5;
                // The price starts at 5, 10 or 15 stone by tier, and each owned level adds tier +
                // 2. For example, a second-tier magic at level 3 costs 10 + 3 * 3 = 19.
                if(_btList[_pressID].getLevel() > 0){
                    _cost += (temp+2) * _btList[_pressID].getLevel();
                }
                break;


            case FATAL_BLOW:
                _costFlag = true;
                _cost = BowArrowData.getCost(3,0) + BowArrowData.getCost(3, 1) * _btList[_pressID].getLevel();
                if (_btList[_pressID].getLevel() >= 5) {
                    _cost += BowArrowData.getCost(3, 1) * 10 * (_btList[_pressID].getLevel() - 4);
                }

                // At level 0 or below, the current value shows as 0 and the next value is the
                // first purchased level's value, base plus one step.
                if (_btList[_pressID].getLevel() <= 0) {
                    _nowValue = 0;
                    _nextValue = BowArrowData.getValue(3, 0) + BowArrowData.getValue(3, 1);
                } else {
                    _nowValue = BowArrowData.getValue(3, 0) + BowArrowData.getValue(3, 1) * (_btList[_pressID].getLevel()+ BowArrowData.getAbility(3, Param.selectBow));
                    _nextValue = _nowValue + BowArrowData.getValue(3, 1);
                }
                break;
            case MULTIPLE_ARROW:
                _costFlag = true;
                _cost = BowArrowData.getCost(4,0) + BowArrowData.getCost(4, 1)*_btList[_pressID].getLevel();
                if (_btList[_pressID].getLevel() >= 5) {
                    _cost += BowArrowData.getCost(4, 1) *2* (_btList[_pressID].getLevel()-4);
                }
                // At level 0 this shows 1 arrow at 100 and 2 arrows next. Otherwise, one arrow is
                // added per four effective levels: effective levels 1 to 4 give 2, and 5 to 8 give
                // 3.
                if(_btList[_pressID].getLevel() <= 0){
                    _nowValue = 1;
                    _nowValue2 = 100;

                    _nextValue = 2;
                    _nextValue2 = BowArrowData.getValue(4,0);
                }else{
                    _nowValue = 2 + (_btList[_pressID].getLevel() + BowArrowData.getAbility(4, Param.selectBow)-1)/4;
                    _nowValue2 = BowArrowData.getValue(4, _btList[_pressID].getLevel() + BowArrowData.getAbility(4, Param.selectBow)-1 );
                    _nextValue = 2 + (_btList[_pressID].getLevel() + BowArrowData.getAbility(4, Param.selectBow))/4;
                    _nextValue2 = BowArrowData.getValue(4, _btList[_pressID].getLevel() + BowArrowData.getAbility(4, Param.selectBow));
                    _nowValue2 += 5;
                }

                // Both second values shown for MULTIPLE_ARROW carry a +5 offset on top of the
                // table value.
                _nextValue2 += 5;



                break;
            case DEFENDER:
                break;
        }


        // At stage 1 the levels are saved directly, and no unlock rule runs.
        if (Param.stage == 1) {
            //refresh level list
            levelDataSave();
        } else {
            unlockCheck();
        }
    }

    /**
     * Turns a locked skill (-1) into a buyable one (0) once its prerequisites are met. Levels only
     * rise during the check, so running it repeatedly is harmless.
     */
    private static void unlockCheck() {

        // POWER_SHOT needs STRENGTH at level 5, and FATAL_BLOW needs AGILITY at level 5.
        if(_btList[POWER_SHOT].getLevel() == -1 && _btList[STRENGTH].getLevel() >=5){
            _btList[POWER_SHOT].setLevel(0);
        }

        if(_btList[FATAL_BLOW].getLevel() == -1 && _btList[AGILITY].getLevel() >=5){
            _btList[FATAL_BLOW].setLevel(0);
        }

        // MULTIPLE_ARROW needs both POWER_SHOT and FATAL_BLOW at level 3.
        if(_btList[MULTIPLE_ARROW].getLevel() == -1 && _btList[POWER_SHOT].getLevel() >=3 && _btList[FATAL_BLOW].getLevel() >=3  ){
            _btList[MULTIPLE_ARROW].setLevel(0);
        }

        // Second-tier magic needs its first tier at level 3 and the tower at level 3.
        if(_btList[MAGIC_FIRE_2].getLevel()== -1 && _btList[MAGIC_FIRE_1].getLevel() >=3 && _btList[MAGIC_TOWER].getLevel() >= 3){
            _btList[MAGIC_FIRE_2].setLevel(0);
        }

        if(_btList[MAGIC_ICE_2].getLevel() == -1 && _btList[MAGIC_ICE_1].getLevel() >=3 && _btList[MAGIC_TOWER].getLevel() >= 3){
            _btList[MAGIC_ICE_2].setLevel(0);
        }

        if(_btList[MAGIC_LIGHT_2].getLevel() == -1 && _btList[MAGIC_LIGHT_1].getLevel() >=3 &&  _btList[MAGIC_TOWER].getLevel() >= 3){
            _btList[MAGIC_LIGHT_2].setLevel(0);
        }

        // Third-tier magic needs its second tier at level 2 and the tower at level 6.
        if(_btList[MAGIC_FIRE_3].getLevel() == -1 && _btList[MAGIC_FIRE_2].getLevel()>=2 && _btList[MAGIC_TOWER].getLevel() >= 6 ){
            _btList[MAGIC_FIRE_3].setLevel(0);
        }

        if(_btList[MAGIC_ICE_3].getLevel() == -1 && _btList[MAGIC_ICE_2].getLevel()>=2 && _btList[MAGIC_TOWER].getLevel() >= 6 ){
            _btList[MAGIC_ICE_3].setLevel(0);
        }

        if(_btList[MAGIC_LIGHT_3].getLevel() == -1 && _btList[MAGIC_LIGHT_2].getLevel()>=2 && _btList[MAGIC_TOWER].getLevel() >= 6 ){
            _btList[MAGIC_LIGHT_3].setLevel(0);
        }
    }

    /**
     * Publishes the effective level of each skill into Param.levelList, adding the equipped bow's
     * bonus to the bow skills.
     */
    private static void levelDataSave() {
        for (int i = 0; i < _btList.length; i++) {
            switch (i){
                case STRENGTH:
                    Param.levelList[i] = _btList[i].getLevel() + BowArrowData.getAbility(0, Param.selectBow);
                    break;
                case AGILITY:
                    Param.levelList[i] = _btList[i].getLevel() + BowArrowData.getAbility(1, Param.selectBow);
                    break;
                case POWER_SHOT:
                    // A locked bow skill still gets the bow's bonus. For example, level -1 with
                    // bonus 2 stores 2, and level 3 with bonus 2 stores 5.
                    if(_btList[i].getLevel()>=0){
                        Param.levelList[i] = _btList[i].getLevel() + BowArrowData.getAbility(2, Param.selectBow);
                    }else{
                        Param.levelList[i] = BowArrowData.getAbility(2, Param.selectBow);
                    }
                    break;
                case FATAL_BLOW:
                    if(_btList[i].getLevel()>=0){
                        Param.levelList[i] = _btList[i].getLevel() + BowArrowData.getAbility(3, Param.selectBow);
                    }else{
                        Param.levelList[i] = BowArrowData.getAbility(3, Param.selectBow);
                    }
                    break;
                case MULTIPLE_ARROW:
                    if(_btList[i].getLevel()>=0){
                        Param.levelList[i] = _btList[i].getLevel() + BowArrowData.getAbility(4, Param.selectBow);
                    }else{
                        Param.levelList[i] = BowArrowData.getAbility(4, Param.selectBow);
                    }
                    break;
                // Any other skill is copied as is, including -1 when it is locked.
                default:
                    Param.levelList[i] = _btList[i].getLevel();
                    break;
            }
        }
    }

    /**
     * Draws the background, then the selected skill's panel (unless the equip frame is open), then
     * the currency and stage row, then the scrolled tree, and finally the overlays on top.
     */
    @Override
    public void draw(GL10 gl) {
        _bg.draw(gl);

        if (!_bowEqFrame.isShow()) {
            //draw describe
            _describeList[_pressID].draw(gl);

            gl.glPushMatrix();
            // The panel shows one of three things: the requirement when the skill is locked, the
            // cost when it can be upgraded, or the max marker otherwise.
            if (_btList[_pressID].getLevel() <= -1) {
                gl.glPushMatrix();
                gl.glTranslatef(getX(450), getY(15), 0);
                _upgradeBg.draw(gl);
                if (_needList[_pressID] != null) {
                    _needList[_pressID].draw(gl);
                }
                gl.glPopMatrix();
            } else if (!_btList[_pressID].isMaxLevel()) {
                //draw upgrade cost
                gl.glPushMatrix();
                gl.glTranslatef(getX(450), getY(15), 0);
                _upgradeBg.draw(gl);
                gl.glPopMatrix();

                // The shared tile set is refilled before every number it draws, so each setNumber
                // must come right before its draw.
                setNumber(_cost, _nums1);
                gl.glPushMatrix();
                // 0.3 is half of the 0.6 scale used below, so this centers the scaled digits on x
                // 515.
                gl.glTranslatef(getX(515) - _nums1.getWidth() * 0.3f, getY(55), 0);
                if (!_costFlag) {
                    _stone.draw(gl);
                } else {
                    _coin.draw(gl);
                }
                // The digits sit just right of the currency icon and are drawn at 60% size.
                gl.glTranslatef(getX(30), getY(3), 0);
                gl.glScalef(0.6f, 0.6f, 1);
                _nums1.draw(gl);
                gl.glPopMatrix();

                _upgrade.draw(gl);
            } else {
                // DEFENDER shows no max marker.
                if(_pressID != DEFENDER){
                    gl.glPushMatrix();
                    gl.glTranslatef(getX(450), getY(15), 0);
                    _upgradeBg.draw(gl);
                    _maxUpgrade.draw(gl);
                    gl.glPopMatrix();
                }
            }

            gl.glPopMatrix();

            // Only these skills show a current and next value. POWER_SHOT shows none.
            if(_pressID == MAGIC_TOWER || _pressID == CITY_WALL || _pressID == FATAL_BLOW
                    || _pressID == STRENGTH || _pressID == AGILITY){
                //draw level message
                gl.glPushMatrix();
                gl.glTranslatef(getX(110), getY(32), 0);
                setNumber(_nowValue, _nums1);
                gl.glScalef(0.45f, 0.45f, 0);
                _nums1.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(getX(110), getY(14), 0);
                setNumber(_nextValue, _nums1);
                gl.glScalef(0.45f, 0.45f, 0);
                _nums1.draw(gl);
                gl.glPopMatrix();
            }

            // Two value columns: arrow count at x 115, and the second value at x 227.
            if( _pressID == Research.MULTIPLE_ARROW){
                //draw level message
                gl.glPushMatrix();
                gl.glTranslatef(getX(115), getY(32), 0);
                setNumber(_nowValue, _nums1);
                gl.glScalef(0.45f, 0.45f, 0);
                _nums1.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(getX(115), getY(14), 0);
                setNumber(_nextValue, _nums1);
                gl.glScalef(0.45f, 0.45f, 0);
                _nums1.draw(gl);
                gl.glPopMatrix();


                gl.glPushMatrix();
                gl.glTranslatef(getX(227), getY(32), 0);
                setNumber(_nowValue2, _nums1);
                gl.glScalef(0.45f, 0.45f, 0);
                _nums1.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(getX(227), getY(14), 0);
                setNumber(_nextValue2, _nums1);
                gl.glScalef(0.45f, 0.45f, 0);
                _nums1.draw(gl);
                gl.glPopMatrix();
            }
        }

        //draw coins and stage
        gl.glPushMatrix();

        // Gold, stone and stage are drawn left to right. Each following translate stacks on the
        // one before it, and the outer pop undoes them all.
        gl.glTranslatef(getX(432), getY(440), 0);

        gl.glPushMatrix();
        setNumber(_showGold, _nums1);
        gl.glScalef(0.65f, 0.65f, 0);
        _nums1.draw(gl);
        gl.glPopMatrix();

        gl.glTranslatef(getX(150), 0, 0);
        gl.glPushMatrix();
        gl.glScalef(0.65f, 0.65f, 0);
        setNumber(_showStone, _nums1);
        _nums1.draw(gl);
        gl.glPopMatrix();

        gl.glTranslatef(getX(155), 0, 0);
        gl.glScalef(0.65f, 0.65f, 0);
        setNumber(_stage, _nums1);
        _nums1.draw(gl);

        gl.glPopMatrix();

        //draw logo tree
        gl.glPushMatrix();
        // Shifting by -_skillTreeX matches the + _skillTreeX used when hit-testing buttons in
        // touch.
        gl.glTranslatef(-_skillTreeX, 0, 0);
        _bgLine.draw(gl);
        for (int i = 0; i < _btList.length; i++) {
            _btList[i].draw(gl);

        }
        gl.glPopMatrix();

        //draw start bt
        _start.draw(gl);

        // Drawn after the panel and the tree so these overlays appear on top.
        _bowEqFrame.draw(gl);
        Help.draw(gl);
    }

    /**
     * Runs once per frame, applying time-based scroll inertia and easing the displayed currency.
     */
    @Override
    public void update() {
        // At stage 1 this performs the same save-and-switch as the start button, each frame it
        // runs.
        if (Param.stage == 1) {
            //refresh level list
            levelDataSave();
            Game.tranScene(1, 0);
        }
        //refresh move
        if (!_treeTouchFlag && _moveSpeed != 0) {
            // Applies friction of 1500 units per second squared against the current direction. For
            // example, at 800 with a 16 ms frame, the speed drops 24 to 776 and the tree moves
            // about 12.4.
            _moveSpeed -= (Math.abs(_moveSpeed) / _moveSpeed) * 1500 * Game.getLastSpanTime() / 1000;
            skillTreeAddX(_moveSpeed * Game.getLastSpanTime() / 1000);
            // Below 100 the fling stops outright, so it never crawls toward zero.
            if (Math.abs(_moveSpeed) < 100) {
                _moveSpeed = 0;
            }
        }
        //refresh stone and gold
        if (_showStone != Param.stone) {
            // Each frame moves a tenth of the gap plus one. For example, from 0 toward 1000, the
            // display reads 101, then 191, and so on until it is exact.
            _showStone += Math.signum(Param.stone - _showStone) * (Math.abs(Param.stone - _showStone) / 10 + 1);
        }
        if (_showGold != Param.gold) {
            _showGold += Math.signum(Param.gold - _showGold) * (Math.abs(Param.gold - _showGold) / 10 + 1);
        }

        // The display is kept from going below zero.
        if (_showGold < 0) {
            _showGold = 0;
        }
        if (_showStone < 0) {
            _showStone = 0;
        }
    }

}
