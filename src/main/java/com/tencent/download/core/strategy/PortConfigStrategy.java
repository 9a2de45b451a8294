/*
 * Picks the next port to try for a request host by rotating through a port list found through
 * regex host patterns. findPorts matches the host against hostPatterns, takes the list stored
 * under the matching key in portsByHost, and caches it by exact host in portCache. nextPort and
 * hasPorts both go through findPorts, and one read-write lock guards all three maps.
 */
package com.tencent.download.core.strategy;

import android.text.TextUtils;

import com.tencent.download.core.common.DownloadUtils;
import com.tencent.download.module.log.DownloadLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;

public final class PortConfigStrategy {
    private static final String TAG = "PortConfigStrategy";

    /**
     * 锁
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * host正则表达式-端口列表
     */
    private Map<String, List<Integer>>
            portsByHost = new HashMap<String, List<Integer>>();

    /**
     * 正则表达式预编译，加速匹配速度
     */
    private Map<String, Pattern> hostPatterns = new HashMap<String, Pattern>();
    /**
     * 精确的requestHost-端口列表，由正则匹配的结果转换而来
     */
    private Map<String, List<Integer>> portCache = new HashMap<String, List<Integer>>();

    /**
     * 取当前端口之后的下一个候选端口
     *
     * @param currentPort 当前端口
     * @return 如果为-1,表示没有可用的端口；参数无效时返回80
     */
    public final int nextPort(String requestHost, final int currentPort) {
        // 80 is returned without any lookup when the current port is non-positive or the host is
        // empty.
        int next = 80;

        do {
            if (currentPort <= 0 || TextUtils.isEmpty(requestHost)) {
                break;
            }
            List<Integer> ports = findPorts(requestHost);
            // No list, or an empty one, gives -1, meaning there is nothing to rotate to.
            if (ports == null || ports.size() <= 0) {
                next = -1;
                break;
            }
            try {
                lock.readLock().lock();
                // indexOf compares Integer values with equals. For example, with ports
                // [80,8080,443] and current 8080, the index 1 becomes 2 and the result is 443;
                // with current 443, index 2 becomes 3, 3 % 3 = 0, and the result is 80.
                int index = ports.indexOf(new Integer(currentPort));
                // A port missing from the list is treated as index 0, so the second entry comes
                // next; for example, current 9999 gives 8080. With a single-port list, the result
                // is always that port.
                if (index < 0) {
                    index = 0;
                }

                ++index;
                next = ports.get(index % ports.size()).intValue();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the list reports -1, the same as having no ports.
                next = -1;
            } finally {
                lock.readLock().unlock();
            }

        } while (false);

        return next;
    }

    public final boolean hasPorts(String requestHost) {
        // True even for an empty list, in which case nextPort returns -1.
        return !TextUtils.isEmpty(requestHost) && findPorts(requestHost) != null;
    }

    /**
     * 查找可用的端口列表
     *
     * @return 端口列表，找不到时为null
     */
    private List<Integer> findPorts(String requestHost) {
        List<Integer> ports = null;
        if (!TextUtils.isEmpty(requestHost)) {
            boolean bFound = false;
            this.lock.readLock().lock();
            try {
                if (this.portCache.containsKey(requestHost)) {
                    ports = this.portCache.get(requestHost);
                    bFound = true;
                } else {
                    String searchHost = null;
                    if (!TextUtils.isEmpty(requestHost)) {
                        Iterator it = this.hostPatterns.entrySet().iterator();
                        // Uses HashMap iteration order with first match wins, so overlapping
                        // patterns may give either list.
                        while (it.hasNext()) {
                            Map.Entry<String, Pattern> entry = (Map.Entry<String, Pattern>) it.next();
                            String host = entry.getKey();
                            if (DownloadUtils.matches(entry.getValue(), requestHost)) {
                                searchHost = host;
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(searchHost) && this.portsByHost.containsKey(searchHost)) {
                        ports = this.portsByHost.get(searchHost);
                    }
                }
            } catch (Throwable e) {
                DownloadLog.log(TAG, "", e);
            } finally {
                this.lock.readLock().unlock();
            }
            // Only found lists are cached, under the exact host. The read lock is released before
            // the write lock is taken because it cannot be upgraded.
            if (!bFound && ports != null) {
                this.lock.writeLock().lock();
                try {
                    this.portCache.put(requestHost, ports);
                } finally {
                    this.lock.writeLock().unlock();
                }
            }
        }
        return ports;
    }
}
