/*
 * Holds the string keys for the main module's server actions as public static final constants, and
 * no code in this file reads them. The values all differ from one another. This matters because
 * the account view holders pass GET_INCOME_DETAIL to MainHttpUtil.cancel when destroyed, so a
 * value shared by two actions would tie their cancellation together. Several constant names do not
 * spell out their value, so search for the value, not the name, when matching server or log text.
 */
package com.velvenix.main.http;

/**
 * Each field is a compile-time String constant, so Java copies the value into the classes that use
 * it when they are built; changing a value means rebuilding those classes too.
 */
public class MainHttpConsts {
    public static final String SEARCH_USER = "searchUser";
    public static final String GET_USER_HOME = "getUserHome";
    /**
     * The name says FRIEND but the value is the plural getFollowFriendsVideoList;
     * GET_FOLLOW_VIDEO_LIST on the next line is a separate key.
     */
    public static final String GET_FOLLOW_FRIEND_VIDEO_LIST = "getFollowFriendsVideoList";
    public static final String GET_FOLLOW_VIDEO_LIST = "getFollowVideoList";
    public static final String GET_NEARBY_VIDEO_LIST = "getNearbyVideoList";
    public static final String GET_RECOMMEND_VIDEO_LIST = "getRecommendVideoList";
    public static final String GET_HOT_VIDEO_LIST = "getHotVideoList";
    public static final String GET_USER_LIKE_LIST = "getUserLikeList";
    public static final String GET_USER_WORK_LIST = "getUserWorkList";
    public static final String GET_COLLECT_VIDEO = "getCollectVideo";
    public static final String SEARCH_VIDEO = "searchVideo";
    public static final String GET_VIEW_RECORD = "getViewRecord";
    public static final String GET_USER_INFORMATION = "getUserInformation";
    public static final String GET_COLLECT_LIST = "getCollectList";
    /**
     * HOT_TITLE_LIST and NEAR_TITLE_LIST drop the GET prefix in the name, but their values keep
     * it.
     */
    public static final String HOT_TITLE_LIST = "getHotTitleList";
    public static final String NEAR_TITLE_LIST = "getNearTitleList";
    public static final String SET_COLLECT = "setCollect";
    public static final String HANDLER_REMOVE = "handlerRemove";
    /**
     * The value is handlerRevenueRatio, and it is a different key from SET_REVENUE_RATIO's
     * setRevenueRatio further down.
     */
    public static final String HANDLER_RATIO = "handlerRevenueRatio";
    public static final String JUMP_HOME_SHOP = "jumpHomeShop";
    public static final String JUMP_ME_SHOP = "jumpMeShop";
    public static final String GET_MY_SHOP_INFO = "getMyShopInfo";
    public static final String GET_MY_SHOP_VIDEO_LIST = "getMyShopVideoList";
    public static final String SHOP_WEB = "goShopWeb";
    /**
     * Both values are all lowercase and differ only by the id in the middle, so a lookup with
     * different letter case would not equal either.
     */
    public static final String GETINFO = "getinfo";
    public static final String GETIDINFO = "getidinfo";
    public static final String TASKCENTER = "taskCenter";
    public static final String SAVE_ADDRESS = "saveAddress";
    public static final String GET_BOOK_ADDRESS = "getBookAddress";
    /**
     * taskCenterbox starts like TASKCENTER's taskCenter but is a separate key.
     */
    public static final String TASKCENTERBOX = "taskCenterbox";
    public static final String GET_BALANCE = "getBalance";
    public static final String BUY_MEAL = "buyMeal";
    public static final String CANCEL_MEAL = "cancelMeal";
    public static final String BALANCE_PAY = "balancePay";
    /**
     * The name says USER_ACCOUNT while the value says CashAccount, matching the two cash account
     * keys below; the DEL_ name maps to the full word delete.
     */
    public static final String GET_USER_ACCOUNT_LIST = "getCashAccountList";
    public static final String ADD_CASH_ACCOUNT = "addCashAccount";
    public static final String DEL_CASH_ACCOUNT = "deleteCashAccount";
    /**
     * The name ends in COINFO while the value is getInviteInfo.
     */
    public static final String GET_INVITED_COINFO = "getInviteInfo";
    public static final String GET_INVITED_CODE = "getInvitedCode";
    public static final String GET_INVITATION_LIST = "getInvitationList";
    public static final String INPUT_INVITED_CODE = "inputInvitedCode";
    public static final String DO_CASH = "doCash";
    /**
     * The name ends in DATE and the value ends in Data.
     */
    public static final String GET_SHARE_DATE = "getShareData";
    public static final String GET_LOGIN_CODE = "getLoginCode";
    /**
     * USEROWSLOGIN holds userPwdLogin, so the name and value do not match letter for letter.
     */
    public static final String USEROWSLOGIN = "userPwdLogin";
    public static final String USERREGISTER = "userRegister";
    public static final String USERSETPASS = "userSetPass";
    public static final String GET_FQA_LIST = "getFQAList";
    public static final String HEALTHY_BASEDATA = "getHealthyBase";
    public static final String HEALTHY_RECHARGE = "healthyRecharge";
    public static final String GET_SETTING_INFO = "getSettingInfo";
    public static final String GET_IM_USER_INFO = "getImUserInfo";
    public static final String GET_AUTH_INFORMATION = "getAuthInformation";
    public static final String GET_BASE_INFO = "getBaseInfo";
    /**
     * GET_BASE_INFO2 is its own key, getBaseInfo2, and not another name for GET_BASE_INFO.
     */
    public static final String GET_BASE_INFO2 = "getBaseInfo2";
    public static final String GET_VIP_INFO = "getVipInfo";
    public static final String GET_VIP_TYPE_INFO = "getVipTypeInfo";
    public static final String LOGIN = "login";
    public static final String LOGIN_BY_THIRD = "loginByThird";
    /**
     * The account view holders pass this key to MainHttpUtil.cancel in their onDestroy.
     */
    public static final String GET_INCOME_DETAIL = "getIncomeDetail";
    public static final String GET_PROMOTION_INFO = "getPromotionInfo";
    public static final String GET_PERIOD_LIST = "getPeriodList";
    public static final String GET_VIDEO_PROMOTION = "getVideoPromotion";
    public static final String SUBMIT_VIDEO_PROMOTION = "submitVideoPromotion";
    public static final String PROMOTION_SUCCESS = "promotionSuccess";
    public static final String GET_PACKET_INFO = "getPacketInfo";
    public static final String TEAM_MANAGER = "teamManager";
    public static final String INVITATION_PUBLISHER = "invitationPublisher";
    public static final String GET_INVITATION_PROGRESS = "getInvitationProgress";
    public static final String REMOVE_PUBLISHER = "removePublisher";
    public static final String GET_REVENUE_DATA = "getRevenueData";
    public static final String SET_REVENUE_RATIO = "setRevenueRatio";
    public static final String GET_DES_INFO = "getDesInfo";
    public static final String SET_SHOP_ID = "setShopId";
    public static final String GET_FANS_LIST = "getFansList";
    public static final String GET_FOLLOW_LIST = "getFollowList";
    public static final String GET_FRIENDS_LIST = "getFriendsList";
    public static final String GET_EXTENSION_LIKE_LIST = "getExtensionLikeList";
    /**
     * The value carries a Personal suffix that the name leaves off.
     */
    public static final String EXIT_ATTESTATION = "exitAttestationPersonal";
    public static final String GET_BLACK_LIST = "getBlackList";
    public static final String FACE_DATA = "faceData";
    public static final String CHANGE_FRIEND_NAME = "changeFriendsName";
    public static final String GET_LAST_MESSAGE = "getLastMessage";
    /**
     * The six IM message list keys share the getImMsg prefix and the List suffix and differ only
     * in the middle word.
     */
    public static final String GET_IM_MSG_FANS_LIST = "getImMsgFansList";
    public static final String GET_IM_MSG_ZAN_LIST = "getImMsgZanList";
    public static final String GET_IM_MSG_COMMENT_LIST = "getImMsgCommentList";
    public static final String GET_IM_MSG_AT_LIST = "getImMsgAtList";
    public static final String GET_IM_MSG_SYSTEM_LIST = "getImMsgSystemList";
    public static final String GET_IM_MSG_OFFCIAL_LIST = "getImMsgOffcialList";
    public static final String UPLOAD_BACKGROUND = "uploadBackground";
    public static final String GET_IS_AUTH = "getIsAuth";
    public static final String GET_ATTESTATION_PERSONAL = "getAttestationPersonal";
    public static final String GET_ATTESTATION_CONTROLLER = "getAttestationController";
    public static final String HANDLER_INVITE = "handlerInvite";
    public static final String GET_PROFIT = "getProfit";

}
