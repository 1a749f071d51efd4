/*
 * Builds a survey node from JSON by reading id and name. Each listGroup element is built
 * recursively as a child Survey, giving a tree of questions.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 小调查问题实体类
 */
public class Survey {

    public String id;
    public String name;
    /**
     * listGroup 中每个元素是一个题目
     */
    private List<Survey> listGroup = new ArrayList<Survey>();

    /**
     * A null input leaves id and name null and keeps the empty default listGroup. A null array
     * element still becomes a child Survey, with null fields, because this constructor accepts
     * null.
     */
    public Survey(JSONObjectProxy survey) {
        try {
            if (survey != null) {
                id = survey.getStringOrNull("id");
                name = survey.getStringOrNull("name");

                JSONArrayPoxy arrayPoxy = survey.getJSONArrayOrNull("listGroup");
                if (arrayPoxy != null && arrayPoxy.length() > 0) {
                    // Replaces the default list with one presized to the array length, only when
                    // the array has at least one element.
                    listGroup = new ArrayList<Survey>(arrayPoxy.length());
                    for(int i = 0; i < arrayPoxy.length(); i++){
                        JSONObjectProxy ret = arrayPoxy.getJSONObjectOrNull(i);
                        Survey surveyObj = new Survey(ret);
                        listGroup.add(surveyObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Survey> getListGroup() {
        return listGroup;
    }

    public void setListGroup(List<Survey> listGroup) {
        this.listGroup = listGroup;
    }
}
