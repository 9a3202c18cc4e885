/*
 * Builds the full request URLs the app calls and groups them as string constants in nested holder
 * classes. Each constant is a base URL plus an endpoint path. getBaseUrl picks the base from the
 * test mode read through SettingManager: an empty value or "1" gives the first host, "2" gives the
 * second, and anything else gives the third. Most groups put their paths after "api/", while
 * Spread, Labour and Artisan use the bare host with their own prefix. A nested class is
 * initialized on first use, so each group keeps the host that was selected at that moment.
 */
package com.torleria.forest.net;

import com.torleria.forest.common.SettingManager;
import com.torleria.forest.helper.StringHelper;

/**
 * Has only static members. Callers read the nested classes' constants, while the two
 * package-private getBaseUrl overloads build them.
 */
public class UrlHelper {

    /**
     * These three hosts are chosen by test mode "1" (or empty), "2" and any other value, in that
     * order. Each ends with a slash so a path segment can be appended directly.
     */
    private static final String URL = "https://app.shop-backend.example/";
    private static final String URL1 = "http://dev-tunnel.example/";
    private static final String URL2 = "http://192.168.3.41/";
    /**
     * Appended after the host for the general endpoints. Spread, Labour and Artisan leave it out
     * and add their own prefix instead.
     */
    private static final String API = "api/";

    /**
     * Returns the chosen host followed by "api/". It gives the same result as getBaseUrl(true) and
     * is the base for almost every constant below.
     */
    static String getBaseUrl() {
        String testMode = SettingManager.getTestMode();
        // When no test mode is stored yet, this writes "1" before returning the first host, so
        // building a URL has the side effect of setting the default mode.
        if (StringHelper.isEmpty(testMode)) {
            SettingManager.setTestMode("1");
            return URL + API;
        } else {
            // Only the exact strings "1" and "2" have their own branches. Any other non-empty
            // value, such as "3" or "abc", falls through to the third host.
            if ("1".equals(testMode)) {
                //测试1
                return URL + API;
            } else if ("2".equals(testMode)) {
                //测试2
                return URL1 + API;
            } else {
                //自己电脑
                return URL2 + API;
            }

        }
    }

    /**
     * Uses the same host selection as above, but isApi decides whether "api/" is appended. For
     * example, mode "2" with false returns URL1 alone, which the last three groups then extend
     * with their own prefixes.
     */
    static String getBaseUrl(boolean isApi) {
        String testMode = SettingManager.getTestMode();
        // The empty case also stores "1" here, so whichever overload runs first sets the default.
        if (StringHelper.isEmpty(testMode)) {
            SettingManager.setTestMode("1");
            return isApi ? URL + API : URL;
        } else {
            if ("1".equals(testMode)) {
                //测试1
                return isApi ? URL + API : URL;
            } else if ("2".equals(testMode)) {
                //测试2
                return isApi ? URL1 + API : URL1;
            } else {
                //自己电脑
                return isApi ? URL2 + API : URL2;
            }

        }
    }

    /**
     * Each holder below is initialized the first time it is used, so its constants take whichever
     * host the test mode selects at that moment. Changing the mode later does not affect groups
     * already loaded; only groups loaded afterwards see the new host.
     */
    public static class File {
        public final static String getOssParams = getBaseUrl() + "getOssParams";
    }

    public static class Withdraw {
        public final static String rateAndRest = getBaseUrl() + "rateAndRest";
    }

    /**
     * Login, registration, SMS and profile endpoints. The getUserInfo constant maps to the path
     * "userInfo", so the constant name and the path differ.
     */
    public static class UserLogin {
        public final static String otherLogin = getBaseUrl() + "otherLogin";
        public final static String userLogin = getBaseUrl() + "userLogin";
        public final static String loginByOtherPhone = getBaseUrl() + "loginByOtherPhone";
        public final static String loginByPhone = getBaseUrl() + "loginByPhone";
        public final static String getUserInfo = getBaseUrl() + "userInfo";
        public final static String editUserInfo = getBaseUrl() + "editUserInfo";
        public final static String sendSms = getBaseUrl() + "sendSms";
        public final static String forgotPassword = getBaseUrl() + "forgotPassword";
        public final static String userRegist = getBaseUrl() + "userRegist";
    }

    /**
     * Example: with test mode "1", or with no mode stored, index resolves to URL, then "api/",
     * then "index".
     */
    public static class Main {
        public final static String index = getBaseUrl() + "index";
        public final static String getVideoList = getBaseUrl() + "getVideoList";
        public final static String getVideoById = getBaseUrl() + "getVideoById";
        public final static String collect = getBaseUrl() + "collect";
        public final static String like = getBaseUrl() + "like";
        public final static String commentVideos = getBaseUrl() + "commentVideos";
        public final static String saveBrowernumber = getBaseUrl() + "saveBrowernumber";
        public final static String getVideoCommentList = getBaseUrl() + "getVideoCommentList";
        public final static String attentionUser = getBaseUrl() + "attentionUser";
        public final static String getMusicList = getBaseUrl() + "getMusicList";
        public final static String updateVersion = getBaseUrl() + "updateVersion";
        public final static String freeTrial = getBaseUrl() + "freeTrial";
        public final static String getFreeNumber = getBaseUrl() + "getFreeNumber";
        public final static String getMsgList = getBaseUrl() + "getMsgList";
        public final static String getMsgCount = getBaseUrl() + "getMsgCount";
    }

    public static class Address {
        public final static String getAddressList = getBaseUrl() + "getAddressList";
        public final static String getDefaultAddress = getBaseUrl() + "getDefaultAddress";
        public final static String addAddress = getBaseUrl() + "addAddress";
        public final static String editAddress = getBaseUrl() + "editAddress";
        public final static String deleteAddress = getBaseUrl() + "deleteAddress";
    }

    /**
     * Nearby members, member details and the current user's video list, all under the "api/" base.
     */
    public static class NearBy {
        public final static String getMemberListByNear = getBaseUrl() + "getMemberListByNear";
        public final static String memberInfo = getBaseUrl() + "memberInfo";
        public final static String getMyVideoList = getBaseUrl() + "getMyVideoList";
    }

    /**
     * The Sjzh, Hzzc and Gcjx sets each have save, list, status-edit and edit paths, and only Gcjx
     * also has a delete path. getTop10List stands apart from all three.
     */
    public static class Car {
        public final static String saveSjzh = getBaseUrl() + "saveSjzh";
        public final static String getSjzhList = getBaseUrl() + "getSjzhList";
        public final static String getMySjzhList = getBaseUrl() + "getMySjzhList";
        public final static String editSjzhStatus = getBaseUrl() + "editSjzhStatus";
        public final static String editSjzh = getBaseUrl() + "editSjzh";
        public final static String saveHzzc = getBaseUrl() + "saveHzzc";
        public final static String getUserHzzcList = getBaseUrl() + "getUserHzzcList";
        public final static String getHzzcList = getBaseUrl() + "getHzzcList";
        public final static String getGcjxList = getBaseUrl() + "getGcjxList";
        public final static String editHzzcStatus = getBaseUrl() + "editHzzcStatus";
        public final static String editHzzc = getBaseUrl() + "editHzzc";
        public final static String getUserGcjxList = getBaseUrl() + "getUserGcjxList";
        public final static String saveGcjx = getBaseUrl() + "saveGcjx";
        public final static String editGcjxStatus = getBaseUrl() + "editGcjxStatus";
        public final static String editGcjx = getBaseUrl() + "editGcjx";
        public final static String delGcjx = getBaseUrl() + "delGcjx";
        public final static String getTop10List = getBaseUrl() + "getTop10List";
    }

    /**
     * Personal and company certification endpoints, plus payment of a certification order.
     */
    public static class Auth {
        public final static String personCertification = getBaseUrl() + "personCertification";
        public final static String qiyeCertification = getBaseUrl() + "qiyeCertification";
        public final static String payCertificationOrder = getBaseUrl() + "payCertificationOrder";
    }

    public static class Search {
        public final static String getHotWordList = getBaseUrl() + "getHotwordList";
    }

    /**
     * Live-room lifecycle, access token, kick-out, shopping bag and gift endpoints share one base,
     * so they all go to the same host once this class has loaded.
     */
    public static class Live {
        public final static String roomList = getBaseUrl() + "roomList";
        public final static String addRoom = getBaseUrl() + "addRoom";
        public final static String closeRoom = getBaseUrl() + "closeRoom";
        public final static String roomInfo = getBaseUrl() + "roomInfo";
        public final static String getAccessToken = getBaseUrl() + "getAccessToken";
        public final static String kickout = getBaseUrl() + "kickout";
        public final static String getShoppingBagList = getBaseUrl() + "getShoppingBagList";
        public final static String getGiftList = getBaseUrl() + "getGiftList";
        public final static String gift = getBaseUrl() + "gift";
        public final static String getGiftRecordList = getBaseUrl() + "getGiftRecordList";
    }

    /**
     * Sharing endpoints plus lists of shared videos and shared products.
     */
    public static class Share {
        public final static String share = getBaseUrl() + "share";
        public final static String getShareVideoList = getBaseUrl() + "getShareVideoList";
        public final static String getShareProductList = getBaseUrl() + "getShareProductList";
    }

    /**
     * Collections, bills, feedback, follow lists, marking messages read and account deletion.
     */
    public static class Mine {
        public final static String getCollectVideoList = getBaseUrl() + "getCollectVideoList";
        public final static String getCollectProductList = getBaseUrl() + "getCollectProductList";
        public final static String getBillList = getBaseUrl() + "getBillList";
        public final static String saveBill = getBaseUrl() + "saveBill";
        public final static String saveAdvise = getBaseUrl() + "saveAdvise";
        public final static String getAttentionUserList = getBaseUrl() + "getAttentionUserList";
        public final static String getAttentionMeList = getBaseUrl() + "getAttentionMeList";
        public final static String readMsg = getBaseUrl() + "readMsg";
        public final static String delAccount = getBaseUrl() + "delAccount";
    }

    /**
     * Creating and editing products and buying posts; abortBuying is the only non-edit action in
     * this group.
     */
    public static class Create {
        public final static String saveProduct = getBaseUrl() + "saveProduct";
        public final static String editProduct = getBaseUrl() + "editProduct";
        public final static String saveBuying = getBaseUrl() + "saveBuying";
        public final static String editBuying = getBaseUrl() + "editBuying";
        public final static String abortBuying = getBaseUrl() + "abortBuying";
    }

    /**
     * The constant names differ from their paths, which are "jubao" and "getJubaoReasonList".
     */
    public static class Report {
        public final static String report = getBaseUrl() + "jubao";
        public final static String reportReason = getBaseUrl() + "getJubaoReasonList";
    }

    /**
     * Mixes product, cart, buying-post, video and comment endpoints in a single group, all under
     * the "api/" base.
     */
    public static class Product {
        public final static String getProductList = getBaseUrl() + "getProductList";
        public final static String getProductById = getBaseUrl() + "getProductById";
        public final static String addCart = getBaseUrl() + "addCart";
        public final static String saveCartOrder = getBaseUrl() + "saveCartOrder";
        public final static String saveOrder = getBaseUrl() + "saveOrder";
        public final static String cartList = getBaseUrl() + "cartList";
        public final static String delCart = getBaseUrl() + "delCart";

        public final static String getBuyingList = getBaseUrl() + "getBuyingList";
        public final static String getBuyingInfoById = getBaseUrl() + "getBuyingInfoById";
        public final static String getMyBuyingList = getBaseUrl() + "getMyBuyingList";
        public final static String buyingOffer = getBaseUrl() + "buyingOffer";
        public final static String delBuyingById = getBaseUrl() + "delBuyingById";
        public final static String editBuyingById = getBaseUrl() + "editBuyingById";
        public final static String getBuyingOfferList = getBaseUrl() + "getBuyingOfferList";

        //上传小视频
        public final static String saveVideo = getBaseUrl() + "saveVideo";
        //我的商品列表
        public final static String getMyProductList = getBaseUrl() + "getMyProductList";
        //删除发布的商品
        public final static String delProduct = getBaseUrl() + "delProduct";
        //    删除短视频
        public final static String delVideo = getBaseUrl() + "delVideo";
        //我的点赞 小视频列表
        public final static String getMyLikeVideoList = getBaseUrl() + "getMyLikeVideoList";
        //其他用户视频列表
        public final static String getOtherVideoList = getBaseUrl() + "getOrherVideoList";
        /**
         * Resolves to the same path as Main.like. If the two groups load under different test
         * modes, the constants can still point at different hosts.
         */
        public final static String like = getBaseUrl() + "like";
        public final static String sendGoods = getBaseUrl() + "sendGoods";
        public final static String getMyCommentList = getBaseUrl() + "getMyCommentList";
        public final static String commentList = getBaseUrl() + "commentList";
        public final static String cancelSendOrder = getBaseUrl() + "cancelSendOrder";
    }

    /**
     * Multiple-image upload, single-image upload and background-image editing.
     */
    public static class FileUpload {
        public final static String addimgs = getBaseUrl() + "addimgs";
        public final static String addimg = getBaseUrl() + "addimg";
        public final static String editBackImage = getBaseUrl() + "editBackImage";
    }

    /**
     * The only payment endpoint here. Promotion and recharge orders have their own pay paths in
     * Order.
     */
    public static class Pay {
        public final static String payOrder = getBaseUrl() + "payOrder";
    }

    /**
     * Order lookup, lists, cancel, delete, evaluate and refund, plus promotion and recharge order
     * save and pay.
     */
    public static class Order {
        public final static String getOrderById = getBaseUrl() + "getOrderById";
        public final static String orderList = getBaseUrl() + "orderList";
        public final static String orderListOwn = getBaseUrl() + "orderListOwn";
        public final static String cancelOrder = getBaseUrl() + "cancelOrder";
        public final static String delOrder = getBaseUrl() + "delOrder";
        public final static String evaluateOrder = getBaseUrl() + "evaluateOrder";
        public final static String refundOrder = getBaseUrl() + "refundOrder";
        public final static String getRefundList = getBaseUrl() + "getRefundList";
        public final static String getOrder = getBaseUrl() + "getOrder";
        public final static String payTuiguangOrder = getBaseUrl() + "payTuiguangOrder";
        public final static String saveTuiguangOrder = getBaseUrl() + "saveTuiguangOrder";
        public final static String payRechargeOrder = getBaseUrl() + "payRechargeOrder";
        public final static String saveRechargeOrder = getBaseUrl() + "saveRechargeOrder";
        /**
         * Same path as Product.getMyCommentList; each copy is bound to whichever host was active
         * when its own class loaded.
         */
        public final static String getMyCommentList = getBaseUrl() + "getMyCommentList";
    }

    //推广账户
    public static class Spread {
        /**
         * Must stay above the fields that use it. Static initializers run in textual order, and a
         * forward reference by simple name would not compile.
         */
        private static final String spread = getBaseUrl(false) + "spreadapi/";
        public final static String getSpreaderDetail = spread + "getSpreaderDetail";
        public final static String bindSpreadCode = spread + "bindSpreadCode";
        /**
         * The constant is named spreaderList, but its path is "spMemberList".
         */
        public final static String spreaderList = spread + "spMemberList";
    }

    /*劳务*/
    public static class Labour {
        /**
         * Declared before its users for the same ordering reason as in Spread. Example: in mode
         * "2", getLabourList becomes URL1 + "laowu/api/" + "list".
         */
        private static final String URL_LABOUR = getBaseUrl(false) + "laowu/api/";
        public final static String getLabourList = URL_LABOUR + "list";
        public final static String getLaowuById = URL_LABOUR + "getLaowuById";
        public final static String addLaowu = URL_LABOUR + "addLaowu";
        public final static String editById = URL_LABOUR + "editById";
        public final static String delById = URL_LABOUR + "delById";
        public final static String mylist = URL_LABOUR + "mylist";
    }

    /*技工*/
    public static class Artisan {
        /**
         * Follows the Labour pattern with the prefix "jigong/api/". Here the add path is just
         * "add", and the detail path is "getJigongById".
         */
        private static final String URL_ARTISAN = getBaseUrl(false) + "jigong/api/";
        public final static String getArtisanList = URL_ARTISAN + "list";
        public final static String getArtisanDetail = URL_ARTISAN + "getJigongById";
        public final static String addArtisan = URL_ARTISAN + "add";
        public final static String editArtisan = URL_ARTISAN + "editById";
        public final static String delById = URL_ARTISAN + "delById";
        /**
         * Same "mylist" path as Labour.mylist, but under a different prefix, so the two URLs
         * differ.
         */
        public final static String myArtisanlist = URL_ARTISAN + "mylist";
    }

}
