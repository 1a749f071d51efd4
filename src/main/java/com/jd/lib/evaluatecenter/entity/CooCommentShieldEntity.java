/*
 * Response wrapper holding code, message and result strings plus the list of shielded segments.
 */
package com.jd.lib.evaluatecenter.entity;

import com.jd.lib.evaluatecenter.engine.entity.CooCommentShield;

import java.util.ArrayList;

public class CooCommentShieldEntity {
	public String code;
	public String message;
	public String result;
	
	public ArrayList<CooCommentShield> shieldList;
}
