/*
 * Groups server status codes into pairs or single values so callers can test each group with one
 * call; every method is a plain integer comparison with no state.
 */
package com.zenverio.goms.kmg.config.api;

/**
 * 封装状态码判断。
 */
public class StatusCodeChecker {


    public static boolean isCode5Or15(int api_status) {
        return api_status == 5 || api_status == 15;
    }


    public static boolean isCode11Or17(int api_status) {
        return api_status == 11 || api_status == 17;
    }

    public static boolean isCode97(int api_status) {
        return api_status == 97;
    }




}
