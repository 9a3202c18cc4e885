/*
 * Checks the logistics hub's banner, which is filled from the server with three entries, and the
 * way the hub starts the boards. Once the ViewPager has an adapter, the test reads the index label
 * and the current item's phone and address. It then clicks views and reads which activity each
 * click started.
 */
package com.torleria.forest.view.home.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The logistics hub: the top-10 banner from the server and the ways on to the boards. */
@RunWith(RobolectricTestRunner.class)
public class TransportActivityTest {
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
     * getNextStartedActivity removes the intent it returns, so each call uses up one start; it
     * must follow the click it checks.
     */
    private static String started(TransportActivity hub) {
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannerShowsTopTenAndOpensTheBoards() {
        TransportActivity hub = Robolectric.buildActivity(TransportActivity.class).setup().get();
        ViewPager pager = hub.findViewById(R.id.transport_viewpager);
        // The adapter is set only once the banner data arrives, so the count and labels are read
        // after this wait.
        AppRun.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // The label shows the 1-based position over the count, so on the first of three items it
        // reads 1/3.
        assertEquals("1/3", ((TextView) hub.findViewById(R.id.transport_vp_index)).getText().toString());
        assertEquals("13900000001", ((TextView) hub.findViewById(R.id.transport_vp_phone)).getText().toString());

        hub.findViewById(R.id.transport_vp_address).performClick();
        assertEquals(TransportationActivity.class.getName(), started(hub));
        // Index 2 is the third entry; the address and phone labels follow the current item, so the
        // address read next belongs to it.
        pager.setCurrentItem(2);
        assertEquals("山东省临沂市兰山区机械市场", ((TextView) hub.findViewById(R.id.transport_vp_address)).getText().toString());
        hub.findViewById(R.id.transport_vp_phone).performClick();
        assertEquals(MachineryActivity.class.getName(), started(hub));
        // The second tab leaves the hub and starts the labour board rather than switching content
        // in place.
        hub.findViewById(R.id.transport_tab2).performClick();
        assertEquals(LabourActivity.class.getName(), started(hub));
    }
}
