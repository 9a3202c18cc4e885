/*
 * Checks that an artisan post created through the jigong add endpoint shows up in the owner's list
 * and can be edited there. The test logs in, posts with the uid that login returns, walks from the
 * labour market's second tab to the mine screen, and then goes through the edit form. It ends by
 * waiting on the same RecyclerView until it shows the new text.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My artisan posts: the list and the edit through the artisan form. */
@RunWith(RobolectricTestRunner.class)
public class MineArtisanActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Runs after every test, so each test works with the AppRun it built in setUp and never
        // with one left over from an earlier test.
        app.stop();
    }

    @Test
    public void ownPostIsListedAndEdited() {
        String uid = app.login("13800000161");
        LabourActivityTest.post(app, "/jigong/api/add", uid, "嫁接技工");
        LabourActivity market = Robolectric.buildActivity(LabourActivity.class).setup().get();
        // The second tab is chosen before mine is clicked, which opens the artisan list;
        // MineLabourActivityTest clicks the same button on the first tab and reaches the labour
        // list instead.
        market.findViewById(R.id.labour_tab2).performClick();
        market.findViewById(R.id.labour_mine).performClick();
        MineArtisanActivity mine = AppRun.next(market, MineArtisanActivity.class);
        RecyclerView rv = mine.findViewById(R.id.mineArtisan_rv);
        // While the list loads the adapter can still be null, so the condition checks it before
        // reading row 0.
        AppRun.waitFor(() -> rv.getAdapter() != null && AppRun.texts(AppRun.row(rv, 0)).contains("嫁接技工"));

        AppRun.row(rv, 0).findViewById(R.id.artisanItem_edit).performClick();
        AddArtisanActivity form = AppRun.next(mine, AddArtisanActivity.class);
        ((EditText) form.findViewById(R.id.addArtisan_content)).setText("修剪技工");
        form.findViewById(R.id.addArtisan_Submit).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // rv belongs to the mine screen that stays under the form, so the edited text appears only
        // after that list reloads once the form has finished.
        AppRun.waitFor(() -> AppRun.texts(AppRun.row(rv, 0)).contains("修剪技工"));
    }
}
