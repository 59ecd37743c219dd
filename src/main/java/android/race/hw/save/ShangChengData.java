/*
 * Holds eight integer counts for shop items and currencies. Each add and unAdd method reads its
 * count through the getter and writes it back through the setter, so a subclass that overrides a
 * setter also changes these methods. The counts start at 0 and have no bounds. A sum past
 * Integer.MAX_VALUE wraps around to a negative number.
 */
package android.race.hw.save;

/**
 * Keeps one count per shop item or currency. Each count has an add, an unAdd and a check method
 * built on its getter and setter.
 */
public class ShangChengData {

    public int qiang_hua_shui_jing; // 强化水晶
    public int neng_liang_shui_jing; // 能量水晶
    public int shen_bing_pu;  // 神兵谱
    public int bing_liang;   // 兵粮
    public int yi_jin_dan;   // 易筋丹
    public int jin_bi;  //金币
    public int yuan_bao;   //元宝
    public int bao_xiang_yao_shi; //宝箱钥匙


    // 强化水晶
    public void addQHSJ(int hasNum) {
        // A negative hasNum lowers the count, the same as unAddQHSJ with the positive amount.
        setQiang_hua_shui_jing(getQiang_hua_shui_jing() + hasNum);
    }

    /**
     * Subtracts without checking the balance, so call checkQHSJ first or the count can go
     * negative. The other unAdd methods behave the same way.
     */
    public void unAddQHSJ(int hasNum) {
        setQiang_hua_shui_jing(getQiang_hua_shui_jing() - hasNum);
    }

    public boolean checkQHSJ(int hasNum) {
        // True when the count equals hasNum, so the whole balance can be spent. With a count of
        // 30, checkQHSJ(30) is true and unAddQHSJ(30) leaves 0.
        return getQiang_hua_shui_jing() >= hasNum;
    }

    //	 能量水晶
    public void addNLSJ(int hasNum) {
        // Works the same way as addQHSJ, on the energy-crystal count.
        setNeng_liang_shui_jing(getNeng_liang_shui_jing() + hasNum);
    }

    public void unAddNLSJ(int hasNum) {
        setNeng_liang_shui_jing(getNeng_liang_shui_jing() - hasNum);
    }

    public boolean checkNLSJ(int hasNum) {
        return getNeng_liang_shui_jing() >= hasNum;
    }

    //  神兵谱
    public void addSBP(int hasNum) {
        setShen_bing_pu(getShen_bing_pu() + hasNum);
    }

    public void unAddSBP(int hasNum) {
        setShen_bing_pu(getShen_bing_pu() - hasNum);
    }

    public boolean checkSBP(int hasNum) {
        return getShen_bing_pu() >= hasNum;
    }

    //    兵粮
    public void addBL(int hasNum) {
        setBing_liang(getBing_liang() + hasNum);
    }

    public void unAddBL(int hasNum) {
        setBing_liang(getBing_liang() - hasNum);
    }

    public boolean checkBL(int hasNum) {
        // Compares with >=, as checkQHSJ does. A count of 0 passes only for hasNum of 0 or less.
        return getBing_liang() >= hasNum;
    }

    //     易筋丹
    public void addYJD(int hasNum) {
        setYi_jin_dan(getYi_jin_dan() + hasNum);
    }

    public void unAddYJD(int hasNum) {
        setYi_jin_dan(getYi_jin_dan() - hasNum);
    }

    public boolean checkYJD(int hasNum) {
        return getYi_jin_dan() >= hasNum;
    }

    //     宝箱钥匙
    public void addBXYS(int hasNum) {
        setBao_xiang_yao_shi(getBao_xiang_yao_shi() + hasNum);
    }

    public void unAddBXYS(int hasNum) {
        setBao_xiang_yao_shi(getBao_xiang_yao_shi() - hasNum);
    }

    public boolean checkBXYS(int hasNum) {
        return getBao_xiang_yao_shi() >= hasNum;
    }
    
    //    金币
    public void addJB(int hasNum) {
        setJin_bi(getJin_bi() + hasNum);
    }

    public void unAddJB(int hasNum) {
        setJin_bi(getJin_bi() - hasNum);
    }

    /**
     * With jin_bi at 99, checkJB(100) is false. Calling unAddJB(100) anyway would leave -1.
     */
    public boolean checkJB(int hasNum) {
        return getJin_bi() >= hasNum;
    }

    //     元宝
    public void addYB(int hasNum) {
        setYuan_bao(getYuan_bao() + hasNum);
    }

    public void unAddYB(int hasNum) {
        setYuan_bao(getYuan_bao() - hasNum);
    }

    public boolean checkYB(int hasNum) {
        // A negative hasNum passes whenever the count is at least that value, so a check on its
        // own does not reject negative amounts.
        return getYuan_bao() >= hasNum;
    }

    /**
     * The getters and setters do no validation. A negative or wrapped value is stored and returned
     * as is.
     */
    public int getQiang_hua_shui_jing() {
        return qiang_hua_shui_jing;
    }

    public void setQiang_hua_shui_jing(int qiangHuaShuiJing) {
        qiang_hua_shui_jing = qiangHuaShuiJing;
    }

    public int getNeng_liang_shui_jing() {
        return neng_liang_shui_jing;
    }

    public void setNeng_liang_shui_jing(int nengLiangShuiJing) {
        neng_liang_shui_jing = nengLiangShuiJing;
    }

    public int getShen_bing_pu() {
        return shen_bing_pu;
    }

    public void setShen_bing_pu(int shenBingPu) {
        shen_bing_pu = shenBingPu;
    }

    public int getBing_liang() {
        return bing_liang;
    }

    public void setBing_liang(int bingLiang) {
        bing_liang = bingLiang;
    }

    public int getYi_jin_dan() {
        return yi_jin_dan;
    }

    public void setYi_jin_dan(int yiJinDan) {
        yi_jin_dan = yiJinDan;
    }

    public int getJin_bi() {
        return jin_bi;
    }

    public void setJin_bi(int jinBi) {
        jin_bi = jinBi;
    }

    public int getYuan_bao() {
        return yuan_bao;
    }

    public void setYuan_bao(int yuanBao) {
        yuan_bao = yuanBao;
    }

    public int getBao_xiang_yao_shi() {
        return bao_xiang_yao_shi;
    }

    public void setBao_xiang_yao_shi(int baoXiangYaoShi) {
        bao_xiang_yao_shi = baoXiangYaoShi;
    }

}
