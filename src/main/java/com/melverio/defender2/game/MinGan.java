package com.melverio.defender2.game;

/**
 * Names a player may not take.
 */
public class MinGan {
	public static String[] Words = {"管理员", "系统", "客服", "官方", "GM", "admin"};
}
