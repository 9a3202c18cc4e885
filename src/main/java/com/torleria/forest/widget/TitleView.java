/*
 * Builds a title bar made of a status-bar spacer, a back button, a title with an optional
 * background image, an optional menu shown as either text or an icon, and a bottom divider line.
 * The constructor runs three steps in a fixed order. First initDefault fills the fields, then
 * initTitleView inflates the layout and lets XML attributes override those fields, and finally
 * bindData pushes every field onto the child views once. Later the public setters change the child
 * views directly. The three listener fields are read only when a click happens.
 */
package com.torleria.forest.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleria.forest.R;
import com.torleria.forest.helper.WidgetHelper;

public class TitleView extends RelativeLayout {

    private Context mContext;

    public final static int LEFT = 10000;
    public final static int CENTER = 10001;

    private TextView titleView_status;
    private TextView titleView_content;
    private TextView titleView_menuText;
    private ImageView titleView_content_bg;
    private TextView titleView_line;
    private ImageView titleView_back;
    private ImageView titleView_menuIcon;

    //返回按钮的ICON，传入资源ID
    private int backIconResourceId;
    //菜单按钮的ICON，传入资源ID（默认没有）
    private int menuIcon;
    //菜单按钮的ICON单击事件监听器
    private OnMenuIconClickListener menuIconClickListener;
    //是否显示返回按钮
    private boolean isShowBackIcon;
    //标题名词
    private String titleContent;
    //标题字体大小
    private float titleTextSize;
    //标题字体颜色
    private int titleTextColor;
    //背景色
    private int titleBackgroundColor;
    //菜单文字
    private String menuText;
    //菜单文字大小
    private float menuTextSize;
    //菜单文字颜色
    private int menuTextColor;
    //分割线颜色
    private int bottomLineColor;
    //内容背景
    private int content_bg;
    //分割线高度
    private float bottomLineHeight;
    //沉浸式状态栏颜色
    private int statusBarColor;
    //是否设置了沉浸式状态栏颜色
    private boolean statusBarColorSet;
    //沉浸式状态栏高度
    private boolean withStatusBarHeight;

    //返回按钮事件监听器
    private OnBackClickListener backClickListener;
    //菜单按钮（非Icon）事件监听器
    private OnMenuClickListener menuClickListener;


    public interface OnBackClickListener {
        public void onClickListener();
    }

    public interface OnMenuClickListener {
        public void onClickListener();
    }

    public interface OnMenuIconClickListener {
        public void onClickListener();
    }

    /**
     * 返回按钮按钮事件
     */
    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        // Each listener is looked up inside the click handler when the click happens, not when the
        // handler is installed, so these setters can be called at any time after construction and
        // still take effect.
        this.backClickListener = backClickListener;
    }

    /**
     * 菜单按钮点击事件
     */
    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }
    /**
     * 菜单ICON点击事件
     */
    public void setOnMenuIconClickListener(OnMenuIconClickListener menuIconClickListener) {
        this.menuIconClickListener = menuIconClickListener;
    }

    public String getTitleContent() {
        return titleContent;
    }

    /**
     * The field is updated as well as the view, so getTitleContent returns the new text.
     */
    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
        if (titleView_content != null) {
            titleView_content.setText(titleContent);
        }
    }
    /**
     * Only the text changes here, because bindData decides visibility once: a menu text view
     * hidden at construction because the text was empty stays hidden.
     */
    public void setTitleMenuContent(String menu) {
        this.menuText = menu;
        if (titleView_menuText != null) {
            titleView_menuText.setText(menu);
        }
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults must be set before the attributes are read so that any attribute left out of the
     * XML keeps its default, and initTitleView ends by binding everything to the views.
     */
    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initDefault();
        initTitleView(attrs, defStyle);
    }

    /**
     * 默认值初始化
     */
    private void initDefault() {
        this.backIconResourceId = R.mipmap.back_black;
        // -1 marks "no menu icon"; bindData hides the icon while this stays -1.
        this.menuIcon = -1;
        this.isShowBackIcon = true;
        this.titleContent = "标题";
        this.titleTextSize = sp2px(16);
        this.titleTextColor = Color.parseColor("#333333");
        this.titleBackgroundColor = Color.parseColor("#ffffff");
        this.menuText = "";
        this.menuTextSize = sp2px(14);
        this.menuTextColor = Color.parseColor("#666666");
        this.bottomLineColor = Color.parseColor("#dfdfdf");
        //未设置时，绑定时使用背景色
        this.statusBarColor = -1;
        this.withStatusBarHeight = true;
        // Rounded to whole pixels, for example 0.5 dp at density 3.0 gives (int)(1.5 + 0.5) = 2
        // px.
        this.bottomLineHeight = dp2px(0.5f);
    }

    /**
     * 初始化自定义View
     */
    private void initTitleView(AttributeSet attrs, int defStyle) {
        //获取自定义属性的值
        final TypedArray titleAttrs = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleView, defStyle, 0);
        //加载布局
        initView();
        //读取属性，最后绑定数据（下标对应 R.styleable.TitleView 中的顺序）
        try {
            // Only attributes actually present in the XML or style are visited, so any field whose
            // attribute is absent keeps its value from initDefault.
            int indexCount = titleAttrs.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = titleAttrs.getIndex(i);
                if (attr == 0) {
                    backIconResourceId = titleAttrs.getResourceId(attr, R.mipmap.back_black);
                } else if (attr == 5) {
                    isShowBackIcon = titleAttrs.getBoolean(attr, true);
                } else if (attr == 12) {
                    titleContent = titleAttrs.getString(attr);
                } else if (attr == 15) {
                    titleTextSize = titleAttrs.getDimension(attr, sp2px(16));
                } else if (attr == 14) {
                    titleTextColor = titleAttrs.getColor(attr, Color.parseColor("#353535"));
                } else if (attr == 6) {
                    menuIcon = titleAttrs.getResourceId(attr, -1);
                }else if (attr == 4) {
                    content_bg = titleAttrs.getResourceId(attr, -1);
                } else if (attr == 11) {
                    Log.d("Xtitle","titleBackgroundColor1:"+titleBackgroundColor);
                    titleBackgroundColor = titleAttrs.getColor(attr, Color.parseColor("#ffffff"));
                    Log.d("Xtitle","titleBackgroundColor2:"+titleBackgroundColor);
                } else if (attr == 7) {
                    menuText = titleAttrs.getString(attr);
                } else if (attr == 9) {
                    menuTextSize = titleAttrs.getDimension(attr, sp2px(14));
                } else if (attr == 8) {
                    menuTextColor = titleAttrs.getColor(attr, Color.parseColor("#ffffff"));
                } else if (attr == 3) {
                    bottomLineHeight = titleAttrs.getDimension(attr, 0.5F);
                } else if (attr == 2) {
                    bottomLineColor = titleAttrs.getColor(attr, Color.parseColor("#ffffff"));
                } else if (attr == 10) {
                    statusBarColor = titleAttrs.getColor(attr, -1);
                    // A separate flag is needed because -1 is a valid ARGB int (opaque white), so
                    // statusBarColor alone cannot tell "unset" from an explicit white.
                    statusBarColorSet = true;
                } else if (attr == 16) {
                    withStatusBarHeight = titleAttrs.getBoolean(attr, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because bindData runs in finally, the views are still bound with whatever values
            // were read if attribute parsing throws; recycle then returns the TypedArray, which
            // must not be used afterwards.
            bindData();
            titleAttrs.recycle();
        }
    }

    /**
     * 加载布局
     */
    private void initView() {
        // Passing this as root attaches the inflated children directly to this layout, so the
        // returned view is this and the lookups search its children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.androidx_title_view, this);
        titleView_status = view.findViewById(R.id.titleView_status);
        titleView_content = view.findViewById(R.id.titleView_content);
        titleView_menuText = view.findViewById(R.id.titleView_menuText);
        titleView_line = view.findViewById(R.id.titleView_line);
        titleView_back = view.findViewById(R.id.titleView_back);
        titleView_menuIcon = view.findViewById(R.id.titleView_menuIcon);
        titleView_content_bg = view.findViewById(R.id.titleView_content_bg);
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        //设置沉浸式状态栏（默认状态栏高度）
        ViewGroup.LayoutParams params = titleView_status.getLayoutParams();
        // The spacer takes the real status bar height so the title content sits below it, or
        // collapses to 0 when withStatusBarHeight is false.
        int status_bar_height = withStatusBarHeight ? WidgetHelper.getStatusBarHeight(mContext) : 0;
        params.height = status_bar_height;
        titleView_status.setLayoutParams(params);
        //是否设置了状态栏颜色
        if (!statusBarColorSet) statusBarColor = titleBackgroundColor;
        titleView_status.setBackgroundColor(statusBarColor);
        if (isShowBackIcon) {
            titleView_back.setVisibility(VISIBLE);
            if (backIconResourceId != -1) {
                titleView_back.setImageResource(backIconResourceId);
            } else {
                titleView_back.setImageResource(R.mipmap.back_black);
            }
            // With no listener set, a click finishes the hosting Activity, and it does nothing
            // when the context is not an Activity.
            titleView_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backClickListener != null) {
                        backClickListener.onClickListener();
                    } else {
                        if (mContext instanceof Activity) ((Activity) mContext).finish();
                    }
                }
            });
        } else {
            titleView_back.setVisibility(GONE);
        }
        // The background image is shown only when content_bg holds a value other than -1;
        // otherwise the image view is removed from layout.
        if(content_bg!=-1){
            titleView_content_bg.setBackgroundResource(content_bg);
            titleView_content_bg.setVisibility(VISIBLE);
        }else {
            titleView_content_bg.setVisibility(GONE);
        }
        titleView_content.setText(titleContent);
        titleView_content.setTextColor(titleTextColor);
        titleView_content.setBackgroundColor(titleBackgroundColor);
        Log.d("TitleView", "titleTextSize:" + titleTextSize);
        // The size goes straight to the Paint in pixels, because titleTextSize is already in px
        // from sp2px or getDimension and TextView.setTextSize would convert it again.
        titleView_content.getPaint().setTextSize(titleTextSize);
        // Menu text takes priority over the icon: when text is present, the icon is hidden here,
        // and the check further down keeps it hidden.
        if (!TextUtils.isEmpty(menuText)) {
            titleView_menuText.setVisibility(VISIBLE);
            titleView_menuIcon.setVisibility(GONE);
            titleView_menuText.setText(menuText);
            titleView_menuText.setTextColor(menuTextColor);
            titleView_menuText.getPaint().setTextSize(menuTextSize);
            titleView_menuText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuClickListener != null) {
                        menuClickListener.onClickListener();
                    }
                }
            });
        } else {
            titleView_menuText.setVisibility(GONE);
        }
        Log.d("TitleView", "menuIcon:" + menuIcon);
        // The icon appears only when an icon resource was given and there is no menu text, so the
        // two menu forms are never shown together.
        if (menuIcon != -1 && TextUtils.isEmpty(menuText)) {
            titleView_menuIcon.setVisibility(VISIBLE);
            titleView_menuIcon.setImageResource(menuIcon);
            titleView_menuIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuIconClickListener != null) {
                        menuIconClickListener.onClickListener();
                    }
                }
            });
        } else {
            titleView_menuIcon.setVisibility(GONE);
        }
        titleView_line.setBackgroundColor(bottomLineColor);
        ViewGroup.LayoutParams lineParams = titleView_line.getLayoutParams();
        // Truncated toward zero, so a height of 1.5 px from the attribute becomes 1 px and
        // anything below 1 px becomes 0, hiding the line.
        lineParams.height = (int) bottomLineHeight;
        titleView_line.setLayoutParams(lineParams);
    }

    /**
     * sp转为px
     *
     * @return int
     */
    public int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, and adding 0.5 rounds to the nearest pixel
        // for positive values, for example 16 sp at 2.0 gives (int)(32.5) = 32.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * dp转为px
     *
     * @return int
     */
    public int dp2px(float dpValue) {
        // Same rounding as sp2px but without font scaling, for example 0.5 dp at density 2.0 gives
        // (int)(1.0 + 0.5) = 1.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Colors the title and the status spacer together at runtime; the stored background and status
     * bar fields are left unchanged.
     */
    public void setTitleViewBackgroundColor(int res){
        titleView_content.setBackgroundColor(res);
        titleView_status.setBackgroundColor(res);
    }

    public void setBackIcon(int res){
        titleView_back.setImageResource(res);
    }
    public void setMenuIcon(int res){
        titleView_menuIcon.setImageResource(res);
    }
    /**
     * setAlpha fades the whole view, so the title text fades along with its background.
     */
    public void setTitleViewBgWithAlpha(int res,float alpha){
        titleView_content.setBackgroundColor(res);
        titleView_status.setBackgroundColor(res);
        titleView_content.setAlpha(alpha);
        titleView_status.setAlpha(alpha);
    }
    /**
     * The first int is the title text color and bg is the background, while the divider is set to
     * a fixed light gray and faded with the same alpha.
     */
    public void setTitleViewBgWithAlpha(int res,int bg,float alpha){
        titleView_content.setTextColor(res);
        titleView_content.setBackgroundColor(bg);
        titleView_status.setBackgroundColor(bg);
        titleView_content.setAlpha(alpha);
        titleView_line.setBackgroundColor(Color.parseColor("#f0f0f0"));
        titleView_line.setAlpha(alpha);
        titleView_status.setAlpha(alpha);
    }
    /**
     * Like the three-argument form, but it also recolors and fades the menu text; the back button
     * and menu icon keep full opacity.
     */
    public void setTitleViewBgWithAlpha(int textColor,int bg,int menuColor,float alpha){
        titleView_content.setTextColor(textColor);
        titleView_content.setBackgroundColor(bg);
        titleView_status.setBackgroundColor(bg);
        titleView_menuText.setTextColor(menuColor);
        titleView_content.setAlpha(alpha);
        titleView_menuText.setAlpha(alpha);
        titleView_status.setAlpha(alpha);
        titleView_line.setBackgroundColor(Color.parseColor("#f0f0f0"));
        titleView_line.setAlpha(alpha);
    }
    public void setBackgroundImage(){

    }
}
