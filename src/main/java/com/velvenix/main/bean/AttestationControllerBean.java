/*
 * Models a two-part result: a titled list of member entries and a titled list of news entries.
 * Each list element is a nested static bean that in turn holds one nested profile bean. Data goes
 * inward through setters, from the outer lists down to each element's profile object, and comes
 * back out through getters in the same shape, with no logic in between. Lists are stored and
 * returned by reference, so whoever supplies a list keeps sharing it with this object; any part
 * left unset reads as null.
 */
package com.velvenix.main.bean;

import java.util.List;

public class AttestationControllerBean {

    /**
     * The two titles are plain text paired with the two lists below, but nothing ties a title to
     * its list, so a title can be set while its list stays null or empty.
     */
    private String mec_title;

    private String publi_title;

    /**
     * Both list fields may be null, empty or hold null elements, and the getters return the fields
     * unchanged, so looping code must check for null before calling size or iterating.
     */
    private List<MecBelongUserBean> mec_belong_user;

    private List<PubliNewsListBean> publi_news_list;

    /**
     * Keeps the given list itself rather than a copy, so adding to or clearing that list
     * afterwards changes what getMec_belong_user returns.
     */
    public void setMec_belong_user(List<MecBelongUserBean> mec_belong_user) {
        this.mec_belong_user = mec_belong_user;
    }

    /**
     * Returns the same list instance that was set, so changes made through the returned list are
     * seen by every other holder of it.
     */
    public List<MecBelongUserBean> getMec_belong_user() {
        return mec_belong_user;
    }

    public void setMec_title(String mec_title) {
        this.mec_title = mec_title;
    }

    public String getMec_title() {
        return mec_title;
    }

    /**
     * Follows the same sharing rule as the member list: the caller's list becomes this object's
     * list, with no copy and no null check.
     */
    public void setPubli_news_list(List<PubliNewsListBean> publi_news_list) {
        this.publi_news_list = publi_news_list;
    }

    public List<PubliNewsListBean> getPubli_news_list() {
        return publi_news_list;
    }

    public void setPubli_title(String publi_title) {
        this.publi_title = publi_title;
    }

    public String getPubli_title() {
        return publi_title;
    }

    /**
     * Declared static, so an element can be built with new
     * AttestationControllerBean.MecBelongUserBean() without an outer instance. Each element pairs
     * several text values with one nested profile object, held in a field that shares its name
     * with the outer list.
     */
    public static class MecBelongUserBean {

        private String agentid;
        private String id;
        /**
         * This field has the same name as the outer class's list field but a different type: here
         * it holds a single MecBelongUserChildBean, not a list. Code that walks from the outer
         * list to an element and then to its profile must therefore switch from iterating to a
         * single null check at this level.
         */
        private MecBelongUserChildBean mec_belong_user;
        /**
         * mec_profit, profit and total_profit are independent strings, and this class never
         * computes one from the others, so a caller that wants them consistent must set all three.
         */
        private String mec_profit;
        private String mid;
        private String profit;
        private String total_profit;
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

        /**
         * Stores the single nested profile by reference; null is accepted, and getMec_belong_user
         * then returns null.
         */
        public void setMec_belong_user(MecBelongUserChildBean mec_belong_user) {
            this.mec_belong_user = mec_belong_user;
        }

        public MecBelongUserChildBean getMec_belong_user() {
            return mec_belong_user;
        }

        public void setMec_profit(String mec_profit) {
            this.mec_profit = mec_profit;
        }

        public String getMec_profit() {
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

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public String getV_uid() {
            return v_uid;
        }

        /**
         * Nested one level deeper and also static. All sixteen of its fields are Strings, so
         * comparing two values with compareTo orders them as text: "9" sorts after "10".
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
            private String likeVideos;
            private String mid;
            private String praise;
            private String province;
            private String sex;
            private String signature;
            private String user_nicename;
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

            /**
             * A value stored here, such as "1200", stays text; adding two of them requires parsing
             * first, and Integer.parseInt throws NumberFormatException on null, empty or non-digit
             * input.
             */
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

    /**
     * Static element type of the news list. Besides its own text fields it holds one
     * MecNewsInfoBean, reached through getMec_news_info, which returns null if that bean was never
     * set.
     */
    public static class PubliNewsListBean {
        private String id;

        /**
         * is_auth and is_cat are strings, not booleans, so testing them means comparing text;
         * calling equals on a constant string rather than on the field avoids a
         * NullPointerException when the field is unset.
         */
        private String is_auth;
        private String is_cat;
        private MecNewsInfoBean mec_news_info;
        private String news_content;
        /**
         * Any string, including null, is stored here; no fixed set of allowed values is enforced.
         */
        private String type;
        private String v_touid;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_cat(String is_cat) {
            this.is_cat = is_cat;
        }

        public String getIs_cat() {
            return is_cat;
        }

        public void setMec_news_info(MecNewsInfoBean mec_news_info) {
            this.mec_news_info = mec_news_info;
        }

        public MecNewsInfoBean getMec_news_info() {
            return mec_news_info;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setV_touid(String v_touid) {
            this.v_touid = v_touid;
        }

        public String getV_touid() {
            return v_touid;
        }

        /**
         * Has the same sixteen fields and accessors as MecBelongUserChildBean but is a separate
         * type. An instance of one cannot be assigned to a field of the other, and adding a field
         * to one leaves the other unchanged.
         */
        public static class MecNewsInfoBean {
            private String age;
            private String avatar;
            private String avatar_thumb;
            private String birthday;
            private String city;
            private String fans;
            private String follows;
            private String id;
            private String likeVideos;
            private String mid;
            private String praise;
            private String province;
            private String sex;
            private String signature;
            private String user_nicename;
            private String workVideos;

            /**
             * Like every setter in this class, stores the argument without trimming or checking
             * its format; an empty string stays empty rather than becoming null.
             */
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
