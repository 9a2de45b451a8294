/*
 * Holds one crash record as bean properties filled by the caller. toJson serializes it through
 * Gson, and toString gives a short line for logs. The stored flag tells a crash apart from a
 * caught exception that the app chose to keep.
 */
package com.meituan.android.common.performance.statistics.crash;

import com.google.gson.Gson;
import com.meituan.android.common.performance.statistics.Entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash, or one caught exception stored by the app (stored = true), with its log and where
 * it happened.
 */
public class CrashEntity extends Entity {
    private long ts;
    private String log;
    private String guid;
    private String cVersion;
    private String uuid;
    private String crashActivityName;
    private String option;
    private boolean stored;
    private String ch;
    private String city;
    private String os;
    private String net;

    public long getTs() { return ts; }
    public void setTs(long ts) { this.ts = ts; }
    public String getLog() { return log; }
    public void setLog(String log) { this.log = log; }
    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    public String getcVersion() { return cVersion; }
    public void setcVersion(String cVersion) { this.cVersion = cVersion; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getCrashActivityName() { return crashActivityName; }
    public void setCrashActivityName(String crashActivityName) { this.crashActivityName = crashActivityName; }
    public String getOption() { return option; }
    public void setOption(String option) { this.option = option; }
    public boolean isStored() { return stored; }
    public void setStored(boolean stored) { this.stored = stored; }
    public String getCh() { return ch; }
    public void setCh(String ch) { this.ch = ch; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getNet() { return net; }
    public void setNet(String net) { this.net = net; }

    @Override
    public JSONObject toJson() {
        // Keys are the declared field names, such as "cVersion" and "crashActivityName". Null
        // fields are left out, and ts and stored are written as a number and a boolean.
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            // If the Gson output cannot be parsed, the result is an empty object, so the whole
            // record is lost from the report.
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        // Prints only guid, ts, stored and the activity. The log, which can hold a full stack
        // trace, is left out along with the environment fields.
        return "CrashEntity{guid=" + guid + ", ts=" + ts + ", stored=" + stored + ", activity=" + crashActivityName + "}";
    }
}
