/*
 * Shows the player profile screen, with name, level, an animated experience bar, stage and
 * win/loss record, and lets the player pick single-player or battle mode. The constructor builds
 * the widgets once, and reset() reloads the saved values into Param and refills every text. From
 * then on update() and draw() run each frame: update() moves the bar toward the real ratio and
 * applies any pending name change. The name dialog's button handler only stores the new name and
 * sets a flag, and the next update() saves it and shows it.
 */
package com.melverio.defender2.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.GameActivity;
import com.melverio.defender.Param;
import com.melverio.defender.R;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.XpData;
import com.melverio.defender2.onlinedata.AchvArea;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class OnlineData extends Scene {
	/**
	 * Widgets are static, so building another instance replaces them for all instances.
	 */
	private static Bitmap _bg;
	private static GlButton _singleBtn;
	private static GlButton _battleBtn;
	private static GLText _lockTxt;

	private static Bitmap _exPanel;
	private static Bitmap _exPanelBg;
	private static Bitmap _exPiece;

	private float _panelX;
	private float _panelY;

	private static GLText _IDTxt;
	private static GLText _lvTxt;
	private static GLText _expTxt;

	private static GLText _stageTxt;
	private static GLText _battleTxt;
	private static GLText _battleDataTxt;

	private AchvArea _achv;

	/**
	 * Fraction of the bar shown, from 0 up to about Param.xp / _expMax; update() raises it so the
	 * bar fills gradually.
	 */
	private float _showExp;
	private int _expMax;

	private Context _cxt;

	/**
	 * Set by the dialog handler and cleared by update() once changedName has been saved.
	 */
	private boolean changeNameFlag = false;
	private String changedName;
	private String _playerID;

	private MainGame _game;

	public OnlineData(Context cxt, GLTextures tex, MainGame game) {
		_game = game;
		_cxt = cxt;
		_achv = new AchvArea(tex);

		_bg = new Bitmap(tex, 597,ScaleType.FitScreen);

		_exPanel = new Bitmap(tex, 167,ScaleType.FitScreen);
		_exPanelBg = new Bitmap(tex, 169,ScaleType.FitScreen);
		_exPiece = new Bitmap(tex, 168,ScaleType.FitScreen);

		_singleBtn = new GlButton(tex, 238, 237,ScaleType.FitScreen, 153, 100);
		_battleBtn = new GlButton(tex, 238, 237,ScaleType.FitScreen, 485, 100);
		_lockTxt = new GLText(162, 60, 485, 100);

		_panelX = getX(438f);
		_panelY = getY(389f);

		_IDTxt = new GLText(185, 35,130,385);
		_IDTxt.setFontSize(22);
		_IDTxt.setFont("ants.TTF");
		_IDTxt.setAlign(AlignType.CENTER);
		_IDTxt.setLineSpace(2);

		_lvTxt = new GLText(105, 30,325,387);
		_lvTxt.setFont("ants.TTF");
		_lvTxt.setShadowLayer(2, 1, 1, Color.BLACK);
		_lvTxt.setFontSize(22);
		_lvTxt.setAlign(AlignType.CENTER);

		_expTxt = new GLText(240, 12,447,395);
		_expTxt.setShadow(true);
		_expTxt.setAlign(AlignType.CENTER);
		_expTxt.setFontSize(14);
		_expTxt.setLineSpace(-4);

		_lockTxt.setShadow(true).setFontSize(22).setFontColor(Color.RED)
				.setAlign(AlignType.CENTER);
		_lockTxt.addText("暂未开放 敬请期待");

		_stageTxt = new GLText(200, 40,135,190);
		_stageTxt.setShadow(true);
		_stageTxt.setAlign(AlignType.CENTER);
		_stageTxt.setFontSize(23);

		_battleTxt = new GLText(105, 85,482,165);
		_battleTxt.setShadow(true);
		_battleTxt.setFontSize(22).setFontColor(Color.YELLOW);
		_battleTxt.setLineSpace(1);
		// Its three lines match the three values _battleDataTxt gets in reset(): wins, losses,
		// rate.
		_battleTxt.addText("胜利\n失败\n胜率%");
		_battleDataTxt = new GLText(100, 85,575,165);
		_battleDataTxt.setShadow(true);
		_battleDataTxt.setFontSize(22);
		_battleDataTxt.setLineSpace(1);
	}
	
	

	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);

		_singleBtn.draw(gl);
		_lockTxt.draw(gl);
		// The panel group is moved to _panelX/_panelY, so the offsets below are relative to the
		// panel.
		gl.glPushMatrix();
		gl.glTranslatef(_panelX, _panelY, 0);

		gl.glPushMatrix();
		gl.glTranslatef(getX(4f), getY(4f), 0);
		// Stretches the bar background 62 times horizontally to the full bar width.
		gl.glScalef(62f, 1f, 1f);
		_exPanelBg.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(getX(4f), getY(4f), 0);
		// Same offset as the background, but the width is scaled by the fill fraction, e.g.
		// _showExp 0.5 gives a width of 31.
		gl.glScalef(_showExp * 62f, 1f, 1f);
		_exPiece.draw(gl);
		gl.glPopMatrix();

		// Drawn after both bars so the frame sits on top of them.
		_exPanel.draw(gl);

		gl.glPopMatrix();

		_IDTxt.draw(gl);
		_lvTxt.draw(gl);
		_expTxt.draw(gl);
		_stageTxt.draw(gl);
		_battleTxt.draw(gl);
		_battleDataTxt.draw(gl);

		_achv.draw(gl);
		
		Help.draw(gl);
	}

	/**
	 * Scans every entry of MinGan.Words for an exact, case-sensitive match to the whole string, so
	 * a banned word inside a longer name is not found.
	 */
	public Boolean findElement(String str){
		Boolean found=false;
		for(int i=0;i<MinGan.Words.length;i++){
			if(MinGan.Words[i].equals(str)){
				found=true;
				break;
			}
		}
		return found;
	}
	public void reset() {
		_showExp = 0;
		Param.xp = Save.loadData("exp");
		Param.level = Save.loadData("level");
		Param.win = Save.loadData("winGame");
		Param.lose = Save.loadData("loseGame");
		Param.stage = Save.loadData("stage");
		Param.btLevel = Save.loadData("battleLevel");
		Param.btTime = Save.loadData("battleTime");
		// Must follow the level load, because the maximum XP depends on the current level.
		_expMax = XpData.getMaxXp(Param.level);
		
		Param.castFire= Save.loadData("fireCast");
		Param.castIce= Save.loadData("iceCast");
		Param.castLight= Save.loadData("lightCast");
		Param.totalKills= Save.loadData("killMonster");
		
		Param.costCoin=Save.loadData("costCoin");
		Param.costStone=Save.loadData("costStone");
		
		_achv.reset();
		

		int sInt = 0;
		int sDcm = 0;
		
		// With no games played both parts stay 0, which avoids dividing by zero and shows "0.0%".
		if(Param.win+Param.lose == 0){
			
		}else{
			// Rate in tenths of a percent, split into whole and tenth digits: 2 wins and 1 loss
			// give 2000/3 = 666, so sInt 66 and sDcm 6, shown as "66.6%". The tenth digit is cut
			// off, not rounded.
			sInt = Param.win*1000/(Param.win+Param.lose)/10;
			sDcm = Param.win*1000/(Param.win+Param.lose)%10;
		}


		_playerID = Save.loadName();
		_IDTxt.resetText();
		_IDTxt.addText(_playerID);
		_lvTxt.resetText();
		_lvTxt.addText("等级. " + Param.level);
		_expTxt.resetText();
		_expTxt.addText(Param.xp + "/" + _expMax);
		_stageTxt.resetText();
		_stageTxt.addText("关卡  " + Param.stage);
		_battleDataTxt.resetText();
		_battleDataTxt.addText(Param.win + "\n" + Param.lose+"\n"+sInt+"."+sDcm+"%");

		// Restarts the music only when another track is playing, so coming back to this screen
		// does not replay the cover music from its start.
		if (Param.CURRENT_MUSIC != Sounds.COVER_BGM) {
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.COVER_BGM;
			Game.sound.playSound(Param.CURRENT_MUSIC);
		}
		
		Help.setHelp(Help.WELCOME);
		
		// Players at level 2 or above also get the unlock help, set after the welcome help.
		if(Param.level>=2)
			Help.setHelp(Help.UNLOCK);
	}
	
	public void showInputDialog(){
		
		// Limits the typed name to 12 characters.
		InputFilter[] filters = {new InputFilter.LengthFilter(12)};
		final EditText editText = new EditText(_cxt);
		editText.setSingleLine();
		editText.setFilters(filters);
		AlertDialog.Builder dialog = new AlertDialog.Builder(_cxt);
		dialog.setTitle("请输入您的游戏名");
		dialog.setIcon(R.drawable.ic);
		dialog.setView(editText);

		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {

				String name = editText.getEditableText().toString();
				
				Boolean isSensitive=findElement(name);
				
				// An empty or sensitive name is ignored and the dialog closes. Only a sensitive
				// name shows a toast.
				if (name == null || name.equals("") ||isSensitive) {
					/**
					 * 提示窗口
					 */
					if(isSensitive)
						Toast.makeText(GameActivity.getContext(), "敏感词汇", Toast.LENGTH_LONG).show();
				} else {
					changedName = name;
					changeNameFlag = true;
				}
			}
		});
		dialog.show();
	}
	
	@Override
	public boolean touch(MotionEvent event, float x, float y, float px, float py) {
		
		// Help gets the touch first and swallows it when it handles it.
		if(Help.touch(event, x, y))
			return true;
		
		// If the achievement area returns false, the event goes no further and false is passed up.
		if(!_achv.touch(event, x, y, px, py))
			return false;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(_singleBtn.contains(x, y)){
				_singleBtn.press();
			}
			
			if(_battleBtn.contains(x, y)){
				_battleBtn.press();
			}
			
			if(_IDTxt.contains(x, y)){
				// Renaming is offered only at level 1.
				if(Param.level==1){
					showInputDialog();
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// A mode starts only when the finger lifts inside the same button it pressed.
			if(_singleBtn.contains(x, y)&&_singleBtn.isPressed()){
				// *****设置战斗模式*****
				_game.setOnlineMode(false);
				Param.isOnlineMode = false;
				
				// A single-player run at stage 1 first initialises the research scene and goes to
				// scene 1. Later stages go straight to scene 2.
				if(Param.stage == 1){
					Game._research.init();
					Game.tranScene(1, 0);
				}else
					Game.tranScene(2, 0);
			}
			
			if(_battleBtn.contains(x, y)&&_battleBtn.isPressed()){
				
				// Battle mode needs a level above 1. Lower levels only see the press state
				// cleared.
				if(Param.level>1){
					// *****设置战斗模式*****
					_game.setOnlineMode(true);
					Param.isOnlineMode = true;
				
					Game.tranScene(2, 0);
				}
			}
			
			// Every lift releases both buttons, even if the finger slid off them.
			_singleBtn.release();
			_battleBtn.release();
		}

		return true;
	}

	public void update() {
		// Advances the bar by 1/2000 per millisecond of frame time, so an empty-to-full fill takes
		// about two seconds. While it moves, the text shows the matching value, e.g. _expMax 200
		// and _showExp 0.25 show "50/200".
		if (_showExp < Param.xp / (float) _expMax) {
			_showExp += AbstractGame.getLastSpanTime() / 2000f;
			_expTxt.resetText();
			_expTxt.addText((int) (_expMax * _showExp) + "/" + _expMax);
			// The last step can pass the target, so the text is reset to the exact saved XP.
			if (_showExp >= Param.xp / (float) _expMax) {
				_expTxt.resetText();
				_expTxt.addText(Param.xp + "/" + _expMax);
			}
		}
		
		if(changeNameFlag){
			Save.saveName(changedName);
			_IDTxt.resetText();
			_IDTxt.addText(changedName);
			Help.active();
			changeNameFlag = false;
		}
		
		Help.update();
	}

}
