/*
 * Pairs one profile object with a list of video records, both reached from the top-level bean
 * through getUserinfo() and getVideo(). The two nested types are plain holders: setters store the
 * given value or reference unchanged and getters return it, with no parsing, defaults or checks.
 * Most values are Strings, while the ints introStatus, is_mec, vip_type, mec_profit_video and
 * total_profit_video read as 0 when never set. No code here ties a VideoBean's uid to the
 * profile's id; any such link is up to the caller.
 */
package com.velvenix.main.bean;

import java.util.List;

/****************************************************************
 * 发现中用户信息
 ****************************************************************/
public class PublisherUserDetailBean {

    /**
     * Null until setUserinfo runs, so callers reading profile fields must check it first.
     */
    private UserinfoBean userinfo;
    /**
     * The list reference is stored as given, not copied; it is null if never set, while a list set
     * empty stays an empty list, and callers must handle both cases.
     */
    private List<VideoBean> video;

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /**
     * Carries the same sixteen text profile fields as the invitation and revenue profile beans in
     * this package, plus intro, introStatus, is_mec, profit and vip_type.
     */
    public static class UserinfoBean {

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
         * An int, so an unset introStatus reads 0 and callers cannot tell a missing value from an
         * explicit 0.
         */
        private int introStatus;
        /**
         * Also a primitive int defaulting to 0; nothing here restricts it to particular values.
         */
        private int is_mec;
        private String likeVideos;
        private String mid;
        private String praise;
        /**
         * profit is a String here while the video records hold their profit figures as ints, so
         * combining the two needs a conversion by the caller, who must handle null or non-numeric
         * text.
         */
        private String profit;
        private String province;
        private String sex;
        private String signature;
        private String user_nicename;
        /**
         * Like is_mec, a primitive int that reads 0 when never set.
         */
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

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getProfit() {
            return profit;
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
     * One video record. Its fields are independent of each other, and nothing checks that
     * numeric-looking Strings parse or that thumb and thumb_s are both present.
     */
    public static class VideoBean {

        private String addtime;
        private String answers;
        private String city;
        private String comments;
        /**
         * addtime and datetime are both Strings with no parsing here; the bean does not relate one
         * to the other.
         */
        private String datetime;
        private String fnum;
        /**
         * frow_video_id, frow_video_time and frow_video_title are three separate Strings with no
         * shared container, so nothing keeps them consistent with each other.
         */
        private String frow_video_id;
        private String frow_video_time;
        private String frow_video_title;
        /**
         * width and height are Strings, so a caller computing a ratio must parse both and handle
         * null or blank first; for example "720" and "1280" give 720 / 1280 = 0.5625 only after
         * parsing.
         */
        private String height;
        private String href;
        private String id;
        private String likes;
        /**
         * One of only two int fields in VideoBean, the other being total_profit_video. Both read 0
         * if never set, unlike the String fields, which read null.
         */
        private int mec_profit_video;
        private String shares;
        private String show_val;
        private String steps;
        private String thumb;
        private String thumb_s;
        private String title;
        private int total_profit_video;
        private String type;
        /**
         * uid is a String here but an int in the invitation entry bean, so matching records across
         * the two needs a conversion.
         */
        private String uid;
        private String vctuid;
        private String views;
        private String width;

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAnswers(String answers) {
            this.answers = answers;
        }

        public String getAnswers() {
            return answers;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getComments() {
            return comments;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public String getFnum() {
            return fnum;
        }

        public void setFrow_video_id(String frow_video_id) {
            this.frow_video_id = frow_video_id;
        }

        public String getFrow_video_id() {
            return frow_video_id;
        }

        public void setFrow_video_time(String frow_video_time) {
            this.frow_video_time = frow_video_time;
        }

        public String getFrow_video_time() {
            return frow_video_time;
        }

        public void setFrow_video_title(String frow_video_title) {
            this.frow_video_title = frow_video_title;
        }

        public String getFrow_video_title() {
            return frow_video_title;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHeight() {
            return height;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getHref() {
            return href;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getLikes() {
            return likes;
        }

        public void setMec_profit_video(int mec_profit_video) {
            this.mec_profit_video = mec_profit_video;
        }

        public int getMec_profit_video() {
            return mec_profit_video;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getShares() {
            return shares;
        }

        public void setShow_val(String show_val) {
            this.show_val = show_val;
        }

        public String getShow_val() {
            return show_val;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public String getSteps() {
            return steps;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb_s(String thumb_s) {
            this.thumb_s = thumb_s;
        }

        public String getThumb_s() {
            return thumb_s;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTotal_profit_video(int total_profit_video) {
            this.total_profit_video = total_profit_video;
        }

        public int getTotal_profit_video() {
            return total_profit_video;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setVctuid(String vctuid) {
            this.vctuid = vctuid;
        }

        public String getVctuid() {
            return vctuid;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getViews() {
            return views;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getWidth() {
            return width;
        }

    }
}
