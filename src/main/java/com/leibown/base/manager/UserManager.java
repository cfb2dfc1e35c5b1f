package com.leibown.base.manager;

import android.text.TextUtils;

import com.leibown.base.utils.SPUtils;

/**
 * The signed-in user: signed in while the preferences hold a token.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager get() {
        return instance;
    }

    public boolean isLogin() {
        // An empty token counts as signed out, the same as no token.
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("token", ""));
    }
}
