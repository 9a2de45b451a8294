/*
 * Collects the serving cell and GSM neighbour cells from TelephonyManager into a reused list of
 * CellInfo records, resolves MCC and MNC from the network operator string, and writes the result
 * into a location request JSON object. getCellInfos drives getCells, which refreshes at most once
 * a minute and checks each location with a cgiUseful overload; addCellInfoForLocate then
 * serializes the list and renames its keys. Static fields hold the last good MCC/MNC pair, the
 * last network type and the last CGI timestamp, so every instance shares them. Each method except
 * getCgiAge first hands the call to an installed patch redirect when one supports it.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.Reflect;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RadioInfoProvider {

    private static final String TAG = "RadioInfoProvider";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Elapsed-realtime timestamp of the last updateCgiAge call; -1 means it has never run.
     */
    private static long mCgiAge = -1;
    /**
     * Last MCC/MNC pair in which neither part was "0"; getMccMnc falls back to it when both parts
     * come out as "0".
     */
    private static String[] saCacheMccMnc = null;
    /**
     * Used only to log in getCells when the reported network type changes.
     */
    private static int lastNetworkType = -1;
    private Context context = null;
    private TelephonyManager mTeleManager;
    /**
     * cell 信息列表.
     */
    private List<CellInfo> cellInfos;
    /**
     * 最新收集到的cell信息的时间.
     */
    private long lastCollectTime;

    /**
     * If the telephony service lookup throws, mTeleManager stays null; the methods below either
     * check for that or catch the resulting exception.
     */
    public RadioInfoProvider(Context context) {
        try {
            mTeleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            LogUtils.d("TAG" + "init exception: " + e.getMessage());
        }
        cellInfos = new ArrayList<CellInfo>();
        lastCollectTime = 0;
        this.context = context;
    }

    public String[] getMccMnc() {
        // When a patch redirect is installed and supports this method, the call is forwarded to it
        // and the body below is skipped; the same guard opens the other methods.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5581)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5581);
        }
        String networkOperator = null;
        if (mTeleManager != null) {
            networkOperator = mTeleManager.getNetworkOperator();
        }
        // Both parts default to "0", which the code below treats as failure.
        String[] mccmnc = new String[]{"0", "0"};
        //检查mmc&mnc的合法性
        boolean isMccMncValid = true;
        if (TextUtils.isEmpty(networkOperator)) {
            LogUtils.d("Network Operator String is null or empty");
            isMccMncValid = false;
        } else if (!TextUtils.isDigitsOnly(networkOperator)) {
            LogUtils.d("Network Operator is illegal,str: " + networkOperator);
            isMccMncValid = false;
        } else if (networkOperator.length() <= 4) {
            LogUtils.d("Length of network operator is less than 4,str: " + networkOperator);
            isMccMncValid = false;
        }

        if (isMccMncValid) {
            // The first three digits are the MCC and the digit run after them the MNC; for example
            // "46001" gives mcc "460", and the loop stops at i = 5, giving mnc "01".
            mccmnc[0] = networkOperator.substring(0, 3);
            char[] tmp = networkOperator.substring(3).toCharArray();
            int i = 3;
            for (; i < (3 + tmp.length) && Character.isDigit(tmp[i - 3]); i++);
            mccmnc[1] = networkOperator.substring(3, i);
        }

        int mcc = 0;
        try {
            mcc = Integer.parseInt(mccmnc[0]);
        } catch (Exception e) {
        }
        // A parse failure also leaves mcc at 0, so a zero or non-numeric MCC is normalized to "0".
        if (mcc == 0) {
            //先将mcc值置为0
            mccmnc[0] = "0";
        }

        //如果获取mcc和mnc值为0，则是失败的
        if (mccmnc[0].equals("0") || mccmnc[1].equals("0")) {
            // The cache replaces the result only when both parts failed; a result with just one
            // "0" part is returned as is and does not update the cache.
            if (mccmnc[0].equals("0") && mccmnc[1].equals("0") && saCacheMccMnc != null) {
                // The cached array itself is returned, not a copy, so a caller that changes it
                // changes the cache.
                mccmnc = saCacheMccMnc;
                LogUtils.d("Failed to obtain mcc and mnc,the cache value would be used");
            }
        } else {//如果获取到了值,并且都不为0,则将此值保持在全局缓存中
            saCacheMccMnc = mccmnc;
        }
        return mccmnc;
    }

    /**
     * 更新主cell以及周围的邻居cell信息，填充数据但是不写入json
     */
    private List<CellInfo> getCells() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5582)) {
            return (List<CellInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5582);
        }
        //rssi一般为负数
        int randomRssi = (int) (-50 * Math.random() - 50);

        CellInfo mainCell;
        // Inside the one-minute window the previous list is returned untouched; lastCollectTime is
        // set only after a valid serving cell is found, so failed attempts are retried on the next
        // call.
        if (SystemClock.elapsedRealtime() - lastCollectTime < 60000) {//1分钟采样一次
            LogUtils.d("cellid gson time not out");
            return cellInfos;
        } else {
            // The same list instance is cleared and refilled on every refresh, so a list handed to
            // a caller earlier changes along with it.
            cellInfos.clear();
        }
        if (mTeleManager == null) {
            LogUtils.d("cellid gson mTeleManager null");
            return cellInfos;
        }
        CellLocation cellLocation = mTeleManager.getCellLocation();
        if (!cgiUseful(cellLocation)) {
            LogUtils.d("cellid gson cellLocation null or invalid");
            return cellInfos;
        }
        mainCell = new CellInfo();
        // The serving cell is always at index 0; addCellInfoForLocate and getCellScore read it
        // from there.
        cellInfos.add(mainCell);
        lastCollectTime = SystemClock.elapsedRealtime();

        //主基站的rss使用随机生成的值
        mainCell.rss = randomRssi;

        if (lastNetworkType != mTeleManager.getNetworkType()) {//表示网络状态改变了
            lastNetworkType = mTeleManager.getNetworkType();
            LogUtils.d("cellid gson cellLocation mTeleManager.getNetworkType() " + mTeleManager.getNetworkType());
        }

        // 设置小区MCC
        try {
            // If either part fails to parse, for example an MNC too long for an int, mcc falls
            // back to 999 and mnc to 0 on GPRS or EDGE and to 1 otherwise.
            String[] mccMnc = getMccMnc();
            mainCell.mcc = Integer.parseInt(mccMnc[0]);
            mainCell.mnc = Integer.parseInt(mccMnc[1]);
        } catch (Exception e) {
            //解析失败时使用默认的mcc和mnc
            mainCell.mcc = 999;
            int networkType = mTeleManager.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE)
                mainCell.mnc = 0;
            else
                mainCell.mnc = 1;
        }
        LogUtils.d("cell mcc :" + mainCell.mcc + " mnc:" + mainCell.mnc);
        // 设置小区信息
        if (cellLocation instanceof GsmCellLocation) { // gsm

            GsmCellLocation loc = (GsmCellLocation) cellLocation;
            mainCell.cid = loc.getCid();
            mainCell.lac = loc.getLac();
            mainCell.radio_type = "gsm";
            // 获取邻居cellInfo
            if (!(mTeleManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA)) {
                List<NeighboringCellInfo> neighboringCellInfos = mTeleManager.getNeighboringCellInfo();
                if (neighboringCellInfos != null) {
                    for (NeighboringCellInfo cellInfo : neighboringCellInfos) {
                        if (cgiUseful(cellInfo)) {
                            CellInfo cellInfoCopy = new CellInfo();
                            // 无法获得邻居mcc, mnc时, 取当前主基站的mcc, mnc
                            cellInfoCopy.mcc = mainCell.mcc;
                            cellInfoCopy.mnc = mainCell.mnc;
                            cellInfoCopy.cid = cellInfo.getCid();
                            cellInfoCopy.lac = cellInfo.getLac();
                            // 将邻居基站的信号等级换算为dBm
                            cellInfoCopy.rss = cellInfo.getRssi() * 2 - 113;
                            cellInfoCopy.radio_type = "gsm";
                            cellInfos.add(cellInfoCopy);
                        }
                    }
                }
            }
        } else if (cellLocation instanceof CdmaCellLocation) {
            // CDMA cells carry system, network and base station ids plus the base station
            // coordinates instead of lac and cid, and no neighbours are collected for them.
            CdmaCellLocation loc = (CdmaCellLocation) cellLocation;
            mainCell.sid = loc.getSystemId();
            mainCell.nid = loc.getNetworkId();
            mainCell.bid = loc.getBaseStationId();
            mainCell.cdmalat = loc.getBaseStationLatitude();
            mainCell.cdmalon = loc.getBaseStationLongitude();
            mainCell.radio_type = "cdma";
            LogUtils.d("cdmaCell sid:" + mainCell.sid + " nid:" + mainCell.nid + " bid:" + mainCell.bid);
        }
        // A location of any other type leaves the serving cell with only mcc, mnc and rss filled
        // in.
        return cellInfos;
    }

    /**
     * 取出基站cgi(cell informations)
     *
     * @return cell信息列表
     */
    public List<CellInfo> getCellInfos() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5583)) {
            return (List<CellInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5583);
        }
        try {
            // Exceptions from the refresh are logged and swallowed, so the caller still gets the
            // list in whatever state the refresh left it.
            getCells();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
        return cellInfos;
    }

    public boolean addCellInfoForLocate(JsonObject jo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jo}, this, changeQuickRedirect, false, 5584)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jo}, this, changeQuickRedirect, false, 5584);
        }
        List<CellInfo> cells = getCellInfos();
        // The CGI timestamp is refreshed even when no cells were found.
        updateCgiAge();
        Gson gson = new Gson();
        if (cells.size() <= 0) {
            Log.d("RadioInfo", "cells.size() " + cells.size());
            return false;
        } else {
            try {
                JsonElement jsonElement;
                String tempCellTowers;
                CellInfo firstCell = cells.get(0);
                jo.addProperty("home_mobile_country_code", firstCell.mcc);
                jo.addProperty("home_mobile_network_code", firstCell.mnc);
                // MCC 460 selects zh_CN as the address language; every other MCC, including the
                // 999 fallback, selects en_US.
                if (firstCell.mcc == 460) {
                    jo.addProperty("address_language", "zh_CN");
                } else {
                    jo.addProperty("address_language", "en_US");
                }

                jo.addProperty("radio_type", firstCell.radio_type);
                // Gson writes the CellInfo field names, which are then renamed by text replacement
                // on the quoted keys; for example {"mcc":460} becomes {"mobile_country_code":460}.
                // The patterns hold no regex metacharacters, so replaceAll matches them literally.
                tempCellTowers = gson.toJson(cells);
                // 将属性名替换为上报字段名
                tempCellTowers = tempCellTowers.replaceAll("\"mcc\"", "\"mobile_country_code\"");
                tempCellTowers = tempCellTowers.replaceAll("\"mnc\"", "\"mobile_network_code\"");
                tempCellTowers = tempCellTowers.replaceAll("\"lac\"", "\"location_area_code\"");
                tempCellTowers = tempCellTowers.replaceAll("\"cid\"", "\"cell_id\"");
                // cdma属性名替换
                tempCellTowers = tempCellTowers.replaceAll("\"sid\"", "\"system_id\"");
                tempCellTowers = tempCellTowers.replaceAll("\"nid\"", "\"network_id\"");
                tempCellTowers = tempCellTowers.replaceAll("\"bid\"", "\"base_station_id\"");
                tempCellTowers = tempCellTowers.replaceAll("\"cdmalat\"", "\"cdma_lat\"");
                tempCellTowers = tempCellTowers.replaceAll("\"cdmalon\"", "\"cdma_lon\"");

                tempCellTowers = tempCellTowers.replaceAll("\"rss\"", "\"signal_strength\"");

                // The list serializes to a JSON array, so it parses back as one; any failure here
                // is logged and leaves cell_towers unset, while the home codes already added stay.
                jsonElement = gson.fromJson(tempCellTowers, JsonElement.class);
                jo.add("cell_towers", jsonElement.getAsJsonArray());
            } catch (Exception e) {
                LogUtils.d("add cellInfo error: " + e.getMessage());
            }
        }
        // The return value re-checks the current serving cell location rather than reporting
        // whether cell_towers was written.
        return hasRadioInfo();
    }


    /**
     * 判断小区相关的字段是否可用.
     *
     * @return true if some cgi info is available, otherwise return false.
     */
    public boolean hasRadioInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5585)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5585);
        }
        CellLocation cellLocation = null;
        try {
            // A null mTeleManager throws here; the exception is caught, and the null location then
            // makes the result false.
            cellLocation = mTeleManager.getCellLocation();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }

        return cgiUseful(cellLocation);
    }

    /**
     * cell匹配的最高评分.
     */
    private static final int CELL_SCORE_RANGE = 10;

    /**
     * cell匹配评分, 通用策略.
     *
     * @param list1 当前的cell列表
     * @param list2 上次的cell列表
     * @return 评分数, 范围在0-10
     */
    private static int getCellScore(List<CellInfo> list1,
                                    List<CellInfo> list2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list1, list2}, null, changeQuickRedirect, true, 5586)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{list1, list2}, null, changeQuickRedirect, true, 5586);
        }
        // 基站都没有检测到, 默认是不变化的cell
        int INIT_SCORE = CELL_SCORE_RANGE;
        if (list1 == null || list2 == null) {
            LogUtils.d(TAG + "list of curr and last are null");
            return INIT_SCORE;
        }
        int score = 0;
        // Both lists must be non-empty here, since index 0 is read without a size check.
        CellInfo curr = list1.get(0);
        CellInfo last = list2.get(0);

        if (curr == null || last == null) {
            LogUtils.d(TAG + "main cell of curr and last are null");
            return INIT_SCORE;
        }
        score = 0;
        // Only the serving cells are compared, so the score is either 0 or 10 and neighbour cells
        // never count.
        if (curr.lac == last.lac && curr.cid == last.cid &&
                curr.bid == last.bid && curr.nid == last.nid &&
                curr.sid == last.sid) {
            return CELL_SCORE_RANGE;
        }

        return score;
    }

    /**
     * cell是否发生变化.
     *
     * @param list1 当前的cell列表
     * @param list2 上次的cell列表
     * @return true on cell changed, else false
     */
    public static boolean cellChanged(
            List<CellInfo> list1, List<CellInfo> list2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list1, list2}, null, changeQuickRedirect, true, 5587)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list1, list2}, null, changeQuickRedirect, true, 5587);
        }
        // With scores of only 0 or 10, this is true exactly when the two serving cells differ.
        return getCellScore(list1, list2) < 6;
    }

    /**
     * cgi滞后量复位.
     */
    public void updateCgiAge() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5588)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5588);
            return;
        }
        // Stores a point on the elapsed-realtime clock, so getCgiAge returns a timestamp, not a
        // duration.
        mCgiAge = SystemClock.elapsedRealtime();
        LogUtils.d(TAG + "cgiAge update: " + mCgiAge);
    }

    /**
     * 取得CGI滞后量.
     *
     * @return 滞后量
     */
    public long getCgiAge() {
        return mCgiAge;
    }

    /**
     * 判断cgi是否可用.
     *
     * @param cl cell location
     * @return true，如果可用；false，如果不可用
     */
    private boolean cgiUseful(CellLocation cl) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cl}, this, changeQuickRedirect, false, 5589)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cl}, this, changeQuickRedirect, false, 5589);
        }
        boolean bResult = true;

        if (cl == null) {
            bResult = false;
        } else {

            // Codes 1 and 2 are handled as GSM and CDMA, as the casts show; any other code keeps
            // the result true.
            switch (LocationUtils.getCellLocT(cl, context)) {
                case 1: // gsm
                    GsmCellLocation gsmCell = (GsmCellLocation) cl;
                    // Rejects lac -1, 0 or above 65535 and cid -1, 0, 65535 or 268435455 and
                    // above; for example lac 0 gives false.
                    if (gsmCell.getLac() == -1 || gsmCell.getLac() == 0 || gsmCell.getLac() > 65535 ||
                            gsmCell.getCid() == -1 || gsmCell.getCid() == 0 || gsmCell.getCid() == 65535 || gsmCell.getCid() >= 268435455) {
                        bResult = false;
                    }
                    // The cids 8, 10 and 33 are only logged here; this switch leaves bResult as it
                    // is.
                    switch (gsmCell.getCid()) {
                        // CID出现伪cgi的情况
                        case 8:
                        case 10:
                        case 33:
                            LogUtils.d("cgi|fake");
                            break;
                        default:
                            break;
                    }
                    break;
                case 2: // cdma
                    try {
                        // CDMA信号有时候会获取到cellid全部是负数，这种情况以无效的cgi处理
                        if (Reflect.invokeIntMethod(cl, "getSystemId") <= 0 || Reflect.invokeIntMethod(cl, "getNetworkId") < 0 || Reflect.invokeIntMethod(cl, "getBaseStationId") < 0) {
                            bResult = false;
                        }
                    } catch (Exception e) {
                        LogUtils.d(e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
        return bResult;
    }

    /**
     * 判断邻居cgi是否可用.
     *
     * @param cl 邻居cell信息
     * @return true，如果可用；false，如果不可用
     */
    public boolean cgiUseful(NeighboringCellInfo cl) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cl}, this, changeQuickRedirect, false, 5590)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cl}, this, changeQuickRedirect, false, 5590);
        }
        boolean bResult = true;

        if (cl == null) {
            bResult = false;
        } else {
            // Applies the same lac and cid bounds as the GSM check for the serving cell.
            if (cl.getLac() == -1 || cl.getLac() == 0 || cl.getLac() > 65535 ||
                    cl.getCid() == -1 || cl.getCid() == 0 || cl.getCid() == 65535 || cl.getCid() >= 268435455) {
                bResult = false;
            }
        }
        return bResult;
    }
}
