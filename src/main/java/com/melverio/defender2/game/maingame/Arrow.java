package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.BasalArrow;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the arrows in flight plus a pool of spent arrows that are reused.
 */
public class Arrow {
    public int arrowNum;
    public int arrowPower;
    private int _power;

    private MainGame _game;

    private ArrayList _recycleArrow;
    private ArrayList _usingArrow;

    private boolean _clearFlag = false;
    
    private GLTextures _textures;

    public Arrow(MainGame game, GLTextures textures) {
        _clearFlag = false;
        _recycleArrow = new ArrayList();
        _usingArrow = new ArrayList();
        _game = game;
    }

    //创建一个箭
    private void add(float rate) {
        // Reuses the first pooled arrow when one is free, so steady shooting allocates nothing
        // new; arrows are created only while the pool is empty.
        if (_recycleArrow.isEmpty()) {
            _usingArrow.add(new BasalArrow(rate, _power, ItemParam.getLevel(24)));
        } else {
            BasalArrow arrow = (BasalArrow) _recycleArrow.get(0);
            _usingArrow.add(arrow.init(rate, _power, ItemParam.getLevel(24)));
            _recycleArrow.remove(0);
        }
    }

    //箭技能的初始化，一次可以发射多少支箭头，多重射击功能
    public void arrowSkillInit() {
        // Defaults are restored on every call, so a skill that is no longer owned stops taking
        // effect.
        Param.fatalBlow_rate = 0;
        Param.multi_power = 100;
        arrowNum = 1;
        Param.powerShot_dis = 0;
        Param.atkSpd_decRate = 0;

        if (ItemParam.getLevel(10) > 0)
            Param.fatalBlow_rate = SkillData.getValue(
                    10, BowData.getAbility(
                            ItemParam.getLevel(24), 3)); // 百分比

        if (ItemParam.getLevel(13) > 0)
            Param.atkSpd_decRate = SkillData.getValue(13); // 百分比

        if (ItemParam.getLevel(9) > 0)
            Param.powerShot_dis = SkillData.getValue(
                    9,
                    BowData.getAbility(ItemParam.getLevel(24), 2));

        // In replay the count comes from the recorded item level alone, and multi_power keeps its
        // default of 100.
        if (_game.isRep()) {
            int level = Report.getReadRep().itemLv[11];
            if (level > 0) {
                // One extra arrow per four levels, starting at two: level 1-4 gives 2, level 6
                // gives (5 / 4) + 2 = 3.
                arrowNum = ((level - 1) / 4) + 2;
            }

        } else {
            int level = ItemParam.getLevel(11)
                    + BowData.getAbility(
                            ItemParam.getLevel(24), 4);
            if (level > 0) {
                Param.multi_power = SkillData.getValue(11, BowData
                        .getAbility(ItemParam
                                        .getLevel(24),
                                4)); // 原有伤害百分比
                arrowNum = ((level - 1) / 4) + 2;
            }
        }
    }

    public void draw(GL10 gl) {
        for (int i = 0; i < _usingArrow.size(); i++) {
            BasalArrow temp = (BasalArrow) _usingArrow.get(i);
            temp.draw(gl);
        }
    }

    public ArrayList getArrowList() {
        return _usingArrow;
    }

    //回收弓箭头
    public void removeArrow(int index) {
        _recycleArrow.add(_usingArrow.get(index));
        _usingArrow.remove(index);
    }

    //射箭初始化
    public void reset() {
        arrowSkillInit();
        // The arrows in flight are cleared only at the end of the next update.
        _clearFlag = true;
        _power = SkillData.getValue(7, BowData.getAbility(
                ItemParam.getLevel(24), 0));
        if (!_game.isRep())
        	_power = (int) (_power + (_power * Param.extraDmg / 100f));
    }

    //射箭，创建一个弓箭头
    public void shoot(float rate) {
        add(rate);
    }

    //更新弓箭头，回收已销毁的弓箭头
    public void update() {
        int size = _usingArrow.size();
        // i counts up to the starting size, while n is the live index; the n-- after a removal
        // keeps the element that shifted into slot n from being skipped.
        for (int i = 0, n = 0; i < size; i++, n++) {
            BasalArrow temp = (BasalArrow) _usingArrow.get(n);

            // The arrow updates before its status is read, so one that finishes this frame is
            // pooled in the same frame.
            temp.update();

            // order matter!!!
            if (temp.getStatus() == 11)
                removeArrow(n--);
        }

        if (_clearFlag) {
            _usingArrow.clear();
            _clearFlag = false;
        }
    }

}
