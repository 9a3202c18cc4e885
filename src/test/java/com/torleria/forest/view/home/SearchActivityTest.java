/*
 * Tests the search entry screen. A hot word or a typed word starts SearchResultActivity, and the
 * word is also added to the history view. The searched helper takes the next started intent,
 * checks that it targets SearchResultActivity, and returns its "searchKeyWorld" extra. An empty
 * word with the menu button closes the screen instead of searching.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search entry: hot words and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Fails unless a search was started. Returns the keyword the result screen would receive.
     */
    private static String searched(SearchActivity search) {
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("searchKeyWorld");
    }

    @Test
    public void hotWordOpensItsResultsAndStaysInHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // History is cleared first, so the history check afterwards sees exactly the one word this
        // test adds.
        search.findViewById(R.id.search_history_clearIcon).performClick();
        ListView hot = search.findViewById(R.id.search_hot_listView);
        // The hot list loads asynchronously. The test waits for all seven words the server
        // returns.
        AppRun.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 7);
        // Each hot row shows its rank, then the word.
        assertEquals("[1, 桂花]", AppRun.texts(hot.getAdapter().getView(0, null, hot)).toString());

        // The item click passes a null view and position 0, which is enough to trigger the list's
        // item listener.
        hot.performItemClick(null, 0, 0);
        assertEquals("桂花", searched(search));
        assertEquals("[桂花]", AppRun.texts(search.findViewById(R.id.search_history_content)).toString());
    }

    @Test
    public void menuSearchesTheTypedWordOrClosesWhenEmpty() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("红枫");
        search.findViewById(R.id.titleView_menuText).performClick();
        assertEquals("红枫", searched(search));
        // The typed word must now appear among the history texts.
        assertTrue(AppRun.texts(search.findViewById(R.id.search_history_content)).contains("红枫"));
        edit.setText("");
        search.findViewById(R.id.titleView_menuText).performClick();
        // With an empty field the menu button finishes the activity, and no search is started.
        assertTrue(search.isFinishing());
    }
}
