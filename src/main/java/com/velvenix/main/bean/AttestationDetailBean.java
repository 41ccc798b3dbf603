/*
 * Carries one detailed record made of many flat text values plus three attached parts: a single
 * nested user profile, a list of image entries and a list of name-and-text pairs. Setters store
 * and getters return each value exactly as given, lists included by reference, so the object
 * enforces no rules and accepts fields in any order. The nested types are static and can be built
 * on their own before being attached through setUserInfo, setImgInfo and setEffect. Unset String,
 * object and list fields read as null; the int fields inside the profile read 0.
 */
package com.velvenix.main.bean;

import java.util.List;

public class AttestationDetailBean {

    /**
     * Every top-level scalar field is a String, including createtime, updatetime, is_auth and
     * is_vip; turning them into dates, numbers or flags is left to callers and fails on null
     * unless guarded.
     */
    private String ach;
    private String activit;
    private String agentid;
    private String as_name;
    private String auth_activit;
    private String auth_address;
    private String auth_busi;
    private String auth_card;
    private String auth_code;
    private String auth_course;
    private String auth_honor;
    private String auth_income;
    private String auth_mobile;
    private String auth_money;
    private String auth_name;
    private String auth_num;
    private String auth_per;
    private String auth_rep;
    private String auth_science;
    private String auth_scope;
    private String auth_streng;
    private String auth_user;
    private String birth;
    private String birthcity;
    private String bload;
    private String createtime;
    private String id;
    private String invite_auth;
    /**
     * Flag-like fields stay strings, so checking them is a text comparison; calling equals on a
     * constant rather than on the field avoids a NullPointerException when the field was never
     * set.
     */
    private String is_auth;
    private String is_china;
    private String is_vip;
    private String life;
    private String mid;
    private String nation;
    private String occ;
    private String per;
    private String profit;
    /**
     * remove_auth and sign_out_authbody are stored like every other field; setting them changes no
     * other value in this class, is_auth included.
     */
    private String remove_auth;
    private String school;
    private String sign_out_authbody;
    private String updatetime;
    private String url;
    private String us_name;
    private String username;
    private String v_uid;

    /**
     * userInfo is a single object, not a list. A record with no profile attached returns null from
     * getUserInfo, so a chained call such as getUserInfo().getAge() needs a null check first.
     */
    private UserInfoBean userInfo;

    /**
     * effect and ImgInfo are stored by reference: the list passed to a setter is the same one
     * later returned, so changes made through either side are shared.
     */
    private List<EffectBean> effect;

    /**
     * This field name starts with a capital I, while its accessors are getImgInfo and setImgInfo.
     * Code that binds by field name sees ImgInfo, and code that binds by accessor name sees
     * imgInfo, so both spellings matter when renaming.
     */
    private List<ImgInfoBean> ImgInfo;

    public List<EffectBean> getEffect() {
        return effect;
    }

    public void setEffect(List<EffectBean> effect) {
        this.effect = effect;
    }

    public List<ImgInfoBean> getImgInfo() {
        return ImgInfo;
    }

    /**
     * The parameter imgInfo differs from the field ImgInfo only in case, so the plain assignment
     * reaches the field without this and nothing is shadowed.
     */
    public void setImgInfo(List<ImgInfoBean> imgInfo) {
        ImgInfo = imgInfo;
    }

    public void setAch(String ach) {
        this.ach = ach;
    }

    public String getAch() {
        return ach;
    }

    public void setActivit(String activit) {
        this.activit = activit;
    }

    public String getActivit() {
        return activit;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAs_name(String as_name) {
        this.as_name = as_name;
    }

    public String getAs_name() {
        return as_name;
    }

    public void setAuth_activit(String auth_activit) {
        this.auth_activit = auth_activit;
    }

    public String getAuth_activit() {
        return auth_activit;
    }

    public void setAuth_address(String auth_address) {
        this.auth_address = auth_address;
    }

    public String getAuth_address() {
        return auth_address;
    }

    public void setAuth_busi(String auth_busi) {
        this.auth_busi = auth_busi;
    }

    public String getAuth_busi() {
        return auth_busi;
    }

    public void setAuth_card(String auth_card) {
        this.auth_card = auth_card;
    }

    public String getAuth_card() {
        return auth_card;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_course(String auth_course) {
        this.auth_course = auth_course;
    }

    public String getAuth_course() {
        return auth_course;
    }

    public void setAuth_honor(String auth_honor) {
        this.auth_honor = auth_honor;
    }

    public String getAuth_honor() {
        return auth_honor;
    }

    public void setAuth_income(String auth_income) {
        this.auth_income = auth_income;
    }

    public String getAuth_income() {
        return auth_income;
    }

    public void setAuth_mobile(String auth_mobile) {
        this.auth_mobile = auth_mobile;
    }

    public String getAuth_mobile() {
        return auth_mobile;
    }

    public void setAuth_money(String auth_money) {
        this.auth_money = auth_money;
    }

    public String getAuth_money() {
        return auth_money;
    }

    public void setAuth_name(String auth_name) {
        this.auth_name = auth_name;
    }

    public String getAuth_name() {
        return auth_name;
    }

    public void setAuth_num(String auth_num) {
        this.auth_num = auth_num;
    }

    public String getAuth_num() {
        return auth_num;
    }

    public void setAuth_per(String auth_per) {
        this.auth_per = auth_per;
    }

    public String getAuth_per() {
        return auth_per;
    }

    public void setAuth_rep(String auth_rep) {
        this.auth_rep = auth_rep;
    }

    public String getAuth_rep() {
        return auth_rep;
    }

    public void setAuth_science(String auth_science) {
        this.auth_science = auth_science;
    }

    public String getAuth_science() {
        return auth_science;
    }

    public void setAuth_scope(String auth_scope) {
        this.auth_scope = auth_scope;
    }

    public String getAuth_scope() {
        return auth_scope;
    }

    public void setAuth_streng(String auth_streng) {
        this.auth_streng = auth_streng;
    }

    public String getAuth_streng() {
        return auth_streng;
    }

    public void setAuth_user(String auth_user) {
        this.auth_user = auth_user;
    }

    public String getAuth_user() {
        return auth_user;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirthcity(String birthcity) {
        this.birthcity = birthcity;
    }

    public String getBirthcity() {
        return birthcity;
    }

    public void setBload(String bload) {
        this.bload = bload;
    }

    public String getBload() {
        return bload;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInvite_auth(String invite_auth) {
        this.invite_auth = invite_auth;
    }

    public String getInvite_auth() {
        return invite_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_china(String is_china) {
        this.is_china = is_china;
    }

    public String getIs_china() {
        return is_china;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getLife() {
        return life;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNation() {
        return nation;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public String getOcc() {
        return occ;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getPer() {
        return per;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit() {
        return profit;
    }

    public void setRemove_auth(String remove_auth) {
        this.remove_auth = remove_auth;
    }

    public String getRemove_auth() {
        return remove_auth;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setSign_out_authbody(String sign_out_authbody) {
        this.sign_out_authbody = sign_out_authbody;
    }

    public String getSign_out_authbody() {
        return sign_out_authbody;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUs_name(String us_name) {
        this.us_name = us_name;
    }

    public String getUs_name() {
        return us_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setV_uid(String v_uid) {
        this.v_uid = v_uid;
    }

    public String getV_uid() {
        return v_uid;
    }

    /**
     * Returns the attached profile itself, not a copy, so setting a value on it also changes this
     * record's profile.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static profile type with the same sixteen text fields as the two profile types in
     * AttestationControllerBean, plus intro and three int fields: introStatus, is_mec and
     * vip_type. It is a separate class, so those types cannot be used in its place.
     */
    public static class UserInfoBean {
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
         * The three int fields default to 0, so a profile built without calling their setters
         * reports 0 for introStatus, is_mec and vip_type, which cannot be told apart from an
         * explicit 0.
         */
        private int introStatus;
        private int is_mec;
        private String likeVideos;
        private String mid;
        private String praise;
        private String province;
        private String sex;
        private String signature;
        private String user_nicename;
        private int vip_type;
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

        /**
         * intro is text and introStatus is a separate int; setting one never changes the other, so
         * callers that treat them as a pair must update both.
         */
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

        public void setIs_mec(int is_mec) {
            this.is_mec = is_mec;
        }

        public int getIs_mec() {
            return is_mec;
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

        public void setVip_type(int vip_type) {
            this.vip_type = vip_type;
        }

        public int getVip_type() {
            return vip_type;
        }

        public void setWorkVideos(String workVideos) {
            this.workVideos = workVideos;
        }

        public String getWorkVideos() {
            return workVideos;
        }
    }

    /**
     * Static element type of the image list. Each entry keeps images, is_auth, remark and type as
     * separate strings with no link between them, so an entry with images set but remark null is
     * accepted as it is.
     */
    public static class ImgInfoBean {
        private String images;
        private String is_auth;
        private String remark;
        private String type;

        /**
         * Stores the text unchanged; an empty string and null are both accepted and stay distinct,
         * so a caller testing for absence must check both.
         */
        public void setImages(String images) {
            this.images = images;
        }

        public String getImages() {
            return images;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Static element type of the effect list, each entry holding a name and a text value. Entries
     * with the same othername are kept side by side, because a List enforces no uniqueness.
     */
    public static class EffectBean {
        private String othername;
        private String othertextarea;

        public void setOthername(String othername) {
            this.othername = othername;
        }

        public String getOthername() {
            return othername;
        }

        /**
         * Stores the text as given; nothing trims it or limits its length, so long or multi-line
         * values are kept whole.
         */
        public void setOthertextarea(String othertextarea) {
            this.othertextarea = othertextarea;
        }

        public String getOthertextarea() {
            return othertextarea;
        }
    }
}
