/*
 * Shows a static tutorial overlay whose current step is held in helpType. init loads the bitmaps,
 * texts and handler and must run before the other methods. setHelp opens a tip unless its
 * "help<type>" key is already saved. touch then advances multi-step tips and saves the key when a
 * tip closes, and active moves on from the name step. update opens the timed battle tips in
 * offline stage 1 and fades showAlpha toward isShow, returning helpType to NONE once the fade-out
 * ends. draw picks one of three layouts by step.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.help.HelpTxt;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Help {
	public static final int NONE=0;
	public static final int WELCOME=1;
	public static final int TAP_NAME=2;
	public static final int SHOW_EXP=3;
	public static final int SHOW_ACHV=4;
	public static final int SHOW_BTL=5;
	public static final int FIGHT=6;
	public static final int UNLOCK=7;
	public static final int UNLOCK_2=8;
	public static final int UNLOCK_3=9;
	public static final int UNLOCK_4=10;

	public static final int BATTLE_SHOT=11;
	public static final int BATTLE_CAST=12;
	public static final int BATTLE_RECOVER=13;
	
	public static final int EQUIP_MAGIC_1=14;
	public static final int EQUIP_MAGIC_2=15;
	
	/**
	 * Current step. NONE draws nothing; setHelp, touch and active set it, and update clears it at
	 * the end of a fade-out.
	 */
	private static int helpType=NONE;

	
	private static HelpTxt _text1;
	private static HelpTxt _text2;
	/**
	 * Centre of the first frame on screen, used as the pivot when the frame and text scale in.
	 */
	private static float f1X;
	private static float f1Y;
	private static Bitmap _bg;
	private static Bitmap _man;
	private static Bitmap _frame1;
	private static Bitmap _frame2;
	/**
	 * Target visibility; showAlpha moves toward 1 while this is true and toward 0 while it is
	 * false.
	 */
	private static boolean isShow=false;
	private static float showAlpha=0;
	private static GLText _nameJudgeArea;
	private static boolean activeFlag=false;
	private static Bitmap[] BG;
	private static Handler _handler;
	/**
	 * Horizontal offset for the equip tips: draw shifts the background left by it, and touch adds
	 * it to x so the magic rectangles line up with what is drawn.
	 */
	public static float fixWidth=0;
	private static RectF _magic1;
	private static RectF _magic2;
	public static void init(GLTextures textures,Handler handler){
		_handler=handler;
		
		// Two 70 by 70 design-unit squares, converted to screen units when init runs.
		_magic1=new RectF(Scene.getX(342),Scene.getY(406),Scene.getX(412), Scene.getY(476));
		_magic2=new RectF(Scene.getX(342),Scene.getY(252),Scene.getX(412), Scene.getY(322));
		
		_man=new Bitmap(textures,628,ScaleType.KeepRatio);
		_frame1=new Bitmap(textures,626);
		_frame2=new Bitmap(textures,625);
		BG=new Bitmap[]{
		new Bitmap(textures,617),
		new Bitmap(textures,618),
		new Bitmap(textures,619),
		new Bitmap(textures,620),
		new Bitmap(textures,621),
		new Bitmap(textures,622),
		new Bitmap(textures,623),
		new Bitmap(textures,624),
		new Bitmap(textures,629),
		new Bitmap(textures,630),
		new Bitmap(textures,631)};
		_bg=BG[0];
		f1X=Scene.getX(70)+_frame1.getWidth()/2f;
		f1Y=Scene.getY(-7)+_frame1.getHeight()/2f;
		_text1=new HelpTxt(615,85);
		_text1.getTxt().setFontSize(24).setShadowLayer(3,1,1,Color.BLACK).setLineSpace(1);
		_text2=new HelpTxt(325,130);
		_text2.getTxt().setFontSize(24).setShadowLayer(3,1,1,Color.BLACK).setLineSpace(1);
		_nameJudgeArea=new GLText(185,35,130,385);
		// Clearing showFlag lets the timed battle tips show again after init; a tip left open by an
		// earlier game is closed.
		helpType=NONE;
		isShow=false;
		for (int i = 0; i < showFlag.length; i++) {
			showFlag[i]=false;
		}
	}
	
	//以下是状态
	private static boolean showFlag[]=new boolean[30];
	
	
	
	private static float swapAlpha=1;
	public static void draw(GL10 g){
		switch(helpType){
		case WELCOME:
		case TAP_NAME:
		case SHOW_EXP:
		case SHOW_ACHV:
		case SHOW_BTL:
		case FIGHT:
		case UNLOCK:
		case UNLOCK_2:
		case UNLOCK_3:
		case UNLOCK_4:		
			// All four channels are scaled by showAlpha, so the overlay fades in from fully
			// transparent black.
			g.glColor4f(showAlpha,showAlpha,showAlpha, showAlpha);
			
			_bg.draw(g);

			g.glPushMatrix();
			// Translating to the centre, then scaling, then offsetting by half the size makes the
			// frame and text grow from their centre as showAlpha rises.
			g.glTranslatef(f1X,f1Y,0);

			g.glScalef(showAlpha, showAlpha, 1);
			g.glPushMatrix();	
			g.glTranslatef(-_frame1.getWidth()/2f,-_frame1.getHeight()/2f,0);
			_frame1.draw(g);
			g.glPopMatrix();
			g.glPushMatrix();	
			g.glTranslatef(-_text1.getWidth()/2f,-_text1.getHeight()/2f,0);
			_text1.draw(g);
			g.glPopMatrix();
			g.glPopMatrix();
			
			g.glPushMatrix();
			// Places the figure flush with the right edge of the designed screen width.
			g.glTranslatef(Scene.getX(Param.DESIGNED_SCREEN_WIDTH)-_man.getWidth(), 0, 0);
			_man.draw(g);
			g.glPopMatrix();
			
			g.glColor4f(1, 1, 1, 1);
			break;
		case BATTLE_SHOT:
		case BATTLE_CAST:
		case BATTLE_RECOVER:			
			g.glColor4f(showAlpha,showAlpha,showAlpha, showAlpha);
			_bg.draw(g);
			
			g.glPushMatrix();
			g.glTranslatef(Scene.getX(400),Scene.getY(240),0);
			g.glScalef(showAlpha, showAlpha, 1);
			g.glPushMatrix();	
			g.glTranslatef(-_frame2.getWidth()/2f,-_frame2.getHeight()/2f,0);
			_frame2.draw(g);
			g.glPopMatrix();
			g.glPushMatrix();	
			g.glTranslatef(-_text2.getWidth()/2f,-_text2.getHeight()/2f,0);
			_text2.draw(g);
			g.glPopMatrix();
			g.glPopMatrix();
			
			g.glPushMatrix();
			g.glTranslatef(Scene.getX(Param.DESIGNED_SCREEN_WIDTH)-_man.getWidth(), 0, 0);
			_man.draw(g);
			g.glPopMatrix();
			
			g.glColor4f(1, 1, 1, 1);
			break;
		case EQUIP_MAGIC_1:
		case EQUIP_MAGIC_2:
			g.glColor4f(showAlpha,showAlpha,showAlpha, showAlpha);
			g.glPushMatrix();		
			// Only the background is shifted by fixWidth; the frame and figure stay put.
			g.glTranslatef(-fixWidth, 0, 0);
			_bg.draw(g);
			g.glPopMatrix();
			
			g.glPushMatrix();
			g.glTranslatef(f1X,f1Y,0);

			g.glScalef(showAlpha, showAlpha, 1);
			g.glPushMatrix();	
			g.glTranslatef(-_frame1.getWidth()/2f,-_frame1.getHeight()/2f,0);
			_frame1.draw(g);
			g.glPopMatrix();
			g.glPushMatrix();	
			g.glTranslatef(-_text1.getWidth()/2f,-_text1.getHeight()/2f,0);
			_text1.draw(g);
			g.glPopMatrix();
			g.glPopMatrix();
			
			g.glPushMatrix();
			g.glTranslatef(Scene.getX(Param.DESIGNED_SCREEN_WIDTH)-_man.getWidth(), 0, 0);
			_man.draw(g);
			g.glPopMatrix();
			
			g.glColor4f(1, 1, 1, 1);
			break;
		}

	}
	
	
	
	
	
	/**
	 * Does nothing once "help<type>" is saved nonzero, which happens when that tip is closed (the
	 * intro saves "help1" at its end). UNLOCK has no text of its own, so it stays off. Types without
	 * a case keep the previous text and background.
	 */
	public static void setHelp(int type){
		if(Save.loadData("help"+type)!=0 || type==UNLOCK)
			return;
		helpType=type;
		// Sends message 2 with zero arguments to the handler given to init, each time a tip opens.
		_handler.sendMessage(_handler.obtainMessage(2,0,0));
		isShow=true;
		// Restarts the fade-in from zero; the switch below then picks the background and text for
		// the step.
		showAlpha=0;
		activeFlag=false;
		switch(helpType){
			case WELCOME:
				_bg=BG[0];
				_text1.setText("欢迎来到守卫者的世界!\n我是您的助手.\n我将帮助您了解游戏规则.");
				break;
			case BATTLE_SHOT:
				_bg=BG[0];
				_text2.setText("点击屏幕发射箭. 滑动\n屏幕可以\n持续发射箭.");
				break;
			case BATTLE_CAST:
				_bg=BG[6];
				_text2.setText("拖动魔法图标施加魔法.");
				break;
			case BATTLE_RECOVER:
				_bg=BG[7];
				_text2.setText("魔法值会随着时间慢慢恢复。点击水晶石按钮可以立即恢复魔法。这将消耗您1颗水晶石。");
				break;				
			case EQUIP_MAGIC_1:
				_bg=BG[9];
				_text1.setText("您刚学习了一种更高级的魔法。\n点击装备面板装备它。");break;				
			case 16:
				_bg=BG[9];
				_text1.setText("你需要激活游戏才能继续\n点击激活。");break;				
		}
	}
	/**
	 * Only ACTION_DOWN changes state, and most steps advance only once their text reports isEnd.
	 * Returns isShow, except for the early false returns below.
	 */
	public static boolean touch(MotionEvent e, float x, float y){
		switch(e.getAction()){
			case MotionEvent.ACTION_DOWN:
				switch(helpType){
				case NONE:
					break;
				case WELCOME:
					if(_text1.isEnd()){
						helpType=TAP_NAME;
						_text1.setText("请告诉我您的名字。\n(点击面板输入)");
						_bg=BG[1];
					}
					break;
				case TAP_NAME:
					// A tap on the name area returns false and leaves the step unchanged; active()
					// is what moves on to SHOW_EXP.
					if(_text1.isEnd() && _nameJudgeArea.contains(x, y)){
						return false;
					}
					break;
				case SHOW_EXP:
					if(_text1.isEnd()){
						helpType=SHOW_ACHV;
						_text1.setText("荣誉墙 - 它记录了\n您在战场上获得的\n成就和荣耀!");
						_bg=BG[3];
					}
					break;			
				case SHOW_ACHV:
					if(_text1.isEnd()){
						helpType=SHOW_BTL;
						_text1.setText("这里显示战斗信息.");
						_bg=BG[4];
					}
					
					break;
				case SHOW_BTL:
					if(_text1.isEnd()){
						helpType=FIGHT;
						_text1.setText("开始战斗吧!");
						_bg=BG[5];		
						// From here on, setHelp(WELCOME) returns at once.
						Save.saveData("help1", 1);	
					}
					break;
				case FIGHT:
					if(_text1.isEnd())
						isShow=false;
					break;
				case BATTLE_SHOT:
				case BATTLE_CAST:
				case BATTLE_RECOVER:					
					if(_text2.isEnd()){
						// Key is, for example, "help11". timeFlag is the game time recorded when
						// this tip appeared.
						Save.saveData("help"+helpType, 1);	
						AbstractGame.resetGameTime(timeFlag);
						isShow=false;
						
					}
					
					break;
				// Unlike the other steps, UNLOCK closes on the first tap without waiting for its
				// text.
				case UNLOCK:
					Save.saveData("help7", 1);
					isShow=false;
					break;
				case UNLOCK_2:
					if(_text1.isEnd()){
						helpType=UNLOCK_3;
						_text1.setText("您和对手将抵御\n一波又一波敌人的攻击.");
					}
					
						break;
				case UNLOCK_3:
					if(_text1.isEnd()){
						helpType=UNLOCK_4;
						_text1.setText("谁战斗得越久\n谁就是胜利者，\n得到的奖励也会更多!");	
					}
						break;
				case UNLOCK_4:
					if(_text1.isEnd()){
						Save.saveData("help7", 1);
						isShow=false;
					}
					break;					
				case EQUIP_MAGIC_1:
					// x is shifted by fixWidth to match the offset the background is drawn at.
					if(_magic1.contains(fixWidth+x, y)){
						_bg=BG[10];
						_text1.setText("你只能装备一系列魔法中的其中一种。\n点击图标更换你的魔法。");
						helpType=EQUIP_MAGIC_2;
						return false;
					}
					break;				
				case EQUIP_MAGIC_2:
					if(_magic2.contains(fixWidth+x, y)){
						Save.saveData("help14", 1);
						isShow=false;
					}
					break;
				}			
				break;
			case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            }
		return isShow;
	}
	public static boolean isShow(){
		return isShow;
	}

	/**
	 * Has effect only while a tip is showing and the step is TAP_NAME; any other step is ignored.
	 */
	public static void active(){
		if(!isShow)
			return;
		switch(helpType){
			case TAP_NAME:
				helpType=SHOW_EXP;
				_text1.setText("您的战斗经验值\n和等级将显示在这里!");
				_bg=BG[2];
				break;
		}
	}
	
	private static long timeFlag=0;
	public static void update(){
		if(!Param.isOnlineMode){
			if(Param.stage==1 && Game.CurrentScene==1){
				// The first battle tip does not wait for other tips to close; the later two need
				// isShow false. showFlag is set even when setHelp returned early because the key
				// was saved, so the check is not retried every frame.
				if(AbstractGame.getGameTime()>2000 && showFlag[BATTLE_SHOT]==false){
					setHelp(BATTLE_SHOT);
					timeFlag=AbstractGame.getGameTime();
					showFlag[BATTLE_SHOT]=true;
				}
				if(AbstractGame.getGameTime()>10100 && showFlag[BATTLE_CAST]==false && isShow==false){
					setHelp(BATTLE_CAST);
					timeFlag=AbstractGame.getGameTime();					
					showFlag[BATTLE_CAST]=true;
				}	
				if(AbstractGame.getGameTime()>15000 && showFlag[BATTLE_RECOVER]==false && isShow==false){
					setHelp(BATTLE_RECOVER);
					timeFlag=AbstractGame.getGameTime();					
					showFlag[BATTLE_RECOVER]=true;
				}						
			}
		}
		switch(helpType){
		
		case WELCOME:
		case TAP_NAME:
		case SHOW_EXP:
		case SHOW_ACHV:
		case SHOW_BTL:
		case FIGHT:
		case UNLOCK:
		case UNLOCK_2:
		case UNLOCK_3:
		case UNLOCK_4:
		case EQUIP_MAGIC_1:
		case EQUIP_MAGIC_2:		
			if(isShow){

				// Fade-in: with a 50-unit frame span, showAlpha rises by 0.2 per frame and reaches
				// 1 after 5 frames. Only then does the text advance.
				if(showAlpha>=1){
					_text1.update();
				}else{
					showAlpha+=AbstractGame.getLastSpanTime()/250f;
					if(showAlpha>1)
						showAlpha=1;	
				}

			}else{
				if(showAlpha>0){
					showAlpha-=AbstractGame.getLastSpanTime()/250f;
					// When the fade-out drops below zero the step returns to NONE, so draw stops
					// rendering the overlay.
					if(showAlpha<0){
						showAlpha=0;	
						helpType=NONE;
					}
				}					
			}				
				break;

		// Same fade as the steps above, but it advances _text2, the text used by the battle
		// layout.
		case BATTLE_SHOT:
		case BATTLE_CAST:
		case BATTLE_RECOVER:				
			if(isShow){

				if(showAlpha>=1){
					_text2.update();
				}else{
					showAlpha+=AbstractGame.getLastSpanTime()/250f;
					if(showAlpha>1)
						showAlpha=1;	
				}

			}else{
				if(showAlpha>0){
					showAlpha-=AbstractGame.getLastSpanTime()/250f;
					if(showAlpha<0){
						showAlpha=0;	
						helpType=NONE;
					}
				}					
			}	
			break;
		}
		
	}
	
	
}
