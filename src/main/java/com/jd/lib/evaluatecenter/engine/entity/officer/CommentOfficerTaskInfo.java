/*
 * The task section, item type 4098, bound from commentOfficerTaskInfo together with its nested
 * Task list.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

import java.util.List;

/**
 * The task section of the comment officer page: the score of this term against the target and
 * the tasks that earn it.
 */
public class CommentOfficerTaskInfo extends BaseCommentOfficerEntity {
    public String promptMessage;
    public String taskTitle;
    /**
     * The target and the term score stay strings as sent; no arithmetic is done on them here.
     */
    public String targetScore;
    public String termScore;
    public List<Task> taskList;

    public CommentOfficerTaskInfo() {
        super(4098);
    }

    /**
     * One task. taskFlag "2" and "3" are the states with a button that leads to the comment
     * center.
     */
    public static class Task {
        public String taskImg;
        public String taskName;
        public String taskDescription;
        public String taskRule;
        public String taskFlag;

        /**
         * Example: taskFlag "2" or "3" gives true; "1", any other value or null gives false.
         */
        public boolean showRightButton() {
            return "2".equals(taskFlag) || "3".equals(taskFlag);
        }
    }
}
