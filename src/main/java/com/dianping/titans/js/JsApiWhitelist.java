/*
 * Keeps a fixed list of JS API names, each written as namespace.method, that code in this package
 * can check by exact, case-sensitive string match.
 */
package com.dianping.titans.js;

import java.util.Arrays;
import java.util.List;

public final class JsApiWhitelist {
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add and remove throw
     * UnsupportedOperationException, and contains walks it linearly with one comparison per entry
     * at most. Package-private access limits reads to classes in com.dianping.titans.js.
     */
    static final List<String> allowedApis = Arrays.asList(new String[]{"dpmerchant.menuTitle", "dpmerchant.datePicker", "dpmerchant.cacheSave", "dpmerchant.cacheLoad", "dpmerchant.cacheDelete", "dpmerchant.cacheClear", "dpmerchant.setSegments", "dpmerchant.getWiFiInfo", "dpmerchant.getReplyLayout", "dpmerchant.stopMusic", "dpmerchant.queryCalendersEvent", "dpmerchant.deleteCalendersEvent", "dpmerchant.setCalendersEvent", "dpmerchant.getAppInfo", "dpmerchant.showImages", "dpmerchant.getPrintDevice", "dpmerchant.uploadImage", "dpmerchant.print", "dpmerchant.editPhoto", "dpmerchant.scanQRCode", "dpmerchant.selectTab", "dpmerchant.cancelUploadImage", "dpmerchant.setBadge", "dpmerchant.checkDeal", "dpmerchant.setTitleRedDot", "dpmerchant.getEnv", "dpmerchant.ajax", "dpmerchant.reuploadImage", "paotuib.getWebViewStackInfo", "paotuib.getQuickOrderDetail", "pay.pickContactPhone", "pay.copy2Clipboard", "pay.open3rdPartyWallet", "pay.openWeixinNoPassword", "pay.eh.show", "pay.eh.open", "pay.eh.actionsheet", "pay.eh.config", "phx.request", "phx.data", "seagull.getImage", "topstar.zzCertificate", "topstar.checkFavorite", "topstar.setFavorite", "tower.getUuid", "tower.comment", "tower.setGData", "traffic.options", "traffic.timeTable", "traffic.selectDate", "traffic.selectDateStudent", "traffic.selectDateRush", "traffic.selectStation", "traffic.selectFlightDate", "traffic.selectFlightRoundDate", "traffic.getLinkman", "traffic.getExpress", "traffic.modal", "traffic.dismiss", "traffic.request", "traffic.loadHtml", "traffic.loadingStart", "traffic.loadingStop", "traffic.ringtone", "travel.setGData", "waimai.waimaiGetPushToken", "waimai.waimaiPayForWMVIP", "waimai.waimaiSetTitleImageURL", "waimai.hertzMetric", "waimai.getRiderMessage", "waimai.shareCommon", "waimai.clearRiderMessage"});

    /**
     * Package-private constructor; the class carries only static data, so no instance is needed.
     */
    JsApiWhitelist() {
    }
}
