/*
 * Draws one row per survey item: a name, five tappable stars and the text answer for the current
 * grade. A star tap writes the grade into the TradeItem itself, redraws only that row through
 * refreshRow, then tells the listener, so the caller's list always holds the chosen grades. Rows
 * are rebuilt from scratch on every bindData. An item flagged for animation pulses its lit stars
 * once during that build.
 */
package com.jd.lib.evaluatecenter.floor.view.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeItem;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 多项打分：每个服务项（调查题目）一行，名称加五颗星
 */
public class MultiGradeView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    /**
     * Indexed by grade minus one: every lit star in a row shows the picture for that row's grade,
     * e.g. grade 3 lights stars one to three with the third picture.
     */
    private static final int[] STAR_LEVELS = {R.drawable.lib_ec_star_large_1, R.drawable.lib_ec_star_large_2,
            R.drawable.lib_ec_star_large_3, R.drawable.lib_ec_star_large_4, R.drawable.lib_ec_star_large_5};

    @Nullable
    private OnMyRatingBarChangeListener onMyRatingBarChangeListener;

    public MultiGradeView(Context context) {
        super(context);
        init();
    }

    public MultiGradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setPadding(DPIUtil.dip2px(15), DPIUtil.dip2px(4), DPIUtil.dip2px(15), DPIUtil.dip2px(4));
    }

    public void setOnMyRatingBarChangeListener(@Nullable OnMyRatingBarChangeListener listener) {
        this.onMyRatingBarChangeListener = listener;
    }

    /**
     * Shows one row per item; null items are skipped. An item whose grade the user has just
     * changed plays its star animation once, then the flag is cleared.
     */
    public void bindData(List<TradeItem> items) {
        setVisibility(VISIBLE);
        // Old rows go first, so a null list leaves the view visible but empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (TradeItem item : items) {
            if (item == null) {
                continue;
            }
            addView(createRow(item), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createRow(final TradeItem item) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, DPIUtil.dip2px(6), 0, DPIUtil.dip2px(6));

        TextView nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameTv.setTextColor(0xFF262626);
        nameTv.setMaxLines(2);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setText(item.name == null ? "" : item.name);
        // The name column has a fixed 90dp width, so the stars line up across rows.
        row.addView(nameTv, new LayoutParams(DPIUtil.dip2px(90), LayoutParams.WRAP_CONTENT));

        final ImageView[] stars = new ImageView[STAR_COUNT];
        // Created before the star loop because every star's click listener refreshes this text.
        final TextView answerTv = new TextView(context);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams starParams = new LayoutParams(DPIUtil.dip2px(22), DPIUtil.dip2px(22));
            starParams.leftMargin = DPIUtil.dip2px(i == 0 ? 8 : 6);
            final int score = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grade lives in the item, not the view, so it survives the next bindData,
                    // which rebuilds rows from the items.
                    item.score = score;
                    refreshRow(item, stars, answerTv);
                    if (onMyRatingBarChangeListener != null) {
                        onMyRatingBarChangeListener.onRatingBarChange(item);
                    }
                }
            });
            row.addView(star, starParams);
            stars[i] = star;
        }
        answerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        answerTv.setTextColor(0xFF848484);
        answerTv.setSingleLine(true);
        LayoutParams answerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        answerParams.leftMargin = DPIUtil.dip2px(8);
        row.addView(answerTv, answerParams);

        refreshRow(item, stars, answerTv);
        // The flag is cleared before playing, so a later rebuild of the same item shows static
        // stars.
        if (item.isFloorServiceAnimation) {
            item.isFloorServiceAnimation = false;
            playStarAnimation(stars, item.score);
        }
        return row;
    }

    /**
     * Lights the stars up to the grade and shows the answer of that grade: the answers are listed
     * from the highest grade down, so grade n has the answer at index 5 - n.
     */
    private void refreshRow(TradeItem item, ImageView[] stars, TextView answerTv) {
        int score = item.score;
        for (int i = 0; i < STAR_COUNT; i++) {
            // A grade outside 1 to 5 lights no star: grade 0 fails i < score, and grade 6 fails
            // score <= 5.
            stars[i].setImageResource(i < score && score <= STAR_COUNT ? STAR_LEVELS[score - 1] : R.drawable.lib_ec_star_large_normal);
        }
        String answer = "";
        List<TradeItem> listGroup = item.getListGroup();
        int index = STAR_COUNT - score;
        // Grade 4 reads index 1. Grade 0 and grades above 5 give an out-of-range index and leave
        // the answer empty, as do entries that are not TradeItem or have no name.
        if (score > 0 && listGroup != null && index >= 0 && index < listGroup.size()) {
            Object option = listGroup.get(index);
            if (option instanceof TradeItem && ((TradeItem) option).name != null) {
                answer = ((TradeItem) option).name;
            }
        }
        answerTv.setText(answer);
    }

    /**
     * A short pulse of the lit stars, one after another.
     */
    private void playStarAnimation(ImageView[] stars, int score) {
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        // Score 3 animates stars one to three starting at 0, 60 and 120ms; each pulse lasts 240ms,
        // so the run ends at 360ms.
        for (int i = 0; i < score && i < STAR_COUNT; i++) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(stars[i], "scaleX", 1.0F, 1.3F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(stars[i], "scaleY", 1.0F, 1.3F, 1.0F);
            scaleX.setDuration(240);
            scaleY.setDuration(240);
            scaleX.setStartDelay(i * 60L);
            scaleY.setStartDelay(i * 60L);
            // The first animator opens the set and the rest join it with with(), so all start
            // together and the stagger comes only from each one's start delay.
            if (builder == null) {
                builder = set.play(scaleX);
            } else {
                builder.with(scaleX);
            }
            builder.with(scaleY);
        }
        // A score of zero or less adds nothing, so no empty set is started.
        if (builder != null) {
            set.start();
        }
    }

    /**
     * 打分变化回调
     */
    public interface OnMyRatingBarChangeListener {
        void onRatingBarChange(TradeItem tradeItem);
    }
}
