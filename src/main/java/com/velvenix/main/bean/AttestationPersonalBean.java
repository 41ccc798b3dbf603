/*
 * Models one nested record as plain mutable objects. A top-level holder keeps lists of MecInfo and
 * MecNewsList entries, a single PubliUser and three strings, and each nested class carries its own
 * fields with a getter and setter pair. No method computes, checks or converts anything: each
 * setter stores its argument as given and each getter returns the stored reference, so null stays
 * null and lists stay shared with whoever passed them in. Objects are filled by calling setters in
 * any order, and no call has to come before another.
 */
package com.velvenix.main.bean;

import java.util.List;

/**
 * Every field of the top-level holder starts null until its setter runs, so a caller reading
 * mec_info, mec_news_list or publi_user must allow for null before iterating or dereferencing.
 */
public class AttestationPersonalBean {

    /**
     * The setter keeps the caller's list itself rather than a copy, so elements later added to or
     * removed from that list also show through getMec_info, and changes made through the getter's
     * result reach the caller's list.
     */
    private List<MecInfo> mec_info;

    /**
     * Accessor names mirror the snake_case field, so under JavaBeans naming the property is
     * mec_info; renaming the field or this pair changes the name that property-based tools see.
     */
    public void setMec_info(List<MecInfo> mec_info) {
        this.mec_info = mec_info;
    }

    public List<MecInfo> getMec_info() {
        return mec_info;
    }

    /**
     * Each MecNewsList element carries its own nested MecNewsInfo, which may be null even when the
     * list and the element are not.
     */
    private List<MecNewsList> mec_news_list;

    public void setMec_news_list(List<MecNewsList> mec_news_list) {
        this.mec_news_list = mec_news_list;
    }

    public List<MecNewsList> getMec_news_list() {
        return mec_news_list;
    }

    private String mec_title;

    public void setMec_title(String mec_title) {
        this.mec_title = mec_title;
    }

    public String getMec_title() {
        return mec_title;
    }

    /**
     * noticTitle, mec_title and title are three separate strings; none is filled from another, so
     * setting one leaves the other two unchanged.
     */
    private String noticTitle;

    public void setNoticTitle(String noticTitle) {
        this.noticTitle = noticTitle;
    }

    public String getNoticTitle() {
        return noticTitle;
    }

    /**
     * A single PubliUser rather than a list, null until setPubli_user is called, so
     * getPubli_user().getId() throws NullPointerException on an unfilled holder.
     */
    private PubliUser publi_user;

    public void setPubli_user(PubliUser publi_user) {
        this.publi_user = publi_user;
    }

    public PubliUser getPubli_user() {
        return publi_user;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Static nested class, so it can be created without an outer AttestationPersonalBean; it pairs
     * three identifier strings with one MecInfoChild holding sixteen string fields.
     */
    public static class MecInfo {

        private String id;
        /**
         * Shares its name with the outer class's mec_info but holds one MecInfoChild, not a list,
         * so getMec_info returns a different type depending on which object it is called on.
         */
        private MecInfoChild mec_info;
        /**
         * mid and id also appear inside MecInfoChild; the two copies are stored separately and
         * nothing checks that they agree.
         */
        private String mid;
        private String v_uid;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setMec_info(MecInfoChild mec_info) {
            this.mec_info = mec_info;
        }

        public MecInfoChild getMec_info() {
            return mec_info;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public String getV_uid() {
            return v_uid;
        }

        /**
         * Static nested class with the same sixteen fields as MecNewsList.MecNewsInfo, but the two
         * are distinct types, so neither can be assigned to the other and values move between them
         * only field by field.
         */
        public static class MecInfoChild {

            /**
             * Every value here is a String, including age, fans, follows, praise, likeVideos and
             * workVideos; callers wanting numbers must parse them, and Integer.parseInt(getFans())
             * throws NumberFormatException on null or on text such as "1.2k".
             */
            private String age;
            private String avatar;
            private String avatar_thumb;
            /**
             * Stored as free text with no format check, so any string is accepted and returned
             * unchanged.
             */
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
            /**
             * The underscore spelling is kept in both the field and its accessors, so the
             * JavaBeans property name is user_nicename.
             */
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
     * Static nested class for one list element; is_auth and is_cat are strings, so tests must
     * compare text, e.g. "1".equals(getIs_auth()), and a null flag is treated as not equal by that
     * form.
     */
    public static class MecNewsList {

        private String id;
        private String news_content;
        private String type;
        private String is_auth;
        private String is_cat;
        /**
         * Holds an instance of the inner class MecNewsInfo; see that class for what creating one
         * requires.
         */
        private MecNewsInfo mec_news_info;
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

        public void setMec_news_info(MecNewsInfo mec_news_info) {
            this.mec_news_info = mec_news_info;
        }

        public MecNewsInfo getMec_news_info() {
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
         * Declared without static, so each MecNewsInfo is bound to an enclosing MecNewsList: it is
         * created as list.new MecNewsInfo(), and its constructor takes the enclosing instance as a
         * hidden parameter, so code that instantiates it reflectively with no arguments cannot
         * call it.
         */
        public class MecNewsInfo {

            /**
             * Same sixteen string fields as MecInfoChild in the same order; the two field sets are
             * declared separately, so a field added to one is not present in the other unless it
             * is added there too.
             */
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
     * Static nested class of four strings; profit is text, so arithmetic needs parsing, for
     * example new BigDecimal(getProfit()), which throws on null or on text that is not a number.
     */
    public static class PubliUser {

        /**
         * agentid, id and mid are stored independently, and nothing links them to the id or mid
         * values held in MecInfo.
         */
        private String agentid;
        private String id;
        private String mid;
        private String profit;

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
    }
}
