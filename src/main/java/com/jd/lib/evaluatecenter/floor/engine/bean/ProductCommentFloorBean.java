/*
 * Holds the product comment floor: score, text and picture fields, the comment being written, and
 * per-star tag groups with the user's picked tags. The picked tags stay in one shared list across
 * star changes. Every reader goes through getScoreSelectTags, which keeps only the picks found in
 * the group of the comment's current score, so the JSON sent and the tracking strings always match
 * that score. hasCommit reports done once the floor was published here or the voucher status maps
 * to SortMode.TYPE_THREE. The setters replace null with empty objects so the getters and guide
 * message readers never see null.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TradeTag;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;
import com.jd.lib.evaluatecenter.helper.SortMode;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评价楼层。voucherStatus："0" 待评价，"1" 已评价可追加晒图，"2" 已评价已晒图
 * （"3"、"4" 待评价但不可传图）
 */
public class ProductCommentFloorBean extends BaseCommentFloorEntity {
    public String voucherStatus;
    public String categoryList;
    /**
     * "1" when the product's score comes with tags (commentTags, grouped by star).
     */
    public String isServicePlus;
    public boolean defaultIsNotAnonymous;
    public String textJingBeanMessage;
    /**
     * 评价官提示，非评价官时为 null
     */
    public CommentOfficerMap commentOfficerMap;
    private ProductAndScoreInfo productAndScoreInfo = new ProductAndScoreInfo();
    private TextFieldInfo textFieldInfo = new TextFieldInfo();
    private PictureFieldInfo pictureFieldInfo = new PictureFieldInfo();
    private CommentInfo commentInfo = new CommentInfo();
    private HashMap<String, ArrayList<TradeTag>> commentTags = new HashMap<>();
    /**
     * Final and never replaced, so a reference held by the tag view stays valid; it is filled and
     * emptied in place.
     */
    private final ArrayList<TradeTag> selectTags = new ArrayList<>();

    public ProductCommentFloorBean() {
        super(FloorConstants.FLOOR_TYPE_PRODUCT_COMMENT);
    }

    /**
     * SortMode.TYPE_ONE to write the comment, TYPE_TWO to add pictures only, TYPE_THREE done.
     */
    public int getVoucherStatus() {
        return SortMode.fromCode(voucherStatus);
    }

    @Override
    public boolean hasCommit() {
        // The local commit flag is checked first, so a floor published on this page counts as done
        // even before the server's voucherStatus changes.
        return super.hasCommit() || getVoucherStatus() == SortMode.TYPE_THREE;
    }

    /**
     * "1" anonymous, "0" not, as the publish request sends it.
     */
    public String getAnonymousFlag() {
        // defaultIsNotAnonymous is handed to CommentInfo as its default, and the boolean answer is
        // reduced to the string the request expects.
        return commentInfo.isAnonymous(defaultIsNotAnonymous) ? "1" : "0";
    }

    public ProductAndScoreInfo getProductAndScoreInfo() {
        return productAndScoreInfo;
    }

    public void setProductAndScoreInfo(ProductAndScoreInfo productAndScoreInfo) {
        this.productAndScoreInfo = productAndScoreInfo == null ? new ProductAndScoreInfo() : productAndScoreInfo;
    }

    public TextFieldInfo getTextFieldInfo() {
        return textFieldInfo;
    }

    public void setTextFieldInfo(TextFieldInfo textFieldInfo) {
        this.textFieldInfo = textFieldInfo == null ? new TextFieldInfo() : textFieldInfo;
    }

    public PictureFieldInfo getPictureFieldInfo() {
        return pictureFieldInfo;
    }

    public void setPictureFieldInfo(PictureFieldInfo pictureFieldInfo) {
        this.pictureFieldInfo = pictureFieldInfo == null ? new PictureFieldInfo() : pictureFieldInfo;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo == null ? new CommentInfo() : commentInfo;
    }

    public String getTextGuideMessage() {
        return textFieldInfo.guideMessage;
    }

    public String getPicGuideMessage() {
        return pictureFieldInfo.guideMessage;
    }

    /**
     * The tags for each star, keyed "1" to "5".
     */
    public HashMap<String, ArrayList<TradeTag>> getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(HashMap<String, ArrayList<TradeTag>> commentTags) {
        this.commentTags = commentTags == null ? new HashMap<String, ArrayList<TradeTag>>() : commentTags;
    }

    /**
     * The tags the user picked; the tag view adds and removes them.
     */
    public ArrayList<TradeTag> getSelectTags() {
        return selectTags;
    }

    /**
     * The picked tag ids of the current star, sent as "commentTags".
     */
    public JSONArray getCommentTagJSONArray() {
        JSONArray array = new JSONArray();
        // Only the picks of the current star are sent; picks with an empty id are left out rather
        // than sent as blank entries.
        for (TradeTag tag : getScoreSelectTags()) {
            if (!TextUtils.isEmpty(tag.id)) {
                array.put(tag.id);
            }
        }
        return array;
    }

    /**
     * The picked tag ids joined by "#" for tracking; "-100" when none is picked.
     */
    public String getCommentTagsMta() {
        String ids = ServiceCommentFloorBean.joinTagIds(getScoreSelectTags(), "#");
        // joinTagIds gives "" when no usable id is picked, which is swapped for the "-100" marker;
        // e.g. ids "11" and "12" give "11#12".
        return TextUtils.isEmpty(ids) ? "-100" : ids;
    }

    /**
     * The picked tag names joined by "#" for tracking; "-100" when none is picked.
     */
    public String getCommentTagsValueMta() {
        String names = ServiceCommentFloorBean.joinTagNames(getScoreSelectTags(), "#");
        // Same rule as getCommentTagsMta but over names, so the two strings line up only when
        // every picked tag has both an id and a name.
        return TextUtils.isEmpty(names) ? "-100" : names;
    }

    /**
     * Only the picked tags of the star given now count: tags picked under another star are
     * hidden.
     */
    private List<TradeTag> getScoreSelectTags() {
        List<TradeTag> result = new ArrayList<>();
        // The score becomes the map key, e.g. 4 gives "4"; a score with no group, such as 0,
        // yields an empty list.
        ArrayList<TradeTag> group = commentTags.get(String.valueOf(commentInfo.getCommentScoreInt()));
        if (group != null) {
            // Walks selectTags rather than the group so the result keeps the user's pick order;
            // this method removes nothing, so picks under another star stay in selectTags and
            // count again if that star is chosen back.
            for (TradeTag tag : selectTags) {
                // contains relies on TradeTag equality, so the group must hold the picked tag or
                // one equal to it.
                if (tag != null && group.contains(tag)) {
                    result.add(tag);
                }
            }
        }
        return result;
    }

    /**
     * 评价官提示
     */
    public static class CommentOfficerMap {
        public String officerText;
    }
}
