/*
 * A settings bean with plain getters and setters and no checks. The numbers start at 0 and the
 * flags at false, while repoUrl starts non-null and stays so unless null is set.
 */
package com.meituan.android.common.locate.reporter;

/** The location reporter's settings from the config server. */
public class LocationConfig {
    private int gpsMode;
    private boolean enableReport;
    private String repoUrl = "";
    private long updateTime;
    private long lastUpdateJar;
    private long interval;
    private boolean clearCollectorJar;

    public int getGpsMode() { return gpsMode; }
    public void setGpsMode(int gpsMode) { this.gpsMode = gpsMode; }
    public boolean isEnableReport() { return enableReport; }
    public void setEnableReport(boolean enableReport) { this.enableReport = enableReport; }
    public String getRepoUrl() { return repoUrl; }
    public void setRepoUrl(String repoUrl) { this.repoUrl = repoUrl; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public long getLastUpdateJar() { return lastUpdateJar; }
    public void setLastUpdateJar(long lastUpdateJar) { this.lastUpdateJar = lastUpdateJar; }
    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    public boolean isClearCollectorJar() { return clearCollectorJar; }
    public void setClearCollectorJar(boolean clearCollectorJar) { this.clearCollectorJar = clearCollectorJar; }
}
