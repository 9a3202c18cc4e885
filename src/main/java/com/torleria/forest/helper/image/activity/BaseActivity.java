/*
 * Base activity that inflates the subclass layout once, sets full-screen with a dark status bar,
 * then runs initConfig, initView, initListener and getData in that order.
 */
package com.torleria.forest.helper.image.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torleria.forest.helper.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps an already inflated view instead of inflating the layout again.
        if (mView == null) {
            mView = View.inflate(this, bindLayout(), null);
        }

        StatusBarUtils.fullScreen(this);
        StatusBarUtils.setStatusBarDarkMode(this);

        setContentView(mView);

        initConfig();
        initView();
        initListener();
        getData();
    }

    /**
     * initConfig is the one optional hook, run before initView so its settings apply when views
     * are bound.
     */
    protected void initConfig() {

    }

    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void getData();
}
