/*
 * Holds one large mutable record plus eight static nested classes for its lists and sub-objects,
 * with ExclusiveListBean nested inside ExclusiveTaskBean. Fields are filled through setters and
 * read through getters with no validation, conversion or derived values; int fields default to 0
 * and object fields to null until set. CreatorTaskBean and InteractionTaskBean both hold lists of
 * the shared ListBean, while ExclusiveTaskBean uses its own element type. List setters keep the
 * caller's reference, so a list handed in and changed later is changed here too.
 */
package com.velvenix.main.bean;

import java.util.List;

public class PersionTaskCenterBean {

    /**
     * code and status are ints that default to 0, and the class never reads them, so an unset code
     * reads the same as an explicit 0; any meaning of particular values lives in calling code.
     */
    private int code;
    private String msg;
    /**
     * pic and lower_pic hold different element types with the same three string fields, so an
     * entry from one list cannot be put into the other without copying its fields.
     */
    private List<PicBean> pic;
    private List<InviteMemberListBean> invite_member_list;
    private String invite_link;
    private String invite_total_money;
    /**
     * open_box_time is an int and open_reward a String; no range is checked, so a negative time is
     * stored as given.
     */
    private int open_box_time;
    private List<SignBean> sign;
    private String sign_t_reward;
    /**
     * is_sign, is_mec and vip are ints rather than booleans, so callers compare numbers, and a
     * missing value reads as 0, the same as an explicit 0.
     */
    private int is_sign;
    private ExclusiveTaskBean exclusive_task;
    /**
     * The quota fields are independent ints: nothing keeps used_quota within quota, so setting
     * quota to 3 and used_quota to 5 stores both, and a caller computing quota - used_quota gets
     * -2.
     */
    private int fws_quota;
    private int is_mec;
    private String avatar;
    private String user_nicename;
    private String member_level;
    /**
     * total_credit is a separate string and is not summed from credit1, credit2, credit4 or
     * credit5; changing one credit field leaves total_credit as it was.
     */
    private String total_credit;
    private int sequester;
    private int quota;
    private int vip_quota;
    private int svip_quota;
    private int used_quota;
    private int vip;
    private String open_reward;
    /**
     * blue_or_powder is a String, while data_blue_amount and data_powder_amount are ints; nothing
     * ties the string's value to which amount a caller should use.
     */
    private String blue_or_powder;
    private String credit1;
    private String credit2;
    private String credit5;
    private String credit4;
    /**
     * creator_task and interaction_task are null until set, so getCreator_task().getList() throws
     * NullPointerException on an unfilled object.
     */
    private CreatorTaskBean creator_task;
    private InteractionTaskBean interaction_task;
    /**
     * message is a list, while message1 and message2 are separate strings; the list is not built
     * from the two strings or the reverse, so setting one leaves the others untouched.
     */
    private List<String> message;
    private String message1;
    private String message2;
    /**
     * data_ye, data_powder_amount and data_blue_amount default to 0, so an absent value and a real
     * zero look the same here.
     */
    private int data_ye;
    private int data_powder_amount;
    private String data_title;
    private int data_blue_amount;
    private List<LowerPicBean> lower_pic;
    private int status;

    public int getIs_mec() {
        return is_mec;
    }

    public void setIs_mec(int is_mec) {
        this.is_mec = is_mec;
    }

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

    public String getOpen_reward() {
        return open_reward;
    }

    public void setOpen_reward(String open_reward) {
        this.open_reward = open_reward;
    }

    public String getBlue_or_powder() {
        return blue_or_powder;
    }

    public void setBlue_or_powder(String blue_or_powder) {
        this.blue_or_powder = blue_or_powder;
    }

    public int getOpen_box_time() {
        return open_box_time;
    }

    public void setOpen_box_time(int open_box_time) {
        this.open_box_time = open_box_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public void setCreator_task(CreatorTaskBean creator_task) {
        this.creator_task = creator_task;
    }

    public CreatorTaskBean getCreator_task() {
        return creator_task;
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

    public void setData_blue_amount(int data_blue_amount) {
        this.data_blue_amount = data_blue_amount;
    }

    public int getData_blue_amount() {
        return data_blue_amount;
    }

    public void setData_powder_amount(int data_powder_amount) {
        this.data_powder_amount = data_powder_amount;
    }

    public int getData_powder_amount() {
        return data_powder_amount;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public String getData_title() {
        return data_title;
    }

    public void setData_ye(int data_ye) {
        this.data_ye = data_ye;
    }

    public int getData_ye() {
        return data_ye;
    }

    public void setExclusive_task(ExclusiveTaskBean exclusive_task) {
        this.exclusive_task = exclusive_task;
    }

    public ExclusiveTaskBean getExclusive_task() {
        return exclusive_task;
    }

    public void setFws_quota(int fws_quota) {
        this.fws_quota = fws_quota;
    }

    public int getFws_quota() {
        return fws_quota;
    }

    public void setInteraction_task(InteractionTaskBean interaction_task) {
        this.interaction_task = interaction_task;
    }

    public InteractionTaskBean getInteraction_task() {
        return interaction_task;
    }

    /**
     * Stores the list itself, including null, and the getter returns it unchanged, so loops over
     * getInvite_member_list need a null check.
     */
    public void setInvite_member_list(List<InviteMemberListBean> invite_member_list) {
        this.invite_member_list = invite_member_list;
    }

    public List<InviteMemberListBean> getInvite_member_list() {
        return invite_member_list;
    }

    public void setInvite_total_money(String invite_total_money) {
        this.invite_total_money = invite_total_money;
    }

    public String getInvite_total_money() {
        return invite_total_money;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setLower_pic(List<LowerPicBean> lower_pic) {
        this.lower_pic = lower_pic;
    }

    public List<LowerPicBean> getLower_pic() {
        return lower_pic;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public String getMember_level() {
        return member_level;
    }

    /**
     * The list is kept by reference; mutating it through getMessage changes the list the caller
     * passed to this setter.
     */
    public void setMessage(List<String> message) {
        this.message = message;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getQuota() {
        return quota;
    }

    public void setSequester(int sequester) {
        this.sequester = sequester;
    }

    public int getSequester() {
        return sequester;
    }

    public void setSign(List<SignBean> sign) {
        this.sign = sign;
    }

    public List<SignBean> getSign() {
        return sign;
    }

    public void setSign_t_reward(String sign_t_reward) {
        this.sign_t_reward = sign_t_reward;
    }

    public String getSign_t_reward() {
        return sign_t_reward;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setSvip_quota(int svip_quota) {
        this.svip_quota = svip_quota;
    }

    public int getSvip_quota() {
        return svip_quota;
    }

    public void setUsed_quota(int used_quota) {
        this.used_quota = used_quota;
    }

    public int getUsed_quota() {
        return used_quota;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVip() {
        return vip;
    }

    public void setVip_quota(int vip_quota) {
        this.vip_quota = vip_quota;
    }

    public int getVip_quota() {
        return vip_quota;
    }

    public static class PicBean {

        private String name;
        private String url;
        private String icon;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * has_pic is an int set on its own and is not derived from avatar, so an avatar can be present
     * while has_pic stays 0.
     */
    public static class InviteMemberListBean {

        private String avatar;
        private String invite_money;
        private int has_pic;

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setInvite_money(String invite_money) {
            this.invite_money = invite_money;
        }

        public String getInvite_money() {
            return invite_money;
        }

        public void setHas_pic(int has_pic) {
            this.has_pic = has_pic;
        }

        public int getHas_pic() {
            return has_pic;
        }
    }

    /**
     * The sign list is stored apart from the outer is_sign and sign_t_reward, so a SignBean's
     * success value is never copied into or checked against them.
     */
    public static class SignBean {

        private String title;
        private int td;
        private String reward;
        private int success;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTd(int td) {
            this.td = td;
        }

        public int getTd() {
            return td;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getReward() {
            return reward;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public int getSuccess() {
            return success;
        }
    }

    /**
     * Pairs a title with a list of ExclusiveListBean entries, a different element type from the
     * ListBean used by the other two task groups.
     */
    public static class ExclusiveTaskBean {

        private String title;
        private List<ExclusiveListBean> list;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<ExclusiveListBean> list) {
            this.list = list;
        }

        public List<ExclusiveListBean> getList() {
            return list;
        }

        /**
         * Static nested inside ExclusiveTaskBean, so it is named
         * PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean and needs no outer instance.
         */
        public static class ExclusiveListBean {

            private String name;
            private String icon;
            /**
             * member is a String here but an int in ListBean, so code moving values between the
             * two types must convert, e.g. Integer.parseInt, which throws on null.
             */
            private String member;
            private String action;
            private int complete;
            private String note;
            private String title;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon() {
                return icon;
            }

            public void setMember(String member) {
                this.member = member;
            }

            public String getMember() {
                return member;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getAction() {
                return action;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public int getComplete() {
                return complete;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getNote() {
                return note;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Shared element type for both CreatorTaskBean.list and InteractionTaskBean.list, so a field
     * added here appears in both groups. Its completion flag is named compelete, read through
     * getCompelete, while ExclusiveListBean uses complete, so the two cannot be read through one
     * accessor name.
     */
    public static class ListBean {

        private String icon;
        private String name;
        private String id;
        private String action;
        /**
         * total_fund and daynum are strings, while member and compelete are ints; none of them is
         * parsed or range-checked.
         */
        private String total_fund;
        private String jltype;
        private int member;
        private String daynum;
        private int compelete;
        private String note;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public void setTotal_fund(String total_fund) {
            this.total_fund = total_fund;
        }

        public String getTotal_fund() {
            return total_fund;
        }

        public void setJltype(String jltype) {
            this.jltype = jltype;
        }

        public String getJltype() {
            return jltype;
        }

        public void setMember(int member) {
            this.member = member;
        }

        public int getMember() {
            return member;
        }

        public void setDaynum(String daynum) {
            this.daynum = daynum;
        }

        public String getDaynum() {
            return daynum;
        }

        public void setCompelete(int compelete) {
            this.compelete = compelete;
        }

        public int getCompelete() {
            return compelete;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }
    }

    /**
     * total_count is stored apart from list and is not derived from list.size(), so a list of 3
     * with total_count 10 is kept as given.
     */
    public static class CreatorTaskBean {

        private String title;
        private int total_count;
        private List<ListBean> list;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * The sequester counters are independent ints, and none is kept at or below another, so
     * used_sequester may exceed sequester. sequester_rate is an int, so it holds only whole
     * numbers. The outer class has its own sequester field, and the two are stored separately.
     */
    public static class InteractionTaskBean {

        private int extension_sequester;
        private int extension_used_sequester;
        private int sequester;
        private int sequester_rate;
        private String title;
        private int total_count;
        private int used_sequester;
        /**
         * Uses the same ListBean element type as CreatorTaskBean.list, so a list of either group
         * can be passed to the other's setter.
         */
        private List<ListBean> list;

        public void setExtension_sequester(int extension_sequester) {
            this.extension_sequester = extension_sequester;
        }

        public int getExtension_sequester() {
            return extension_sequester;
        }

        public void setExtension_used_sequester(int extension_used_sequester) {
            this.extension_used_sequester = extension_used_sequester;
        }

        public int getExtension_used_sequester() {
            return extension_used_sequester;
        }

        public void setSequester(int sequester) {
            this.sequester = sequester;
        }

        public int getSequester() {
            return sequester;
        }

        public void setSequester_rate(int sequester_rate) {
            this.sequester_rate = sequester_rate;
        }

        public int getSequester_rate() {
            return sequester_rate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setUsed_sequester(int used_sequester) {
            this.used_sequester = used_sequester;
        }

        public int getUsed_sequester() {
            return used_sequester;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * Same three string fields as PicBean, declared in a different order, and a separate type from
     * it.
     */
    public static class LowerPicBean {

        private String icon;
        private String name;
        private String url;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
