/*
 * Holds one ANR record as bean properties that the caller fills through the setters. toJson turns
 * the record into a JSONObject by letting Gson serialize the fields reflectively, so each JSON key
 * is the field name exactly as declared, for example "cActivity" or "shortMst". timestamp is
 * written as a JSON number and all other fields as strings.
 */
package com.meituan.android.common.performance.statistics.anr;

import com.google.gson.Gson;
import com.meituan.android.common.performance.statistics.Entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One ANR: where it happened, its main and other thread stacks and its trace file. */
public class AnrEntity extends Entity {
    private String guid;
    private String uuid;
    private String anrVersion;
    private String activity;
    private String cActivity;
    private long timestamp;
    private String errorMsg;
    private String shortMst;
    private String mainThread;
    private String otherThread;
    private String traceFile;
    private String ch;
    private String net;
    private String city;

    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAnrVersion() { return anrVersion; }
    public void setAnrVersion(String anrVersion) { this.anrVersion = anrVersion; }
    public String getActivity() { return activity; }
    public void setActivity(String activity) { this.activity = activity; }
    public String getcActivity() { return cActivity; }
    public void setcActivity(String cActivity) { this.cActivity = cActivity; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getShortMst() { return shortMst; }
    public void setShortMst(String shortMst) { this.shortMst = shortMst; }
    public String getMainThread() { return mainThread; }
    public void setMainThread(String mainThread) { this.mainThread = mainThread; }
    public String getOtherThread() { return otherThread; }
    public void setOtherThread(String otherThread) { this.otherThread = otherThread; }
    public String getTraceFile() { return traceFile; }
    public void setTraceFile(String traceFile) { this.traceFile = traceFile; }
    public String getCh() { return ch; }
    public void setCh(String ch) { this.ch = ch; }
    public String getNet() { return net; }
    public void setNet(String net) { this.net = net; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    @Override
    public JSONObject toJson() {
        // Gson leaves out null fields by default, so an unset property has no key at all rather
        // than a null value; fields inherited from Entity are serialized as well.
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            // If Gson's output cannot be parsed, the caller gets an empty object, and every field
            // of this ANR is missing from it.
            return new JSONObject();
        }
    }
}
