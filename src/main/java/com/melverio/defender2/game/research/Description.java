/*
 * Builds and draws a coloured text panel that describes either a research skill or a bow.
 * setDesType records which entry to show and sets a dirty flag. draw calls setTypeInDraw first,
 * which rebuilds the single GLText only while that flag is set, and then renders the text at a
 * fixed offset. Skill entries take live numbers from SkillData, ItemParam and the ItemZone given
 * to the constructor, while bow entries are fixed text except the last one, which reads BowData.
 * Because the rebuild runs inside draw, the numbers shown are the ones current at the first draw
 * after the latest setDesType call.
 */
package com.melverio.defender2.game.research;

import android.graphics.Color;

import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.GLText;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GLText buffer is reused for every entry, and its contents are rebuilt from scratch whenever
 * the selected entry changes.
 */
public class Description {

	/**
	 * Selects a switch case. Its meaning depends on _isBowDes: it is a skill index covered by
	 * cases 0 to 23, or a bow index covered by cases 0 to 28. A value that matches no case leaves
	 * the buffer empty after the reset.
	 */
	private int _type;

	/**
	 * Its size is fixed at 505 by 75 when it is created. Each rebuild calls resetText before
	 * adding anything, so text from the previous entry is never carried over.
	 */
	private GLText _des;
	/**
	 * Dirty flag. setDesType sets it and setTypeInDraw clears it, so the long case tables run once
	 * per change rather than on every frame.
	 */
	private boolean _refreshFlag;
	/**
	 * Chooses between the bow table in setBowDes and the skill table inline in setTypeInDraw.
	 */
	private boolean _isBowDes;
	/**
	 * Supplies the getAddLevel offsets that skills 7, 8, 10, 11, 12 and 13 add to their SkillData
	 * lookups.
	 */
	private ItemZone _iz;

	/**
	 * Only sets up the font and layout. No text is built here, so a draw before the first
	 * setDesType renders an empty buffer.
	 */
	public Description(ItemZone iz) {
		_des = new GLText(505, 75);
		_des.setFont("Cooper.otf");
		_des.setLineSpace(0);

		// Starting false means the switch does not run for the default _type of 0 until a caller
		// picks an entry.
		_refreshFlag = false;
		_isBowDes = false;
		_iz = iz;
	}

	/**
	 * Rebuilds the text only when the flag is set. It resets the buffer, fills it from the bow
	 * table or the skill table, and then clears the flag, so later frames draw the cached text
	 * unchanged.
	 */
	private void setTypeInDraw() {

		if (_refreshFlag) {
			// The reset must come before either branch, because both branches only append with
			// addText.
			_des.resetText();
			if (_isBowDes) {
				setBowDes();
			} else {
				// Every skill case follows the same layout: a shadowed title at size 25, a grey
				// description at size 20, and then either a one-line upgrade hint or a yellow
				// label and white value pair for the current and next level. Each addText is
				// preceded by the colour it should use.
				switch (_type) {
				case 0:
					// Skills 0, 2, 3, 5, 6 and 14 call the one-argument getValue for the current
					// value and pass offset 1 for the next value. For type 0 this shows " " +
					// getValue(0) and then " " + getValue(0, 1).
					_des.setFontColor(0xffffff00).setFontSize(25)
							.setShadow(true).addText("城墙\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("增加城墙的生命点数\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type));
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type, 1));
					break;
				// Skills 1, 4, 9 and 15 to 23 show no numbers, only the upgrade hint line.
				case 1:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("岩浆防御\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("在您的城墙前布置熔岩护城河\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加熔岩河的宽度");
					break;
				case 2:
					_des.setFontColor(0xffffff00).setFontSize(25)
							.setShadow(true).addText("灼伤\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("增加熔岩河的伤害\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type));
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type, 1));
					break;
				case 3:
					_des.setFontColor(0xffffff00).setFontSize(25)
							.setShadow(true).addText("扰乱岩流\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("熔岩河可以减少敌人的移动速度\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type) + "%");
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type, 1) + "%");
					break;
				case 4:
					_des.setFontColor(Color.rgb(12, 198, 237)).setFontSize(25)
							.setShadow(true).addText("魔法塔\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("自动攻击敌人\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加防御塔的数量");
					break;
				case 5:
					_des.setFontColor(0xffffff00).setFontSize(25)
							.setShadow(true).addText("魔法力量\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("增加防御塔的伤害\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type));
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type, 1));
					break;
				case 6:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("溅射伤害\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("防御塔的攻击将产生溅射伤害\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type) + "%");
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type, 1) + "%");
					break;
				case 7:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("力量\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("增加您的弓箭的基础伤害。\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					// Unlike cases 0, 2, 3, 5, 6 and 14, the offset here comes from
					// _iz.getAddLevel(_type). The current value is read at that offset and the
					// next value at offset + 1.
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type)));
					// For example, if getAddLevel(7) returns 2, the current value shows
					// getValue(7, 2) and the next value shows getValue(7, 3).
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type) + 1));
					break;
				case 8:
					_des.setFontColor(0xff00ff00).setFontSize(25)
							.setShadow(true).addText("敏捷\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("增加您的弓箭的发射速度。\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type)));
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type) + 1));
					break;
				// Skill 9 has the same title colour as skill 7 but no numbers, so it never
				// consults _iz even though it sits in the range that otherwise uses getAddLevel.
				case 9:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("强力击\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("您的弓箭可以击退敌人.\n");
					_des.setFontColor(0xffffff00).addText("升级增加击退距离");
					break;
				case 10:
					_des.setFontColor(0xff00ff00).setFontSize(25)
							.setShadow(true).addText("致命一击\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("您的弓箭可以造成双倍伤害.\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					// This follows the same offset lookup as skill 7, with a percent sign appended
					// to both values.
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type)) + "%");
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff)
							.addText(
									" "
											+ SkillData
													.getValue(_type,
															_iz.getAddLevel(_type) + 1)
											+ "%");
					break;
				// Skill 11 uses smaller sizes, 21 and 17, because its value lines carry an arrow
				// count and a damage figure, and the next-level pair goes on its own line.
				case 11:
					_des.setFontColor(0xff0000ff).setFontSize(21)
							.setShadow(true).addText("多 重 箭\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
							.addText("使你的弓可以同时发射多只弓箭\n");
					_des.setFontColor(0xffffff00).addText("当前数值: ");
					// The arrow count is (getAddLevel + 7 + ItemParam.getLevel) / 4 with integer
					// division. With a sum of 0 this gives 7 / 4 = 1, and with a sum of 1 it gives
					// 8 / 4 = 2.
					_des.setFontColor(0xffffffff)
							.addText(
									(_iz.getAddLevel(_type) + 7 + ItemParam
											.getLevel(_type))/4 + " 弓  箭  "
											+ SkillData.getValue(_type,
													_iz.getAddLevel(_type)) + "% 伤害");
					// This case starts the next-level pair with "\n", unlike the others, which
					// keep both pairs on one line separated by spaces.
					_des.setFontColor(0xffffff00).addText( "\n下一级: ");
					// For a non-negative sum, sum / 4 + 2 equals (sum + 8) / 4, which is the
					// current formula evaluated one level higher. With a sum of 0, the current
					// count is 1 and the next count is 0 / 4 + 2 = 2.
					_des.setFontColor(0xffffffff)
							.addText(
									(_iz.getAddLevel(_type) + ItemParam
											.getLevel(_type)) / 4 + 2 + " 弓  箭  "
											+ SkillData.getValue(_type,
													_iz.getAddLevel(_type) + 1) + "% 伤害");
					break;
				case 12:
					_des.setFontColor(0xffff00ff).setFontSize(25)
							.setShadow(true).addText("资深猎手\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("获得额外的经验值.\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					// Skills 12 and 13 repeat the percent-with-offset layout of skill 10. Only the
					// title colour and text differ.
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type)) + "%");
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff)
							.addText(
									" "
											+ SkillData
													.getValue(_type,
															_iz.getAddLevel(_type) + 1)
											+ "%");
					break;
				case 13:
					_des.setFontColor(0xff00ff00).setFontSize(25)
							.setShadow(true).addText("毒箭\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("毒箭将会减慢敌人的攻击速度。\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" "
									+ SkillData.getValue(_type,
											_iz.getAddLevel(_type)) + "%");
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff)
							.addText(
									" "
											+ SkillData
													.getValue(_type,
															_iz.getAddLevel(_type) + 1)
											+ "%");
					break;
				// Skill 14 returns to the offset-free lookup used by skill 0, so _iz does not
				// affect its numbers.
				case 14:
					_des.setFontColor(0xffffff00).setFontSize(25)
							.setShadow(true).addText("魔力研究\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("增加您的魔法点数.\n");
					_des.setFontColor(0xffffff00).addText("当前数值:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type));
					_des.setFontColor(0xffffff00).addText("      下一级:");
					_des.setFontColor(0xffffffff).addText(
							" " + SkillData.getValue(_type, 1));
					break;
				// Skills 15 to 17 share the red title colour and the same upgrade hint. Only the
				// title and description change.
				case 15:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("火球\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("火系魔法，可以点燃怪物。\n");
					_des.setFontColor(0xffffff00).addText(
							"升级: 增加伤害和燃烧时间。");
					break;
				case 16:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("流星\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("高级的火系魔法，可以点燃怪物。\n");
					_des.setFontColor(0xffffff00).addText(
							"升级: 增加伤害和燃烧时间。");
					break;
				case 17:
					_des.setFontColor(0xffff0000).setFontSize(25)
							.setShadow(true).addText("末日审判\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("终极火系魔法，可以点燃怪物。\n");
					_des.setFontColor(0xffffff00).addText(
							"升级: 增加伤害和燃烧时间。");
					break;
				// Skills 18 to 20 form the group with the light-blue titles, all sharing one hint
				// line.
				case 18:
					_des.setFontColor(Color.rgb(12, 198, 237)).setFontSize(25)
							.setShadow(true).addText("冰锥\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("冰系魔法。 可以冻住怪物。\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加伤害和冰冻时间.");
					break;
				case 19:
					_des.setFontColor(Color.rgb(12, 198, 237)).setFontSize(25)
							.setShadow(true).addText("冰霜新星\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("高级冰系魔法。 可以冻住怪物。\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加伤害和冰冻时间.");
					break;
				case 20:
					_des.setFontColor(Color.rgb(12, 198, 237)).setFontSize(25)
							.setShadow(true).addText("冰河世纪\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("终极冰系魔法。 可以冻住怪物。\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加伤害和冰冻时间.");
					break;
				// Skills 21 to 23 share a violet title colour and one hint line.
				case 21:
					_des.setFontColor(Color.rgb(117, 114, 233)).setFontSize(25)
							.setShadow(true).addText("闪电\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("雷电魔法，可以麻痹怪物。\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加伤害和麻痹时间.");
					break;
				case 22:
					_des.setFontColor(Color.rgb(117, 114, 233)).setFontSize(25)
							.setShadow(true).addText("雷电风暴\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("高级的雷电魔法，可以麻痹怪物。\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加伤害和麻痹时间.");
					break;
				case 23:
					_des.setFontColor(Color.rgb(117, 114, 233)).setFontSize(25)
							.setShadow(true).addText("诸神的黄昏\n");
					_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(20)
							.addText("终极的雷电魔法，可以麻痹怪物。\n");
					_des.setFontColor(0xffffff00).addText("升级: 增加伤害和麻痹时间.");
					break;
				}
			}

			// The flag is cleared even when no case matched, so an unknown type keeps showing the
			// empty buffer until setDesType is called again.
			_refreshFlag = false;
		}
	}

	/**
	 * Called only from setTypeInDraw, just after resetText, so it always appends to an empty
	 * buffer. Bows 1 to 9, 10 to 18 and 19 to 27 are three families with levels 1 to 9, each with
	 * its own title colour. Each family uses a title at size 21, a grey description at size 17,
	 * and a bonus line whose numbers are written into the text.
	 */
	private void setBowDes() {
		switch (_type) {
		// Bow 0 has no bonus line. Its description starts with "\n", which puts a blank line under
		// the title.
		case 0:
			_des.setFontColor(0xffffffff).setFontSize(21).setShadow(true)
					.addText("轻弩\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("\n新手弩.\n");
			break;
		case 1:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.1\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			// The red label uses the same text as skill 7's title, and from bow 3 onward a yellow
			// label matching skill 9's title is added. The bonus values rise by hand-written steps
			// rather than by any formula.
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +1");
			break;
		case 2:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.2\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +2");
			break;
		case 3:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.3\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +3, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +1");
			break;
		case 4:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.4\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +4, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +1");
			break;
		case 5:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.5\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +5, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +1");
			break;
		case 6:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.6\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +6, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +2");
			break;
		case 7:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.7\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +7, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +2");
			break;
		case 8:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.8\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +8, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +2");
			break;
		case 9:
			_des.setFontColor(0xffff0000).setFontSize(21).setShadow(true)
					.addText("火山之弓 等级.9\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("拥有强力火力的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +9, ").setFontColor(0xffffff00)
					.addText("强力击").setFontColor(0xffffffff).addText(" +3");
			break;
		case 10:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.1\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			// This family adds a green label that matches skill 8's title, in the same green used
			// for that skill's title.
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +1, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +1");
			break;
		case 11:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.2\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +2, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +2");
			break;
		case 12:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.3\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			// From bow 12 onward, a yellow label matching skill 10's title joins the line, so the
			// bonus list grows to three entries.
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +3, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +2, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +1");
			break;
		case 13:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.4\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +4, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +3, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +1");
			break;
		case 14:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.5\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +4, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +4, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +2");
			break;
		case 15:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.6\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +5, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +5, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +2");
			break;
		case 16:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.7\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +6, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +5, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +3");
			break;
		case 17:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.8\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +7, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +6, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +3");
			break;
		case 18:
			_des.setFontColor(0xff00ff00).setFontSize(21).setShadow(true)
					.addText("飓风之弓 等级.9\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("攻击速度非常高的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +8, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +6, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +4");
			break;
		case 19:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.1\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +2, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +1");
			break;
		case 20:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.2\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +3, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +2, ")
					.setFontColor(0xffffff00).addText("致命一击").setFontColor(
							0xffffffff).addText(" +1");
			break;
		case 21:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.3\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			// The " +1\n" text breaks the bonus list onto a second line, because this family lists
			// four stats from bow 21.
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +4, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +3, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +1\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +1");
			break;
		case 22:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.4\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +5, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +4, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +1\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +2");
			break;
		case 23:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.5\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			// From bow 23 onward, a fifth label matching skill 11's title is added in the family's
			// title colour. Its separator is written as " ,", with the space before the comma.
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +6, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +5, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +1\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +2 ,").setFontColor(Color.rgb(80, 198, 237))
					.addText("多 重 箭").setFontColor(0xffffffff)
					.addText(" +1");
			break;
		case 24:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.6\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +7, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +6, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +2\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +2 ,").setFontColor(Color.rgb(80, 198, 237))
					.addText("多 重 箭").setFontColor(0xffffffff)
					.addText(" +1");
			break;
		case 25:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.7\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +8, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +6, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +2\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +3 ,").setFontColor(Color.rgb(80, 198, 237))
					.addText("多 重 箭").setFontColor(0xffffffff)
					.addText(" +2");
			break;
		case 26:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.8\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +9, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +7, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +3\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +3 ,").setFontColor(Color.rgb(80, 198, 237))
					.addText("多 重 箭").setFontColor(0xffffffff)
					.addText(" +2");
			break;
		case 27:
			_des.setFontColor(Color.rgb(80, 198, 237)).setFontSize(21)
					.setShadow(true).addText("幽灵之弓 等级.9\n");
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17)
					.addText("附带魔法力量的弓。\n");
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +9, ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +8, ")
					.setFontColor(0xffffff00).addText("强力击").setFontColor(
							0xffffffff).addText(" +3\n").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +4 ,").setFontColor(Color.rgb(80, 198, 237))
					.addText("多 重 箭").setFontColor(0xffffffff)
					.addText(" +3");
			break;
		case 28:
			// These abilities are read only when the text is rebuilt, not on every frame. If
			// BowData changes while this entry is on screen, the text stays stale until setDesType
			// is called again.
			int str = BowData.getAbility(BowData.FINAL, BowData.STR);
			int agi = BowData.getAbility(BowData.FINAL, BowData.AGI);
			int ps = BowData.getAbility(BowData.FINAL, BowData.PS);
			int fb = BowData.getAbility(BowData.FINAL, BowData.FB);
			// The columns pair with the labels below in this order: str, agi, ps, fb, then ma.
			// Reordering either side mislabels the values.
			int ma = BowData.getAbility(BowData.FINAL, BowData.MA);
			_des.setFontColor(Color.rgb(255, 155, 0)).setFontSize(21)
					.setShadow(true).addText("最终幻想\n");
			// The grey description and a yellow note share one chained call. The note ends with
			// the label that introduces the computed stats on the next line.
			_des.setFontColor(Color.rgb(162, 164, 181)).setFontSize(17).addText(
					"仅存在于传说中的 Hiapk(最终极)之弓.").setFontColor(0xffffff00).addText(
					"(自动升级)\n当前能力: ");
			// Each stat is written as " +" + value, so a strength of 3 appears as " +3, ". The
			// "\n" before the third label splits the five stats into two lines of two and three.
			_des.setFontColor(0xffff0000).addText("力量").setFontColor(
					0xffffffff).addText(" +" + str + ", ").setFontColor(0xff00ff00)
					.addText("敏捷").setFontColor(0xffffffff).addText(" +" + agi + ", ")
					.setFontColor(0xffffff00).addText("\n强力击").setFontColor(
							0xffffffff).addText(" +" + ps + ", ").setFontColor(
							0xffffff00).addText("致命一击").setFontColor(0xffffffff)
					.addText(" +" + fb + ", ").setFontColor(Color.rgb(80, 198, 237))
					.addText("多 重 箭").setFontColor(0xffffffff).addText(" +" + ma + ".");
			break;
		}
	}

	/**
	 * Per-frame entry point. The rebuild runs first so this frame already shows any entry chosen
	 * since the last draw. The push and pop keep the translation from affecting anything drawn
	 * after this panel.
	 */
	public void draw(GL10 gl) {
		setTypeInDraw();
		gl.glPushMatrix();
		// The panel's origin comes from Scene.getX(100) and Scene.getY(22), applied to the current
		// matrix before the text is drawn.
		gl.glTranslatef(Scene.getX(100), Scene.getY(22), 0.0f);
		_des.draw(gl);
		gl.glPopMatrix();
	}

	/**
	 * Only records the request; the actual text work waits until the next draw. Several calls
	 * before one draw lead to a single rebuild that uses the last arguments. A repeated call with
	 * the same arguments still sets the flag, so the next draw reads the SkillData, ItemParam, _iz
	 * and BowData values again.
	 */
	public void setDesType(int type, boolean isBowDes) {
		_isBowDes = isBowDes;
		_type = type;
		_refreshFlag = true;
	}
}
