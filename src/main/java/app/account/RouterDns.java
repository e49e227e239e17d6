/*
 * OkHttp Dns that picks one of three sources: system resolution, a per-instance cache filled in
 * the background, or a routed fallback built from names NeoData supplies. Hosts that NeoData flags
 * with isErrorUrl go straight to the fallback. Other hosts first have their NeoData routing entry
 * refreshed when it is stale. They are then answered from the cache or, on a miss, by a blocking
 * system lookup while a background lookup fills the cache. Any exception on that path switches to
 * the fallback.
 */
package app.account;

import android.os.SystemClock;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Dns;

public final class RouterDns implements Dns {
    /**
     * Shared by caller threads and background lookups, so every access locks on the map itself;
     * entries are never refreshed or removed.
     */
    public HashMap<String, List<InetAddress>> dnsCache = new HashMap<>();

    /**
     * Resolves each name that NeoData.findDns returns for the host and skips names that fail. If
     * none resolve, or findDns returns nothing or throws, the system resolver answers, and it may
     * throw UnknownHostException.
     */
    public static List lookupRouted(String hostname) throws UnknownHostException {
        try {
            ArrayList<PayloadData> dd = NeoData.getInstance().findDns(hostname);
            if (dd != null && dd.size() > 0) {
                ArrayList<InetAddress> addresses = new ArrayList<InetAddress>();
                for (int i = 0; i < dd.size(); i++) {
                    try {
                        addresses.add(InetAddress.getByName(dd.get(i).getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return addresses.size() > 0 ? addresses : Dns.SYSTEM.lookup(hostname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    @Override
    public final List<InetAddress> lookup(final String hostname) throws UnknownHostException {

        if (NeoData.getInstance().isErrorUrl(hostname)) {
            return lookupRouted(hostname);
        }

        try {
            List<PayloadData> dd1 = NeoData.getInstance().routerMap.get(hostname);
            if (dd1 != null && dd1.size() > 0) {
                PayloadData d2 = dd1.get(0);
                // An entry is stale once more milliseconds have passed since its time than its
                // value times 1000; for example, value 60 and time 10,000 becomes stale after
                // elapsedRealtime passes 70,000.
                if (SystemClock.elapsedRealtime() - d2.getTime() > (d2.getValue() * 1000L)) {
                    NeoData.getInstance().lookUpDns(hostname);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            boolean cached;
            synchronized (dnsCache) {
                cached = dnsCache.containsKey(hostname);
            }
            if (!cached) {
                ThreadUtil.runInSubThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<InetAddress> result = Dns.SYSTEM.lookup(hostname);
                            // A failed background lookup stores nothing, so a later call for that
                            // host starts another one.
                            synchronized (dnsCache) {
                                dnsCache.put(hostname, result);
                            }
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            List dd;
            synchronized (dnsCache) {
                dd = dnsCache.get(hostname);
            }
            if (dd != null) {
                return dd;
            }

            // A cache miss is answered by a blocking system lookup; if that throws
            // UnknownHostException, the catch below retries through lookupRouted.
            return Dns.SYSTEM.lookup(hostname);
        } catch (Exception e) {
            NeoLog.e("lookup", "dns error use neodns", "");
            return lookupRouted(hostname);
        }
    }
}
