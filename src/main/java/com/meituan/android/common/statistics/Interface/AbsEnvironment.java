/*
 * Implemented by the host app. Statistics.environment calls all twelve getters once per channel in
 * every report built, so each call should be cheap. A getter that throws a runtime exception stops
 * the calls that follow it, and their keys are left out of that env block.
 */
package com.meituan.android.common.statistics.Interface;

/**
 * The app's side of the statistics environment: each value is asked for when a report is built.
 */
public abstract class AbsEnvironment {

    public abstract String getCh();

    public abstract String getLch();

    public abstract String getLat();

    public abstract String getLng();

    public abstract String getMno();

    public abstract String getCityId();

    public abstract String getImsi();

    public abstract String getIccId();

    public abstract String getApn();

    public abstract String getUid();

    public abstract String getLoginType();

    public abstract String getLocateCityId();
}
