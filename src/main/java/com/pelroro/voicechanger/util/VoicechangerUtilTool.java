/*
 * Keeps a per-device visit mark, maps numeric ad platform types to adapter class names, and
 * provides small helpers for hashing, download-service launch, WebView zoom, asset access and
 * environment probes. The mark is stored twice: as a SharedPreferences entry and as the name of
 * one empty file under a folder on external storage. checkMark reads the preferences copy first
 * and, only when it is empty, hands over to resolveMarkFile, which reads the file copy. Both then
 * call writeMarkFile, which uses deleteRecursively, so that each path reporting a new period
 * leaves the two copies holding the same string. The other methods are independent static helpers
 * that share no state.
 */
package com.pelroro.voicechanger.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.pelroro.voicechanger.controller.service.UpdateService;
import com.pelroro.voicechanger.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no fields, so every method works only on its arguments and on the preference and file
 * copies of the mark. Those copies are the only shared state, and they are written only inside
 * checkMark or helpers it calls.
 */
public class VoicechangerUtilTool {
    // Returns 1 on first run or when the clock went back, 2 on a new day, 3 on a later hour, otherwise 0.
    public static synchronized int checkMark(Context context, String markName) {
        // Reads the stored mark from private preferences and compares its day and hour with the
        // current ones. When it reports a new period it replaces both copies with the current
        // stamp, so the same day or hour is reported only once. Because the method is synchronized
        // on the class, two threads checking marks cannot interleave their read, compare and write
        // steps.
        String packageName = GetUserInfo.getPackageName(context);
        // Example: package "p", markName "m" and identifier "a:b" give the key "pmab". The same
        // key names the preferences file, the folder on external storage and the first part of
        // every stored mark.
        String key = new StringBuilder().append(packageName).append(markName).append(GetUserInfo.getIDByMAC(context).replaceAll(":", "")).toString();
        // Each key gets its own preferences file, and in that file the mark always lives under the
        // single entry "mark".
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // An absent or empty entry means preferences hold no record, for example on first use or
        // after app data was cleared. In that case the external-storage copy decides the result.
        String storedMark = preferences.getString("mark", "");
        if (TextUtils.isEmpty(storedMark)) {
            // The result is whatever the file copy yields. A surviving single mark file lets
            // counting continue with 0, 2 or 3 instead of starting over with 1.
            return resolveMarkFile(key, editor);
        }
        // A mark is the key, the literal "Delimiter", then an eight-digit yyMMddHH stamp from
        // getTimeStamp. So split[0] is the key part and split[1] the stamp.
        String[] split = storedMark.split("Delimiter");
        // For a stamp abcdefgh, markDay is the integer abcdef. The year, month and day fields are
        // fixed-width two-digit fields, so comparing these integers orders days correctly within
        // one century.
        int markDay = Integer.parseInt(split[1].substring(0, split[1].length() - 2));
        // markHour is the last two digits, gh, an hour from 00 to 23 because the pattern uses HH.
        int markHour = Integer.parseInt(split[1].substring(split[1].length() - 2, split[1].length()));
        // Reads the clock once, so nowDay and nowHour come from the same instant and cannot
        // straddle an hour boundary.
        String timeStamp = getTimeStamp();
        int nowDay = Integer.parseInt(timeStamp.substring(0, timeStamp.length() - 2));
        int nowHour = Integer.parseInt(timeStamp.substring(timeStamp.length() - 2, timeStamp.length()));
        // A current day earlier than the stored day means the clock moved back. The mark is reset
        // to now so later comparisons use the new clock, and the method returns 1 as on a first
        // run.
        if (nowDay < markDay) {
            // Keeps the stored key part and replaces only the stamp. Every reporting branch builds
            // the new mark this way.
            String mark = split[0] + "Delimiter" + timeStamp;
            editor.putString("mark", mark);
            // commit writes synchronously before the method returns, so a call that follows sees
            // the new mark. Its boolean result is ignored.
            editor.commit();
            // Replaces the file copy with the same string. Without this, clearing app data later
            // would let resolveMarkFile read an older stamp and report the same period again.
            writeMarkFile(key, mark);
            return 1;
        } else if (nowDay > markDay) {
            String mark = split[0] + "Delimiter" + timeStamp;
            editor.putString("mark", mark);
            editor.commit();
            writeMarkFile(key, mark);
            return 2;
        } else if (nowHour > markHour) {
            String mark = split[0] + "Delimiter" + timeStamp;
            editor.putString("mark", mark);
            editor.commit();
            writeMarkFile(key, mark);
            return 3;
        } else {
            // Reached when the days match and the hour is not later. Because the day parts are
            // already equal, the full stamps are equal exactly when the hours are. In that case
            // the file is rewritten with the stored mark, which restores a missing or damaged file
            // copy. If the hour is earlier, meaning the clock moved back within the day, nothing
            // is written.
            if (Integer.parseInt(split[1]) == Integer.parseInt(timeStamp)) {
                writeMarkFile(key, storedMark);
            }
            // Returns 0 when there is nothing new to report for this hour. The stored mark is left
            // unchanged, so a later hour the same day still yields 3.
            return 0;
        }
    }

    /**
     * Runs only when preferences hold no mark. It rebuilds the state from the folder
     * MOGO_AUDIANCE/key on external storage, where the mark is the name of a single empty file.
     * Most branches also seed preferences, so the next checkMark takes the preferences path. It
     * returns 1 unless exactly one mark file exists and its stamp is from an earlier day, an
     * earlier hour today, or the current hour.
     */
    private static int resolveMarkFile(String key, SharedPreferences.Editor editor) {
        // Starts at 1, which stands for every branch below that does not assign result: no storage
        // path, an empty or crowded folder, a clock moved back, or newly created folders.
        int result = 1;
        String sDcardPath = GetUserInfo.getSDcardPath();
        // With no external storage path, only preferences can hold the mark. A fresh mark is
        // stored there and no file is written.
        if (TextUtils.isEmpty(sDcardPath)) {
            editor.putString("mark", key + "Delimiter" + getTimeStamp());
            editor.commit();
        } else {
            File file;
            String path;
            // The shared parent folder is created with mkdir, one level at a time. That is why the
            // branch below for a missing parent creates the parent and the key folder in two
            // separate steps.
            sDcardPath = sDcardPath + "/MOGO_AUDIANCE";
            file = new File(sDcardPath);
            if (file.exists()) {
                path = sDcardPath + "/" + key;
                File file2 = new File(path);
                // The key folder exists, so its contents decide the result.
                if (file2.exists()) {
                    // The mark lives in a file name, not in file contents, so only the list of
                    // entries matters.
                    File[] listFiles = file2.listFiles();
                    // An empty folder carries no mark. A fresh mark is stored in both copies and
                    // the method returns 1.
                    if (listFiles.length == 0) {
                        sDcardPath = key + "Delimiter" + getTimeStamp();
                        editor.putString("mark", sDcardPath);
                        editor.commit();
                        writeMarkFile(key, sDcardPath);
                    } else if (listFiles.length > 1) {
                        sDcardPath = key + "Delimiter" + getTimeStamp();
                        editor.putString("mark", sDcardPath);
                        editor.commit();
                        writeMarkFile(key, sDcardPath);
                    } else {
                        // The single file name is a complete mark and is parsed exactly as
                        // checkMark parses the preferences value.
                        String name = listFiles[0].getName();
                        String[] split = name.split("Delimiter");
                        int markDay = Integer.parseInt(split[1].substring(0, split[1].length() - 2));
                        int markHour = Integer.parseInt(split[1].substring(split[1].length() - 2, split[1].length()));
                        // sDcardPath is reused here to hold the current stamp, which is read once
                        // for both the day and the hour comparison.
                        sDcardPath = getTimeStamp();
                        int nowDay = Integer.parseInt(sDcardPath.substring(0, sDcardPath.length() - 2));
                        int nowHour = Integer.parseInt(sDcardPath.substring(sDcardPath.length() - 2, sDcardPath.length()));
                        // The file's day is after today, so the clock moved back. Both copies are
                        // reset to now and result stays 1.
                        if (nowDay < markDay) {
                            // split[0] comes from the file name rather than from key. The two are
                            // equal only because writeMarkFile names the file after the folder
                            // key.
                            sDcardPath = split[0] + "Delimiter" + sDcardPath;
                            editor.putString("mark", sDcardPath);
                            editor.commit();
                            writeMarkFile(key, sDcardPath);
                        } else if (nowDay > markDay) {
                            sDcardPath = split[0] + "Delimiter" + sDcardPath;
                            editor.putString("mark", sDcardPath);
                            editor.commit();
                            writeMarkFile(key, sDcardPath);
                            result = 2;
                        } else if (nowHour > markHour) {
                            sDcardPath = split[0] + "Delimiter" + sDcardPath;
                            editor.putString("mark", sDcardPath);
                            editor.commit();
                            writeMarkFile(key, sDcardPath);
                            result = 3;
                        } else {
                            // Same day and same hour: the file name already equals the current
                            // mark, so only preferences are seeded with it, and the next checkMark
                            // compares from there. If the hour is earlier, preferences stay empty
                            // and the next call comes back to this method.
                            if (Integer.parseInt(split[1]) == Integer.parseInt(sDcardPath)) {
                                editor.putString("mark", name);
                                editor.commit();
                                result = 0;
                            } else {
                                result = 0;
                            }
                        }
                    }
                } else {
                    // The parent folder exists but the key folder does not. A new folder is
                    // created with one fresh mark file, and the method returns 1.
                    file2.mkdir();
                    path = path + "/" + key + "Delimiter" + getTimeStamp();
                    file2 = new File(path);
                    try {
                        // A failed file creation is printed and ignored. Preferences are still
                        // seeded below, so this call still returns 1, and later calls in the same
                        // hour rewrite the file through checkMark.
                        file2.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    editor.putString("mark", key + "Delimiter" + getTimeStamp());
                    editor.commit();
                }
            } else {
                // Neither folder exists. The parent is made first because mkdir creates only the
                // last path element and fails when its parent is missing.
                file.mkdir();
                path = sDcardPath + "/" + key;
                new File(path).mkdir();
                sDcardPath = path + "/" + key + "Delimiter" + getTimeStamp();
                file = new File(sDcardPath);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                editor.putString("mark", key + "Delimiter" + getTimeStamp());
                editor.commit();
            }
        }
        // Only the single-file branch can change result away from 1.
        return result;
    }

    /**
     * Builds a new PlatformInfo for a numeric platform type, filling in adapter class names and
     * per-format type and flag values for banner, interstitial, video and splash ads. The names
     * are plain strings, and nothing here checks that such classes exist. A type with no matching
     * case returns the object exactly as PlatformInfo's constructor left it.
     */
    public static PlatformInfo getPlatformInfo(int type) {
        L.i("AdsMOGO SDK", "getPlatformInfo type:" + type);
        // A new object is made on every call, so callers can change the result without affecting
        // later calls.
        PlatformInfo platformInfo = new PlatformInfo();
        // 2000 is tested before the switch and is not among the case labels. It fills banner,
        // interstitial and splash with API adapter names only and sets no video fields.
        if (type == 2000) {
            platformInfo.bannerType = 1;
            platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.VoicechangerS2sAdapter";
            platformInfo.bannerSdkAdapter = "";
            platformInfo.interstitialType = 1;
            platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.VoicechangerItlAdapter";
            platformInfo.interstitialSdkAdapter = "";
            platformInfo.interstitialFlag = 1;
            platformInfo.splashType = 1;
            platformInfo.splashApiAdapter = "com.pelroro.voicechanger.adp.a2.VoicechangerS2sAdapter";
            platformInfo.splashSdkAdapter = "";
        } else {
            // Each case assigns only the formats it supports. Fields it skips keep their defaults:
            // for example, case 12 never sets interstitialFlag, and case 92 touches only the video
            // fields.
            switch (type) {
                // Here type 0 comes with an empty API string and a filled SDK string. Elsewhere,
                // type 1 mostly appears with only the API string filled, and case 21 uses type 2
                // with both filled.
                case 1:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GoogleServiceAdMobAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 6:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MillennialAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MillennialInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 7:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GreystripeAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GreystripeInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                // Five labels fall through to one shared configuration. It uses the same custom
                // API adapters for all four formats, and video reuses the interstitial adapter
                // class.
                case 9:
                case 27:
                case 45:
                case 48:
                case 54:
                    platformInfo.bannerType = 1;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.PublicCustomAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 1;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.PublicCustomInterstitialAdapter";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.videoType = 1;
                    platformInfo.videoApiAdapter = "com.pelroro.voicechanger.adp.a2.PublicCustomInterstitialAdapter";
                    platformInfo.videoSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.videoFlag = 1;
                    platformInfo.splashType = 1;
                    platformInfo.splashApiAdapter = "com.pelroro.voicechanger.adp.a2.PublicCustomAdapter";
                    platformInfo.splashSdkAdapter = "";
                    break;
                // Sets a banner SDK adapter, leaves both interstitial strings empty and does not
                // set interstitialFlag.
                case 12:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MdotMAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 18:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.InmobiSdkAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.InmobiInterstitialSdkAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 20:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.ZestAdzAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                // Type 2 for all four formats, each with both an API and an SDK class name. The
                // video SDK name repeats the interstitial SDK class.
                case 21:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adapter.api.AXdXCXhXiXnXaApiAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdChinaAdapter";
                    platformInfo.interstitialType = 2;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdChinaInterstitalAdapter";
                    platformInfo.videoType = 2;
                    platformInfo.videoApiAdapter = "com.pelroro.voicechanger.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
                    platformInfo.videoSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdChinaInterstitalAdapter";
                    platformInfo.splashType = 2;
                    platformInfo.splashApiAdapter = "com.pelroro.voicechanger.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdChinaSplashAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.videoFlag = 1;
                    break;
                case 22:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.WiyunAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 23:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.WoobooAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.WoobooInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 24:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YoumiAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YoumiInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    platformInfo.videoType = 0;
                    platformInfo.videoApiAdapter = "";
                    platformInfo.videoSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YoumiVideoAdapter";
                    platformInfo.videoFlag = 0;
                    break;
                case 26:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.SmartMADAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.SmartMADInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 28:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdTouchAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 29:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.DomobAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.DomobInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.DomobSplashAdapter";
                    break;
                case 30:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.VponCNAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.VponCNInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 31:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobiSageAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobiSageInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobiSageSplashAdapter";
                    break;
                case 32:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AirAdAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 33:
                    // Types are chosen per format independently: banner uses 2 with both names,
                    // while interstitial and splash use 0 with SDK names only.
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.AXdXwXoApiAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdwoAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdwoInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdwoSplashAdapter";
                    break;
                case 34:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.LSenseAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.LSenseInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 35:
                    platformInfo.bannerType = 1;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.SXmXaXaXtXoAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 1;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.SXmXaXaXtXoInterstitialAdapter";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 36:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AppMediaAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 39:
                    platformInfo.bannerType = 1;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adapter.api.AnMobAPIAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 0;
                    break;
                // Banner type 2 comes with only an SDK name, and interstitial type 1 comes with
                // both strings empty. So a type value alone does not tell which strings are
                // filled.
                case 40:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.IZPAdAdapter";
                    platformInfo.interstitialType = 1;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 44:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.BaiduJsonAdapter";
                    platformInfo.interstitialType = 2;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.BaiDuInterstitialApiAdapter";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.BaiduInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.BaiduSplashAdapter";
                    break;
                case 46:
                    platformInfo.bannerType = 1;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.LXmXMXoXbAPIAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 1;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 47:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.ZhidianAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 50:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.FXrXaXcXtXaXlAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.FractalSDKAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.FractalInterstitialSDKAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 53:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobWINAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 55:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AlimamaAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AlimamaInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 56:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.WeiQianAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.WeiQianInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                // Both banner strings are empty, and only the interstitial SDK adapter is named.
                case 57:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdAderInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 59:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AllYesAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 60:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.AXdXuXuAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdAduuAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdAduuInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdAduuSplashAdapter";
                    break;
                case 62:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.UmengWWWAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 63:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MidiAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MidiInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 66:
                    platformInfo.bannerType = 1;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adapter.api.APIAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 67:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.JuDianAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 69:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MomarkAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 70:
                    platformInfo.bannerType = 1;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.AXdXfXoXnXiXcAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 74:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.ChartboostInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 75:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GuoMengAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GuoMengInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 77:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YJFAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YJFInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 79:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.PunchBoxAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.PunchBoxInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 80:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.PingCooAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.PingCooInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                // Cases 81, 82 and 83 are identical. They set type 3 for banner and interstitial,
                // with every adapter string empty and interstitialFlag 1.
                case 81:
                    platformInfo.bannerType = 3;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 3;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 82:
                    platformInfo.bannerType = 3;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 3;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 83:
                    platformInfo.bannerType = 3;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 3;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 85:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.LomarkAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.LomarkInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 88:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MixInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 89:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.LeadboltAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                case 90:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.MobFoxBannerApiAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobFoxBannerAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobFoxInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 91:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.MojivaAdapter";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    break;
                // Sets only video fields. Banner, interstitial and splash keep the constructor
                // defaults.
                case 92:
                    platformInfo.videoType = 0;
                    platformInfo.videoApiAdapter = "";
                    platformInfo.videoSdkAdapter = "com.pelroro.voicechanger.adp.sdk.VungleVideoAdapter";
                    platformInfo.videoFlag = 0;
                    break;
                case 95:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.HaoBaiAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 0;
                    break;
                case 99:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdarriveAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdarriveInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdarriveSplashAdapter";
                    break;
                case 104:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.OtomodAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.OtomodInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.OtomodSplashAdapter";
                    break;
                // Sets only the three banner fields. Interstitial fields and flags keep their
                // defaults.
                case 106:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.IiSenseAdapter";
                    break;
                case 107:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GuangDianTongAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GuangDianTongInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.GuangDianTongSplashAdapter";
                    break;
                case 108:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.AdsameApiAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdsameAdapter";
                    platformInfo.interstitialType = 1;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.AdsameInterstitialApiAdapter";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    platformInfo.splashType = 0;
                    platformInfo.splashApiAdapter = "";
                    platformInfo.splashSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdsameSplashAdapter";
                    break;
                case 110:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.RenrenApiAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.RenRenAdapter";
                    platformInfo.interstitialType = 2;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.RenrenInterstitialApiAdapter";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.RenRenInterstitalAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 114:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdWalkerInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 115:
                    platformInfo.bannerType = 2;
                    platformInfo.bannerApiAdapter = "com.pelroro.voicechanger.adp.a2.BeiJingMobileApiAdapter";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.BeiJingMoblieAdAdapter";
                    platformInfo.interstitialType = 2;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.BeiJingMobileInterstitialApiAdapter";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 135:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YuanChuangAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.YuanChuangInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 145:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.ZMediaAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.ZMediaInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 165:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdShowAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.AdShowInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 166:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.DydInterstitialAdapter";
                    platformInfo.interstitialFlag = 1;
                    break;
                case 168:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobgiAdapter";
                    platformInfo.interstitialType = 0;
                    platformInfo.interstitialApiAdapter = "";
                    platformInfo.interstitialSdkAdapter = "com.pelroro.voicechanger.adp.sdk.MobgiInterstitialAdapter";
                    platformInfo.interstitialFlag = 0;
                    break;
                // Interstitial uses type 1 with an API adapter, while banner type 0 has both
                // strings empty.
                case 169:
                    platformInfo.bannerType = 0;
                    platformInfo.bannerApiAdapter = "";
                    platformInfo.bannerSdkAdapter = "";
                    platformInfo.interstitialType = 1;
                    platformInfo.interstitialApiAdapter = "com.pelroro.voicechanger.adp.a2.AppcoachSInterstitalAdapter";
                    platformInfo.interstitialSdkAdapter = "";
                    platformInfo.interstitialFlag = 1;
                    break;
            }
        }
        // For types with no case, this is the untouched new object.
        return platformInfo;
    }

    /**
     * Uses eight digits in the default time zone with a 24-hour hour field, for example stamps
     * whose last two digits run from 00 to 23. A new SimpleDateFormat is made on each call because
     * that class is not safe to share between threads.
     */
    private static String getTimeStamp() {
        return new SimpleDateFormat("yyMMddHH").format(new Date());
    }

    /**
     * Produces the lower-case hex MD5 of the UTF-8 bytes of text, always 32 characters. It returns
     * null when MD5 is unavailable, because that exception is caught without output. A null text
     * throws NullPointerException from getBytes, which neither catch handles.
     */
    public static String md5(String text) {
        String hex = null;
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(text.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // "& 255" turns the signed byte into 0 to 255. For example, byte -1 becomes 255
                // and prints as "ff", while byte 10 prints as "a" and is padded to "0a", keeping
                // exactly two characters per byte.
                if (Integer.toHexString(digest[i] & 255).length() == 1) {
                    stringBuffer.append("0").append(Integer.toHexString(digest[i] & 255));
                } else {
                    stringBuffer.append(Integer.toHexString(digest[i] & 255));
                }
            }
            hex = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hex;
    }

    /**
     * title is shown to the user. list is used only by the fallback. A null context does
     * nothing.
     */
    public static void startUpdateService(int promptInstall, String link, String title, Context context, String pkg, String iurl, String rurl, String durl, List<String> list) {
        // Checks three cases in order. If UpdateService cannot be resolved, the list and link go
        // to AdapterStarter.openDownloadLink; if the link is empty, a toast is shown; otherwise
        // the service is started. Because the service check comes first, the openDownloadLink path
        // runs even when link is empty.
        if (context != null) {
            // This intent is used only to ask the package manager whether the service is declared.
            // A separate intent carries the extras for the actual start.
            Intent intent = new Intent(context, UpdateService.class);
            // resolveService returns null when no service in the installed app matches the
            // explicit component. That is the case that triggers openDownloadLink.
            if (context.getPackageManager().resolveService(intent, 0) == null) {
                com.pelroro.voicechanger.adapter.AdapterStarter.openDownloadLink(context, list, link);
            } else if (link == null || link.equals("")) {
                // The message names the title so the user can tell which download failed.
                Toast.makeText(context, "\"" + title + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
            } else {
                Intent serviceIntent = new Intent(context, UpdateService.class);
                serviceIntent.putExtra("promptInstall", promptInstall);
                serviceIntent.putExtra("mogo_title", title);
                serviceIntent.putExtra("mogo_link", link);
                // The four optional extras are added only when at least one of them is non-empty.
                // When all are empty, none of the keys is present in the intent, rather than being
                // present with empty values.
                if (!(TextUtils.isEmpty(durl) && TextUtils.isEmpty(iurl) && TextUtils.isEmpty(rurl) && TextUtils.isEmpty(pkg))) {
                    serviceIntent.putExtra("durl", durl);
                    serviceIntent.putExtra("iurl", iurl);
                    serviceIntent.putExtra("rurl", rurl);
                    serviceIntent.putExtra("pkg", pkg);
                }
                // The service is started with promptInstall, title and link always set.
                context.startService(serviceIntent);
            }
        }
    }

    /**
     * Probes two SDK classes by name. If the first loads and the second does not, it logs a
     * warning in Chinese and English at error level. Only when isEmulator(activity) is true for a
     * non-finishing activity does it also show a dialog. If the first class is missing, it returns
     * silently through the outer catch.
     */
    public static void checkBaiduSdk(final Activity activity) {
        try {
            // Class.forName either returns a class or throws, never null, so this test is
            // effectively a presence check for the first class.
            if (Class.forName("com.baidu.mobads.AdView") != null) {
                try {
                    // The catch below takes any Exception, so any failure to load the second
                    // class, not only its absence, leads to the warnings.
                    Class.forName("com.baidu.mobads.AdService");
                    L.d("AdsMOGO SDK", "com.baidu.mobads.AdService is exist");
                } catch (Exception e) {
                    Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
                    Log.e("AdsMOGO SDK", "建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
                    Log.e("AdsMOGO SDK", "此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
                    Log.e("AdsMOGO SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
                    Log.e("AdsMOGO SDK", "The Baidu SDK you are using is not the optimum one.");
                    Log.e("AdsMOGO SDK", "An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");
                    // With a null activity only the log lines are written.
                    if (activity != null) {
                        try {
                            // isFinishing prevents showing a dialog on an activity that is going
                            // away. isEmulator returns false when it cannot read telephony data,
                            // so in that case no dialog appears.
                            if (!activity.isFinishing() && isEmulator(activity)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                // The message text repeats the Chinese log warning. Both buttons
                                // use listener classes from this package and set no other behavior
                                // here.
                                builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。").setTitle("提示").setPositiveButton("确认", new CancelDialogClickListener()).setNegativeButton("取消", new CancelClickListener());
                                AlertDialog dialog = builder.create();
                                // TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission. If
                                // show() is refused, the surrounding catch drops the dialog.
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                dialog.show();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Hides WebView zoom buttons. On API 11 and above it uses the public setter. On older versions
     * it replaces WebView's private zoom controller field, through reflection, with a new
     * controller whose controls are hidden. Each reflection failure is printed and swallowed,
     * leaving the default controls in place.
     */
    public static void disableZoomControls(WebSettings webSettings, WebView webView) {
        // setDisplayZoomControls was added in API level 11, so calling it on older devices would
        // fail with a missing method. The version check keeps those devices on the reflection
        // path.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        } else {
            try {
                // getDeclaredField can reach a private field, but setAccessible(true) must be
                // called before set() or the write throws IllegalAccessException.
                Field controllerField = WebView.class.getDeclaredField("mZoomButtonsController");
                controllerField.setAccessible(true);
                // The replacement controller is bound to this webView, and its controls are set to
                // GONE before it is installed.
                ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webView);
                zoomButtonsController.getZoomControls().setVisibility(View.GONE);
                try {
                    // On failure the new controller is simply dropped, and webSettings is not used
                    // on this path.
                    controllerField.set(webView, zoomButtonsController);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes everything inside a directory tree but keeps the top directory itself, because of
     * the early return. Given a plain file, it just deletes that file.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
                // For a file child the recursive call has already deleted it, so this delete
                // returns false. For a subdirectory this is the call that removes it after its
                // contents are gone.
                child.delete();
            }
            // Returning here keeps the top directory, which writeMarkFile then reuses. Its mkdir
            // on the kept folder just returns false.
            return;
        }
        file.delete();
    }

    /**
     * key names the folder and mark the file. Afterwards the folder holds
     * only this one empty file, which is the layout resolveMarkFile's single-file branch expects.
     */
    private static void writeMarkFile(String key, String mark) {
        // Writes the mark as the name of the only file in the key folder. It creates the parent
        // folder if needed, empties the key folder and then creates the file, so any earlier marks
        // or stray entries are removed first.
        String sDcardPath = GetUserInfo.getSDcardPath();
        String folderPath = "/MOGO_AUDIANCE";
        File file = new File(sDcardPath + folderPath);
        // mkdir creates only this one level, so the storage root must already exist.
        if (!file.exists()) {
            file.mkdir();
        }
        folderPath = sDcardPath + folderPath + "/" + key;
        file = new File(folderPath);
        if (file.exists()) {
            // Clearing instead of recreating the folder keeps its path, and removes every previous
            // entry so exactly one mark file remains.
            deleteRecursively(file);
            file.mkdir();
        } else {
            file.mkdir();
        }
        // The file name is the whole mark, key plus "Delimiter" plus stamp, which resolveMarkFile
        // parses back by splitting on "Delimiter".
        File markFile = new File(folderPath + "/" + mark);
        try {
            // The folder was just emptied, so the file cannot already exist. A creation failure is
            // printed and ignored, which leaves only the preferences copy until a later write
            // succeeds.
            markFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a file by its path inside the app's assets. The caller owns the returned stream and
     * must close it.
     */
    public static InputStream openAssetStream(Context context, String fileName) {
        AssetManager assets = context.getResources().getAssets();
        try {
            return assets.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            L.e("AdsMOGO SDK", "Read assets images error" + e.getMessage());
            // A missing or unreadable asset gives null after the error is printed, so callers must
            // check for null before reading.
            return null;
        }
    }

    /**
     * Returns true only when json parses as an object whose top level has the key "rts". Malformed
     * text, a JSON array, or null input all raise an exception here and give false, and nested
     * keys are not searched.
     */
    public static boolean hasRtsField(String json) {
        try {
            return new JSONObject(json).has("rts");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the lower-case hex MD5 of text in the platform default charset. Null or empty text
     * gives "". The fifteen-zero literal is returned doubled plus "00": 15 + 15 + 2 characters,
     * the same 32-character length as a hash.
     */
    public static String convertToHex(String text) {
        String result = "";
        if (!(TextUtils.isEmpty(text) || text.equals("000000000000000"))) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
                StringBuffer stringBuffer = new StringBuffer();
                // The for-each widens each byte to int with its sign, so adding 256 maps negatives
                // into 0 to 255. Example: -16 becomes 240 and prints "f0", while 5 is padded to
                // "05".
                for (int value : digest) {
                    if (value < 0) {
                        value += 256;
                    }
                    if (value < 16) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(Integer.toHexString(value));
                }
                return stringBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else if ("000000000000000".equals(text)) {
            result = text + text + "00";
        }
        return result;
    }

    /**
     * Each MD5 nibble is looked up in digits instead of the usual hex digits. The 32-character
     * result is therefore not comparable with md5() or convertToHex() for the same input. It
     * returns null if MD5 is unavailable and uses the platform default charset.
     */
    public static String encrypt(String text) {
        // The table must keep exactly sixteen distinct entries, one for each nibble value 0 to 15.
        // Any reorder changes every output.
        char[] digits = new char[]{'9', '0', '6', 'e', 'd', 'c', '1', 'b', '3', '8', '7', '2', 'a', '5', 'f', '4'};
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes());
            byte[] digest = instance.digest();
            // Each of the sixteen digest bytes yields two characters, filling exactly 32
            // positions.
            char[] result = new char[32];
            int pos = 0;
            for (int i = 0; i < 16; i++) {
                byte b = digest[i];
                // b is sign-extended to int before >>>, so the high bits must be masked. Example:
                // b = -16 is 0xFFFFFFF0, shifting gives 0x0FFFFFFF, and &15 leaves 15; without the
                // mask the index would be out of bounds.
                result[pos++] = digits[(b >>> 4) & 15];
                // The low nibble needs no shift, and &15 drops the sign bits that widening adds.
                result[pos++] = digits[b & 15];
            }
            return new String(result);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Reads the package name declared inside the APK file at archivePath without installing it.
     */
    public static String getApkPackageName(Context context, String archivePath) {
        // The result is null when the archive cannot be parsed.
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(archivePath, PackageManager.GET_ACTIVITIES);
        // Only applicationInfo.packageName is read from the parsed archive.
        return packageArchiveInfo != null ? packageArchiveInfo.applicationInfo.packageName : null;
    }

    /**
     * Returns true when the device ID equals the fifteen-zero literal. Otherwise it returns true
     * when Build.MODEL is exactly "sdk" or "google_sdk". Any exception gives false, for example a
     * SecurityException when the app lacks permission to read the phone state.
     */
    public static boolean isEmulator(Context context) {
        try {
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null device ID does not count as a match and falls through to the model test.
            if (deviceId == null || !deviceId.equals("000000000000000")) {
                // The comparison is exact and case-sensitive, so any other model string gives
                // false.
                return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
