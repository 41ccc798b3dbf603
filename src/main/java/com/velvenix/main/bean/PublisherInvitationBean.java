/*
 * Holds a list of entries. Each entry pairs its own identifiers (id, mid, uid, v_uid) with one
 * nested profile object made of text fields. Nothing here computes or validates, so each accessor
 * only stores or returns the value it is given. A caller reads getPubli_list(), walks the entries,
 * and reaches profile data through each entry's own getPubli_list(). That getter shares the name
 * but returns a single PubliListChildBean rather than a list. Unset String and object fields stay
 * null and the int uid stays 0, so readers must handle both.
 */
package com.velvenix.main.bean;

import java.util.List;

/****************************************************************
 * 邀请参赛对象(U邀请V和邀请V)
 ****************************************************************/
public class PublisherInvitationBean {

    /**
     * Null until setPubli_list is called; the setter keeps the given list itself rather than a
     * copy, so later changes to that list show through this bean.
     */
    private List<PubliListBean> publi_list;

    public void setPubli_list(List<PubliListBean> publi_list) {
        this.publi_list = publi_list;
    }

    public List<PubliListBean> getPubli_list() {
        return publi_list;
    }

    /**
     * One entry of the outer list. Its uid is an int while v_uid, id and mid are Strings, so
     * comparing or matching these values with each other needs a conversion by the caller.
     */
    public static class PubliListBean {
        private String id;
        private String mid;
        /**
         * Same field name as the outer list but a single object, not a List; null when the entry
         * has no nested profile set.
         */
        private PubliListChildBean publi_list;
        /**
         * Primitive, so an entry whose uid was never set reads as 0, which cannot be told apart
         * from an explicit 0.
         */
        private int uid;
        private String v_uid;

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

        public void setPubli_list(PubliListChildBean publi_list) {
            this.publi_list = publi_list;
        }

        public PubliListChildBean getPubli_list() {
            return publi_list;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public String getV_uid() {
            return v_uid;
        }

        /**
         * All sixteen fields are Strings, including age, fans, follows and praise, so any numeric
         * use needs parsing by the caller, and a null or non-numeric value must be handled there.
         * Its own id and mid are separate from the enclosing entry's id and mid; no code here
         * keeps them in step.
         */
        public static class PubliListChildBean {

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
}
