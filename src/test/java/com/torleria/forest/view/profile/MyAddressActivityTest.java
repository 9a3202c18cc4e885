/*
 * Runs the address list and the add/edit form under Robolectric against the AppRun backend. One
 * test takes a new user through the whole life of one address. It starts with the empty list, adds
 * an address through the form and its city picker, edits it, and deletes it. The list refreshes
 * after each step. The second test submits the form repeatedly with one more field filled each
 * time, and reads the validation order from the toasts.
 */
package com.torleria.forest.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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

/** The address list the mine tab opens (no "type"), and adding/editing in AddAddressActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void addressIsAddedEditedAndDeleted() {
        app.login("13900000001");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.myAddress_rv);
        // A new user has no addresses, so the list must first show its empty view. Waiting here
        // also lets the first load finish before the add button is pressed.
        AppRun.waitFor(() -> list.findViewById(R.id.myAddress_empty).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.myAddress_add).performClick();
        AddAddressActivity add = AppRun.next(list, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.addAddress_nickname)).setText("张三");
        ((EditText) add.findViewById(R.id.addAddress_phone)).setText("13900000001");
        ((EditText) add.findViewById(R.id.addAddress_detailAddress)).setText("花园路1号");
        add.findViewById(R.id.addAddress_city).performClick();
        ViewGroup content = add.findViewById(android.R.id.content);
        // The city picker is added as the last child of the content view. Clicking the third child
        // of its first column chooses a region, which fills the city field that submit requires.
        ViewGroup picker = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        add.findViewById(R.id.addAddress_submit).performClick();
        AppRun.waitFor(add::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The list reloads after the add screen finishes, so the new row appears only after a
        // wait.
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View row = AppRun.row(rv, 0);
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains("张三"));

        row.findViewById(R.id.addressListItem_edit).performClick();
        AddAddressActivity edit = AppRun.next(list, AddAddressActivity.class);
        // Editing an existing address shows the default-address option group on the form.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addAddress_isDefault_group).getVisibility());
        ((EditText) edit.findViewById(R.id.addAddress_nickname)).setText("李四");
        edit.findViewById(R.id.addAddress_submit).performClick();
        AppRun.waitFor(edit::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(() -> AppRun.texts(AppRun.row(rv, 0)).contains("李四"));

        // Pressing this button removes the address: the row count drops to zero and the empty view
        // returns.
        AppRun.row(rv, 0).findViewById(R.id.addressListItem_default_delete).performClick();
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.myAddress_empty).getVisibility());
    }

    @Test
    public void addFormChecksEachField() {
        // Opened with no user logged in. Every toast here comes from the form's own checks.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        String[] toasts = {"收货人名字不能为空", "收货人手机号不能为空", "收货人地址不能为空", "收货人详细地址不能为空"};
        int[] fields = {R.id.addAddress_nickname, R.id.addAddress_phone, R.id.addAddress_city, R.id.addAddress_detailAddress};
        // Each pass submits with one more field filled. Pass 0 has everything empty and expects
        // the name toast, then fills the name. Pass 1 then expects the phone toast, and so on,
        // which fixes the order in which the screen checks the fields.
        for (int i = 0; i < toasts.length; i++) {
            add.findViewById(R.id.addAddress_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((android.widget.TextView) add.findViewById(fields[i])).setText("x");
        }
    }
}
