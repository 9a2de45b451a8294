/*
 * Replaces the inherited IP choice with the remote best-IP list from DownloadConfig, taking its
 * first or second entry according to Mode. containsIp and reportIpFailure still use the inherited
 * group maps.
 */
package com.tencent.download.global;

import android.text.TextUtils;

import com.tencent.download.core.strategy.IpConfigStrategy;

/**
 * 全局的ip策略,读取配置中心的结果
 */
public final class GlobalIpStrategy extends IpConfigStrategy {
    private Mode mode;

    public GlobalIpStrategy(String name, Mode mode) {
        super(name);
        this.mode = mode;
    }

    @Override
    public final String selectIp(String requestHost, int isp, int i) {
        String selectIp = null;

        String bestIps = DownloadConfig.getInstance().getBestIp(strategyName, requestHost);
        if (!TextUtils.isEmpty(bestIps)) {
            String[] ips = bestIps.split(",");
            if (ips != null && ips.length > 0) {
                // Backup takes the second entry when one exists: "a,b," gives "b", while a
                // single-entry list gives its only IP.
                if (mode == Mode.Direct || ips.length <= 1) {
                    selectIp = ips[0];
                } else {
                    // 备份ip
                    selectIp = ips[1];
                }
            }
        }
        return selectIp;
    }

    public enum Mode {
        // 首选
        Direct,
        // 备份
        Backup
    }
}
