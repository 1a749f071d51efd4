/*
 * Lays tag chips out in rows that wrap at the available width, and toggles a tag in the caller's
 * selected list when it is tapped. setShowTags rebuilds the chips from the grouped tags in map
 * order, stopping at maxChild. Each chip's look comes from whether the shared list holds its tag.
 * onMeasure and onLayout walk the children with the same wrap rule, so the measured height matches
 * where the chips are placed.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 评价标签的流式布局：标签按组依次排列，一行放不下时换行；点击标签选中或取消
 */
public class TagContainerLayout extends ViewGroup {

    private final int horizontalSpacing = DPIUtil.dip2px(8);
    private final int verticalSpacing = DPIUtil.dip2px(8);
    /**
     * 最多显示的标签数，0 为不限
     */
    private int maxChild;
    /**
     * The list the picked tags go into; it belongs to the floor bean, so a pick is kept without
     * any further call.
     */
    private ArrayList<TradeTag> selectTags;

    public TagContainerLayout(Context context) {
        super(context);
        init();
    }

    public TagContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(8), DPIUtil.dip2px(15), DPIUtil.dip2px(8));
    }

    public void setMaxChild(int maxChild) {
        this.maxChild = maxChild;
    }

    /**
     * Lays out the tags of every group in order, up to the child cap. Null groups (a service item
     * that shows no tags now) and null tags are skipped.
     *
     * @param showTags   要显示的标签组
     * @param selectTags 已选标签，点击时在其中加入或移除
     */
    public void setShowTags(LinkedHashMap<String, ArrayList<TradeTag>> showTags, ArrayList<TradeTag> selectTags) {
        this.selectTags = selectTags;
        removeAllViews();
        if (showTags == null) {
            return;
        }
        for (Map.Entry<String, ArrayList<TradeTag>> entry : showTags.entrySet()) {
            ArrayList<TradeTag> group = entry.getValue();
            if (group == null) {
                continue;
            }
            for (TradeTag tag : group) {
                if (tag == null) {
                    continue;
                }
                // The cap counts chips across all groups and ends the whole build: with maxChild 6
                // and groups of 4 and 5, all of the first group and two of the second are shown.
                if (maxChild > 0 && getChildCount() >= maxChild) {
                    return;
                }
                addView(createTagView(tag));
            }
        }
    }

    private TextView createTagView(final TradeTag tag) {
        final TextView tagView = new TextView(getContext());
        tagView.setText(tag.name == null ? "" : tag.name);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        tagView.setPadding(DPIUtil.dip2px(12), DPIUtil.dip2px(5), DPIUtil.dip2px(12), DPIUtil.dip2px(5));
        tagView.setTag(tag);
        // The initial look comes from the selected list as it stands at build time.
        refreshTagStyle(tagView, isSelected(tag));
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected list a tap does nothing, since there is nowhere to record it.
                if (selectTags == null) {
                    return;
                }
                // Membership uses the list's contains and remove, so it follows TradeTag's
                // equality; the style then flips to the opposite of what was found.
                boolean selected = isSelected(tag);
                if (selected) {
                    selectTags.remove(tag);
                } else {
                    selectTags.add(tag);
                }
                refreshTagStyle(tagView, !selected);
            }
        });
        return tagView;
    }

    private boolean isSelected(TradeTag tag) {
        // A null selected list shows every tag as unselected.
        return selectTags != null && selectTags.contains(tag);
    }

    /**
     * 选中为红字浅红底，未选中为深灰字浅灰底
     */
    private void refreshTagStyle(TextView tagView, boolean selected) {
        // A new drawable is made on each call, so chips never share one background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DPIUtil.dip2px(14));
        if (selected) {
            background.setColor(0xFFFCEDEB);
            background.setStroke(DPIUtil.dip2px(0.5F), 0xFFF0250F);
            tagView.setTextColor(0xFFF0250F);
        } else {
            background.setColor(0xFFF5F5F5);
            background.setStroke(DPIUtil.dip2px(0.5F), 0xFFF5F5F5);
            tagView.setTextColor(0xFF262626);
        }
        tagView.setBackground(background);
        tagView.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The line limit is the width inside the padding; with an unspecified width there is no
        // limit, so every chip goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A chip wider than the line counts as exactly one line wide, and onLayout clips it
            // the same way.
            int childWidth = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int childHeight = child.getMeasuredHeight();
            // A chip starts a new line only if the line already has a chip and the gap plus this
            // chip would pass the limit. Example with a 300px limit, an 8px gap and chips of 120,
            // 100 and 90: the line grows to 120, then 228, then 228 + 8 + 90 = 326 > 300, so the
            // third chip starts line two.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the given width; AT_MOST takes the widest line plus padding, capped at the
        // given width; UNSPECIFIED takes the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        // With no children the height is 0, padding included.
        int height = getChildCount() == 0 ? 0 : totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // Same wrap rule as onMeasure: x already includes the gap after the previous chip, and
            // the first chip of a line is never moved down.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
