/*
 * Builds the in-memory lists of blocked words and partially masked words from two JSON word files.
 * Copies on external storage under slan/ are preferred, and bundled assets are used as the
 * fallback. init resets both lists and the cache, loads the language file (device language, else
 * en, plus default) and then the common file. When deferred, it hands MD5 hashes of the local
 * files to ShieldConfigFetcher on a background thread. It ends by removing duplicates and sorting
 * both lists, casting the instance to SensitiveWordFilter.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.util.LruCache;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public abstract class ShieldManager {
    /**
     * Whole words from the language file and from every key except partial_shielding in the common
     * file; init replaces, deduplicates and sorts this list.
     */
    public CopyOnWriteArrayList<String> blockedWords = new CopyOnWriteArrayList<String>();
    /**
     * Entries taken from partial_shielding in either file; the language file splits them on
     * commas, the common file on the '|' character.
     */
    public CopyOnWriteArrayList<String> partialWords = new CopyOnWriteArrayList<String>();
    /**
     * Holds at most 30 entries; each init swaps in a new empty cache, so anything cached earlier
     * is dropped.
     */
    public LruCache<String, String> cache = new LruCache<>(30);
    public String mask = "***";

    /**
     * Reassigning the fields first means a second call starts from empty lists instead of adding
     * to the old ones. Each stage catches and prints its own errors, so a bad file only empties
     * its own part. The deduplication and sort at the end run outside the outer try, so they
     * happen even when loading fails.
     */
    public final void init(final Context context, boolean isDefer) {
        blockedWords = new CopyOnWriteArrayList<String>();
        partialWords = new CopyOnWriteArrayList<String>();
        cache = new LruCache<>(30);
        NeoLog.i("ShieldManger:init", "______________________ShieldManger init:", "");
        try {
            final String language = LanguageHelper.getLanguage(context);
            NeoLog.i("ShieldManger:init", "______________________ShieldManger language:", language);
            File lanFile = new File(NeoManager.SD_CARD_PATH + "slan/", "languageSensitive.txt");
            try {
                JSONObject json_language = null;
                // The downloaded file on external storage takes priority; the bundled asset is
                // used when it is missing or cannot be parsed.
                if (lanFile.exists()) {
                    NeoLog.i("ShieldManger:init", "lanFile.exists", "");
                    try {
                        json_language = new JSONObject(NeoUtils.getFileString(lanFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json_language == null) {
                    NeoLog.i("ShieldManger:init", "!lanFile.exists", "");
                    // If the bundled asset also fails to parse, the exception goes to the catch
                    // further down, skipping both language lists; the common file is still read
                    // afterwards.
                    json_language = new JSONObject(NeoUtils.getAssetString(context, "fenlevo/slan/languageSensitive.txt"));
                }
                CopyOnWriteArrayList<String> lanList = blockedWords;
                try {
                    // Example: with language fr and only the keys en and default present, the en
                    // words and then the default words are added. When fr is present, en is
                    // ignored but default is still added.
                    if (json_language.has(language)) {
                        String string = json_language.getString(language);
                        NeoLog.i("toList", "ShieldManger lan toList:", string);
                        ArrayList<String> linlessList = new ArrayList<String>();
                        linlessList.addAll(Arrays.asList(string.split(",")));
                        lanList.addAll(linlessList);
                    } else if (json_language.has("en")) {
                        String string = json_language.getString("en");
                        NeoLog.i("toList", "ShieldManger lan toList:", string);
                        ArrayList<String> linlessList = new ArrayList<String>();
                        linlessList.addAll(Arrays.asList(string.split(",")));
                        lanList.addAll(linlessList);
                    }
                    if (json_language.has("default")) {
                        String string = json_language.getString("default");
                        NeoLog.i("toList", "ShieldManger lan toList:", string);
                        ArrayList<String> linlessList = new ArrayList<String>();
                        linlessList.addAll(Arrays.asList(string.split(",")));
                        lanList.addAll(linlessList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (json_language.has("partial_shielding")) {
                    // The value is read as text and parsed as its own object; the same lookup
                    // order (language, else en, then default) fills partialWords.
                    JSONObject json_partial = new JSONObject(json_language.getString("partial_shielding"));
                    CopyOnWriteArrayList<String> lanPartial = partialWords;
                    try {
                        if (json_partial.has(language)) {
                            String string = json_partial.getString(language);
                            NeoLog.i("toList", "ShieldManger lan toList:", string);
                            ArrayList<String> linlessList = new ArrayList<String>();
                            linlessList.addAll(Arrays.asList(string.split(",")));
                            lanPartial.addAll(linlessList);
                        } else if (json_partial.has("en")) {
                            String string = json_partial.getString("en");
                            NeoLog.i("toList", "ShieldManger lan toList:", string);
                            ArrayList<String> linlessList = new ArrayList<String>();
                            linlessList.addAll(Arrays.asList(string.split(",")));
                            lanPartial.addAll(linlessList);
                        }
                        if (json_partial.has("default")) {
                            String string = json_partial.getString("default");
                            NeoLog.i("toList", "ShieldManger lan toList:", string);
                            ArrayList<String> linlessList = new ArrayList<String>();
                            linlessList.addAll(Arrays.asList(string.split(",")));
                            lanPartial.addAll(linlessList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            File mFile = new File(NeoManager.SD_CARD_PATH + "slan/", "commonSensitive.txt");
            try {
                String arrayList;
                // For the common file, any key other than partial_shielding adds comma separated
                // blocked words. The bundled asset is used when the file is missing or cannot be
                // parsed.
                boolean parsable = true;
                // This parse only tests whether the file is usable; the result is thrown away and
                // the file is read again in the else branch.
                try {
                    new JSONObject(NeoUtils.getFileString(mFile));
                } catch (Exception e) {
                    parsable = false;
                }
                if (!mFile.exists() || !parsable) {
                    NeoLog.i("ShieldManger:init", "mFile.exists()", "");
                    arrayList = NeoUtils.getAssetString(context, "fenlevo/slan/commonSensitive.txt");
                    CopyOnWriteArrayList<String> blockedWords = this.blockedWords;
                    CopyOnWriteArrayList<String> partialWords = this.partialWords;
                    try {
                        NeoLog.i("arrayList", "ShieldManger common arrayList:", arrayList);
                        JSONObject json_common = new JSONObject(arrayList);
                        Iterator<String> keys = json_common.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (!"partial_shielding".equals(key)) {
                                blockedWords.addAll(Arrays.asList(json_common.getString(key).split(",")));
                            } else {
                                // Example: the value "ab|cd" adds ab and cd, while a comma inside
                                // an entry stays part of that entry.
                                partialWords.addAll(Arrays.asList(json_common.getString(key).split("\\|")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NeoLog.i("ShieldManger:init", "common exsi", "commonSensitive.txt");
                    arrayList = NeoUtils.getFileString(mFile);
                    CopyOnWriteArrayList<String> blockedWords = this.blockedWords;
                    CopyOnWriteArrayList<String> partialWords = this.partialWords;
                    try {
                        NeoLog.i("arrayList", "ShieldManger common arrayList:", arrayList);
                        JSONObject json_common = new JSONObject(arrayList);
                        Iterator<String> keys = json_common.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (!"partial_shielding".equals(key)) {
                                blockedWords.addAll(Arrays.asList(json_common.getString(key).split(",")));
                            } else {
                                partialWords.addAll(Arrays.asList(json_common.getString(key).split("\\|")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The hashes come from the on-device files, not the assets, so they describe whatever
            // copies are currently stored under slan/.
            String localMd5 = NeoUtils.getFileMD5(lanFile);
            String commonMd5 = NeoUtils.getFileMD5(mFile);
            // With isDefer set, the context must be an Activity. Otherwise the cast throws, the
            // outer catch logs the error, and the lists loaded so far are kept.
            if (isDefer) {
                final Activity activity = (Activity) context;
                NeoLog.i("shieldHttp", "shieldHttp in!", "");
                ThreadUtil.runInSubThread(new ShieldConfigFetcher(this, activity, localMd5, commonMd5));
            }
            NeoLog.i("ShieldManger:init", "ShieldMangerMd5" + " localMd5:" + localMd5 + "\n commonMd5:" + commonMd5, "");
        } catch (Exception e) {
            NeoLog.e("ShieldManger:init", "ShieldManger init ERROR:", e.getMessage());
        }
        ((SensitiveWordFilter) ShieldManager.this).blockedWords = new CopyOnWriteArrayList<>(new HashSet<>(((SensitiveWordFilter) ShieldManager.this).blockedWords));
        ((SensitiveWordFilter) ShieldManager.this).partialWords = new CopyOnWriteArrayList<>(new HashSet<>(((SensitiveWordFilter) ShieldManager.this).partialWords));
        // The HashSet copies above drop duplicates, such as a word listed in both files, and lose
        // the original order. Both lists are therefore sorted with this comparator; each sort
        // holds the instance's lock, and a failure leaves that list unsorted.
        StringLengthComparator comparator = new StringLengthComparator();
        try {
            synchronized (((SensitiveWordFilter) ShieldManager.this)) {
                Collections.sort(((SensitiveWordFilter) ShieldManager.this).blockedWords, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            synchronized (((SensitiveWordFilter) ShieldManager.this)) {
                Collections.sort(((SensitiveWordFilter) ShieldManager.this).partialWords, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NeoLog.i("removeDuplicationByContains", "over lanList size:", String.valueOf(((SensitiveWordFilter) ShieldManager.this).blockedWords.size()));
        NeoLog.i("ShieldManger:init", "______________________ShieldManger init end:", blockedWords.toString());
    }
}
