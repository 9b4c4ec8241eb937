/*
 * Holds the sign-in page path string and two key strings, param_main_sign_in and auto_dismiss, as
 * interface constants.
 */
package com.pingan.education.parent.signin.data;

public interface SigninConstants {

    public static final String PAGE_SIGNIN_PATH = "/patriarch/signin/SigninActivity";

    public static final String PARAM_MAIN_SIGN_IN = "param_main_sign_in";

    public static final String AUTO_DISMISS = "auto_dismiss";
}
