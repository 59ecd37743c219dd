package android.race.hw.net;

import android.graphics.Bitmap;
import android.race.hw.main.MainCanvas;

public class GameData {
	public GameData(MainCanvas a0) {
	}

	public boolean Buy_over;

	public static String Buy_Password;

	public String Buy_Result;

	public static String[] CAR_ID;

	public Bitmap img;

	public String[] img0_url;

	public String load_DataValue;

	public boolean load_over;

	public String load_Result;

	public boolean login_over;

	public static String LOGIN_RESULT;

	public String PASS_MyRankNo;

	public String PASS_MyScore;

	public boolean PASS_over;

	public String[][] PASS_RankList;

	public String PASS_Result;

	public boolean ready_over;

	public static String READY_RESULT;

	public boolean save_over;

	public String save_Result;

	public static String serialNo;

	public void Ad_protocols(String a0) {}

	public void Ad_send() {}

	public void Buy_protocols(String a0) {}

	public void Buy_send(int a0) {}

	public void getPassData() {}

	public void huanbi_consume(String a0, String a1, String a2, int a3) {}

	public void huanbi_query(String a0) {}

	public void huanbi_recharge(float a0) {}

	public void huanbi_update() {}

	public void load_protocols(String a0) {}

	public void login_protocols(String a0) {}

	public void onFinish(Bitmap a0) {}

	public void onFinishText(String a0) {}

	public void PASS_protocols(String a0) {}

	public void PASS_send(String a0) {}

	public void ready_protocols(String a0) {}

	public void save_protocols(String a0) {}

	public void See_protocols(String a0) {}

	public void See_send(String a0, String a1, String a2) {}

	public void send_Consume(String a0, String a1, String a2, String a3) {}

	public void send_img(String a0) {}

	public void send_load(String a0) {}

	public void send_login() {}

	public void send_ready() {}

	public void send_save(String a0, String a1) {}
}
