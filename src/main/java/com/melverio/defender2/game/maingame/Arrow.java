/*
 * Pools arrow sprites. shoot reuses a recycled BasalArrow or builds one, update advances each
 * active arrow and recycles those reporting status 11, and draw renders the active list. reset
 * must come before shooting because it loads the skill fields and the power each new arrow takes.
 * It also makes the next update discard all arrows in flight after advancing them.
 */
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
    private void add(float angle) {
        // Reuses the first pooled arrow through init when one exists, so a new BasalArrow is built
        // only when the pool is empty; either way it gets the current _power and equipped bow
        // level.
        if (_recycleArrow.isEmpty()) {
            _usingArrow.add(new BasalArrow(angle, _power, ItemParam.getLevel(ItemParam.BOW_EQUIP)));
        } else {
            BasalArrow arrow = (BasalArrow) _recycleArrow.get(0);
            _usingArrow.add(arrow.init(angle, _power, ItemParam.getLevel(ItemParam.BOW_EQUIP)));
            _recycleArrow.remove(0);
        }
    }

    //箭技能的初始化，一次可以发射多少支箭头，多重射击功能
    public void arrowSkillInit() {
        // Every skill value resets first, so a skill at level 0 keeps its default: no fatal blow,
        // poison or power shot, full multi power and one arrow.
        Param.fatalBlow_rate = 0;
        Param.multi_power = 100;
        arrowNum = 1;
        Param.powerShot_dis = 0;
        Param.atkSpd_decRate = 0;

        if (ItemParam.getLevel(ItemParam.FATAL_BLOW) > 0)
            Param.fatalBlow_rate = SkillData.getValue(
                    SkillData.FATAL_BLOW, BowData.getAbility(
                            ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.FB)); // 百分比

        if (ItemParam.getLevel(ItemParam.POISON_ARROW) > 0)
            Param.atkSpd_decRate = SkillData.getValue(SkillData.POISON_ARROW); // 百分比

        if (ItemParam.getLevel(ItemParam.POWER_SHOT) > 0)
            Param.powerShot_dis = SkillData.getValue(
                    SkillData.POWER_SHOT,
                    BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.PS));

        // In replay the multi-arrow level comes only from the recorded item levels, and
        // multi_power stays 100.
        if (_game.isRep()) {
            int level = Report.getReadRep().itemLv[ItemParam.MULTI_ARROW];
            if (level > 0) {
                // Each four levels add one arrow above two: levels 1 to 4 give 2, level 5 gives (4
                // / 4) + 2 = 3.
                arrowNum = ((level - 1) / 4) + 2;
            }

        } else {
            // Outside replay the bow's own multi-arrow ability adds to the item level, so the bow
            // alone can raise the arrow count.
            int level = ItemParam.getLevel(ItemParam.MULTI_ARROW)
                    + BowData.getAbility(
                            ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.MA);
            if (level > 0) {
                Param.multi_power = SkillData.getValue(SkillData.MULTI_ARROW, BowData
                        .getAbility(ItemParam
                                        .getLevel(ItemParam.BOW_EQUIP),
                                BowData.MA)); // 原有伤害百分比
                arrowNum = ((level - 1) / 4) + 2;
            }
        }
    }

    public void draw(GL10 gl) {
        for (int i = 0; i < _usingArrow.size(); i++) {
            BasalArrow arrow = (BasalArrow) _usingArrow.get(i);
            arrow.draw(gl);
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
        _clearFlag = true;
        _power = SkillData.getValue(SkillData.STR, BowData.getAbility(
                ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.STR));
        // Outside replay extra damage is a percent on top: power 50 with extraDmg 20 becomes 60.
        if (!_game.isRep())
        	_power = (int) (_power + (_power * Param.extraDmg / 100f));
    }

    //射箭，创建一个弓箭头
    public void shoot(float angle) {
        add(angle);
    }

    //更新弓箭头，回收已销毁的弓箭头
    public void update() {
        int size = _usingArrow.size();
        // size is fixed before the loop and n backs up after each removal, so the arrow that
        // slides into the freed slot is visited next and every arrow updates exactly once.
        for (int i = 0, n = 0; i < size; i++, n++) {
            BasalArrow arrow = (BasalArrow) _usingArrow.get(n);

            arrow.update();

            // order matter!!!
            if (arrow.getStatus() == 11)
                removeArrow(n--);
        }

        if (_clearFlag) {
            _usingArrow.clear();
            _clearFlag = false;
        }
    }

}
