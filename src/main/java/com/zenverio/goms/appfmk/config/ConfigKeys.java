/*
 * Key names for stored client settings; the fields are mutable statics, not constants.
 */
package com.zenverio.goms.appfmk.config;

//客户端配置属性key
public class ConfigKeys {


    public static String userIdKey = "user_id";

    public static String apiDomainKey = "api_domain";//域名

}
