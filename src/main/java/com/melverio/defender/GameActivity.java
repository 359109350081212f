/*
 * Hosts the game. onCreate sets up the global session, save files, layout, ads and billing, and
 * the GL view bound to a Game that shares one texture set. It keeps static references so other
 * classes can reach the context, view and game. A Handler created in onCreate receives numeric
 * message codes from the game (more games, share, banner hide/show, rate prompt, billing check)
 * and acts on them. Lifecycle callbacks save gold and stone and pause the match on pause, time the
 * session between onStart and onStop, and restart music only when focus returns while resumed.
 * Back-key handling maps each scene number to the scene it returns to.
 */
package com.melverio.defender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.maingame.Panel;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.GameLayout;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.util.EventUtil;
import com.mobilehkcn.billingtest.impl.BillingService;
import com.mobilehkcn.billingtest.impl.ResponseHandler;

import java.util.Locale;

public class GameActivity extends Activity {
	/**
	 * Static so that getContext and resetGame work from code with no activity reference; onCreate
	 * sets it before anything else.
	 */
	private static GameActivity _context;
	private boolean _isExitForced=false;
	static GL2DView _glView;
	private static Game _game;
	
	/**
	 * True from onResume until onPause; onWindowFocusChanged checks it so that music restarts only
	 * while the activity is in the foreground.
	 */
	private boolean betweenResumeAndPause=false;
	public static boolean windowHasFocus= false;
	
	private static Handler _handler;
	
	public static Context getContext() {
		return _context;
	}

    public static final int DLG_CANNOT_CONNECT_ID = 123;
    public static final int DLG_BILLING_NOT_SUPPORTED_ID = 124;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_context = this;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Param.IS_TOWARDS_LEFT = true;
		DataProvider.init(this);
		
		// If the global session fails, onCreate returns before the layout, view and game exist, so
		// _glView stays null; onPause and onResume check for that.
		if (!GlobalSession.init(this)) {
			_isExitForced = true;
			return;
		}
		_isExitForced = false;
		EventUtil.init(this);
		setContentView(new GameLayout(this).gen());

		Param.isCreate=true;
		// Codes come from Param (MORE_BUTTON 0, SHARE_BUTTON 1, SHOW_RATE 4), while 2 and 3 are
		// literal banner codes; code 3 passes msg.arg1 on to AdController.showAd.
		_handler=new Handler(){


			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case Param.MORE_BUTTON:
					MoreHelper.resetMoreHighlight(GameActivity.this);
					Param.isMoreHighLight = false;
					MoreHelper.showMoreGames(GameActivity.this, AdController.INSTANCE);
					break;
				case Param.SHARE_BUTTON:
					ShareUtil.share(GameActivity.this, ShareFileUtil.getShareFileFromAsset(GameActivity.this, "180_120.jpg"));
					break;
				case 2: // hide banner
					AdController.hideAd();
					break;
				case 3: // show banner
					AdController.showAd(msg.arg1);
					break;
				case Param.SHOW_RATE:
					// When PromptUtil.show returns false, an interstitial is shown in place of the
					// rate prompt.
					if(!PromptUtil.show(GameActivity.this)){
						AdController.INSTANCE.showInterstitial();
					}
					break;
                case R.id.checkPurchaseSupportted:
                    checkPurchaseSupportted();
                    break;
				}
			}
		};
		Save.init(this);
		
		Param.isMoreHighLight = MoreHelper.isMoreHighlighted(this);
		// Must follow setContentView, because the view is looked up by id in the layout that call
		// installs.
		_glView = findViewById(R.id.game_view);
		_textures = new GLTextures();
		// The Game gets the handler so it can post the message codes handled above.
		_game = new Game(this,_textures,_handler);
		_glView.bindGame(_game, _textures);
		AdController.initAd(this);
		initPurchase();
		AdController.INSTANCE.loadInterstitial(this);
	}
	
	/**
	 * Relies on onCreate having set the static context, textures and handler; it builds a fresh
	 * Game and rebinds it to the same view and textures.
	 */
	public static void resetGame(){
		_game = new Game(_context,_textures,_handler);
		_glView.rebindGame(_game, _textures);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {	
		// The game gets only touches that no child view consumed; a null game at that point is
		// replaced through resetGame.
		if(!super.dispatchTouchEvent(ev)){
			if(_game != null){
				_game.touch(ev);
			}else {
				resetGame();
			}
		}
		return false;
	}
	
	static GLTextures _textures;
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		windowHasFocus = hasFocus;
		// Music resumes only if a track is set, the activity is resumed and the game is not
		// paused; for example, focus returning while still paused keeps it silent.
		if(hasFocus && betweenResumeAndPause){
			if(Param.CURRENT_MUSIC != null){
				if(!Game.isPaused()){
					Game.sound.playSound(Param.CURRENT_MUSIC);
				}
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onStart() {
		EventUtil.logStart();
		Param.sessionStartTime = System.currentTimeMillis();
		super.onStart();
	}
	@Override
	protected void onStop() {
        // Elapsed milliseconds since onStart become whole seconds, so 125400 ms logs as 125; it is
        // logged as GameTime before the events are dispatched and the exit is logged.
        int seconds = (int) (System.currentTimeMillis()- Param.sessionStartTime)/1000;
        EventUtil.logEvent("GameTime", "sec", seconds);
		EventUtil.dispatch();
		EventUtil.logExit();
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		
		// Scene 1 is the scene that uses Game._mainGame. Gold, stone and retry counts are saved,
		// and unless help is showing or the game is over, a banner is shown and the panel paused,
		// so the player comes back to a paused match.
		if(Game.CurrentScene == 1){
			Save.pauseSaveData();
			
			if(!Help.isShow() && !Game._mainGame._isGameOver){
				AdController.showAd(0);
				Panel.pauseGame();
			}
		}
		Game.sound.stopAll();
		
		Param.isCreate=false;
	    // Pause the GLSurfaceView
	    if (_glView != null) {
	    	_glView.onPause();
	    }
	    betweenResumeAndPause=false;
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Param.CURRENT_MUSIC = null;
		AdController.INSTANCE.stopInterstitial();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (_glView != null) {
	    	_glView.onResume();
	    }
		betweenResumeAndPause=true;
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back is consumed while a scene transition is under way, that is, while the current
			// scene differs from the target.
			if(Game.CurrentScene != Game.TargetScene){
				return true;
			}
			// In scene 1, back retries after game over and otherwise pauses unless help is
			// showing. Scenes 2, 5 and 7 go to 0, scene 3 goes to 2, and scene 6 returns to
			// Param.shopEnterScene; other scenes fall through to default handling.
			switch(Game.CurrentScene){
			case 1:
				if(Game._mainGame._isGameOver){
					Game.retryAct();
					return true;
				}else{
					if(!Help.isShow()){
						Panel.pauseGame();
					}
				}
				return true;
			case 2:
			case 5:
			case 7:
				Game.tranScene(0, 1);
				return true;
			case 3:
				Game.tranScene(2, 1);
				return true;
			case 6:
				Game.tranScene(Param.shopEnterScene, 1);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    private BillingService mBillingService;
    private DefenderPurchaseObserver mPurchaseObserver;
    private boolean _supportPurchase=false;

    public void buyItem(String itemId){
        try{
            // The selected save slot is sent as a string, so slot 2 becomes "2". Short-circuit
            // evaluation skips requestPurchase when billing is unsupported, and either failure
            // shows the not-supported dialog.
            if (!_supportPurchase || !mBillingService.requestPurchase(itemId, Param.selectFile + "")) {
                showDialog(DLG_BILLING_NOT_SUPPORTED_ID);
            }
        }catch (Exception ex){
        }
    }

    /**
     * Called from onCreate, so mBillingService exists before buyItem or checkPurchaseSupportted
     * can run.
     */
    protected void initPurchase() {
        mPurchaseObserver = new DefenderPurchaseObserver(this, mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        ResponseHandler.register(mPurchaseObserver);
    }

    Handler mHandler = new Handler();

    public void checkPurchaseSupportted(){
        // Reached through the handler's R.id.checkPurchaseSupportted message; routing the result
        // through setSupportPurchaseFlag makes a negative answer also show the dialog.
        setSupportPurchaseFlag(mBillingService.checkBillingSupported());
    }
    public synchronized void setSupportPurchaseFlag(boolean support){
        _supportPurchase=support;
        if(!_supportPurchase){
            showDialog(DLG_BILLING_NOT_SUPPORTED_ID);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DLG_CANNOT_CONNECT_ID:
                dialog = createDialog(R.string.cannot_connect_title,
                        R.string.cannot_connect_message);
                break;
            case DLG_BILLING_NOT_SUPPORTED_ID:
                dialog = createDialog(R.string.billing_not_supported_title,
                        R.string.billing_not_supported_message);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * The dialog cannot be cancelled by back; OK only dismisses it, while the other button opens
     * the locale-filled help URL with ACTION_VIEW.
     */
    private Dialog createDialog(int titleId, int messageId) {

        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        final Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                        startActivity(intent);
                    }
                });
        return builder.create();
    }

    /**
     * Placeholders are filled in lowercase from the default locale, so en_US gives "en" and "us";
     * a string with neither placeholder comes back unchanged.
     */
    private String replaceLanguageAndRegion(String str) {
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
}
