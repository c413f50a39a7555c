package com.zenverio.android.base;

/**
 * Another name for the app context holder; getAppContext is ZenverioApplication's.
 */
public class AppContextProvider extends ZenverioApplication {
}
