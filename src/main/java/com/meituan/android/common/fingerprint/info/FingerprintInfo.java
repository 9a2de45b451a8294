/*
 * Holds every collected device fact as a FingerItem, which records whether collecting succeeded,
 * the value if it did and the reason if it did not. All fields are public and mutable and there is
 * no constructor logic. A filled object is built by assigning fields one by one, and any field
 * never assigned stays null.
 */
package com.meituan.android.common.fingerprint.info;

/**
 * The device facts of one fingerprint; each is a FingerItem, so a collector that failed is sent
 * with its reason instead of its data.
 */
public class FingerprintInfo {

    /**
     * The constructor only copies its three arguments. It does not check success, data and reason
     * against each other, so a failed item may still carry data and a successful one may carry a
     * reason.
     */
    public static class FingerItem<T> {
        public boolean success;
        public T data;
        public String reason;

        public FingerItem(boolean success, T data, String reason) {
            this.success = success;
            this.data = data;
            this.reason = reason;
        }
    }

    /**
     * Every field uses Object as the type argument, so an item's data can be any value and readers
     * must cast. A null field means the item was never assigned, which is distinct from a
     * FingerItem whose success is false.
     */
    public FingerItem<Object> androidId;
    public FingerItem<Object> appVersion;
    public FingerItem<Object> packageName;
    public FingerItem<Object> model;
    public FingerItem<Object> uuid;
    public FingerItem<Object> kernelVersion;
    public FingerItem<Object> channel;
    public FingerItem<Object> root;
    public FingerItem<Object> imei;
    public FingerItem<Object> locale;
    public FingerItem<Object> wifiMac;
    public FingerItem<Object> manufacturer;
    public FingerItem<Object> networkType;
    public FingerItem<Object> sdkInt;
    public FingerItem<Object> imsi;
    public FingerItem<Object> screen;
    public FingerItem<Object> simSerial;
    public FingerItem<Object> firstInstallTime;
    public FingerItem<Object> lastUpdateTime;
    public FingerItem<Object> osVersion;
    public FingerItem<Object> signature;
    public FingerItem<Object> serial;
    public FingerItem<Object> batteryLevel;
    public FingerItem<Object> board;
    public FingerItem<Object> brandVersion;
    public FingerItem<Object> networkOperator;
    public FingerItem<Object> simOperator;
    public FingerItem<Object> charging;
    public FingerItem<Object> dataDir;
    public FingerItem<Object> cpuAbi;
    public FingerItem<Object> cpuCores;
    public FingerItem<Object> imageHash;
    public FingerItem<Object> audioHash;
    public FingerItem<Object> magicNumber;
    public FingerItem<Object> brand;
    public FingerItem<Object> phoneType;
    public FingerItem<Object> sensors;
    public FingerItem<Object> pushToken;
    public FingerItem<Object> accessibility;
    public FingerItem<Object> adbEnabled;
    public FingerItem<Object> developmentSettings;
    public FingerItem<Object> appName;
    public FingerItem<Object> brightness;
    public FingerItem<Object> ringerMode;
    public FingerItem<Object> procLastModifiedTime;
    public FingerItem<Object> dataNetworkType;
    public FingerItem<Object> simState;
    public FingerItem<Object> siid;
    public FingerItem<Object> storage;
    public FingerItem<Object> wifiList;
    public FingerItem<Object> bootTime;
    public FingerItem<Object> location;
    public FingerItem<Object> accelerometer;
    public FingerItem<Object> serverTime;
    public FingerItem<Object> source;
    public FingerItem<Object> installedApps;
    public FingerItem<Object> timeZone;
    public FingerItem<Object> business;
    public FingerItem<Object> dpid;
}
