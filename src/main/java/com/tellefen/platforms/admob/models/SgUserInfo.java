/*
 * Eagerly created IUserInfo singleton. The private constructor makes getInstance the only way to
 * reach it.
 */
package com.tellefen.platforms.admob.models;

import com.tellefen.platforms.common.models.IUserInfo;

public class SgUserInfo extends IUserInfo {
    private static SgUserInfo instance = new SgUserInfo();
    private SgUserInfo(){}
    public static SgUserInfo getInstance() {
        return instance;
    }

}
