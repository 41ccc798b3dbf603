/*
 * Holds one account's profile and balance values as a mutable bag of fields, with one getter and
 * one setter per field and no other behavior. Nothing is checked or converted on the way in or
 * out: each setter stores its argument as given and each getter hands it back. Fields that were
 * never set read as null for String and 0 for int. No field depends on another, so callers may set
 * them in any order.
 */
package com.velvenix.main.bean;

public class AccountInfosBean {



    /**
     * Every String field keeps its value as text, so a caller that treats one as a number must
     * parse it first; Integer.parseInt(null) and Integer.parseInt("") both throw
     * NumberFormatException, so unset or empty fields need a guard before parsing.
     */
    private String avatar;
    private String user_nicename;
    private String invite_link;
    private String total_credit;
    /**
     * vip is a primitive int, so a freshly built object reports 0 here and a reader cannot tell a
     * stored 0 from a value that was never set.
     */
    private int vip;
    private String credit1;

    private String agentid;
    private String agentlevel;
    /**
     * blue_amount and cap_line are the other two int fields; like vip they start at 0, while the
     * String fields around them start as null.
     */
    private int blue_amount;
    private String blue_reward;
    private int cap_line;
    private String coin;
    private String credit2;
    private String credit4;
    private String credit5;
    private String fwsid;
    private String id;
    private String member_type;
    private String openid;
    private String powder_reward;
    private String remain_amount;
    private String uid;
    private String unit;
    private String v_uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    /**
     * Returns the primitive directly, so unlike the String getters it never yields null and needs
     * no null check before a comparison such as getVip() > 0.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }






    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    /**
     * From here on each setter comes before its getter, which is only layout; any setter may be
     * called at any time and any number of times, and the last call wins.
     */
    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentlevel(String agentlevel) {
        this.agentlevel = agentlevel;
    }

    public String getAgentlevel() {
        return agentlevel;
    }

    public void setBlue_amount(int blue_amount) {
        this.blue_amount = blue_amount;
    }

    public int getBlue_amount() {
        return blue_amount;
    }

    public void setBlue_reward(String blue_reward) {
        this.blue_reward = blue_reward;
    }

    public String getBlue_reward() {
        return blue_reward;
    }

    public void setCap_line(int cap_line) {
        this.cap_line = cap_line;
    }

    public int getCap_line() {
        return cap_line;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit4(String credit4) {
        this.credit4 = credit4;
    }

    public String getCredit4() {
        return credit4;
    }

    public void setCredit5(String credit5) {
        this.credit5 = credit5;
    }

    public String getCredit5() {
        return credit5;
    }

    public void setFwsid(String fwsid) {
        this.fwsid = fwsid;
    }

    public String getFwsid() {
        return fwsid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setPowder_reward(String powder_reward) {
        this.powder_reward = powder_reward;
    }

    public String getPowder_reward() {
        return powder_reward;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setV_uid(String v_uid) {
        this.v_uid = v_uid;
    }

    public String getV_uid() {
        return v_uid;
    }
}
