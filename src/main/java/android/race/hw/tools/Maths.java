/*
 * Static helpers for random numbers, for converting between strings and numbers, and for
 * flattening int tables to strings and back. getStringArrayData and getIntArrayData undo each
 * other for a rectangular table when num is the row length.
 */
package android.race.hw.tools;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class Maths {

    private static final Random r = new Random();

    public static final int nextInt(int n) {
        // Masking the sign bit keeps the remainder in 0..n-1; n must be positive.
        return (r.nextInt() & 0x7fffffff) % n;
    }

    /**
     * It redraws until the value is at least b, so the result lies in b..n-1. b must be at most
     * n-1 for the loop to end.
     */
    public static final int nextInt(int n, int b) {
        int tmp = 0;
        while (tmp < b) {
            tmp = (r.nextInt(n) & 0x7fffffff) % n;
        }
        return tmp;
    }

    public static int getIntValue(String str) {
        return Integer.valueOf(str).intValue();
    }

    public static float getFloatValue(String str) {
        return Float.valueOf(str).floatValue();
    }

    public static int getVectorInt(Vector vector, int id) {
        return ((Integer) vector.elementAt(id)).intValue();
    }

    public static int[] getVectorArray(Vector vector) {
        int[] arr = new int[vector.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = getVectorInt(vector, i);
        }
        return arr;
    }


    /**
     * Follows the first element smaller than num[pos] and recurses until none is smaller, so it
     * returns an index of a minimum. E.g. {5,3,1} from 0 goes 0, then 1, then 2.
     */
    public static int getLow(int[] num, int pos) {
        int ipos = pos;
        for (int i = 0; i < num.length; i++) {
            if (num[i] < num[pos]) {
                ipos = i;
                break;
            }
        }
        return ipos != pos ? getLow(num, ipos) : pos;
    }

    /**
     * One Fisher–Yates step: it picks an index below length-time and swaps that element into slot
     * length-1-time. Calls with time 0, 1, 2... therefore draw distinct elements and reorder num
     * in place; time must stay below num.length.
     */
    public static int getRandomNum(int time, int[] num) {
        Random r = new Random();
        int temp = 0;
        int length = num.length;

        int ranNum = (r.nextInt() & 0x7fffffff) % (length - time);

        temp = num[length - 1 - time];
        num[length - 1 - time] = num[ranNum];
        num[ranNum] = temp;

        return num[length - 1 - time];

    }

    public static String addString(String regex, String[] st) {
        String str = "";
        for (int i = 0; i < st.length; i++) {
            if (i > 0) {

                str += regex;
            }
            str += st[i];
        }
        return str;
    }

    /**
     * Splits on a one-character regex, matched literally; adjacent separators give empty strings.
     */
    public static String[] split(String str, String regex) {

        String[] ss = new String[str.length() + 1];

        int start = 0;

        int length = 0;

        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).equals(regex)) {
                ss[length++] = str.substring(start, i);
                start = i + 1;
            }
        }

        // For a non-empty regex this check always passes, so the piece after the last separator is
        // always added. E.g. "a,b," gives a, b and an empty string.
        if (str.indexOf(regex) != str.length()) {

            ss[length++] = str.substring(start, str.length());

        }
        String[] s = new String[length];

        System.arraycopy(ss, 0, s, 0, length);

        return s;
    }


    public static String[] getStringArray(int[] values) {

        String[] data = new String[values.length];
        for (int i = 0; i < data.length; i++) {

            data[i] = getString(values[i]);
        }
        return data;
    }

    public static String[] getStringArrayData(int[][] saveData) {

        // Flattens row by row, and every row must be as long as row 0. E.g. a 2x3 table gives 6
        // strings, element i coming from row i/3, column i%3.
        String[] data = new String[saveData.length * saveData[0].length];
        for (int i = 0; i < data.length; i++) {
            data[i] = getString(saveData[i / saveData[0].length][i % saveData[0].length]);
        }
        return data;
    }

    public static String getString(int temp) {

        return Integer.toString(temp);
    }

    public static String getString(Hashtable table, String str) {

        return table.get(str).toString();
    }

    public static int[] getIntArray(String[] str) {

        int[] data = new int[str.length];
        for (int i = 0; i < data.length; i++) {

            data[i] = getInt(str[i]);
        }
        return data;
    }

    public static int[][] getIntArrayData(String[] saveData, int num) {

        // Rebuilds saveData.length/num rows of num values each; leftover strings are skipped.
        int[][] data = new int[saveData.length / num][num];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[0].length; j++) {
                data[i][j] = getInt(saveData[i * num + j]);
            }
        }
        return data;
    }

    public static int getInt(String str) {
        return Integer.parseInt(str.toString());
    }
}
