// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

/**
 * Stands in for the backend's own catalogue data (data no job of the app creates): home banners
 * and ads, hot words, report and refund reasons, gift amounts, music, the current app version,
 * the logistics top-10, welcome notices, pay and withdraw settings. Paths starting with "/" are
 * served by {@link ForestServer} itself ("/files/seed/..." answers a small placeholder image, or
 * for ".html" the small banner page).
 */
final class Seed {
    private Seed() {
    }

    static final String JSON = """
            {
              "version": {"newVersion": "1.8.4", "desc": "修复已知问题，提升稳定性", "isMustUpdate": false,
                          "showMarket": true, "downloadUrl": "/files/seed/forest-1.8.4.apk"},
              "bannerList": [
                {"type": "1", "image": "/files/seed/banner1.png", "url": "", "zbUrl": ""},
                {"type": "2", "image": "/files/seed/banner2.png", "url": "/files/seed/banner2.html", "zbUrl": ""},
                {"type": "3", "image": "/files/seed/banner3.png", "url": "", "zbUrl": "/files/seed/banner3.html"}
              ],
              "adList": [
                {"type": "1", "image": "/files/seed/ad1.png"}, {"type": "2", "image": "/files/seed/ad2.png"},
                {"type": "3", "image": "/files/seed/ad3.png"}, {"type": "4", "image": "/files/seed/ad4.png"},
                {"type": "5", "image": "/files/seed/ad5.png"}, {"type": "6", "image": "/files/seed/ad6.png"}
              ],
              "hotWords": ["桂花", "红枫", "紫薇", "香樟", "盆景", "草坪", "绿化苗木"],
              "reportReasons": ["虚假信息", "欺诈骗钱", "色情低俗", "违法违规", "侵犯权益"],
              "refundReasons": ["不想要了", "商品与描述不符", "质量问题", "未按约定时间发货"],
              "gifts": ["1", "10", "66", "99", "188", "520"],
              "newUserFlowers": 100,
              "music": [
                {"id": "1", "name": "春日", "url": "/files/seed/music1.mp3"},
                {"id": "2", "name": "森林", "url": "/files/seed/music2.mp3"}
              ],
              "top10": [
                {"type": 1, "phone": "13900000001", "address": "浙江省杭州市萧山区苗木物流园", "video": "/files/seed/top1.mp4"},
                {"type": 1, "phone": "13900000002", "address": "江苏省南京市江宁区花木市场", "video": "/files/seed/top2.mp4"},
                {"type": 2, "phone": "13900000003", "address": "山东省临沂市兰山区机械市场", "video": "/files/seed/top3.mp4"}
              ],
              "notices": [
                {"title": "欢迎加入花木森林", "content": "发布苗木、求购与物流信息，请遵守平台规则。"}
              ],
              "nearbyKm": 50,
              "withdrawRate": 0.01,
              "certificationFee": "98.00",
              "trialDays": 7,
              "wechatPay": {"appid": "wx0000000000000000", "partnerid": "1000000000", "key": "forest-local-pay-key"},
              "alipayAppId": "2021000000000000",
              "bannerPage": "<!DOCTYPE html><html><head><meta charset=\\"utf-8\\"><title>花木森林</title></head><body><h3>花木森林</h3><p>苗木、木材交易与物流平台</p></body></html>",
              "placeholderPng": "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOImmUDAAKCATG9jeB5AAAAAElFTkSuQmCC"
            }
            """;
}
