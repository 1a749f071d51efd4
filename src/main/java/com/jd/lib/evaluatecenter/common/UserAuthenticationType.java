package com.jd.lib.evaluatecenter.common;

import com.jd.framework.json.TypeToken;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

/**
 * Type of UserAuthentication
 */
final class UserAuthenticationType extends TypeToken<UserAuthentication> {
}
