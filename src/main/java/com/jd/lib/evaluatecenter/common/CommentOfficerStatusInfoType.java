/*
 * Pins TypeToken's type argument to CommentOfficerStatusInfo, for code that takes a token.
 */
package com.jd.lib.evaluatecenter.common;

import com.jd.framework.json.TypeToken;
import com.jd.lib.evaluatecenter.engine.entity.officer.CommentOfficerStatusInfo;

final class CommentOfficerStatusInfoType extends TypeToken<CommentOfficerStatusInfo> {
}
