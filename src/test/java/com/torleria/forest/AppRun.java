/*
 * Test harness that gives each test the app's process-wide state as in a new process, starts
 * ForestServer and points OkGo at it, and then drives the app through its real screens. Tests
 * construct it in setup and call stop in teardown. In between, login, certify and sale build users
 * and orders, and post seeds server data directly. pick, place, wechatAnswers and fromWeChat play
 * the outside apps and pickers. All waiting goes through waitFor, which pumps Robolectric's main
 * looper while real threads carry the HTTP traffic; next, dialog, rows, row and texts read what
 * the screens show.
 */
package com.torleria.forest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiSearch;
import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.tauth.Tencent;
import com.torleria.forest.common.SearchKeywordManager;
import com.torleria.forest.common.SettingManager;
import com.torleria.forest.common.SharedPreManager;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.ActivityHelper;
import com.torleria.forest.helper.image.activity.ImagePickerActivity;
import com.torleria.forest.server.ForestServer;
import com.torleria.forest.view.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app under Robolectric against the replacement server: the server listens on 127.0.0.1
 * (a free port) and OkGo gets a client whose interceptor sends every request there, keeping the
 * path. The app's own hosts stay as written.
 */
public final class AppRun {
    /**
     * Started once per AppRun, and all of the app's OkGo traffic is sent to it until stop.
     */
    public final ForestServer server;

    public AppRun() {
        // Static state is reset before the server starts and before OkGo gets its client, so
        // nothing left from a previous test sees the new server.
        fresh();
        server = ForestServer.start();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build());
    }

    /**
     * Robolectric gives each test a new Application and preference files, but the statics of the
     * app and of the stand-ins live on in the JVM: here they start as in a new app process. The
     * managers read this test's preferences, no screen of an earlier test is on the activity stack
     * or hears events, the in-process IM holds no one and nothing, no location or test answer is set.
     */
    private static void fresh() {
        forgetPreferences();
        try {
            // With the default instance nulled, EventBus.getDefault builds a new bus, so
            // subscribers registered by earlier tests' activities no longer hear events.
            field(EventBus.class, "defaultInstance").set(null, null);
            ((List<?>) field(ActivityHelper.class, "mActivityStack").get(ActivityHelper.getInstance())).clear();
            ConversationManagerKit im = ConversationManagerKit.getInstance();
            ((Map<?, ?>) field(ConversationManagerKit.class, "conversations").get(im)).clear();
            ((Map<?, ?>) field(ConversationManagerKit.class, "messages").get(im)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field makes setup fail loudly instead of leaving old state
            // behind.
            throw new AssertionError(e);
        }
        SharedPreManager.getInstance(RuntimeEnvironment.getApplication());
        // The logout result is ignored; both callbacks are empty.
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        // The chained assignment sets all four location strings to the empty string.
        MyApplication.mLocationCity = MyApplication.mLocationCityDetail = MyApplication.mLon = MyApplication.mLat = "";
        // isFront starts true, as for an app that is in the foreground when the test begins.
        MyApplication.isFront = true;
        // A test that set one of these hooks and failed before clearing it would otherwise hand
        // its canned answer to the next test.
        PoiSearch.testPois = null;
        Inputtips.testTips = null;
        AMapLocationClient.testLocation = null;
        PayTask.testResult = null;
        Tencent.testAnswer = null;
    }

    /** The managers let go of the preferences they keep, so the next Application's onCreate reads its own. */
    private static void forgetPreferences() {
        try {
            // Each manager's static mPreferences is nulled. This runs in both fresh and stop, so a
            // test that never reaches stop still leaves nothing for the next one.
            for (Class<?> manager : List.of(SettingManager.class, UserInfoManager.class, SearchKeywordManager.class)) {
                field(manager, "mPreferences").set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones, and
        // setAccessible lets private statics be read and written.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Stops the server; requests still under way are dropped, as with a closed app. */
    public void stop() {
        // In-flight OkGo calls are cancelled before the server closes. The app therefore sees
        // cancelled requests rather than connections refused by a closed port.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        server.stop();
        // Preferences are forgotten again so nothing still holds this test's Application when the
        // next test starts.
        forgetPreferences();
    }

    /**
     * Logs in through the app's own SMS-code login (LoginActivity), as a person would: asks for a
     * code, reads it from the server as from the SMS, and signs in. Returns the new uid.
     */
    public String login(String phone) {
        // setup runs create, start and resume, so the screen is live before any view is touched.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.login_tel)).setText(phone);
        login.findViewById(R.id.login_getLoginCode).performClick();
        // The code request goes out asynchronously through OkGo, so the loop waits until the
        // server has recorded a code for this phone.
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_code)).setText(server.lastCode(phone));
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        // The activity finishing is taken as the sign that login succeeded and the uid was stored.
        waitFor(login::isFinishing);
        // Finished, Android destroys it: it hears no more events (e.g. a later WeChat answer).
        screen.pause().stop().destroy();
        // The uid is read from UserInfoManager, so it is whatever the login flow stored.
        return UserInfoManager.getUid();
    }

    /**
     * Posts a JSON body (lenient JSON, e.g. "{uid:'10001',title:'x'}") to one of the server's
     * endpoints, as another job of the app would, and returns the reply: data setup for a test.
     */
    public JsonObject post(String path, String json) {
        // A separate OkHttpClient is used, so this call skips the app's interceptor and
        // dispatcher: replied does not wait for it, and stop does not cancel it.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The call is synchronous. A reply whose body is not a JSON object fails in
            // getAsJsonObject.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WeChat's answer to the app's login request (WeChatLoginHelper.login), as the WeChat app hands
     * it to the app's WXEntryActivity once the user agrees: the login code.
     */
    public static void wechatAnswers(String code) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        // onResp is called directly on a freshly set-up WXEntryActivity instead of being delivered
        // through an intent.
        resp.code = code;
        Robolectric.buildActivity(com.torleria.forest.wxapi.WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** The intent the WeChat app starts the app's wxapi activities with to hand back an answer. */
    public static Intent fromWeChat(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        android.os.Bundle answer = new android.os.Bundle();
        // toBundle writes the answer's fields into the bundle, which becomes the intent's extras.
        resp.toBundle(answer);
        // The same SDK number goes into both the version extra and the checksum call.
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"));
    }

    /**
     * Logs in, pays the certification fee through the server's endpoint and its payment notice,
     * and logs in again so the app's stored user detail shows certification "1". Returns the uid.
     */
    public String certify(String phone) {
        String uid = login(phone);
        // The order id is built as "cert" plus the uid, for example cert10001, and notifyPaid must
        // receive the same id for the payment to match.
        post("/api/payCertificationOrder", "{uid:'" + uid + "',id:'cert" + uid + "',pay_type:'2'}");
        server.notifyPaid("cert" + uid);
        // The second login returns the same uid, now read after the payment notice.
        return login(phone);
    }

    /**
     * Picks media in the in-app picker (ImagePicker) the activity has just opened for a result:
     * writes a small file per name into the cache dir, lists it in the media store (".mp4" as a
     * video), taps each in the picker's grid, confirms, and hands the picker's result back.
     */
    public static void pick(Activity from, String... names) {
        Application app = RuntimeEnvironment.getApplication();
        // Both media read permissions are granted so the picker can list its rows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registering MediaRows under the media store authority makes the picker's queries reach
        // the rows inserted below.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        for (String name : names) {
            File file = new File(app.getCacheDir(), name);
            try {
                // Each file holds its own name as bytes, so it is never empty.
                Files.write(file.toPath(), name.getBytes());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DATE_ADDED, 0);
            // Only names ending in ".mp4" go to the video table; every other name is listed as an
            // image.
            app.getContentResolver().insert(name.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        // This consumes the result-launch the activity just made. If no activity was started for a
        // result, request is null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The picker is built from the same intent, so it gets the title and limits the calling
        // screen set.
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        // These lookups follow the picker's layout: the grid is the root's second child, and the
        // confirm view is the second child of the root's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // The new files are expected to be the last grid cells. With a count of 3 and two names,
        // positions 1 and 2 are tapped, and anything before them is skipped.
        int first = grid.getCount() - names.length;
        for (int i = 0; i < names.length; i++) grid.performItemClick(null, first + i, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's code and result intent are delivered to the calling activity's
        // onActivityResult, as Android would.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The media store as far as the picker reads it: the rows inserted, by content uri. */
    public static final class MediaRows extends ContentProvider {
        /**
         * The rows live in this provider instance, so rows inserted during one pick call are what
         * its picker sees.
         */
        private final List<Pair<Uri, ContentValues>> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(Pair.create(uri, values));
            // The table uri itself is returned, not a uri for the new row.
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every row for the exact uri
            // comes back in insert order. A column that was never inserted, such as an id, comes
            // back null.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Pair<Uri, ContentValues> row : rows) {
                if (row.first.equals(uri)) cursor.addRow(Arrays.stream(columns).map(row.second::get).toArray());
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /**
     * A finished sale through the server's endpoints, on a server with no products or addresses
     * yet (so both get id 1): the seller lists 桂花 (one sku, 100.00), the buyer orders one to a new
     * address, pays (the provider's notice), the seller ships and the buyer confirms receipt, which
     * credits the seller. Leaves the seller signed in; returns the order id.
     */
    public String sale(String buyerPhone, String sellerPhone) {
        // The buyer logs in first and the seller last. Because login stores the newest uid, the
        // seller stays signed in.
        String buyer = login(buyerPhone), seller = login(sellerPhone);
        post("/api/saveProduct", "{uid:'" + seller + "',title:'桂花',skuList:[{title:'A',price:'100',stock:'5'}]}");
        post("/api/addAddress", "{uid:'" + buyer + "',name:'张三',phone:'" + buyerPhone + "',address:'花园路1号',province_city_town:'浙江省 杭州市 萧山区'}");
        // The sku id and the address id are both 1 only because the server starts with no products
        // or addresses.
        String order = post("/api/saveOrder", "{uid:'" + buyer + "',sku_id:'1',number:1,address_id:'1'}").get("id").getAsString();
        server.notifyPaid(order);
        // The replies of these posts are not checked, so a failed step shows up only in what the
        // test asserts later.
        post("/api/sendGoods", "{uid:'" + seller + "',id:'" + order + "',trackingNumber:'SF1'}");
        post("/api/getOrder", "{uid:'" + buyer + "',id:'" + order + "'}");
        return order;
    }

    /**
     * Runs the main looper (and its delayed messages) until the condition holds, and then on while a
     * pull-to-refresh on screen is still closing, as a person sees it close (closing, it ignores
     * the next autoRefresh: a search, a filter, an edited row); fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time and covers both the condition and the wait for
        // refreshes to close.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idleFor moves the main looper's clock ahead by 100 ms and runs every message due by
            // then, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                // mViews holds the root view of every window, so refresh layouts inside dialogs
                // are found too.
                List<View> screens = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
                // If a refresh is still closing at the deadline, the method returns anyway because
                // the condition already held.
                while (screens.stream().anyMatch(AppRun::closing) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                }
                return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                // The real sleep lets OkHttp and server threads make progress between looper
                // turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request the app sent has its reply, and the app has handled them. */
    public static void replied() {
        // Only calls running on OkGo's client are counted; requests from post use their own
        // client.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // idle runs the messages the reply callbacks posted, so the app's handling is done before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean closing(View view) {
        // This is a depth-first search: a finishing RefreshLayout anywhere in the tree makes the
        // whole window count as closing.
        if (view instanceof RefreshLayout && ((RefreshLayout) view).getState().isFinishing) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (closing(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** Starts the activity the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call for the same start sees the
        // next one or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup runs the new activity through create, start and resume with the intent the caller
        // passed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The view of the dialog fragment the activity shows under the tag, once it is shown. */
    public static View dialog(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A fragment is found by its tag before its view exists, so the loop waits for both.
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).requireView();
    }

    /**
     * Picks a place in the map picker (LocalActivity) the activity has just opened: the map's
     * nearby search (AMap stand-in) answers one place, 市心路1号 苗木物流园 in 浙江省_杭州市_萧山区 at
     * 30.16, 120.26, which is tapped.
     */
    public static void place(Activity from) {
        com.amap.api.services.core.PoiItem poi = new com.amap.api.services.core.PoiItem("1",
                new com.amap.api.services.core.LatLonPoint(30.16, 120.26), "苗木物流园", "市心路1号");
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        poi.setAdName("萧山区");
        // The canned answer is set before LocalActivity starts, so its first nearby search returns
        // this single place.
        com.amap.api.services.poisearch.PoiSearch.testPois = List.of(poi);
        try {
            Activity local = next(from, com.torleria.forest.view.nearby.LocalActivity.class);
            android.widget.ListView list = local.findViewById(R.id.local_map_listView);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.performItemClick(null, 0, 0);
        } finally {
            // The hook is cleared even when the expected activity did not start, so a failure here
            // does not spread to later searches.
            com.amap.api.services.poisearch.PoiSearch.testPois = null;
        }
    }

    /** The list, once its adapter holds count rows. */
    public static RecyclerView rows(RecyclerView list, int count) {
        // The count must match exactly. A list that holds more rows makes the wait run until the
        // 10 s failure.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The item view at the position of a list, laid out as on a 1080x1920 screen. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out creates view holders only for the rows that fit in 1920 px, so
        // the position must be among them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, including the text of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView includes EditText, so typed field content is collected too. Empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children come after their parent in pre-order, which gives the layout order that
            // texts promises.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
