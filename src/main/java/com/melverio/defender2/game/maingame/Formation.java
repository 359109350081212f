/*
 * Schedules monster spawns in shapes around y 260, passing addMonster a monster type, a spawn
 * delay and a y position, and returns how long the shape takes in the same time units.
 * addFormation picks the shape. The GOOSE and ONE shapes split counts over seven into groups of
 * seven started at 0, 600, 1200 and so on.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender2.game.MainGame;

public class Formation {

	/**
	 * Wait time (ms) between formation columns; every form returns the time span it used, in
	 * these units.
	 */
	private static final int SIG_FORM_TIME = 600;

	public static final int RANDOM = 0;
	public static final int ROW = 1;
	public static final int ONE = 2;
	public static final int GOOSE = 3;
	public static final int CROSS = 4;
	public static final int UNITE = 5;
	
	private Monster _monster;
	private MainGame _game;

	public Formation(Monster monster, MainGame game){
		_monster = monster;
		_game = game;
	}

	private int gooseForm(int n, int type, int delay){

		// A centre monster at delay, then n / 2 pairs 50 apart above and below it, each pair 300
		// later than the one before, forming a V; the returned span is a fixed 1500.
		if (n < 8){

			_monster.addMonster(type, delay, 260);

			int half = n / 2;
			for (int i = 0; i < half; i++) {
				_monster.addMonster(type, (i+1) * SIG_FORM_TIME / 2 + delay, 260 + (i+1)*50);
				_monster.addMonster(type, (i+1) * SIG_FORM_TIME / 2 + delay, 260 - (i+1)*50);
			}

			return 3 * SIG_FORM_TIME / 2 + SIG_FORM_TIME;
		}else{
			int seq = 0;

	        // n = 16 runs groups at 0 and 600, leaves 2 for a third group at 1200, and returns
	        // 1200 + 1500 = 2700.
	        while (n > 7) {
	        	gooseForm(7, type, seq * SIG_FORM_TIME);
	            n -= 7;
	            seq++;
	        }

	        gooseForm(n, type, seq * SIG_FORM_TIME);
	        return seq * SIG_FORM_TIME + 3 * SIG_FORM_TIME / 2 + SIG_FORM_TIME;
		}
	}

	private int oneForm(int n, int type, int delay){
		if (n < 8){

			// Same centred column as the goose shape, but all at one delay, so the span is a
			// single 600.
			_monster.addMonster(type, delay, 260);

			int half = n / 2;
			for (int i = 0; i < half; i++) {
				_monster.addMonster(type, delay, 260 + (i+1)*50);
				_monster.addMonster(type, delay, 260 - (i+1)*50);
			}

			return SIG_FORM_TIME;
		}else{
			int seq = 0;

	        while (n > 7) {
	        	oneForm(7, type, seq * SIG_FORM_TIME);
	            n -= 7;
	            seq++;
	        }

	        oneForm(n, type, seq * SIG_FORM_TIME);
	        return seq * SIG_FORM_TIME + SIG_FORM_TIME;
		}
	}

	private int rowForm(int n, int type, int delay){
		
		int by = 0;
		// Counts split into one to four lanes 100 apart, one column every 600; n / lanes columns
		// are spawned, so n = 7 gives three columns of two.
		if (n < 6) {
			for (int i = 0; i < n; i++) {
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 260);
			}
			return by + n * SIG_FORM_TIME;
		} else if (n < 11) {
			for (int i = 0; i < n / 2; i++) {
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 310);
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 210);
			}
			return by + (n / 2) * SIG_FORM_TIME;

		} else if (n < 16) {
			for (int i = 0; i < n / 3; i++) {
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 360);
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 260);
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 160);
			}

			return by + (n / 3) * SIG_FORM_TIME;
		} else {
			for (int i = 0; i < n / 4; i++) {
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 410);
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 310);
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 210);
				_monster.addMonster(type, i * SIG_FORM_TIME + delay, by + 110);
			}
			return by + (n / 4) * SIG_FORM_TIME;
		}
	}

	//获得怪物阵型
	public int addFormation(int formation, int n, int type, int delay) {
		int move = 0;
		switch (formation) {
		case RANDOM:
			// nextInt(3) yields 0 to 2, so the pick is ROW, ONE or GOOSE.
			int newf = 1 + _game.getRandom(MainGame.FORM).nextInt(3);
			move = addFormation(newf, n, type, delay);
			break;
		case ROW:
			move = rowForm(n, type, delay);
			break;
		case ONE:
			move = oneForm(n, type, delay);
			break;
		case GOOSE:
			move = gooseForm(n, type, delay);
			break;
		// These spawn nothing and return 0.
		case CROSS:
		case UNITE:
		default:
			break;
		}
		return move;
	}

}
