/*
 * Holds one shielded text segment with its start and end positions kept as strings. Two getters
 * parse those positions to ints, and each returns -1 when its string is absent or cannot be
 * parsed.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

public class CooCommentShield {
	public String shield;
	public String begin;//被屏蔽的起始词位置
	public String end;//被屏蔽的结束词位置
	
	/**
	 * A null or empty end skips parsing. A value such as "12a" makes parseInt throw, and the
	 * caught exception leaves -1.
	 */
	public int getIntEnd(){
		int id = -1;
		if(!TextUtils.isEmpty(end)){
			try {
				id = Integer.parseInt(end);
			} catch (Exception e) {
				if(Log.E){
					e.printStackTrace();
				}
			}
		}
		return id;
	}
	
	public int getIntBegin(){
		int id = -1;
		if(!TextUtils.isEmpty(begin)){
			try {
				id = Integer.parseInt(begin);
			} catch (Exception e) {
				if(Log.E){
					e.printStackTrace();
				}
			}
		}
		return id;
	}
}
