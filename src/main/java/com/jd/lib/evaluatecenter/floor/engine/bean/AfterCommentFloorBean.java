/*
 * Holds the data of the follow-up floor: the product and score block, the text and picture fields,
 * and the main comment whose afterComment carries the follow-up being written. Every setter swaps
 * null for a fresh empty object, so the getters and getTextGuideMessage can be read without null
 * checks. The constructor and setCommentInfo both make sure the comment has an AfterComment, so
 * callers may write the follow-up straight into getCommentInfo().getAfterComment(). hasCommit
 * reports the floor done once it was published from this page or the server's status says a
 * follow-up exists.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.PictureFieldInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.ProductAndScoreInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.TextFieldInfo;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;

/**
 * 追评楼层：原评价（commentInfo）与追评（commentInfo.afterComment）
 */
public class AfterCommentFloorBean extends BaseCommentFloorEntity {
    /**
     * 是否已追评："0" 未评，"1" 已评
     */
    public String status;
    private ProductAndScoreInfo productAndScoreInfo = new ProductAndScoreInfo();
    private TextFieldInfo textFieldInfo = new TextFieldInfo();
    private PictureFieldInfo pictureFieldInfo = new PictureFieldInfo();
    private CommentInfo commentInfo = new CommentInfo();

    public AfterCommentFloorBean() {
        super(FloorConstants.FLOOR_TYPE_AFTER_COMMENT);
        // Gives the empty comment a follow-up at once, so the getter's promise holds before any
        // server data is set.
        commentInfo.setAfterComment(new AfterComment());
    }

    @Override
    public boolean hasCommit() {
        // A null or unknown status counts as not yet followed up; only the exact string "1" marks
        // the floor done.
        return super.hasCommit() || "1".equals(status);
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

    /**
     * The main comment; its follow-up is never null.
     */
    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo == null ? new CommentInfo() : commentInfo;
        // A comment from the server may come without a follow-up; one is added here so editing
        // code can write into it without a null check.
        if (this.commentInfo.getAfterComment() == null) {
            this.commentInfo.setAfterComment(new AfterComment());
        }
    }

    public String getTextGuideMessage() {
        return textFieldInfo.guideMessage;
    }
}
