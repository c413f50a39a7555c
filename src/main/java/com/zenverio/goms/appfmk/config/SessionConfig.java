/*
 * Mutable static holders for the current user id and API domain, both starting empty.
 */
package com.zenverio.goms.appfmk.config;

//客户端配置属性值
public class SessionConfig {


    public static String userId = "";
    public static String apiDomain = "";
}
