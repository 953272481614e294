/*
 * Process-wide static store for the current payment session, covering its data objects, progress
 * flags, lists, order number and token. Any code can read and write these fields directly. reset
 * returns every field to its empty state before a new session.
 */
package epay.base;

import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.InstallmentInfo;

import epay.net.JsonSource;

import java.util.ArrayList;
import java.util.List;

import pay.chooser.Item;

import pay.info.AccountSwitchState;
import pay.info.BalancePayMethod;
import pay.info.BankCardStylePayMethod;
import pay.info.DeductionInfo;
import pay.info.NewCardPayMethod;
import pay.info.PrepayInfo;

public class PayState {
	
	public static HomeData.EbankInfo homeData;
	public static NewCardPayMethod couponInfo;
	
	public static HomeData.PromoteLimitDto promoteLimit;
	public static InstallmentInfo serviceInfo;
	public static AccountSwitchState verifyInfo;
	
	public static BalancePayMethod channel;
	
	public static boolean agreed;
	
	public static boolean loading;
	public static boolean verifying;
	public static boolean submitting;

	public static String pageTitle;
	
	public static List<BankCardStylePayMethod> payItems = new ArrayList<>();
	public static DeductionInfo cashier;
	
	public static List<String> bankCardList = new ArrayList<>();
	public static List<String> cardTypeList = new ArrayList<>();
	
	public static PrepayInfo selectableItem;
	public static String bankCardNo;
	
	public static String orderNo;
	public static String payToken;
	
	public static JsonSource payInfo;
	public static Item userInfo;

	public static boolean cashierShown;
	
	/**
	 * Sets references to null and flags to false, with the exceptions noted below.
	 */
	public static void reset() {
		homeData = null; channel = null; cashier = null; agreed = false;
		verifying = false; submitting = false; loading = false;
		payInfo = null; promoteLimit = null; userInfo = null;
		orderNo = null; payToken = null;
		// Lists are replaced with new instances rather than cleared, so references to the old
		// lists held elsewhere keep their old contents.
		bankCardList = new ArrayList<>();
		cardTypeList = new ArrayList<>();
		selectableItem = null;
		// Unlike the rest, this static on PrepayInfo is set back to true, not cleared.
		PrepayInfo.selected = true;
		bankCardNo = null; cashierShown = false;
		couponInfo = null;
		payItems = new ArrayList<>(); verifyInfo = null;
		pageTitle = null; serviceInfo = null;
	}
	
}
