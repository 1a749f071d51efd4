/*
 * Binds each CommentWare in the comment-center list into a row: anonymity label, product image and
 * name, highlighted promotional message with an inline officer icon, star rating, comment text,
 * and service and extra-comment buttons. convert runs per row. It reuses four click listeners,
 * created lazily once per adapter, which read each row's data back from view tags. The officer
 * icon reaches the text through showOfficerIcon, either at once or later from an
 * OfficerImageLoadListener after a remote image load. Anonymity changes go from
 * AnonymousToggleListener to AnonymousOptionListener, then to the AnonymousFlagListener set
 * through setListener.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.core.adapter.base.BaseCommentAdapter;
import com.jd.lib.evaluatecenter.core.adapter.base.CommentViewHolder;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.helper.EvalButtonListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.helper.PageSourceProvider;
import com.jd.lib.evaluatecenter.helper.SortMode;
import com.jd.lib.evaluatecenter.view.GradientRatingBar;
import com.jd.lib.evaluatecenter.view.activity.EvaluateDetailActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

/**
 * 评价中心商品 item Adapter
 *
 */
public final class WareCommentAdapter extends BaseCommentAdapter {

  /**
   * Package-private so AnonymousOptionListener can report flag changes through it; while null,
   * those changes are not reported anywhere.
   */
  AnonymousFlagListener listener;

  /**
   * This and the next three listeners are created on first use in convert and shared by all rows;
   * each takes row data from the clicked view's tags, not from fields.
   */
  @Nullable
  private TitleClickListener titleClickListener;

  @Nullable
  private DetailClickListener detailClickListener;

  @Nullable
  private ServiceButtonClickListener serviceClickListener;

  @Nullable
  private EvalButtonClickListener evalClickListener;

  /**
   * Holds only the span from the latest showOfficerIcon call; every call replaces it.
   */
  private OfficerIconSpan officerIconSpan;

  public WareCommentAdapter(BaseActivity activity, int layoutResId, @Nullable List data) {
    super(activity, layoutResId, data);
  }

  @Override
  protected final void convert(@NonNull CommentViewHolder helper, @NonNull Object item) {

    // Every item is assumed to be a CommentWare; any other type makes this cast throw.
    final CommentWare comment = (CommentWare) item;

    // 匿名文案处理
    helper.setVisible(R.id.lib_ec_anonymous_tv, false);
    // The label is hidden just before this check so a recycled row cannot keep another row's
    // state. It is shown only for flag "0" (empty text) or "1" (已匿名); any other or empty flag
    // leaves it hidden.
    if (!TextUtils.isEmpty(comment.anonymousFlag)) {
      if ("0".equals(comment.anonymousFlag)) {
        helper.setVisible(R.id.lib_ec_anonymous_tv, true);
        helper.setText(R.id.lib_ec_anonymous_tv,"");
      } else if ("1".equals(comment.anonymousFlag)) {
        helper.setVisible(R.id.lib_ec_anonymous_tv, true);
        helper.setText(R.id.lib_ec_anonymous_tv,"已匿名");
      }
    }
    // 绑定点击事件
    helper.setOnClickListener(R.id.lib_ec_anonymous_tv,new AnonymousToggleListener(this,comment));

    // 奖励状态暂未使用
    "1".equals(comment.commentRewardStatus);

    // 商品listItem数据处理
    // 商品图片
    helper.setImageUrl(R.id.lib_ec_product_icon, comment.imageurl);
    // 商品名称
    helper.setText(R.id.lib_ec_product_name, comment.wname);

    // 广告语、评论引导文案
    final TextView asView = helper.getView(R.id.lib_ec_product_jdBean);
    // An empty message clears the text view, so a recycled row does not show another product's
    // message.
    if (!TextUtils.isEmpty(comment.jingBeanCommentMessage)) {
      SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
      // position is reused: first for each highlighted count, then for the officer text.
      int position = 0;
      stringBuilder.append(comment.jingBeanCommentMessage);
      // 高亮广告语中的数量文字
      if (comment.jingBeanCounts != null && comment.jingBeanCounts.size() > 0) {
        // Each count string is colored at its first occurrence only. For example, the message "get
        // 20 beans" with the count "20" gives indexOf 4, so the span covers 4 to 6. Strings that
        // are not found are skipped.
        for (String sourceStr : comment.jingBeanCounts) {
          position = comment.jingBeanCommentMessage.indexOf(sourceStr);
          if (position != -1) {
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.lib_ec_text_high_light_color)), position, position + sourceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        }
      }
      // 在官方文案处显示ICON
      if (!TextUtils.isEmpty(comment.commentOfficerText)) {
        // The officer text must appear inside the message. If it does not, the plain highlighted
        // text is set and no icon is drawn.
        position = comment.jingBeanCommentMessage.indexOf(comment.commentOfficerText);
        if (position != -1) {
          // With no icon URL, the bundled drawable is applied at once. With a URL, asView is not
          // updated here; the loader callback sets its text later.
          if (TextUtils.isEmpty(comment.commentOfficerImg)) {
            showOfficerIcon(asView, stringBuilder, activity.getResources().getDrawable(R.drawable.lib_ec_officer_icon_on), position, comment.commentOfficerText.length());
          } else {
            // 加载ICON图标
            JDImageUtils.loadImage(comment.commentOfficerImg, new OfficerImageLoadListener(this,asView,stringBuilder,position,comment));
          }
        } else {
          // The officer text is missing from the message, so the text keeps the count highlights
          // but gets no icon.
          asView.setText(stringBuilder);
        }
      } else {
        // No officer text is configured, so only the count highlights are applied.
        asView.setText(stringBuilder);
      }
    } else {
      asView.setText("");
    }
    // 评价等级
    GradientRatingBar radingBar = helper.getView(R.id.lib_ec_done_grade_star);
    // The score is parsed with parseIntSafe; a result of 0 or below hides the rating bar.
    int count = EvaluateUtils.parseIntSafe(comment.commentSore);
    if (count > 0) {
      radingBar.setVisibility(View.VISIBLE);
      // Dividing by 1f turns the whole score into a float rating; for example, 4 becomes 4.0.
      radingBar.setRating(count / 1f);
    } else {
      radingBar.setVisibility(View.GONE);
    }
    // 评价信息
    final TextView commentInfo = helper.getView(R.id.lib_ec_done_comment_info);
    // 有无追加评论
    if (TextUtils.equals("0", comment.hasAfterCommentStatus)) {
      // Status "0" shows the add-comment marker and limits the comment to one line, leaving room
      // for it. Any other status hides the marker and allows two lines.
      helper.setVisible(R.id.lib_ec_done_add_comment, true);
      // 单行
      commentInfo.setMaxLines(1);
    } else {
      helper.setVisible(R.id.lib_ec_done_add_comment, false);
      // 多行
      commentInfo.setMaxLines(2);
    }
    commentInfo.setText(comment.commentContent);

    // 服务评价按钮
    final TextView serBtn = helper.getView(R.id.lib_ec_product_serviceBtn);
    // The service button appears only for status "0". Its text falls back to a string resource
    // when no message is given, or to empty text when the activity is null.
    if (TextUtils.equals("0", comment.serviceCommentStatus)) {
      // 服务评价文案
      serBtn.setText(TextUtils.isEmpty(comment.serviceCommentMessage) ? (this.activity != null ? this.activity.getString(R.string.lib_ec_center_comment_service) : "") : comment.serviceCommentMessage);
      serBtn.setVisibility(View.VISIBLE);
    } else {
      serBtn.setVisibility(View.GONE);
    }

    // 晒单评价按钮
    helper.setText(R.id.lib_ec_product_extraBtn,
        !TextUtils.isEmpty(comment.afterCommentMessage) ? comment.afterCommentMessage : (this.activity != null ? this.activity.getString(R.string.lib_ec_center_add_comment) : ""));
    // The extra button's text is always set, but the button is visible only when
    // afterCommentStatus is "0".
    helper.setVisible(R.id.lib_ec_product_extraBtn, "0".equals(comment.afterCommentStatus));

    // 点击跳转商品详情
    if (this.titleClickListener == null) {
      this.titleClickListener = new TitleClickListener();
    }
    final SimpleDraweeView img = helper.getView(R.id.lib_ec_product_icon);
    img.setOnClickListener(this.titleClickListener);
    // The image and the name get the same four tags, so TitleClickListener works the same
    // whichever view is tapped.
    img.setTag(R.id.tag_first, comment.wareId);
    img.setTag(R.id.tag_second, comment.wareJumpUrl);
    img.setTag(R.id.tag_three, comment.wareJumpType);
    img.setTag(R.id.tag_four, comment.awardFlag);
    final TextView txt = helper.getView(R.id.lib_ec_product_name);
    txt.setOnClickListener(this.titleClickListener);
    txt.setTag(R.id.tag_first, comment.wareId);
    txt.setTag(R.id.tag_second, comment.wareJumpUrl);
    txt.setTag(R.id.tag_three, comment.wareJumpType);
    txt.setTag(R.id.tag_four, comment.awardFlag);

    // 跳转到评论详情
    if (this.detailClickListener == null) {
      this.detailClickListener = new DetailClickListener();
    }
    // DetailClickListener casts v.getTag() to CommentWare, so it depends on this call attaching
    // comment to the row view.
    helper.setTaggedClickListener(R.id.lib_ec_product_item, this.detailClickListener,comment);

    // 服务评价按钮点击跳转
    if (this.serviceClickListener == null) {
      this.serviceClickListener = new ServiceButtonClickListener();
    }
    // The service and extra buttons also take their row from the plain view tag attached here.
    helper.setTaggedClickListener(R.id.lib_ec_product_serviceBtn, this.serviceClickListener,comment);

    // 晒单评价按钮
    if (this.evalClickListener == null) {
      this.evalClickListener = new EvalButtonClickListener();
    }
    helper.setTaggedClickListener(R.id.lib_ec_product_extraBtn, this.evalClickListener,comment);
  }

  /**
   * Bounds the icon to 31x15 dp and replaces the officer text range [i, i + length) with it. For
   * example, i = 5 and length = 4 cover characters 5 to 8. Called from convert and from
   * OfficerImageLoadListener; it sets the builder on the view each time.
   */
  void showOfficerIcon(TextView textView, SpannableStringBuilder builder, Drawable icon, int i, int length) {
    icon.setBounds(0, 0, DPIUtil.dip2px(31), DPIUtil.dip2px(15));
    //new 一个 spanBuild
    officerIconSpan = new OfficerIconSpan(icon);
    // 用ICON替换官方文案
    builder.setSpan(officerIconSpan, i, i + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    textView.setText(builder);
  }


  /**
   * 晒单评价按钮——点击事件处理
   *
   */
  private final class EvalButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      // Nothing happens without an activity or on a rapid repeat tap.
      if (activity == null || EvaluateUtils.isRapidClick()) return;
      // Reads the untagged view tag set by setTaggedClickListener in convert; a null tag does
      // nothing.
      CommentWare comment = (CommentWare) v.getTag();
      if (comment != null) {
        if (activity instanceof EvalButtonListener) {
          Bundle args = new Bundle();
          // Show type 2, with extra_is_main_comment false; these are passed only when the activity
          // implements EvalButtonListener.
          args.putInt("EXTRA_COMMENT_SHOW_TYPE", 2);
          // 商品
          args.putString("orderId", comment.orderId);
          args.putString("wareId", comment.wareId);
          args.putBoolean("extra_is_main_comment", false);
          ((EvalButtonListener) activity).onEvalBtnClick(args);
        }

        // Tracking is sent only when the activity reports fromPage() 2; any other page sends
        // nothing.
        String pName = "CommentsShare_NewEvaluatetabAppend";
        String id = "Evaluate_NewCommentCenter";
        String label = comment.wareId;
        // 上报埋点
        if (activity instanceof PageSourceProvider) {
          switch (((PageSourceProvider) activity).fromPage()) {
            case 2:
              MtaTracker.sendClickWithExtra(activity, id, pName, label);
              break;

            default:
              break;
          }
        }
      }

    }
  }

  /**
   * 服务评价按钮——点击事件处理
   *
   */
  private final class ServiceButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      // Same guard as the extra button: the tap is ignored without an activity or when it comes
      // too fast.
      if (activity == null || EvaluateUtils.isRapidClick()) return;

      CommentWare comment = (CommentWare) v.getTag();
      if (comment != null) {

        SortMode.fromCode(comment.voucherStatus);

        if (activity instanceof EvalButtonListener) {
          Bundle args = new Bundle();
          // Show type 3, marked as the main comment. ab_test is true only for fromPage() 0 or 1.
          // The car service voucher is added only when carServiceStatus is true.
          args.putInt("EXTRA_COMMENT_SHOW_TYPE", 3);
          // 商品
          args.putString("orderId", comment.orderId);
          args.putString("wareId", comment.wareId);
          // ABTest 服务评价
          args.putBoolean("ab_test", activity instanceof PageSourceProvider &&
              (((PageSourceProvider) activity).fromPage() == 0 || ((PageSourceProvider) activity).fromPage() == 1));
          // 是否是主评论
          args.putBoolean("extra_is_main_comment", true);
          // 汽车服务
          args.putBoolean("extra_car_service_state", comment.carServiceStatus);
          if (comment.carServiceStatus) {
            args.putParcelable("extra_car_service_comment_voucher", comment.carServiceCommentVoucher);
          }
          ((EvalButtonListener) activity).onEvalBtnClick(args);
        }

        // 埋点
        String pName;
        String id = "Evaluate_NewCommentCenter";
        String label = comment.wareId;

        // On page 2, an empty flag or "service" sends the service event, "satisfaction" the
        // logistics event, and "install" the installation event. Any other non-empty flag sends no
        // event.
        if (activity instanceof PageSourceProvider) {
          switch (((PageSourceProvider) activity).fromPage()) {
            case 2:

              // 按服务类型上报：服务、监控、安装
              if (TextUtils.isEmpty(comment.serviceCommentFlag)) {
                pName = "CommentsShare_NewServiceEvaluation";
                MtaTracker.sendClickWithExtra(activity, id, pName, label);
              } else {
                // 服务
                if ("service".equals(comment.serviceCommentFlag)) {
                  pName = "CommentsShare_NewServiceEvaluation";
                  MtaTracker.sendClickWithExtra(activity, id, pName, label);
                  // 监控
                } else if ("satisfaction".equals(comment.serviceCommentFlag)) {
                  pName = "CommentsShare_NewEvaluationLogistics";
                  MtaTracker.sendClickWithExtra(activity, id, pName, label);
                } else if ("install".equals(comment.serviceCommentFlag)) {
                  // 安装
                  pName = "CommentsShare_NewEvaluationInstallation";
                  MtaTracker.sendClickWithExtra(activity, id, pName, label);
                }
              }


              break;

            default:
              break;
          }
        }

      }
    }
  }

  /**
   * 跳转评价详情事件处理
   *
   */
  private final class DetailClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      // Same guard against a missing activity and rapid taps as the other row listeners.
      if (activity == null || EvaluateUtils.isRapidClick()) return;
      CommentWare comment = (CommentWare) v.getTag();
      if (comment != null) {
        Intent detailIntent = new Intent(activity, EvaluateDetailActivity.class);
        // The detail screen gets order, product and comment ids, a from-me marker, and a category
        // string built from the category list.
        detailIntent.putExtra("orderId", comment.orderId);
        detailIntent.putExtra("wareId", comment.wareId);
        detailIntent.putExtra("commentId", comment.commentGuid);
        detailIntent.putExtra("extra_page_from_me", true);
        detailIntent.putExtra("category", CommentWare.getCategoryStr(comment.categoryList));// category
        // Starts the detail screen through the activity's startActivityNoException.
        activity.startActivityNoException(detailIntent);


        String pName = "CommentsShare_ProductComment";
        String id = "Evaluate_NewCommentCenter";
        // The label joins wareId and awardFlag with an underscore; for example, "123" and "1" give
        // "123_1".
        String label = comment.wareId + "_" + comment.awardFlag;

        MtaTracker.sendClickWithExtra(activity, id, pName, label);
      }
    }
  }

  /**
   * 标题栏跳转点击事件处理
   *
   */
  private final class TitleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
      // Guarded like the row listeners: without an activity or on a rapid tap, nothing opens and
      // no event is sent.
      if (activity == null || EvaluateUtils.isRapidClick()) return;

      // The four tags come from convert; the name and the image carry the same values.
      String wareId = (String) v.getTag(R.id.tag_first);
      String jump = (String) v.getTag(R.id.tag_second);
      String jumpType = (String) v.getTag(R.id.tag_three);
      String type = (String) v.getTag(R.id.tag_four);
      // 点击商品：jumpType为1且有链接时打开网页，否则打开商品详情
      if (TextUtils.equals(jumpType, "1") && !TextUtils.isEmpty(jump)) {
        // The web page opens only when jumpType is "1" and the link is non-empty. Otherwise the
        // product detail opens by wareId.
        JumpUtils.startWebPage((Context) activity, jump);
      } else {
        JumpUtils.openProductDetail(activity, wareId);
      }

      // 名称不同事件不同
      String pName = "CommentsShare_Titles";
      String id = "Evaluate_NewCommentCenter";
      // 如果点击的是商品主图
      if (v.getId() == R.id.lib_ec_product_icon) {
        // A tap on the product image reports a different event name than a tap on the title.
        pName = "CommentsShare_NewGoods";
      }
      // A null wareId or type shows up as "null" in the joined label.
      String label = wareId + "_" + type;

      MtaTracker.sendClickWithExtra(activity, id, pName, label);
    }
  }

  /**
   * Draws the officer icon vertically centered on the text line, not resting on the baseline as
   * the default ImageSpan placement would.
   */
  final class OfficerIconSpan extends ImageSpan {
    public OfficerIconSpan(Drawable b) {
      super(b);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      Drawable b = getDrawable();
      Paint.FontMetricsInt fm = paint.getFontMetricsInt();
      // The midpoint of ascent and descent around baseline y, minus half the icon height. For
      // example, y = 100, ascent = -30, descent = 8 gives (108 + 70) / 2 = 89. A bottom of 45
      // gives 45 / 2 = 22 in integer division, so the icon spans 67 to 112.
      int transY = ((y + fm.descent + y + fm.ascent) / 2
          - b.getBounds().bottom / 2);

      // save and restore keep the translation from shifting anything drawn after this span.
      canvas.save();
      canvas.translate(x, transY);
      b.draw(canvas);
      canvas.restore();
    }
  }

  /**
   * Call this before anonymity toggles happen; until it is called, switch taps update only the
   * popup.
   */
  public void setListener(AnonymousFlagListener listener) {
    this.listener = listener;
  }


  /**
   * Receives the comment's id and the toggled flag value computed by AnonymousOptionListener.
   */
  public interface AnonymousFlagListener {
    void updateAnonymousFlag(String id, String anonymousFlag);
  }

}
