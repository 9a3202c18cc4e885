/*
 * Builds a single list-row widget by inflating a child layout into itself, reading custom XML
 * attributes into fields, and then applying those fields to the child views. Every constructor
 * funnels into the three-argument one, which stores the context and runs initItemLayout once. That
 * method looks up the children, overwrites field defaults with any attributes that were set, and
 * in its finally block sets the height, colours, icons, switch and divider lines. The dp/sp
 * helpers convert sizes using the display metrics. After construction, only the switch state is
 * read back, through getSwitchChecked.
 */
package com.torleria.forest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torleria.forest.R;

/**
 * The row's look is fixed at construction: no setters re-apply the fields, so changing a field
 * later has no visible effect.
 */
public class ItemLayout extends RelativeLayout {
    /**
     * Pixel height of the row, used as-is in the layout params; with density 2.0, dp2px(44) gives
     * 44 * 2.0 + 0.5 = 88.5, which truncates to 88.
     */
    private float itemLayout_container_height = dp2px(44);
    private int itemLayout_backgroundColor = Color.parseColor("#f0f0f0");

    /**
     * -1 means no icon was given, and the left icon is then hidden with GONE.
     */
    private int itemLayout_leftIcon = -1;

    private String itemLayout_itemText = "";
    private int itemText_textColor = Color.parseColor("#666666");
    private float itemText_textSize = 14;

    private int itemLayout_rightIcon = -1;
    /**
     * When true, the switch replaces the right icon, even if a right icon resource was also set.
     */
    private boolean itemLayout_isShowSwitch = false;
    private boolean itemLayout_switchIsSelect = false;

    /**
     * Without an initializer this starts false, so the bottom divider is hidden unless the
     * attribute turns it on.
     */
    private boolean itemLayout_isShowLineBottom;
    private int itemLayout_lineBottom_color = Color.parseColor("#f0f0f0");
    private float lineBottom_marginRight = 0;
    private float lineBottom_marginLeft = 0;

    private boolean itemLayout_isShowLineTop = false;
    private int itemLayout_lineTop_color = Color.parseColor("#f0f0f0");
    private float lineTop_marginRight = 0;
    private float lineTop_marginLeft = 0;

    private float itemLayout_leftIcon_alpha = 1f;
    private float itemLayout_rightIcon_alpha = 1f;

    private RelativeLayout itemContainer;
    private ImageView leftIcon, rightIcon;
    private TextView itemText;
    private TextView lineBottom, lineTop;
    private Switch switchItem;

    private Context mContext;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs after the field initializers, so the dp2px defaults above are already in pixels when
     * initItemLayout starts.
     */
    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initItemLayout(attrs, defStyleAttr);
    }

    /**
     * 初始化ItemLayout
     */
    private void initItemLayout(AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as the root attaches the layout's views as children of this row, so
        // v is this view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_layout, this);

        itemContainer = (RelativeLayout) v.findViewById(R.id.itemLayout_container);
        leftIcon = (ImageView) v.findViewById(R.id.itemLayout_leftIcon);
        itemText = (TextView) v.findViewById(R.id.itemLayout_text);
        rightIcon = (ImageView) v.findViewById(R.id.itemLayout_rightIcon);
        switchItem = (Switch) v.findViewById(R.id.itemLayout_switch);
        lineTop = (TextView) v.findViewById(R.id.itemLayout_lineTop);
        lineBottom = (TextView) v.findViewById(R.id.itemLayout_lineBottom);

        // Resolves the values from the XML tag, then the theme's default style given by
        // defStyleAttr; the default style resource is 0, so no fallback style is used.
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ItemLayout,
                defStyleAttr, 0);

        try {
            // Only attributes that have a value are listed, so any attribute left out of the XML
            // keeps its field default.
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                // indices into R.styleable.ItemLayout
                int attr = typedArray.getIndex(i);
                switch (attr) {
                    case 1:
                        itemLayout_container_height =
                                typedArray.getDimension(attr, dp2px(44));

                        break;
                    case 0:
                        itemLayout_backgroundColor =
                                typedArray.getColor(attr, Color.parseColor("#f0f0f0"));
                        break;
                    case 9:
                        itemLayout_leftIcon =
                                typedArray.getResourceId(attr, -1);
                        break;
                    case 10:
                        itemLayout_leftIcon_alpha =
                                typedArray.getFloat(attr, 1);
                        break;
                    case 6:
                        itemLayout_itemText =
                                typedArray.getString(attr);
                        break;
                    case 7:
                        itemText_textColor =
                                typedArray.getColor(attr, Color.parseColor("#666666"));
                        break;
                    // getDimension returns pixels, but setTextSize(float) takes sp, so the value
                    // is converted back; for example, 42 px at scaledDensity 3.0 gives 42 / 3 +
                    // 0.5 = 14.5, which truncates to 14.
                    case 8:
                        itemText_textSize =
                                px2sp(typedArray.getDimension(attr, sp2px(14)));
                        break;
                    case 17:
                        itemLayout_rightIcon =
                                typedArray.getResourceId(attr, -1);
                        break;
                    case 18:
                        itemLayout_rightIcon_alpha =
                                typedArray.getFloat(attr, 1);
                        break;
                    // The fallback here is true, unlike the other boolean attributes, but it only
                    // matters if the attribute is present and can't be read as a boolean.
                    case 5:
                        itemLayout_isShowSwitch =
                                typedArray.getBoolean(attr, true);

                        break;
                    case 19:
                        itemLayout_switchIsSelect =
                                typedArray.getBoolean(attr, false);
                        break;
                    case 11:
                        itemLayout_lineBottom_color =
                                typedArray.getColor(attr, Color.parseColor("#c0c0c0"));
                        break;
                    case 12:
                        lineBottom_marginLeft =
                                typedArray.getDimension(attr, 0);
                        break;
                    case 13:
                        lineBottom_marginRight =
                                typedArray.getDimension(attr, 0);
                        break;
                    case 2:
                        itemLayout_isShowLineBottom =
                                typedArray.getBoolean(attr, false);
                        break;

                    case 3:
                        itemLayout_isShowLineTop =
                                typedArray.getBoolean(attr, false);
                        break;
                    case 14:
                        itemLayout_lineTop_color =
                                typedArray.getColor(attr, Color.parseColor("#c0c0c0"));
                        break;
                    case 15:
                        lineTop_marginLeft =
                                typedArray.getDimension(attr, 0);
                        break;
                    case 16:
                        lineTop_marginRight
                                = typedArray.getDimension(attr, 0);
                        break;
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged; the finally block still applies every field, so
            // attributes read before the failure take effect and the rest keep their defaults.
            e.printStackTrace();
        } finally {
            // The height is cast to int, which truncates any fractional pixel; the width always
            // fills the parent.
            itemContainer.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) itemLayout_container_height));
            itemContainer.setBackgroundColor(itemLayout_backgroundColor);

            if (itemLayout_leftIcon != -1) {
                leftIcon.setVisibility(VISIBLE);
                leftIcon.setImageResource(itemLayout_leftIcon);
                leftIcon.setAlpha(itemLayout_leftIcon_alpha);
            } else {
                leftIcon.setVisibility(GONE);
            }

            // The switch has priority, so the right icon is shown only when the switch is off and
            // a resource id was given; otherwise both are hidden.
            if (itemLayout_isShowSwitch) {
                rightIcon.setVisibility(GONE);
                switchItem.setVisibility(VISIBLE);
                switchItem.setChecked(itemLayout_switchIsSelect);
            } else if (itemLayout_rightIcon != -1) {
                switchItem.setVisibility(GONE);
                rightIcon.setVisibility(VISIBLE);
                rightIcon.setImageResource(itemLayout_rightIcon);
                rightIcon.setAlpha(itemLayout_rightIcon_alpha);
            } else {
                switchItem.setVisibility(GONE);
                rightIcon.setVisibility(GONE);
            }

            itemText.setText(itemLayout_itemText);
            // The stored value is in sp, matching what setTextSize expects by default.
            itemText.setTextSize(itemText_textSize);
            itemText.setTextColor(itemText_textColor);

            if (itemLayout_isShowLineTop) {
                lineTop.setVisibility(VISIBLE);
                lineTop.setBackgroundColor(itemLayout_lineTop_color);
                // The divider is dp2px(0.5f) tall, so at density 2.0 it is 1 px (0.5 * 2 + 0.5 =
                // 1.5, truncated).
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(0.5f));
                // No alignment rule is added, so in the RelativeLayout the top line stays at the
                // parent's top; start and end margins follow the layout direction.
                params.setMarginStart((int) lineTop_marginLeft);
                params.setMarginEnd((int) lineTop_marginRight);
                lineTop.setLayoutParams(params);
            } else {
                lineTop.setVisibility(GONE);
            }

            if (itemLayout_isShowLineBottom) {
                lineBottom.setVisibility(VISIBLE);
                lineBottom.setBackgroundColor(itemLayout_lineBottom_color);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(0.5f));
                // Unlike the top line, these are fixed left and right margins, and
                // ALIGN_PARENT_BOTTOM pins the line to the row's bottom edge.
                params.setMargins((int) lineBottom_marginLeft, 0, (int) lineBottom_marginRight, 0);
                params.addRule(ALIGN_PARENT_BOTTOM);
                lineBottom.setLayoutParams(params);
            } else {
                lineBottom.setVisibility(GONE);
            }

            // Recycling inside finally releases the TypedArray even when parsing threw.
            typedArray.recycle();
        }
    }

    /**
     * Reads the live checked state, so it shows user toggles made after construction as well as
     * the initial switchIsSelect value.
     */
    public boolean getSwitchChecked(){
        return switchItem.isChecked();
    }

    /**
     * Divides by the font scale and adds 0.5 before truncating, so the result is rounded to the
     * nearest whole sp.
     */
    public int px2sp(float pxValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * The inverse of px2sp: for example, 14 sp at scaledDensity 3.0 gives 14 * 3 + 0.5 = 42.5,
     * which truncates to 42 px.
     */
    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Uses density, not scaledDensity, so the user's font-size setting does not change the result,
     * unlike sp2px.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
