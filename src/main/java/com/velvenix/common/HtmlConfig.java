/*
 * Holds the addresses of web pages and server callbacks as string constants, each built once at
 * class initialization by joining one of two base hosts from CommonAppConfig, HOST or HOST_SHOP,
 * to a path and query. Many values end with an open query parameter such as uid=, phone=, mid= or
 * videoid=, so callers append the value by plain concatenation. SHARE_LINK instead carries two %s
 * slots meant for String.format. Each constant takes the host value present when this class is
 * initialized.
 */
package com.velvenix.common;

/**
 * Silences every compiler warning inside this class only; code that reads these constants
 * elsewhere still gets its own warnings.
 */
@SuppressWarnings("all")
public class HtmlConfig {
    /**
     * Complete address with no trailing parameter, so it is used as is.
     */
    public static final String LOGIN_PRIVCAY = CommonAppConfig.HOST + "/index.php?g=portal&m=page&a=index&id=28";//协议
    // 视频分享
    public static final String SHARE_VIDEO = CommonAppConfig.HOST + "/index.php?g=appapi&m=video&a=index&videoid=";
    /**
     * Code outside this class that reads MY_AUTH gets a deprecation warning, since the suppression
     * above does not reach callers.
     */
    @Deprecated
    public static final String MY_AUTH = CommonAppConfig.HOST + "/index.php?g=Appapi&m=Auth&a=index&urlfrom=video&urltype=a";//申请认证
    /**
     * Same path as REAL_NAME but on HOST rather than HOST_SHOP, so the two open on different
     * servers.
     */
    public static final String PERSONAL_AUTH = CommonAppConfig.HOST + "/run/appmobile.php?r=taskcenter.bindcode"; //个人中心申请认证
        public static final String ABOUT_US = CommonAppConfig.HOST + "/index.php?g=Appapi&m=About&a=index";//关于我们
    public static final String FQA = CommonAppConfig.HOST + "/index.php?g=portal&m=page&a=questions";//常见问题
    public static final String FEEDBACK = CommonAppConfig.HOST + "/index.php?g=Appapi&m=feedback&a=index";//意见反馈
    /**
     * Ends with an empty mid= value; the caller appends the id, so the id must come last.
     */
    public static final String SERVICEORDER = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=serviceorder.orderlist&mid=";//手机店铺订单 私模
    /**
     * The caller appends the target user id directly after touid=.
     */
    public static final String REPORT = CommonAppConfig.HOST + "/index.php?g=Appapi&m=Userreport&a=index&touid=";//举报
    /**
     * Callback address on the main host, while the H5 variant below lives on the shop host.
     */
    public static final String ALI_PAY_NOTIFY_URL = CommonAppConfig.HOST + "/Appapi/Pay/notify_ali";//"支付宝充值回调
    public static final String ALI_PAY_H5_NOTIFY_URL = CommonAppConfig.HOST_SHOP + "/run/alinotify.php";//"支付宝充值回调 H5

    /**
     * Ends at a=, so the caller must append the action value for the callback to name one.
     */
    public static final String WX_PAY_H5_NOTIFY_URL = CommonAppConfig.HOST_SHOP + "/api/wx_pay.php?a=";//"微信充值回调 H5

    /**
     * The user id is appended after uid=; an empty append leaves uid with no value.
     */
    public static final String TASK_URL = CommonAppConfig.HOST_SHOP + "/run/task.php?uid=";
    /**
     * Same route as PERSONAL_AUTH but served from the shop host.
     */
    public static final String REAL_NAME = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=taskcenter.bindcode";//实名认证
    /**
     * Complete address that needs no appended value.
     */
    public static final String CASH_RECORD = CommonAppConfig.HOST + "/index.php?g=Appapi&m=cash&a=index";//提现记录

    //赚钱   赚钱分享
    public static final String MAKE_MONEY_SHARE = CommonAppConfig.HOST + "/index.php?g=appapi&m=agentshare&a=index&uid=";
    /**
     * Unlike MAKE_MONEY_SHARE above, this address takes no appended user id.
     */
    public static final String MAKE_MONEY = CommonAppConfig.HOST + "/index.php?g=appapi&m=share&a=index";

    //DIY页面 会员礼包
    public static final String DIYPAGE_VIP_GIFT = CommonAppConfig.HOST_SHOP + "/run/appdiypage.php?id=323&phone=";
    //DIY页面 任务
    public static final String DIYPAGE_TASK = CommonAppConfig.HOST_SHOP + "/run/appdiypage.php?id=312&phone=";
    //DIY页面 申请
    public static final String DIYPAGE_APPLICATION = CommonAppConfig.HOST_SHOP + "/run/appdiypage.php?id=309&phone=";
    //分享获取二维码名片
    public static final String DIYPAGE_SHARE_QECODE = CommonAppConfig.HOST_SHOP + "/run/appdiypage.php?id=320&phone=";
    //直播云
    public static final String PHONE_LIVE = CommonAppConfig.HOST_SHOP + "/run/applivemobile.php?do=list";
    //DIY页面
    public static final String DIYPAGE_SHOP = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=";
    //提现
    public static final String APPMPOBLIE_WITHDRAW = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?&r=member.withdraw&phone=";
    //店铺签名
    public static final String APPMPOBLIE_SIGN = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?&r=sign&phone=";
    //商品分享
    public static final String SHARE_ID = CommonAppConfig.HOST_SHOP + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.downloadapp&mid=";
    //我的订单
    public static final String APPMPOBLIE_ORDER = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=order&mid=";
    //佣金二维码
    public static final String APPMPOBLIE_COMMISSION = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=commission.qrcode&phone=";

    //邀请弹窗
    public static final String QRCODE_INVITE = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=member.appshare&key=meiboqrcode";


    //点击上传视频的时候请求认证的链接
    public static final String TASKCENTER_BINDCODE = CommonAppConfig.HOST_SHOP +
            "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=taskcenter.bindcode&mid=";
    //热门话题分享赚美币
    public static final String TASKCENTER_SHARE = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=taskcenter.share";
    //    宝箱积分 请求地址
    public static final String TASKCENTER_BOX = CommonAppConfig.HOST_SHOP + "/api/public/?service=shop.open&urlfrom=video&urltype=a";

    /**
     * 我要运营
     */
    public static final String VIDEO_SHOPPING = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=merch.open";

    /**
     * 我的店铺
     */
    public static final String MY_SHOPPING = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=commission.myshop.open";
    /**
     * 等级获得收益 佣金
     */
    public static final String LOOK_DETAIL = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=titles.fabuzhe.income";
    /**
     * 等级约束
     */
    public static final String APPLY_CONTROLLER = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=titles.fabuzhe";
    /**
     * 美币
     */
    public static final String PERSONAL_BALANCE_USE = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?r=taskcenter.accountcenter";
    /**
     * 蓝钻有效期
     */
    public static final String PERSONAL_BLUE_DIAMOND_USE = CommonAppConfig.HOST_SHOP + "/run/appmobile.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=creditshop";
    /**
     * 升级大咖
     */
    public static final String PERSONAL_UP_LEVEL = CommonAppConfig.HOST_SHOP + "/run/appdiypage.php?id=349";

    /**
     * Filled by String.format in order, video id first and then mid: String.format(SHARE_LINK,
     * "77", "5") gives ...videoid=77&type=0&invitation=12345&mid=5, with type and invitation fixed
     * in the string.
     */
    public static final String SHARE_LINK = CommonAppConfig.HOST + "/index.php?g=appapi&m=video&a=index&videoid=%s&type=0&invitation=12345&mid=%s";
}
