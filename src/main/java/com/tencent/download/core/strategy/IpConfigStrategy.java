/*
 * Chooses a server IP for a host from per-network-type IP lists, and moves away from IPs reported
 * as failing. Every public call first resolves the host through findIps, which tries an exact-host
 * map and then the regex-keyed map, and caches pattern hits under the exact host. selectIp reads
 * the IpGroup for the current network type, or a fallback type, and returns the entry at its
 * cursor; reportIpFailure advances that cursor. containsIp checks whether an IP is in the list and
 * remembers confirmed IPs per host and network type. The group maps share one read-write lock,
 * while the confirmed-IP cache is a concurrent map.
 */
package com.tencent.download.core.strategy;

import android.text.TextUtils;

import com.tencent.download.NetworkEnv;
import com.tencent.download.core.common.DownloadUtils;
import com.tencent.download.core.common.HostAddress;
import com.tencent.download.module.log.DownloadLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

/**
 * IP选择和错误隔离
 */

public class IpConfigStrategy {
    private static final String TAG = "IPConfigStrategy";

    /**
     * 锁
     */
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * host正则表达式-运营商-ip列表
     */
    private Map<String, Map<Integer, IpGroup>> ipsByPattern = new HashMap<String, Map<Integer, IpGroup>>();

    /**
     * 精确的host名-运营商-ip列表,从<b>ipsByPattern</b>将已经匹配的正则转换而来
     */
    private Map<String, Map<Integer, IpGroup>> ipsByHost = new HashMap<String, Map<Integer, IpGroup>>();

    /**
     * 保存<Host_NetType, ip>的映射，记住最近一次确认过的ip
     */
    private Map<String, String> selectedIpCache = new ConcurrentHashMap<String, String>();

    /**
     * 正则表达式预编译，加速匹配速度
     */
    private Map<String, Pattern> patternCache = new HashMap<String, Pattern>();

    private byte[] emptyLock = new byte[0];

    private Map<String, String> settings = new HashMap<String, String>();

    /**
     * 缺省的运营商类型，当前运营商没有配置时使用
     */
    private int defaultIsp = -1;

    /**
     * Set once in the constructor; GlobalIpStrategy passes it to DownloadConfig.getBestIp as the
     * app id.
     */
    public final String strategyName;

    /**
     * @param name 策略名称
     */
    public IpConfigStrategy(String name) {
        strategyName = name;
    }

    /**
     * @see {@link #containsIp(String, String)}
     */
    public final String getIp(String host) {
        // The network type from NetworkEnv is the key into each host's group map.
        int isp = NetworkEnv.getNetworkType();
        // defaultIsp is the fallback type, and -1 means no fallback. selectIp can be overridden,
        // so in GlobalIpStrategy this call reaches that override instead.
        return selectIp(host, isp, defaultIsp);
    }

    /**
     * 取运营商isp对应列表中游标指向的ip，isp没有配置时使用alt
     */
    public String selectIp(String host, int isp, int alt) {
        // Stays null for an empty host, an unknown host, a missing group for both types, or an
        // empty list.
        String ip = null;
        if (!TextUtils.isEmpty(host)) {
            // findIps is called before this read lock is taken because it may take the write lock,
            // and a ReentrantReadWriteLock cannot upgrade a read lock that the same thread holds.
            Map<Integer, IpGroup> group = findIps(host);
            rwLock.readLock().lock();
            try {
                if (group != null) {
                    IpGroup urls = group.get(isp);
                    // The fallback applies only when the current type has no group at all; an
                    // existing but empty group for isp gives null rather than falling back.
                    if (urls == null && alt != -1) {
                        urls = group.get(alt);
                    }
                    if (urls != null && urls.ips != null && urls.ips.size() > 0) {
                        // The cursor keeps growing as failures are reported, so the modulo wraps
                        // it; for example, with 3 IPs and cursor 4 this picks index 1. On first
                        // use getCursor picks a random start.
                        int cursor = urls.getCursor() % urls.ips.size();
                        HostAddress addr = urls.ips.get(cursor);
                        if (addr != null) {
                            ip = addr.ip;
                        }
                    }
                }

            } catch (Throwable e) {
                DownloadLog.log(TAG, "", e);
            } finally {
                rwLock.readLock().unlock();
            }
        }
        return ip;
    }

    /**
     * 通过查询最近使用过的ip集合、当前运营商ip列表、缺省运营商ip列表，判断给定的ip地址是否在配置中
     *
     * @param host Host名称
     * @param ip   一般ip或域名
     * @return 一般ip或域名列表中包含，或者最近使用的ip的形式
     */
    public final boolean containsIp(String host, String ip) {
        boolean bRet = false;
        String keyCache = null;

        // The do-while(false) lets the empty-argument check break out to the shared return without
        // writing the cache.
        do {
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
                break;
            }

            int isp = NetworkEnv.getNetworkType();
            // For example, host "h" on network type 2 gives the key "h_2", so a confirmation on
            // one network type does not count for another.
            keyCache = host + "_" + isp;

            // Fast path: an IP already confirmed for this host and type is accepted without the
            // lock or a list scan.
            if (ip.equals(selectedIpCache.get(keyCache))) {
                return true;
            }

            Map<Integer, IpGroup> group = findIps(host);
            rwLock.readLock().lock();
            try {
                if (group != null) {
                    IpGroup urls = group.get(isp);
                    // Uses the same defaultIsp fallback as getIp, so the lists checked here are
                    // the ones selectIp picks from.
                    if (urls == null && defaultIsp != -1) {
                        urls = group.get(defaultIsp);
                    }
                    if (urls != null && urls.ips != null) {
                        Iterator it = urls.ips.iterator();
                        while (it.hasNext()) {
                            HostAddress addr = (HostAddress) it.next();
                            // This is an exact string match, unlike the suffix match
                            // reportIpFailure uses to place a cursor.
                            if (ip.equals(addr.ip)) {
                                bRet = true;
                                break;
                            }
                        }
                    }
                }

            } catch (Throwable e) {
                DownloadLog.log(TAG, "", e);
            } finally {
                rwLock.readLock().unlock();
            }

        } while (false);

        // keyCache is non-null here, because the only path that leaves it null also leaves bRet
        // false.
        if (bRet) {
            selectedIpCache.put(keyCache, ip);
        }

        return bRet;
    }

    /**
     * 首次上报时把游标定位到该ip；若该ip是当前选中的ip，游标移到下一个
     */
    public final void reportIpFailure(String host, String ip, boolean bInterrupt) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        // Interrupted downloads and reports without an IP leave the cursor unchanged.
        if (bInterrupt || TextUtils.isEmpty(ip)) {
            return;
        }

        // Only the group for the current network type is moved, with no defaultIsp fallback, so a
        // host served through the fallback list keeps its cursor.
        int isp = NetworkEnv.getNetworkType();
        Map<Integer, IpGroup> ipgroup = findIps(host);

        rwLock.writeLock().lock();
        try {
            if (ipgroup != null) {
                IpGroup urls = ipgroup.get(isp);
                if (urls != null && urls.ips != null) {
                    // On the first report, while no cursor has been chosen, the cursor is placed
                    // on the first entry whose ip is a suffix of the reported string; for example,
                    // with ips [A,B,C] and a report of B, the cursor becomes 1.
                    if (urls.cursor < 0 && !TextUtils.isEmpty(ip)) {
                        Iterator it = urls.ips.iterator();
                        int cursor = -1;
                        while (it.hasNext()) {
                            ++cursor;
                            HostAddress addr = (HostAddress) it.next();
                            String host2 = addr.ip;
                            if (ip.endsWith(host2)) {
                                urls.cursor = cursor;
                                break;
                            }
                        }
                    }

                    // The cursor advances only if the reported IP is the current entry; continuing
                    // the example, cursor 1 points at B, so it moves to 2 and the next selectIp
                    // returns C. Repeated reports of an IP the cursor has already left do nothing.
                    // An empty list makes the modulo throw ArithmeticException, which the catch
                    // logs.
                    HostAddress current = urls.ips.get(urls.getCursor() % urls.ips.size());
                    if (ip.equals(current.ip)) {
                        urls.cursor = urls.getCursor() + 1;
                    }
                }
            }
        } catch (Throwable e) {
            DownloadLog.log(TAG, "", e);

        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 查询域名对应的ip列表，先查精确的host，再按正则匹配，匹配结果缓存到ipsByHost
     *
     * @param host 域名
     * @return 与该域名/ip相关的Url列表
     */
    private Map<Integer, IpGroup> findIps(String host) {
        // Returns null for an empty host or when neither the exact-host map nor any pattern has an
        // entry.
        Map<Integer, IpGroup> map = null;

        if (!TextUtils.isEmpty(host)) {

            boolean bHit = false;
            rwLock.readLock().lock();
            try {

                // 优先完整的
                if (ipsByHost.containsKey(host)) {
                    map = ipsByHost.get(host);
                    bHit = true;

                } else {
                    String havePattern = null;
                    if (!TextUtils.isEmpty(host)) {
                        // Patterns are tried in HashMap iteration order and the first match wins,
                        // so a host matching two patterns may get either group.
                        Iterator it = ipsByPattern.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Map<Integer, IpGroup>> entry =
                                    (Map.Entry<String, Map<Integer, IpGroup>>) it.next();
                            String key = (String) entry.getKey();
                            Pattern p = patternCache.get(key);

                            if (DownloadUtils.matches(p, host)) {
                                havePattern = key;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(havePattern) && ipsByPattern.containsKey(havePattern)) {
                        map = ipsByPattern.get(havePattern);

                    }
                }

            } catch (Throwable e) {
                DownloadLog.log(TAG, "", e);

            } finally {
                rwLock.readLock().unlock();
            }

            // Only pattern hits are cached, so an unknown host rescans every pattern on each call.
            // The cached value is the same map object held in ipsByPattern, so cursor moves are
            // shared by every host that matched that pattern. The read lock is released first
            // because it cannot be upgraded.
            if (!bHit && map != null) {
                rwLock.writeLock().lock();
                try {
                    ipsByHost.put(host, map);

                } finally {
                    rwLock.writeLock().unlock();
                }
            }
        }

        return map;
    }

    /**
     * One network type's IP list with a rotation cursor; a cursor of -1 means no start position
     * has been chosen yet.
     */
    public static final class IpGroup {
        public ArrayList<HostAddress> ips = new ArrayList<HostAddress>();
        int cursor = -1;

        public final int getCursor() {
            if (cursor < 0 && ips != null && ips.size() > 0) {
                // The start index is random and then held; for example, with 4 IPs and a random
                // value of 10 the cursor becomes 2.
                cursor = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % ips.size();
            }
            return cursor;
        }
    }
}
