/*
 * Base for login providers: a completion callback type, a shared static provider name, and empty
 * static login and logout methods.
 */
package com.tellefen.platforms.common.interfaces;

public abstract class ILogin {
    private static final String TAG = "ILogin";
    public interface LoginCallback {
        void complete();
    };

    protected static String provider;
    public static void login(){};
    public static void logout(){};
}
