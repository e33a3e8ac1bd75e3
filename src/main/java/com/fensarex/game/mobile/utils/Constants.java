/*
 * Preference keys used by KtAccountUtils through Ktsp for the saved account, password, both login
 * flags and the JSON login history.
 */
package com.fensarex.game.mobile.utils;

public class Constants {
    public static final String FENSAREX_ACCOUNT = "fensarex_account";
    public static final String FENSAREX_PASSWORD = "fensarex_password";
    public static final String FENSAREX_AUTO_LOGIN = "fensarex_auto_login";
    public static final String FENSAREX_FIRST_LOGIN = "fensarex_first_login";
    public static final String FENSAREX_ACTIVE = "fensarex_active";
    public static final String FENSAREX_MD5_VALUE = "fensarex_md5_value";
    public static final String FENSAREX_LOGIN_HISTORY = "fensarex_login_history";
}
