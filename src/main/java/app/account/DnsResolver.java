/*
 * Resolves one host name to a single record through a DNS-over-HTTPS JSON query and passes the
 * result to a callback; as a Runnable it does network I/O and suits a background thread. run
 * strips an http or https scheme, picks the record type from the device's IP type, queries a
 * configured or fixed resolver, and parses the answer. The callback runs only when a usable record
 * is found; otherwise run ends without calling it.
 */
package app.account;

import android.os.SystemClock;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsResolver implements Runnable {
    public final String host;
    public final ListLoadCallback callback;

    public DnsResolver(String host, ListLoadCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String domainPre = this.host;
        if (!TextUtils.isEmpty(this.host)) {
            if (this.host.startsWith("https://")) {
                domainPre = this.host.replace("https://", "");
            } else if (this.host.startsWith("http://")) {
                domainPre = this.host.replace("http://", "");
            }
        }
        try {
            String type = null;
            // IP type 6 asks for AAAA records and 4 for A records; any other value returns before
            // any query is made.
            if (6 == NeoUtils.getIPtype()) {
                type = "AAAA";
            } else if (4 == NeoUtils.getIPtype()) {
                type = "A";
            } else {
                return;
            }
            URL urlObj = null;
            URLConnection connection = null;
            // the Neo config's dnsUrl, when set, is the resolver
            String dnsUrl = NeoData.getInstance().getNeoData().optString("dnsUrl");
            // With no configured resolver, an AAAA query goes to a literal IPv6 resolver address
            // and an A query to a literal IPv4 one, so reaching the resolver needs no name lookup
            // of its own.
            try {
                if (!TextUtils.isEmpty(dnsUrl)) {
                    urlObj = new URL(dnsUrl + "/dns-query?name=" + domainPre + "&type=" + type);
                } else if ("AAAA".equals(type)) {
                    urlObj = new URL("https://[2606:4700:4700::1111]/dns-query?name=" + domainPre + "&type=" + type);
                } else {
                    urlObj = new URL("https://1.1.1.1/dns-query?name=" + domainPre + "&type=" + type);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                connection = urlObj.openConnection();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            HttpURLConnection conn = (HttpURLConnection) connection;
            // The accept header requests the JSON form of the DoH answer that the parsing below
            // reads; connect and read time out after 5 seconds each.
            conn.setRequestProperty("accept", "application/dns-json");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            StringBuffer buffer = new StringBuffer();
            // Any status of 300 or above, redirects included, ends the run with no callback.
            if (conn.getResponseCode() >= 300) {
                return;
            }
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try {
                is = conn.getInputStream();
                isr = new InputStreamReader(is);
                reader = new BufferedReader(isr);
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
            } catch (Exception ex) {
                // A failed read keeps whatever was read so far
            } catch (Throwable th) {
                // For a throwable that is not an Exception, the reader, stream reader, input
                // stream and connection are closed before it is rethrown.
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
                throw th;
            }
            if (reader != null) {
                reader.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (is != null) {
                is.close();
            }
            conn.disconnect();
            // An empty or non-JSON body throws here and is caught by the outer handler, so no
            // callback follows.
            JSONObject bodyJsonObject = new JSONObject(buffer.toString());
            int status = bodyJsonObject.optInt("Status");
            // Status 0 is the DNS NOERROR code; any other status yields no callback.
            if (status == 0) {
                JSONArray jsonArray = bodyJsonObject.optJSONArray("Answer");
                ArrayList<PayloadData> payloadDataList = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rObj = jsonArray.getJSONObject(i);
                        // Each match breaks the loop, so at most one record is kept. For AAAA
                        // queries, whichever comes first wins: a type 28 (AAAA) record gives the
                        // address, and a type 5 (CNAME) record gives the alias with its trailing
                        // dot removed, e.g. "cdn.example.net." becomes "cdn.example.net". For A
                        // queries only type 1 records count.
                        if ("AAAA".equals(type)) {
                            if (rObj.getInt("type") == 28) {
                                // Each entry keeps the record's TTL together with the
                                // elapsedRealtime reading taken when it was parsed.
                                payloadDataList.add(new PayloadData(rObj.optString("data"), rObj.optInt("TTL"), SystemClock.elapsedRealtime()));
                                break;
                            } else if (rObj.getInt("type") == 5) {
                                String cname = rObj.optString("data");
                                if (cname.endsWith(".")) {
                                    cname = cname.substring(0, cname.length() - 1);
                                }
                                payloadDataList.add(new PayloadData(cname, rObj.optInt("TTL"), SystemClock.elapsedRealtime()));
                                break;
                            }
                        } else if (rObj.getInt("type") == 1) {
                            payloadDataList.add(new PayloadData(rObj.optString("data"), rObj.optInt("TTL"), SystemClock.elapsedRealtime()));
                            break;
                        }
                    }
                }
                // The callback is keyed by the scheme-stripped host, not by the string given to
                // the constructor.
                if (payloadDataList.size() > 0) {
                    this.callback.onListLoaded(domainPre, payloadDataList);
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
