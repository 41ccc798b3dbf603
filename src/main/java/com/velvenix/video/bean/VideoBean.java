/*
 * Holds a video's fields as fastjson maps them. Most field names match the JSON keys, and
 * @JSONField on each getter and setter pair renames the counts, the like flag, the author and the
 * comment preview. Parcelable writes the whole bean as one JSON string, and CREATOR parses it
 * back, so what crosses between screens is exactly what fastjson serializes through the getters.
 * The ad, which has only a setter and is excluded from JSON, never crosses.
 */
package com.velvenix.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velvenix.common.bean.UserBean;

import java.util.List;

/**
 * A video as the server sends it; it travels between screens as its JSON text.
 */
public class VideoBean implements Parcelable {
    private String id;
    private String uid;
    private String title;
    private String thumbs;
    private String href;
    private String type;
    private String frow_video_uname;
    private String frow_video_title;
    /**
     * Filled from the "userinfo" key through the annotated accessors below.
     */
    private UserBean userBean;
    private String datetime;
    /**
     * The three counts stay strings as sent, under "shares", "comments" and "likes".
     */
    private String shareNum;
    private String commentNum;
    private String likeNum;
    private String like_name;
    private int like;
    private int attent;
    private int qsj;
    private List<CommentBean> commentBean;
    private String goods_title;
    private String goods_current;
    private String goods_original;
    private String goods_view_num;
    private String goods_image;
    private List<UserBean> goods_view_lists;
    /**
     * Set at runtime only; with no getter, fastjson has nothing to write for it, so a bean read
     * back from a Parcel has no ad.
     */
    private TTNativeExpressAd ad;
    /** The video's quiz cards: id, problem, option_a..option_d, answer ("0".."3"). */
    private List<JSONObject> questions;

    /**
     * Gives fastjson a public no-argument constructor to create the bean before it fills in the
     * fields.
     */
    public VideoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrow_video_uname() {
        return frow_video_uname;
    }

    public void setFrow_video_uname(String frow_video_uname) {
        this.frow_video_uname = frow_video_uname;
    }

    public String getFrow_video_title() {
        return frow_video_title;
    }

    public void setFrow_video_title(String frow_video_title) {
        this.frow_video_title = frow_video_title;
    }

    /** The author ("userinfo"); an empty user when the server sends none. */
    @JSONField(name = "userinfo")
    public UserBean getUserBean() {
        // Creating the user on demand means callers never get null; because serialization goes
        // through this getter, a bean written to a Parcel always carries a "userinfo" object, even
        // an empty one.
        if (userBean == null) {
            userBean = new UserBean();
        }
        return userBean;
    }

    @JSONField(name = "userinfo")
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * The getter and the setter both carry the same name, so the key maps the same way on reading
     * and on writing.
     */
    @JSONField(name = "shares")
    public String getShareNum() {
        return shareNum;
    }

    @JSONField(name = "shares")
    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    @JSONField(name = "comments")
    public String getCommentNum() {
        return commentNum;
    }

    @JSONField(name = "comments")
    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    @JSONField(name = "likes")
    public String getLikeNum() {
        return likeNum;
    }

    @JSONField(name = "likes")
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLike_name() {
        return like_name;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    /**
     * "islike" is read into an int; nothing here limits it to 0 or 1.
     */
    @JSONField(name = "islike")
    public int getLike() {
        return like;
    }

    @JSONField(name = "islike")
    public void setLike(int like) {
        this.like = like;
    }

    public int getAttent() {
        return attent;
    }

    public void setAttent(int attent) {
        this.attent = attent;
    }

    public int getQsj() {
        return qsj;
    }

    public void setQsj(int qsj) {
        this.qsj = qsj;
    }

    /**
     * The comment preview under "comment_list" may be null when the server leaves it out; there is
     * no lazy default here, unlike the author.
     */
    @JSONField(name = "comment_list")
    public List<CommentBean> getCommentBean() {
        return commentBean;
    }

    @JSONField(name = "comment_list")
    public void setCommentBean(List<CommentBean> commentBean) {
        this.commentBean = commentBean;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_current() {
        return goods_current;
    }

    public void setGoods_current(String goods_current) {
        this.goods_current = goods_current;
    }

    public String getGoods_original() {
        return goods_original;
    }

    public void setGoods_original(String goods_original) {
        this.goods_original = goods_original;
    }

    public String getGoods_view_num() {
        return goods_view_num;
    }

    public void setGoods_view_num(String goods_view_num) {
        this.goods_view_num = goods_view_num;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public List<UserBean> getGoods_view_lists() {
        return goods_view_lists;
    }

    public void setGoods_view_lists(List<UserBean> goods_view_lists) {
        this.goods_view_lists = goods_view_lists;
    }

    /** The feed ad shown with this video; not part of its JSON. */
    @JSONField(serialize = false, deserialize = false)
    public void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public List<JSONObject> getQuestions() {
        return questions;
    }

    public void setQuestions(List<JSONObject> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds this single string, whose size grows with the comment preview, the
        // goods viewers and the questions, each written in full.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // Parsing builds a new bean, so the receiving screen holds a copy, and changes made
            // there do not reach the sender's bean.
            return JSON.parseObject(in.readString(), VideoBean.class);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
