/*
 * Draws the in-game heads-up layer with OpenGL and turns touches on it into magic casts, mana
 * top-ups and pause-menu actions. buttonInit must run before play. It fills the per-slot power,
 * duration and mana-cost tables and sets the button types that touch, castAct and update index.
 * update runs each frame: it advances cooldowns and low-mana flags and, during replay, fires
 * recorded casts from Report and copies wall stats into Param. Pause state lives in the static
 * _fakePause and _handler, which pauseGame and the pause-menu branch of touch both use. Online
 * mode draws a two-sided battle panel and timer; offline mode draws the stage number, one blood
 * panel and a progress track.
 */
package com.melverio.defender2.game.maingame;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.MagicButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Panel {

    private MainGame _game;
    private Wall _wall;
    private Magic _magic;

    private Bitmap swordLogo;
    private Bitmap monsterLogo;
    /**
     * Set once in the constructor: the sword logo sits near the top-right corner of the designed
     * screen, and the monster logo is offset relative to it.
     */
    private float swordLogoX;
    private float swordLogoY;
    private float monsterLogoX;
    private float monsterLogoY;
    private float progressRateFitWidth;

    private Bitmap bloodPanel;

    private MagicButton magic1Button;
    private MagicButton magic2Button;
    private MagicButton magic3Button;
    private MagicButton[] magicButtonList;
    private GlButton PauseButton;
    private GlButton playedPauseButton;

    private Bitmap bloodPanelBg;
    private float bloodPanelX;
    private float bloodPanelY;

    private Bitmap magicPiece;
    private float magicPieceX;
    private float magicPieceY;

    private Bitmap bloodPiece;
    private float bloodPieceX;
    private float bloodPieceY;
    /**
     * In offline draw the bar's x-scale is 0.4 plus this factor times the HP draw percent, so a
     * percent of 500 gives 0.4 + 21.5 = 21.9.
     */
    private float bloodRateFitScale;
    private float magicRateFitScale;

    private BitmapTiles nums;

    private Bitmap bloodPanelBgBattle;
    private Bitmap bloodPanelBattle;
    private GlButton homeButtonBattle;
    private Bitmap stage;
    private Bitmap coin;
    private Bitmap stone;

    private Bitmap clock;
    private GLText name1;
    private GLText name2;
    private GLText time;

    private Bitmap stageTitle;
    private Bitmap stageTitleBattle;
    private Bitmap stageTitleBlack;
    private BitmapTiles nums2;

    private boolean _isSpelling;

    /**
     * Full cooldown per slot; buttonInit sets it to 10000 for equipped slots, and a cast is
     * allowed only once _cd reaches it.
     */
    private int[] TotalCD = new int[3];
    /**
     * Time accumulated since the last cast in each slot; update adds the frame span to it and
     * castAct resets it to 0.
     */
    private int[] _cd = new int[3];
    /**
     * Row is the magic slot (0..2), column is the equipped level (0..2); buttonInit fills it, and
     * castAct and update pick the column with the current level.
     */
    private int[][] _power = new int[3][3];
    private int[][] _speTime = new int[3][3];
    private int[][] _manaCost = new int[3][3];
    private GlButton addButton;
    private int fullMana;
    private int fullHP;

    /**
     * Sentinel for "no button held"; it never matches an index into the three-element button
     * lists.
     */
    private static final int NO_KEY = 20;
    /**
     * Index of the magic button held since ACTION_DOWN, cleared on ACTION_UP.
     */
    private int _pressedKey;
    /**
     * Index into _sysBtnList of the pause-menu button pressed while paused.
     */
    private int _pressedSys;

    public Panel(GLTextures textures, Magic magic, MainGame main, Wall wall, Handler handler) {
        // _handler is static, so each new Panel replaces the handler that the static pauseGame
        // sends to.
        _handler = handler;
        _game = main;
        _magic = magic;
        _wall = wall;
        swordLogo = new Bitmap(textures, 502, ScaleType.KeepRatio);
        monsterLogo = new Bitmap(textures, 390, ScaleType.KeepRatio);

        // x is the designed screen width minus 1.05 logo widths, and y is the height minus 1.2
        // logo heights, placing the logo just inside the top-right corner.
        swordLogoX = Scene.getX(Param.DESIGNED_SCREEN_WIDTH) - 1.05f * swordLogo.getWidth();
        swordLogoY = Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - 1.2f * swordLogo.getHeight();
        // Applied after translating to the sword logo, so these small negative offsets are
        // relative to the sword logo, not to the screen.
        monsterLogoX = -swordLogo.getWidth() * 0.03f;
        monsterLogoY = -swordLogo.getHeight() * 0.1f;
        progressRateFitWidth = 0.0008f * swordLogo.getWidth();

        stageTitle = new Bitmap(textures, 498, ScaleType.FitScreen);
        stageTitleBattle = new Bitmap(textures, 616, ScaleType.FitScreen);
        stageTitleBlack = new Bitmap(textures, 491, ScaleType.FitScreen);

        nums = new BitmapTiles(textures, 594, 10);
        nums2 = new BitmapTiles(textures, 595, 10);

        bloodPanelBattle = new Bitmap(textures, 612, ScaleType.KeepRatio);

        PauseButton = new GlButton(textures, 435, ScaleType.KeepRatio, 20f, 420f);
        homeButtonBattle = new GlButton(textures, 632, ScaleType.KeepRatio, 20f, 420f);
        // Default for offline play; buttonInit swaps it for homeButtonBattle in online mode.
        playedPauseButton = PauseButton;

        bloodPanelBgBattle = new Bitmap(textures, 611, ScaleType.KeepRatio);

        bloodPanel = new Bitmap(textures, 79, ScaleType.KeepRatio);
        bloodPanelBg = new Bitmap(textures, 584, ScaleType.KeepRatio);

        bloodPiece = new Bitmap(textures, 614, ScaleType.KeepRatio);
        magicPiece = new Bitmap(textures, 613, ScaleType.KeepRatio);
        clock = new Bitmap(textures, 615, ScaleType.KeepRatio);

        magic1Button = new MagicButton(textures, 0, ScaleType.KeepRatio, 500f, 0f);
        magic2Button = new MagicButton(textures, 0, ScaleType.KeepRatio, 600f, 0f);
        magic3Button = new MagicButton(textures, 0, ScaleType.KeepRatio, 700f, 0f);
        // List order defines the slot index used by every per-slot array and by the replay
        // record's magic type.
        magicButtonList = new MagicButton[] { magic1Button, magic2Button, magic3Button };
        stone = new Bitmap(textures, 368, ScaleType.KeepRatio);
        coin = new Bitmap(textures, 130, ScaleType.KeepRatio);
        stage = new Bitmap(textures, 496, ScaleType.KeepRatio);

        bloodPanelX = ScaleFactory.COORD_MAPPER.genGameLengthX(3f);
        bloodPanelY = 0f;
        // Bar offsets are fractions of the blood panel's size, so they stay aligned with the panel
        // image at any scale.
        bloodPieceX = 0.26f * bloodPanel.getWidth();
        bloodPieceY = 0.4f * bloodPanel.getHeight();
        magicPieceX = 0.24f * bloodPanel.getWidth();
        magicPieceY = 0.22f * bloodPanel.getHeight();
        bloodRateFitScale = 0.043f;
        magicRateFitScale = 0.04f;


        pauseBG = new Bitmap(textures, 434, ScaleType.FitScreen);

        homeButton = new GlButton(textures, 119, 118, ScaleType.KeepRatio, 238f, 200f);
        resumeButton = new GlButton(textures, 123, 122, ScaleType.KeepRatio, 480f, 200f);
        retryButton = new GlButton(textures, 125, 124, ScaleType.KeepRatio, 359f, 200f);
        addButton = new GlButton(textures, 113, 113, ScaleType.KeepRatio, 0f, 0f);

        // Order must match HOME = 0, RESUME = 1 and Retry = 2, because touch switches on the index
        // stored in _pressedSys.
        _sysBtnList = new GlButton[] { homeButton, resumeButton, retryButton };
        name1 = new GLText(99, 16, ScaleType.KeepRatio);
        name2 = new GLText(99, 16, ScaleType.KeepRatio);
        time = new GLText(120, 28);
        name1.setFont("ants.TTF").setFontSize(15).setAlign(AlignType.CENTER).setLineSpace(-2);
        name2.setFont("ants.TTF").setFontSize(15).setAlign(AlignType.CENTER).setLineSpace(-2);
        time.setFontSize(22);
    }

    /**
     * Looks up power and duration in the column for the slot's saved equip level, casts the magic
     * of the button's type, then zeroes the cooldown so update starts refilling it.
     */
    private void castAct(int index) {
        _magic.castMagic(magicButtonList[index].getType(),
                        _power[index][ItemParam.getLevel(index + ItemParam.MAGIC1_EQUIP)],
                        _speTime[index][ItemParam.getLevel(index + ItemParam.MAGIC1_EQUIP)]);
        _cd[index] = 0;
    }

    /**
     * Both modes post message 3 to the handler. Online mode only sets _fakePause and leaves the
     * engine running, so draw and touch treat the game as paused while the match goes on. Offline
     * mode pauses the engine and stops all sounds.
     */
    public static void pauseGame() {
        if (Param.isOnlineMode) {
            _fakePause = true;
            _handler.sendMessage(_handler.obtainMessage(3, 0, 0));
        } else {
            _handler.sendMessage(_handler.obtainMessage(3, 0, 0));
            AbstractGame.pause();
            Game.sound.stopAll();
        }
    }

    /**
     * Clears all three buttons to type 0 first, so a slot whose equip level is -1 stays empty, and
     * touch and update skip it.
     */
    public void buttonInit() {
        magic1Button.resetMagicType(0);
        magic2Button.resetMagicType(0);
        magic3Button.resetMagicType(0);
        _fakePause = false;
        if (Param.isOnlineMode) {
            playedPauseButton = homeButtonBattle;
        } else {
            playedPauseButton = PauseButton;
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int itemLevel = 0;
                // In a replay, levels come from the report's recorded itemLv instead of the saved
                // item levels, so the replay is played with the player's stats at recording time.
                if (_game.isRep()) {
                    itemLevel = Report.getReadRep().itemLv[j + ItemParam.FIRE_1 + i * 3];
                } else {
                    itemLevel = ItemParam.getLevel(j + ItemParam.FIRE_1 + i * 3);
                }
                // Each stat is base plus growth times item level, taken from MagicData entry j + 1
                // + i * 3 (1..9). Example: slot 1, level column 2 reads entry 6 and the item at
                // FIRE_1 + 5.
                _power[i][j] =
                                (MagicData.getMagicData(j + 1 + i * 3).power[0] + MagicData
                                                .getMagicData(j + 1 + i * 3).power[1]
                                                * itemLevel);
                // Integer division by 1000 truncates, so a combined value of 2500 becomes 2.
                _speTime[i][j] =
                                (MagicData.getMagicData(j + 1 + i * 3).speTime[0] + MagicData
                                                .getMagicData(j + 1 + i * 3).speTime[1]
                                                * itemLevel)
                                                / 1000;
                _manaCost[i][j] =
                                (MagicData.getMagicData(j + 1 + i * 3).manaCost[0] + MagicData
                                                .getMagicData(j + 1 + i * 3).manaCost[1]
                                                * itemLevel);
            }
            int magicLevel = 0;
            if (_game.isRep()) {
                magicLevel = Report.getReadRep().itemLv[i + ItemParam.MAGIC1_EQUIP];
            } else {
                magicLevel = ItemParam.getLevel(i + ItemParam.MAGIC1_EQUIP);
            }
            // Level -1 means nothing is equipped. Otherwise the type is level + 1 + slot * 3; for
            // example, slot 2 at level 1 gets type 8.
            if (magicLevel != -1) {
                magicButtonList[i].resetMagicType(magicLevel + 1 + i * 3);
                TotalCD[i] = 10000;
                // A new round starts with an empty cooldown, so each magic needs a full 10000 of
                // accumulated frame time before its first cast.
                _cd[i] = 0;
            }
        }
        // Clears any held magic or menu button left over from the previous round.
        _pressedKey = NO_KEY;
        _pressedSys = NO_KEY;
        _isSpelling = false;
        fullHP = _wall.getFullLife();
        fullMana = _wall.getFullMana();

        // Names are set only for a live online match; a missing opponent name becomes a single
        // space so the text is never null.
        if (Param.isOnlineMode) {
            if (!_game.isRep()) {
                name1.resetText();
                name1.addText(Save.loadName());
                name2.resetText();
                String name = Report.getReadRep().name;
                if (name == null) {
                    name = " ";
                }
                name2.addText(name);
            }

        }
    }

    /**
     * In a replay, the player's own buttons, counters, battle panel and pause controls are
     * skipped; the offline stage bar and progress track are still drawn.
     */
    public void draw(GL10 gl) {
        if (!_game.isRep()) {
            magic1Button.draw(gl);
            magic2Button.draw(gl);
            magic3Button.draw(gl);
            // Banner is shown for the first 2000 of game time only.
            if (AbstractGame.getGameTime() < 2000 && !_game.isRep()) {
                gl.glPushMatrix();
                gl.glTranslatef(0, Scene.getY(240f), 0);
                // c rises from 0 to 1000 and falls back to 0 over 2000. Capped at 300, it gives a
                // y-scale that unfolds during the first 300 and folds during the last 300; for
                // example, t = 150 or t = 1850 gives scale 0.5.
                long c = 1000 - Math.abs(1000 - AbstractGame.getGameTime());
                if (c > 300L) {
                    c = 300L;
                }
                gl.glScalef(1f, c / 300f, 1f);

                Bitmap stageTitleImg;
                if (Param.isOnlineMode) {
                    stageTitleImg = stageTitleBattle;
                } else {
                    stageTitleImg = stageTitle;
                }
                gl.glPushMatrix();
                // Shifts down by half the title height so the y-scale collapses the banner toward
                // its middle.
                gl.glTranslatef(0, -stageTitleImg.getHeight() / 2f, 0);
                stageTitleBlack.draw(gl);
                stageTitleImg.draw(gl);
                gl.glPopMatrix();
                if (!Param.isOnlineMode) {
                    gl.glPushMatrix();
                    gl.glTranslatef(Scene.getX(430f), Scene.getY(3f), 0);
                    nums2.setNumber(Param.stage);
                    gl.glScalef(1f, 1f, 1f);
                    gl.glTranslatef(0, -nums2.getHeight() / 2f, 0);
                    nums2.draw(gl);
                    gl.glPopMatrix();
                }
                gl.glPopMatrix();
            }
            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(130), Scene.getY(440), 0);
            coin.draw(gl);
            // The count starts 1.5 coin widths right of the icon and is drawn at 0.6 scale.
            gl.glTranslatef(1.5f * coin.getWidth(), Scene.getY(3), 0);
            nums.setNumber(Param.gold);
            gl.glScalef(0.6f, 0.6f, 1f);
            nums.draw(gl);
            gl.glPopMatrix();
            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(280), Scene.getY(440), 0);
            gl.glScalef(0.9f, 0.9f, 1f);
            stone.draw(gl);
            gl.glTranslatef(1.4f * stone.getWidth(), Scene.getY(3), 0);
            nums.setNumber(Param.stone);
            gl.glScalef(0.68f, 0.68f, 1f);
            nums.draw(gl);
            gl.glPopMatrix();
        }

        if (Param.isOnlineMode) {

            if (!_game.isRep()) {
                gl.glPushMatrix();
                gl.glTranslatef(Scene.getX(385f), Scene.getY(440f), 0);
                clock.draw(gl);
                gl.glTranslatef(1.2f * clock.getWidth(), 0, 0);
                // Split into minutes and zero-padded seconds; 65000 shows as "1:05".
                int m = Param.singleBattleTime / 60000;
                int s = (Param.singleBattleTime / 1000) % 60;
                time.resetText();
                time.addText("" + m + ":"
                                + (s > 9 ? s : ("0" + s)));
                time.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(90), 0, 0);
                // Stretches the panel background 84 times horizontally.
                gl.glScalef(84, 1, 1f);
                bloodPanelBgBattle.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();// health;
                gl.glTranslatef(Scene.getXY(219), Scene.getXY(4), 0);
                // The negative x-scale mirrors the player's bar, so it grows leftward from x 219.
                // A draw percent of 1000 gives the full width factor of 32.
                gl.glScalef(-32 * _wall.getHpDrawPercent() / 1000f, 1f, 1f);

                bloodPiece.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(223), Scene.getXY(21), 0);
                gl.glScalef(-25 * _wall.getManaDrawPercent() / 1000f, 1f, 1f);
                magicPiece.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(289), Scene.getXY(21), 0);
                // Opponent bars grow rightward from Param.repMpPercent and repHpPercent, which
                // update writes while a panel runs a replay.
                gl.glScalef(25 * Param.repMpPercent / 1000f, 1f, 1f);
                magicPiece.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(294), Scene.getXY(4), 0);
                gl.glScalef(32 * Param.repHpPercent / 1000f, 1f, 1f);

                bloodPiece.draw(gl);
                gl.glPopMatrix();

                bloodPanelBattle.draw(gl);

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(139), Scene.getY(0), 0);
                nums.setNumber(_wall.getHpPoint());
                gl.glScalef(0.45f, 0.45f, 1f);
                nums.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(164), Scene.getY(19), 0);
                nums.setNumber(_wall.getManaPoint());
                gl.glScalef(0.4f, 0.4f, 1f);
                nums.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(350), Scene.getY(0), 0);
                nums.setNumber(Param.repHp);
                gl.glScalef(0.45f, 0.45f, 1f);
                nums.draw(gl);
                gl.glPopMatrix();

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(324), Scene.getY(19), 0);
                nums.setNumber(Param.repMp);
                gl.glScalef(0.4f, 0.4f, 1f);
                nums.draw(gl);
                gl.glPopMatrix();

                // The add button pulses only when mana is below full and stones are available.
                if (!_wall.isFullMana()) {
                    if (Param.stone > 0) {
                        // alpha = |500 - t| / 1000 ranges over 0..0.5, so brightness cycles
                        // between 0.5 and 1.0 each 1000: t = 0 gives 1.0, and t = 500 gives 0.5.
                        long t = AbstractGame.getGameTime() % 1000;
                        float alpha = Math.abs(500 - t);
                        alpha /= 1000f;
                        gl.glColor4f(0.5f + alpha, 0.5f + alpha, 0.5f + alpha, 0.5f + alpha);
                        gl.glPushMatrix();
                        gl.glTranslatef(Scene.getXY(0), Scene.getXY(-9), 0);
                        addButton.draw(gl);
                        // Restores white so later draws are not tinted.
                        gl.glColor4f(1f, 1f, 1f, 1f);
                        gl.glPopMatrix();
                    }
                }

                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(76f), Scene.getXY(35f), 0);
                name1.draw(gl);
                gl.glPopMatrix();
                gl.glPushMatrix();
                gl.glTranslatef(Scene.getXY(338f), Scene.getXY(35f), 0);
                name2.draw(gl);
                gl.glPopMatrix();

            }

        } else {
            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(385f), Scene.getY(437f), 0);
            stage.draw(gl);
            gl.glTranslatef(1.05f * stage.getWidth(), Scene.getY(6), 0);
            nums.setNumber(Param.stage);
            gl.glScalef(0.6f, 0.6f, 1f);
            nums.draw(gl);
            gl.glPopMatrix();

            // Panel, background and bars share this translate and the 1.15 scale, so the bar
            // offsets remain in panel-image units.
            gl.glPushMatrix();
            gl.glTranslatef(bloodPanelX, bloodPanelY, 0);
            gl.glScalef(1.15f, 1.15f, 1f);

            gl.glPushMatrix();
            gl.glTranslatef(magicPieceX, magicPieceY, 0);
            gl.glPushMatrix();
            gl.glScalef(160f, 1f, 1f);
            bloodPanelBg.draw(gl);
            gl.glPopMatrix();

            // Mana bar x-scale is 0.39 plus 0.04 times the mana draw percent; a percent of 250
            // gives 10.39.
            gl.glScalef(0.39f + magicRateFitScale * _wall.getManaDrawPercent(), 1.0f, 1.0f);
            magicPiece.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(bloodPieceX, bloodPieceY, 0);

            gl.glPushMatrix();
            gl.glScalef(175f, 1f, 1f);
            // Below an HP draw percent of 300, the bar flickers: alpha = 0.3 + |350 - t| / 500
            // over a 700 cycle, so t = 0 gives 1.0 and t = 350 gives 0.3.
            if (_wall.getHpDrawPercent() < 300) {
                long t = AbstractGame.getGameTime() % 700;
                float alpha = 350 - t;
                alpha /= 500f;
                alpha = 0.3f + Math.abs(alpha);
                gl.glColor4f(alpha, alpha, alpha, 1f);
            }

            bloodPanelBg.draw(gl);
            gl.glPopMatrix();

            gl.glScalef(0.4f + bloodRateFitScale * _wall.getHpDrawPercent(), 1.0f, 1.0f);

            bloodPiece.draw(gl);
            // The tint stays on through bloodPiece as well as the background, and is reset here.
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();
            bloodPanel.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(160), Scene.getY(25), 0);
            nums.setNumber(_wall.getHpPoint());
            gl.glScalef(0.5f, 0.5f, 1f);
            // Shifting left by the scaled number width right-aligns the HP value to end at x 160.
            gl.glTranslatef(-nums.getWidth(), 0, 0);
            nums.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(140), Scene.getY(7), 0);
            nums.setNumber(_wall.getManaPoint());
            gl.glScalef(0.45f, 0.45f, 1f);
            gl.glTranslatef(-nums.getWidth(), 0, 0);
            nums.draw(gl);
            gl.glPopMatrix();

            if (!_wall.isFullMana()) {
                if (Param.stone > 0) {
                    long t = AbstractGame.getGameTime() % 1000;
                    float alpha = Math.abs(500 - t);
                    alpha /= 1000f;
                    gl.glColor4f(0.5f + alpha, 0.5f + alpha, 0.5f + alpha, 0.5f + alpha);
                    gl.glPushMatrix();
                    gl.glTranslatef(Scene.getXY(8f), Scene.getXY(8f), 0);
                    addButton.draw(gl);
                    gl.glColor4f(1f, 1f, 1f, 1f);
                    gl.glPopMatrix();
                }
            }

            gl.glPushMatrix();
            // Draws the sword logo at its fixed corner, then the monster logo in the sword logo's
            // frame.
            gl.glTranslatef(swordLogoX, swordLogoY, 0);
            swordLogo.draw(gl);

            // The monster logo moves with timeLeft, which runs from 1000 down to 0; at 1000 it sits
            // 0.8 sword-logo widths further right.
            gl.glTranslatef(monsterLogoX + progressRateFitWidth * timeLeft, monsterLogoY, 0);
            monsterLogo.draw(gl);
            gl.glPopMatrix();
        }

        if (!_game.isRep()) {

            // The menu shows for a real engine pause or for the online soft pause; otherwise only
            // the active pause or home button is drawn.
            if (AbstractGame.isPaused() || (Param.isOnlineMode && _fakePause)) {
                gl.glPushMatrix();
                pauseBG.draw(gl);
                resumeButton.draw(gl);
                retryButton.draw(gl);
                homeButton.draw(gl);
                gl.glPopMatrix();
            } else {
                playedPauseButton.draw(gl);
            }
        }
    }

    /**
     * Progress value from 1000 down to 0, written by update in offline mode and read by draw for
     * the monster logo.
     */
    private int timeLeft = 0;

    /**
     * Returns false after a pause press, !addMana() on an add-button hit, and true only when no
     * magic button is held after the event; every other path returns false.
     */
    public boolean touch(MotionEvent event, float x, float y, float x0, float y0) {

        // While running, touches drive casting. While paused, including the online soft pause,
        // only the menu buttons below respond.
        if (!AbstractGame.isPaused() && !(Param.isOnlineMode && _fakePause)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {

                // Checked in order: the pause button wins over the add button, which wins over the
                // magic buttons.
                if (playedPauseButton.contains(x, y)) {
                    pauseGame();
                    return false;
                } else if (addButton.contains(x, y)) {
                    return !_wall.addMana();
                } else {
                    for (int i = 0; i < magicButtonList.length; i++) {
                        if (magicButtonList[i].contains(x, y)) {
                            // A magic button is pressed only if it has a type, its cooldown is
                            // full and it is not flagged low on mana; it then shows the range
                            // preview at the touch point.
                            if (magicButtonList[i].getType() != 0) {
                                if ((_cd[i]) >= TotalCD[i]) {
                                    if (!magicButtonList[i].getLowMana()) {
                                        _pressedKey = i;
                                        magicButtonList[i].press();
                                        _magic.showMagicRange(x, y,
                                                        MagicData.getMagicData(
                                                                        magicButtonList[i]
                                                                                        .getType()).range);

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // second pointer down
            if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                if (playedPauseButton.contains(x0, y0)) {
                    pauseGame();
                    return false;
                } else if (addButton.contains(x0, y0)) {
                    return !_wall.addMana();
                }

            }

            if (_pressedKey == NO_KEY) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The range preview follows the finger, but x is clamped to at least the game
                // length of 150, so the preview cannot go left of that line.
                if (x >= ScaleFactory.COORD_MAPPER.genGameLengthX(150f)) {
                    _magic.updateMagicRange(x, y);
                } else {
                    _magic.updateMagicRange(ScaleFactory.COORD_MAPPER.genGameLengthX(150f), y);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing over the same button cancels. Releasing elsewhere casts only if
                // costMana succeeds, and the cast is logged with time, point and slot when
                // recording.
                if (magicButtonList[_pressedKey].contains(x, y)) {
                    _magic.cancelMagic();
                } else {
                    if (_wall.costMana(_manaCost[_pressedKey][ItemParam.getLevel(_pressedKey + ItemParam.MAGIC1_EQUIP)])) {
                        if (_game.needRec()) {
                            Report.getRecRep().magicRep.in(AbstractGame.getGameTime(), x, y, _pressedKey);
                        }
                        castAct(_pressedKey);
                    } else {
                        _magic.cancelMagic();
                    }

                }

                // Runs on every ACTION_UP with a held button, so the button is always released and
                // the held state cleared.
                magicButtonList[_pressedKey].release();
                _pressedKey = NO_KEY;
            }

        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                for (int i = 0; i < _sysBtnList.length; i++) {
                    if (_sysBtnList[i].contains(x, y)) {
                        _pressedSys = i;
                        _sysBtnList[i].press();
                        break;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A menu action fires only if the finger lifts inside the same button it went down
                // on; each such action first posts message 2.
                if (_pressedSys != NO_KEY) {
                    _sysBtnList[_pressedSys].release();

                    if (_sysBtnList[_pressedSys].contains(x, y)) {
                        _handler.sendMessage(_handler.obtainMessage(2, 0, 0));
                        switch (_pressedSys) {
                            case HOME:
                                Save.pauseSaveData();
                                // Leaving an online match from the menu counts as a loss and
                                // persists the incremented count under "loseGame".
                                if(Param.isOnlineMode){
                                    Param.lose ++;
                                    Save.saveData("loseGame",  Param.lose);
                                }

                                AbstractGame.resume();
                                Game.tranScene(0, 1);
                                break;
                            case RESUME:
                                AbstractGame.resume();
                                // Clears the online soft pause as well; AbstractGame.resume alone
                                // would leave touch and draw in the paused state.
                                _fakePause = false;
                                Game.sound.playSound(Param.CURRENT_MUSIC);
                                break;
                            case Retry:
                                Game.retryAct();
                                break;

                            default:
                                break;
                        }
                    }
                    _pressedSys = NO_KEY;
                }
            }
        }

        return false;
    }
    
    
    
    
    /**
     * Static, so pauseGame can set it without an instance; it marks an online pause that leaves
     * the engine running.
     */
    private static boolean _fakePause;

    private GlButton[] _sysBtnList;
    private GlButton homeButton;
    private GlButton resumeButton;
    private GlButton retryButton;
    private static Handler _handler;
    private static final int HOME = 0;
    private static final int RESUME = 1;
    private static final int Retry = 2;
    private Bitmap pauseBG;

    /**
     * In a replay, when the recorded action time is reached, it previews the range and spends the
     * mana at the recorded level. It then casts at the recorded point with that level's stats and
     * zeroes the slot's cooldown, mirroring the live touch path.
     */
    public void update() {
        if (_game.isRep()) {
            if (Report.getReadRep().magicRep.checkAction(AbstractGame.getGameTime())) {
                int mag = Report.getReadRep().magicRep.getType();
                _magic.showMagicRange(Report.getReadRep().magicRep.getX(),
                                Report.getReadRep().magicRep.getY(),
                                MagicData.getMagicData(magicButtonList[mag].getType()).range);
                int level = Report.getReadRep().itemLv[mag + ItemParam.MAGIC1_EQUIP];
                _wall.costMana(_manaCost[mag][level]);
                _magic.castMagic(magicButtonList[mag].getType(), _power[mag][level],
                                _speTime[mag][level], Report.getReadRep().magicRep.getX(),
                                Report.getReadRep().magicRep.getY());
                _cd[mag] = 0;
            }
            
            // Publishes this wall's stats through Param; online draw reads them for the opponent
            // bars.
            Param.repHpPercent = _wall.getHpDrawPercent();
            Param.repMpPercent = _wall.getManaDrawPercent();
            Param.repHp = _wall.getHpPoint();
            Param.repMp = _wall.getManaPoint();
        }

        // timeLeft falls from 1000 as game time grows against Mission.totalTime, and is clamped at 0.
        if (!Param.isOnlineMode) {
            // Example: with Mission.totalTime at 120 and game time 60000, the quotient is 500, so
            // timeLeft becomes 500.
            timeLeft = (int)(1f * AbstractGame.getGameTime() / Mission.totalTime);
            timeLeft = 1000 - timeLeft;
            if (timeLeft < 0) {
                timeLeft = 0;
            }
        }

        // Flags each equipped button as low on mana when current mana is below the cost at its
        // level. touch refuses to press a flagged button.
        for (int i = 0; i < 3; i++) {
            if (magicButtonList[i].getType() != 0) {
                int cost = 0;
                if (_game.isRep()) {
                    cost = _manaCost[i][Report.getReadRep().itemLv[i + ItemParam.MAGIC1_EQUIP]];
                } else {
                    cost = _manaCost[i][ItemParam.getLevel(i + ItemParam.MAGIC1_EQUIP)];
                }
                if (_wall.getManaPoint() < cost) {
                    magicButtonList[i].setLowMana(true);
                } else {
                    magicButtonList[i].setLowMana(false);
                }
            }
        }

        for (int i = 0; i < magicButtonList.length; i++) {
            if (magicButtonList[i].getType() != 0) {
                // Cooldown grows by the last frame span until it reaches TotalCD. The shown
                // percent is scaled to 1000, so _cd = 2500 out of 10000 shows 250.
                if ((_cd[i]) < TotalCD[i]) {

                    _cd[i] += AbstractGame.getLastSpanTime();
                    magicButtonList[i].setCDPercent(1000 * _cd[i] / TotalCD[i]);

                }
            }

        }

    }
}
