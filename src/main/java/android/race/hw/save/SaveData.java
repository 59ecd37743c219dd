/*
 * Builds save messages from the player state held in static arrays on MainCanvas (PROP_NUM,
 * CAR_NUM, CAR_VALUE, MAP_NUM, WEAPONRY_NUM, SCORE) and hands them to mc.gameData.send_save. Each
 * set* method copies the array it is given, edits one entry of the copy and returns the copy as
 * strings, so the caller's array stays untouched. The change* methods instead edit the live
 * MainCanvas arrays. Each send* method puts one edited section into a six-section,
 * semicolon-separated message, takes the other sections from the current MainCanvas arrays, and
 * sets getData. saveData is then polled to read the outcome.
 */
package android.race.hw.save;

import android.race.hw.main.MainCanvas;
import android.race.hw.tools.Tools;

/**存档信息
 * 记录玩家各种状态
 * **/
public class SaveData {
    /**
     * Owning canvas. Its gameData sends the messages and reports the result that saveData reads.
     */
    public MainCanvas mc;
    //是否获得数据
    public boolean getData = false;

    public SaveData(MainCanvas mc) {
        this.mc = mc;
    }

    //把int型数据转换成字符串数组的形式
    public String[] getSaveData(int[] values) {
        // One string per value, in the same order. An empty array gives an empty result.
        String saveStr[] = new String[values.length];
        for (int i = 0; i < saveStr.length; i++) {
            saveStr[i] = Tools.getString(values[i]);
        }
        return saveStr;
    }

    public String[] getSaveCarValueData(int[][] saveData) {
        // Flattens the table row by row and uses row 0's length as the width of every row, so
        // saveData needs at least one row and no row may be shorter than row 0.
        String saveStr[] = new String[saveData.length * saveData[0].length];
        for (int i = 0; i < saveStr.length; i++) {
            // Index i maps to row i / width and column i % width. With 4 values per car, i = 6
            // gives car 1, value 2.
            saveStr[i] = Tools.getString(saveData[i / saveData[0].length][i % saveData[0].length]);
        }
        return saveStr;
    }

    public String[] setGoldNum(int state, int[] saveData, int[] gold) {
        int temp[] = new int[saveData.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = saveData[i];
        }
        return getSaveData(temp);
    }

    public void changeGoldNum(int state, int[] gold) {
    }

    public String[] setGoldNumPay(int state, int[] saveData, int gold) {
        int temp[] = new int[saveData.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = saveData[i];
        }
        return getSaveData(temp);
    }

    public void changeGoldNumPay(int state, int gold) {
    }

    public String[] setCoinNum(int state, int[] saveData, int coin) {
        int temp[] = new int[saveData.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = saveData[i];
        }
        // Takes coin off the copy at index state. Nothing checks the balance first, so the value
        // can go negative.
        temp[state] -= coin;
        return getSaveData(temp);
    }

    public void changeCoinNum(int state, int coin) {
        MainCanvas.PROP_NUM[6] -= coin;
    }

    /**
     * 商店道具
     *
     * @param propState  设置的状态
     * @param state      propNumArr 中的下标
     */
    public String[] setShopPropNum(int propState, int state, int[] saveData, int[] gold, int[] propNumArr) {
        int temp[] = new int[saveData.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = saveData[i];
        }
        // Adds the amount that state picks from propNumArr to slot propState. With propNumArr =
        // {1, 5, 10}, state 1 and propState 2, temp[2] grows by 5.
        temp[propState] += propNumArr[state];
        return getSaveData(temp);
    }

    public void changeShopPropNum(int propState, int state, int[] gold, int[] propNumArr) {
        // Applies the same addition as setShopPropNum, but to the live PROP_NUM array.
        MainCanvas.PROP_NUM[propState] += propNumArr[state];
    }

    public String[] setPropNum(int state, int[] values, int value) {
        int[] temp = new int[values.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = values[i];
        }
        // value is added, so a negative value lowers the count.
        temp[state] += value;
        return getSaveData(temp);
    }

    //使用道具
    public void changePropNum(int state, int value) {
        // Unlike setPropNum, this subtracts value.
        MainCanvas.PROP_NUM[state] -= value;
    }

    /**
     * 设置车的属性状态
     * @param carState 车的状态：当前car中的第几个
     * @param carValueState 车的属性值中的第几个
     * @param saveData  保存的数据
     * @param value  数值
     */
    public String[] setValueState(int carState, int carValueState, int[][] saveData, int value) {
        // The copy uses row 0's width for every row, as getSaveCarValueData does.
        int[][] temp = new int[saveData.length][saveData[0].length]; //设置车里面数据的个数
        for (int i = 0; i < temp.length; i++) {
            for (int j = 0; j < temp[0].length; j++) {
                temp[i][j] = saveData[i][j];
            }
        }
        // Only the copy changes. changeValueState makes the same change to MainCanvas.CAR_VALUE.
        temp[carState][carValueState] += value;
        return getSaveCarValueData(temp);
    }

    public void changeValueState(int carState, int carValueState, int value) {
        MainCanvas.CAR_VALUE[carState][carValueState] += value;
    }

    /**
     * 解锁地图和武器
     * @param value 解锁
     */
    public String[] setOther(int state, int[] saveData, int value) {
        int temp[] = new int[saveData.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = saveData[i];
        }
        // Assigns value instead of adding it, so the slot is set outright.
        temp[state] = value;
        return getSaveData(temp);
    }

    //改变车
    public void changeCar(int state, int[] saveData, int value) {
        System.out.println("changeCar");
        MainCanvas.CAR_NUM[state] = value;
    }
    //解锁地图
    public void changeMap(int state, int value) {
        MainCanvas.MAP_NUM[state] = value;
    }

    public void changeWeaponry(int state, int value) {
        MainCanvas.WEAPONRY_NUM[state] = value;
    }

    /**
     * Builds six sections in a fixed order: props, cars, car values, maps, weaponry, score.
     * getSaveString joins each section with commas. The send methods keep this order and swap in
     * one edited section.
     */
    public String getAllStringMake() {
        return getSaveString(Tools.getStringArray(MainCanvas.PROP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
    }

    public String getSaveString(String[] _attributeTypeStr) {
        return Tools.addString(",", _attributeTypeStr);
    }

    /**
     * 发送商店中道具设置信息
     */
    public void sendShopProp(String ID, int propState, int state, int[] saveData, int[] gold, int propNumArr[]) {
        // Set before sending, so that saveData starts looking for the result of this request.
        getData = true;
        // The edited prop list fills the first section. The other sections come from current
        // MainCanvas state.
        String str = Tools.addString(",", setShopPropNum(propState, state, saveData, gold, propNumArr));
        String gameMessage;
        gameMessage = str + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        mc.gameData.send_save(ID, gameMessage);
    }

    /**
     * 改变购买道具的数量
     *
     * @param state 道具的状态
     * @param value 增加的数量
     */
    public void sendProp(String ID, int state, int[] saveData, int value) {
        getData = true;
        // Same layout as sendShopProp, with the first section built by setPropNum.
        String str = Tools.addString(",", setPropNum(state, saveData, value));
        String gameMessage;
        gameMessage = str + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        mc.gameData.send_save(ID, gameMessage);
    }

    /**
     * 发送存储数据
     */
    public void sendGoldNum(String ID, int state, int[] saveData, int[] gold) {
        getData = true;
        // The first section is built from setGoldNum's copy of saveData.
        String str = Tools.addString(",", setGoldNum(state, saveData, gold));
        String gameMessage;
        gameMessage = str + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        mc.gameData.send_save(ID, gameMessage);
    }

    public void sendGoldNumPay(String ID, int state, int[] saveData, int gold) {
        getData = true;
        // The first section is built from setGoldNumPay's copy of saveData.
        String str = Tools.addString(",", setGoldNumPay(state, saveData, gold));
        String gameMessage;
        gameMessage = str + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        mc.gameData.send_save(ID, gameMessage);
    }

    public void sendCoinNum(String ID, int state, int[] saveData, int coin) {
        getData = true;
        // The first section carries the copy with coin taken off index state. The live PROP_NUM is
        // not changed here.
        String str = Tools.addString(",", setCoinNum(state, saveData, coin));
        String gameMessage;
        gameMessage = str + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        mc.gameData.send_save(ID, gameMessage);
    }

    public void sendValueState(String ID, int carState, int carValueState, int[][] saveData, int value) {
        getData = true;
        // The edited car-value table fills the third section, so MainCanvas.CAR_VALUE is not read
        // for this message.
        String str = Tools.addString(",", setValueState(carState, carValueState, saveData, value));
        String gameMessage;
        gameMessage = getSaveString(Tools.getStringArray(MainCanvas.PROP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                + str + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        mc.gameData.send_save(ID, gameMessage);
    }

    //购买车、地图和武器
    public void sendOther(String ID, int state, int[] saveData, int value) {
        getData = true;
        String str = Tools.addString(",", setOther(state, saveData, value));
        String gameMessage = null;
        // ID picks which section the edited array fills: car_id_02 the second (cars), car_id_04
        // the fourth (maps), car_id_05 the fifth (weaponry).
        if (ID.equals("car_id_02")) {
            gameMessage = getSaveString(Tools.getStringArray(MainCanvas.PROP_NUM)) + ";"
                    + str + ";"
                    + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        } else if (ID.equals("car_id_05")) {
            gameMessage = getSaveString(Tools.getStringArray(MainCanvas.PROP_NUM)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                    + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.MAP_NUM)) + ";"
                    + str + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        } else if (ID.equals("car_id_04")) {
            gameMessage = getSaveString(Tools.getStringArray(MainCanvas.PROP_NUM)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.CAR_NUM)) + ";"
                    + getSaveString(Tools.getStringArrayData(MainCanvas.CAR_VALUE)) + ";"
                    + str + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.WEAPONRY_NUM)) + ";"
                    + getSaveString(Tools.getStringArray(MainCanvas.SCORE));
        }
        // For any other ID, gameMessage is still null when it is passed to send_save.
        mc.gameData.send_save(ID, gameMessage);
    }

    public int saveData() {
        int state = 0;
        // Returns 0 and changes nothing until a send has set getData and gameData reports
        // save_over.
        if (getData && mc.gameData.save_over) {
            // A result of "0" returns 1 and clears mc.canSave. Any other result returns 2. In both
            // cases getData is cleared, so the same result is not reported twice.
            if (mc.gameData.save_Result.equals("0")) {
                mc.canSave = false;
                getData = false;
                state = 1;
            } else {
                getData = false;
                state = 2;
                return state;
            }
        }
        return state;
    }
}
