// Stand-in for the store billing library's constants.
package com.mobilehkcn.billingtest.impl;

public class Consts {
	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }
}
