package com.torleria.forest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.server.ForestServer;
import com.torleria.forest.view.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the app under Robolectric against the replacement server: the server listens on 127.0.0.1
 * (a free port) and OkGo gets a client whose interceptor sends every request there, keeping the
 * path. The app's own hosts stay as written.
 */
public final class AppRun {
    public final ForestServer server;

    public AppRun() {
        server = ForestServer.start();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build());
    }

    public void stop() {
        server.stop();
    }

    /**
     * Logs in through the app's own SMS-code login (LoginActivity), as a person would: asks for a
     * code, reads it from the server as from the SMS, and signs in. Returns the new uid.
     */
    public String login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_tel)).setText(phone);
        login.findViewById(R.id.login_getLoginCode).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_code)).setText(server.lastCode(phone));
        ((CheckBox) login.findViewById(R.id.login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        return UserInfoManager.getUid();
    }

    /** Runs the main looper (and its delayed messages) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
