/*
 * Holds a list of records, each carrying identifiers (agentid, id, mid, v_uid), profit figures and
 * one nested profile object of mostly text fields. Data flows one way through plain accessors. A
 * caller gets the list from the top-level bean, then reads each record's profit values and its
 * nested profile through the record's own getter of the same name. Nothing here sums, converts or
 * validates; profit is a String while mec_profit and total_profit are ints, so any derived total
 * has to be computed by the caller.
 */
package com.velvenix.main.bean;

import java.util.List;

public class RevenueManagementBean {
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy, so later
     * changes to that list show through here.
     */
    private List<MecBelongUserBean> mec_belong_user;

    public void setMec_belong_user(List<MecBelongUserBean> mec_belong_user) {
        this.mec_belong_user = mec_belong_user;
    }

    public List<MecBelongUserBean> getMec_belong_user() {
        return mec_belong_user;
    }

    /**
     * Its nested field mec_belong_user repeats the outer field's name but holds one
     * MecBelongUserChildBean, not a list, so the two getters of that name return different types.
     */
    public static class MecBelongUserBean {

        private String agentid;
        private String id;
        private MecBelongUserChildBean mec_belong_user;
        /**
         * mec_profit and total_profit are primitive ints that read 0 when never set, so a record
         * missing them looks the same as one with zero profit. No code checks that total_profit
         * agrees with mec_profit or profit.
         */
        private int mec_profit;
        private String mid;
        /**
         * A String, unlike its int neighbours. Turning it into a number, for example to add it to
         * mec_profit, is left to the caller, who must handle null or non-numeric text.
         */
        private String profit;
        private int total_profit;
        private String v_uid;

        public void setAgentid(String agentid) {
            this.agentid = agentid;
        }

        public String getAgentid() {
            return agentid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setMec_belong_user(MecBelongUserChildBean mec_belong_user) {
            this.mec_belong_user = mec_belong_user;
        }

        public MecBelongUserChildBean getMec_belong_user() {
            return mec_belong_user;
        }

        public void setMec_profit(int mec_profit) {
            this.mec_profit = mec_profit;
        }

        public int getMec_profit() {
            return mec_profit;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getProfit() {
            return profit;
        }

        public void setTotal_profit(int total_profit) {
            this.total_profit = total_profit;
        }

        public int getTotal_profit() {
            return total_profit;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public String getV_uid() {
            return v_uid;
        }

        /**
         * Has the same sixteen text profile fields as the invitation child bean plus intro and
         * introStatus. It has no is_mec, profit or vip_type fields, unlike the profile in the
         * user-detail bean.
         */
        public static class MecBelongUserChildBean {

            private String age;
            private String avatar;
            private String avatar_thumb;
            private String birthday;
            private String city;
            private String fans;
            private String follows;
            private String id;
            private String intro;
            /**
             * The only int in this profile; it reads 0 when unset, while every other field here
             * reads null.
             */
            private int introStatus;
            private String likeVideos;
            private String mid;
            private String praise;
            private String province;
            private String sex;
            private String signature;
            private String user_nicename;
            /**
             * workVideos, likeVideos, fans and follows are Strings here as in the other profile
             * beans, so the same parsing duty falls on callers.
             */
            private String workVideos;


            public void setAge(String age) {
                this.age = age;
            }

            public String getAge() {
                return age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar_thumb(String avatar_thumb) {
                this.avatar_thumb = avatar_thumb;
            }

            public String getAvatar_thumb() {
                return avatar_thumb;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCity() {
                return city;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }

            public String getFans() {
                return fans;
            }

            public void setFollows(String follows) {
                this.follows = follows;
            }

            public String getFollows() {
                return follows;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntroStatus(int introStatus) {
                this.introStatus = introStatus;
            }

            public int getIntroStatus() {
                return introStatus;
            }


            public void setLikeVideos(String likeVideos) {
                this.likeVideos = likeVideos;
            }

            public String getLikeVideos() {
                return likeVideos;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getMid() {
                return mid;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getPraise() {
                return praise;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvince() {
                return province;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getSex() {
                return sex;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getSignature() {
                return signature;
            }

            public void setUser_nicename(String user_nicename) {
                this.user_nicename = user_nicename;
            }

            public String getUser_nicename() {
                return user_nicename;
            }


            public void setWorkVideos(String workVideos) {
                this.workVideos = workVideos;
            }

            public String getWorkVideos() {
                return workVideos;
            }
        }
    }
}
