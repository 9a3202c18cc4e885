/*
 * Keeps a most-recent-first list of search keywords in its own preference file. The list is stored
 * as one comma-joined string under a single key through SharedPreManager, so it is encrypted when
 * AppConfig.APP_IS_ENCODE is on. init, or getInstance, which only calls it, must run first,
 * because every method passes mPreferences on and it stays null until then. setSearchKeywords
 * reads the whole string, rebuilds it with the new word in front and writes it back.
 * getSearchKeywords splits it, and clearSearchKeywords writes an empty string.
 */
package com.torleria.forest.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @class describe 搜索历史关键字
 */
public class SearchKeywordManager {
    private static SharedPreferences mPreferences;

    public static void getInstance(Context context) {
        init(context);
    }

    public static void init(Context context) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(Name.BASE_NAME, Context.MODE_PRIVATE);
        }
    }


    private static class Name {
        static final String BASE_NAME = "Forest_KeyWord";
        static final String SEARCH_KEYWORDS = "Forest_search_keywords";
    }

    /**
     * Example: stored "b,a,c" with value "a" gives the list [a,b,c] and the string "a,b,c".
     * Earlier copies of the new word are dropped, so it appears only once, at the front. A keyword
     * that contains a comma comes back from getSearchKeywords as several entries.
     */
    public static void setSearchKeywords(String value) {
        String allHistoryData = SharedPreManager.getString(mPreferences, Name.SEARCH_KEYWORDS);
        StringBuilder strHData = new StringBuilder();
        // A missing, empty or "0" history starts fresh with just the new word.
        if (TextUtils.isEmpty(allHistoryData) || "0".equals(allHistoryData)) {
            strHData = new StringBuilder(value);
        } else {
            String[] allHistory = allHistoryData.split(",");
            List<String> listHistory = new ArrayList<>(); //历史集合
            listHistory.add(value);
            for (String str : allHistory) {
                if (!str.equals(value)) {
                    listHistory.add(str);
                }
            }
            for (int i = 0; i < listHistory.size(); i++) {
                // A size of 1 means the only old entry was equal to the new word.
                if (listHistory.size() == 1) {
                    strHData = new StringBuilder(value);
                } else if (listHistory.size() > 10) {
                    if (i == 0) {
                        strHData = new StringBuilder(value + ",");
                    } else if (i >= 10) {
                        strHData.append(listHistory.get(10));
                        break;
                    } else {
                        strHData.append(listHistory.get(i));
                        strHData.append(",");
                    }
                } else {
                    // With up to ten entries, all of them are joined, and only the last one has no
                    // trailing comma.
                    if (i == 0) {
                        strHData = new StringBuilder(value + ",");
                    } else if (i == listHistory.size() - 1) {
                        strHData.append(listHistory.get(i));
                    } else {
                        strHData.append(listHistory.get(i));
                        strHData.append(",");
                    }
                }
            }
        }
        SharedPreManager.putString(mPreferences, Name.SEARCH_KEYWORDS, strHData.toString());
    }


    public static List<String> getSearchKeywords() {
        String historyData = SharedPreManager.getString(mPreferences, Name.SEARCH_KEYWORDS);
        // An empty or "0" value yields a new empty list. The result is always a mutable ArrayList,
        // so callers may add to it.
        if (TextUtils.isEmpty(historyData) || "0".equals(historyData)) {
            return new ArrayList<>();
        } else {
            String[] historyStr = historyData.split(",");
            return new ArrayList<>(Arrays.asList(historyStr));
        }
    }

    /**
     * Writing "" skips encryption in SharedPreManager.putString, and later reads treat it as no
     * history.
     */
    public static boolean clearSearchKeywords() {
        boolean flag = SharedPreManager.putString(mPreferences, Name.SEARCH_KEYWORDS, "");
        return flag;
    }
}
