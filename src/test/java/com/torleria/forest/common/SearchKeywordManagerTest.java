/*
 * Runs SearchKeywordManager's static history through one sequence. It checks that re-adding a
 * keyword moves it to the front, that twelve more keywords push out the oldest, that the stored
 * preference is not the plain comma-joined list, and that clearing empties the history.
 */
package com.torleria.forest.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The search history: newest keyword first, no repeats, at most eleven, stored encrypted. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeywordManagerTest {

    @Test
    public void keepsNewestFirstWithoutRepeatsAndAtMostEleven() {
        SearchKeywordManager.setSearchKeywords("a");
        SearchKeywordManager.setSearchKeywords("b");
        // Re-adding "a" moves it ahead of "b" rather than adding a second copy.
        SearchKeywordManager.setSearchKeywords("a");
        assertEquals(Arrays.asList("a", "b"), SearchKeywordManager.getSearchKeywords());

        // After k0 to k11 only eleven keywords remain, with k11 first and k1 last, so k0 and the
        // earlier "a" and "b" are dropped.
        for (int i = 0; i < 12; i++) SearchKeywordManager.setSearchKeywords("k" + i);
        List<String> history = SearchKeywordManager.getSearchKeywords();
        assertEquals(11, history.size());
        assertEquals("k11", history.get(0));
        assertEquals("k1", history.get(10));

        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Forest_KeyWord", Context.MODE_PRIVATE)
                .getString("Forest_search_keywords", "");
        // This checks only that the stored value is not the plain joined text; the stored form
        // itself is not read back.
        assertNotEquals(String.join(",", history), stored);

        assertTrue(SearchKeywordManager.clearSearchKeywords());
        assertTrue(SearchKeywordManager.getSearchKeywords().isEmpty());
    }
}
