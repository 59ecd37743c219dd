/*
 * getInstance keeps one shared instance and ignores its arguments, so balance and paidOrders carry
 * over between calls, while paid is one static flag for all. Serial numbers run HP1, HP2 and on,
 * in the order of paid payments.
 */
package tv.huan.sdk.pay2.jar;

import android.os.Handler;
import android.race.hw.main.RaceActivity;
import android.util.Log;

import java.util.Vector;

/**
 * Stand-in for the Huan TV payment SDK (billing). It takes no money and answers unpaid: the balance
 * stays 0, every payment and recharge is unpaid. Only a test's own setPaid(true) makes it pay:
 * then a recharge adds to the balance and a payment within the balance is taken from it. Amounts in
 * hundredths of a coin. Each call is logged. Only the members the game calls.
 */
public class HuanPayManager {

	public static HuanPayManager instance;

	private static boolean paid;

	public int balance;

	public Vector<String> paidOrders = new Vector<String>();

	public static HuanPayManager getInstance(RaceActivity activity, Handler handler) {
		Log.i("HuanPayManager", "getInstance");
		if (instance == null) {
			instance = new HuanPayManager();
		}
		return instance;
	}

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	/** The balance in coins. */
	public double getBalance() {
		Log.i("HuanPayManager", "getBalance " + balance);
		return balance / 100.0;
	}

	/** A payment of price hundredths; its order's serial number, or null when unpaid. */
	public String pay(String name, String count, String reason, int price) {
		Log.i("HuanPayManager", "pay " + name + " " + price + (paid ? "" : " unpaid"));
		if (!paid || price > balance) {
			return null;
		}
		balance -= price;
		String serialNo = "HP" + (paidOrders.size() + 1);
		paidOrders.addElement(serialNo);
		return serialNo;
	}

	/** Whether the order was paid. */
	public boolean query(String serialNo) {
		Log.i("HuanPayManager", "query " + serialNo);
		return paidOrders.contains(serialNo);
	}

	/** Whether a recharge of amount coins went through. */
	public boolean recharge(float amount) {
		Log.i("HuanPayManager", "recharge " + amount + (paid ? "" : " unpaid"));
		if (paid) {
			balance += Math.round(amount * 100);
		}
		return paid;
	}

	public void destory() {
		Log.i("HuanPayManager", "destory");
	}
}
