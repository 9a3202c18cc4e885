// Stand-in for ToastUtils (com.mengpeng.mphelper), which no registry serves: shows plain
// android.widget.Toast messages with the context given to initToast.
package com.mengpeng.mphelper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();
    private static Context context;

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void initToast(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void onSuccessShowToast(String message) {
        show(message);
    }

    public static void onErrorShowToast(String message) {
        show(message);
    }

    public static void onDefaultWithoutIconShowToast(String message) {
        show(message);
    }

    private static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
