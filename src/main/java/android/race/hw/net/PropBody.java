/*
 * Holds one prop's id, name and free-count strings as plain public fields.
 */
package android.race.hw.net;

/**
 * 解析返回数据<Prop>
 *
 */
public class PropBody {

	public String id;
	/** 道具名称 */
	public String name;
	/** 道具免费数 */
	public String freecode;
}
