/*
 * Each exchange is a pair. A send method clears its done flag and queues a request on httpConnet;
 * the matching _protocols method, handed the reply text, fills the result fields and sets the flag
 * only when the reply names its own command. Screens poll those flags. Some flags are shared:
 * See_send, getPassData and PASS_send all clear PASS_over, so only one of them should be awaited
 * at a time. The payment methods instead call the pay manager directly and report through
 * MainCanvas's prompt and state fields.
 */
package android.race.hw.net;

import android.graphics.Bitmap;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;

import java.util.Vector;

/**
 * Requests to the game's server, queued on one HttpConnet. Each request names its command and
 * carries the user id; the server-url and user-id settings come from properties/jad.properties.
 * The reply echoes the command, so each *_protocols takes only its own reply.
 */
public class GameData {

	public HttpConnet httpConnet;

	public static String[] CAR_ID = { "car_id_01", "car_id_02", "car_id_03", "car_id_04", "car_id_05" };

	public static String READY_RESULT;

	public boolean ready_over;

	public static String LOGIN_RESULT;

	public boolean login_over;

	public String load_Result;

	public String load_DataValue;

	public boolean load_over;

	public String save_Result;

	public boolean save_over;

	public String[] img0_url;

	public Bitmap img;

	public boolean PASS_over;

	public String PASS_Result;

	public String[][] PASS_RankList;

	public String PASS_MyRankNo;

	public String PASS_MyScore;

	public GameData(MainCanvas mc) {
		httpConnet = new HttpConnet(mc);
	}

	public Protocols request(String command) {
		// Every request begins with command and userid, before any fields the caller adds.
		Protocols pt = new Protocols(RaceActivity.DEFAULT_APPLICATION_PROPERTIES.getProperty("server-url"));
		pt.write("command", command);
		pt.write("userid", RaceActivity.DEFAULT_APPLICATION_PROPERTIES.getProperty("user-id"));
		return pt;
	}

	/** The reply, with its command cut out, when it answers this command; else null. */
	public ContextString reply(String command, String value) {
		ContextString cs = new ContextString(value);
		// A reply for another command gives null, so every _protocols method can be handed every
		// reply and ignore the rest.
		return Protocols.getValue("command", cs).equals(command) ? cs : null;
	}

	public void send_ready() {
		ready_over = false;
		httpConnet.addConnet(request("ready"));
	}

	public void ready_protocols(String value) {
		ContextString cs = reply("ready", value);
		if (cs != null) {
			// Static, so it is shared by every GameData.
			READY_RESULT = Protocols.getValue("result", cs);
			ready_over = true;
		}
	}

	public void send_login() {
		login_over = false;
		httpConnet.addConnet(request("login"));
	}

	public void login_protocols(String value) {
		ContextString cs = reply("login", value);
		if (cs != null) {
			LOGIN_RESULT = Protocols.getValue("result", cs);
			login_over = true;
		}
	}

	public void send_load(String id) {
		load_over = false;
		Protocols pt = request("load");
		pt.write("id", id);
		httpConnet.addConnet(pt);
	}

	public void load_protocols(String value) {
		ContextString cs = reply("load", value);
		if (cs != null) {
			load_Result = Protocols.getValue("result", cs);
			load_DataValue = Protocols.getValue("data", cs);
			load_over = true;
		}
	}

	public void send_save(String id, String data) {
		save_over = false;
		Protocols pt = request("save");
		pt.write("id", id);
		pt.write("data", data);
		httpConnet.addConnet(pt);
	}

	public void save_protocols(String value) {
		ContextString cs = reply("save", value);
		if (cs != null) {
			save_Result = Protocols.getValue("result", cs);
			save_over = true;
		}
	}

	/** Asks for the announcement pictures' addresses. */
	public void Ad_send() {
		httpConnet.addConnet(request("ad"));
	}

	/** Keeps the addresses and fetches the first picture. */
	public void Ad_protocols(String value) {
		ContextString cs = reply("ad", value);
		// Only result "0" is taken; any other reply leaves img0_url as it was.
		if (cs != null && Protocols.getValue("result", cs).equals("0")) {
			Vector<String> urls = new Vector<String>();
			String url;
			// Each getValue on the same cs gives the next url, and an empty string ends the loop.
			// A reply with no url leaves an empty array and fetches nothing.
			while ((url = Protocols.getValue("url", cs)).length() > 0) {
				urls.addElement(url);
			}
			img0_url = new String[urls.size()];
			urls.copyInto(img0_url);
			if (img0_url.length > 0) {
				send_img(img0_url[0]);
			}
		}
	}

	/** The address ends in .png, so HttpConnet fetches it as an image. */
	public void send_img(String url) {
		// A bare address, without command or userid.
		httpConnet.addConnet(new Protocols(url));
	}

	public void onFinish(Bitmap image) {
		// Null until a fetched image has been handed over.
		img = image;
	}

	/** Nothing in the game asks for a .txt address. */
	public void onFinishText(String text) {
	}

	/** Asks for count rank rows from rank start on. */
	public void See_send(String type, String start, String count) {
		PASS_over = false;
		Protocols pt = request("see");
		pt.write("type", type);
		pt.write("start", start);
		pt.write("count", count);
		httpConnet.addConnet(pt);
	}

	/** Rows "rank,user id,type,score". */
	public void See_protocols(String value) {
		ContextString cs = reply("see", value);
		if (cs != null) {
			Vector<String[]> rows = new Vector<String[]>();
			String row;
			// Rows are read the way urls are: until an empty one comes back.
			while ((row = Protocols.getValue("row", cs)).length() > 0) {
				rows.addElement(row.split(","));
			}
			PASS_RankList = new String[rows.size()][];
			rows.copyInto(PASS_RankList);
		}
	}

	/** Asks for the player's own rank and best score. */
	public void getPassData() {
		PASS_over = false;
		httpConnet.addConnet(request("pass"));
	}

	/** Uploads a battle score; the reply is the player's rank and best score. */
	public void PASS_send(String score) {
		PASS_over = false;
		Protocols pt = request("pass");
		pt.write("score", score);
		httpConnet.addConnet(pt);
	}

	public void PASS_protocols(String value) {
		ContextString cs = reply("pass", value);
		if (cs != null) {
			PASS_Result = Protocols.getValue("result", cs);
			PASS_MyRankNo = Protocols.getValue("rankno", cs);
			PASS_MyScore = Protocols.getValue("score", cs);
			PASS_over = true;
		}
	}

	// Payment (Huan coin and the password purchase).

	public boolean Buy_over;

	/**
	 * Static, and must be set before Buy_send, which writes it into the request as it stands.
	 */
	public static String Buy_Password;

	public String Buy_Result;

	/**
	 * Set by huanbi_consume; passed to huanbi_query to look up that order.
	 */
	public static String serialNo;

	/** The password purchase of PAY_GOLD[index] through the game's server. */
	public void Buy_send(int index) {
		Buy_over = false;
		Protocols pt = request("buy");
		pt.write("index", index + "");
		pt.write("password", Buy_Password);
		httpConnet.addConnet(pt);
	}

	public void Buy_protocols(String value) {
		ContextString cs = reply("buy", value);
		if (cs != null) {
			Buy_Result = Protocols.getValue("result", cs);
			Buy_over = true;
		}
	}

	/** The Huan coin balance, as the SDK holds it. */
	public void huanbi_update() {
		MainCanvas.huanbi = RaceActivity.mHuanPayManager.getBalance();
	}

	/** Pays price hundredths of a coin: paid, Enter queries the order; unpaid offers a retry (event 85). */
	public void huanbi_consume(String name, String count, String reason, int price) {
		MainCanvas mc = httpConnet.mainCanvas;
		// pay gives the order's serial number, or null when no order went through; isBuying is set
		// in both cases.
		serialNo = RaceActivity.mHuanPayManager.pay(name, count, reason, price);
		mc.isBuying = true;
		if (serialNo != null) {
			MainCanvas.buyState = MainCanvas.BUY_OVER;
			mc.tishi.setMsg("支付已提交，按确认键查询结果", (byte) 1, 0, 440, 200);
		} else {
			MainCanvas.buyState = MainCanvas.QUERY_OVER;
			mc.tishi.setMsg("支付未完成，是否重新支付？", (byte) 2, 85, 440, 200);
		}
	}

	/** Paid: Enter confirms and lets the screen save the item (canSave); else offers another query. */
	public void huanbi_query(String serialNo) {
		// Whatever query returns, buyState ends at QUERY_OVER; only the message differs.
		MainCanvas.buyState = MainCanvas.QUERY_OVER;
		if (RaceActivity.mHuanPayManager.query(serialNo)) {
			httpConnet.mainCanvas.tishi.setMsg("购买成功", (byte) 1, 0, 440, 200);
		} else {
			httpConnet.mainCanvas.tishi.setMsg("支付未到账，是否重新查询？", (byte) 2, 0, 440, 200);
		}
	}

	/** A recharge of amount coins; Enter on its prompt refreshes the balance. */
	public void huanbi_recharge(float amount) {
		MainCanvas mc = httpConnet.mainCanvas;
		if (RaceActivity.mHuanPayManager.recharge(amount)) {
			// payState is 0 after a recharge that went through, 1 otherwise.
			MainCanvas.payState = 0;
			mc.tishi.setMsg("充值成功", (byte) 1, 0, 440, 200);
		} else {
			MainCanvas.payState = 1;
			mc.tishi.setMsg("充值未完成，是否刷新欢币？", (byte) 2, 0, 440, 200);
		}
		mc.isCharging = true;
	}

	/** Reports a spent purchase to the game's server. */
	public void send_Consume(String id, String price, String balance, String description) {
		// Sets no done flag, and no _protocols method here reads its reply.
		Protocols pt = request("consume");
		pt.write("id", id);
		pt.write("price", price);
		pt.write("balance", balance);
		pt.write("desc", description);
		httpConnet.addConnet(pt);
	}
}
