/*
 * Builds the server URLs the app calls and decides which host each one uses. Most endpoint getters
 * append a fixed path to getBaseUrl. Before login that returns the public API host; after login it
 * returns the domain chosen by initDomains, unless a system property overrides it. initDomains
 * reads the stored login model and caches the chosen domain, API domain, test domain name and
 * public key in static fields, which later calls reuse until it runs again. The host IP and the
 * chat socket address depend on the airport prefix stored in AppPreferences.
 */
package com.zenverio.goms.kmg.config.api;

import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.kmg.application.AppPreferences;

public class ApiUrls {

    /**
     * Domain used for logged-in requests; it stays null until initDomains runs, which getBaseUrl
     * triggers on first use.
     */
    private static String selectedDomain;
    private static String apiDomain;
    /**
     * Returned by getDomainForPath for every path that is not public.
     */
    private static String testDomainName;
    /**
     * Read through getPublicKey, which loads it on demand.
     */
    private static String apiPublicKey;


    // 内容中心--
    public static String getContentCenterUrl() {
        // Like every endpoint getter, this evaluates getBaseUrl on each call, so the host follows
        // the login state and any override at the moment of the call.
        return getBaseUrl() + "/v4/handy/content/center";
    }


    // 删除文稿--
    public static String getContentDeleteUrl() {
        return getBaseUrl() + "/v4/handy/content/delete";
    }


    // 未读通知消息条数--
    public static String getNotReadDynamicNumUrl() {
        return getBaseUrl() + "/v4/handy/content/notReadDynamicNum";
    }

    // 删除消息评论--
    public static String getDelCommentUrl() {
        return getBaseUrl() + "/v4/handy/content/delComment";
    }


    // 关联航班信息
    public static String getAssociatedFlightDetailUrl() {

        return getBaseUrl() + "/v4/flight/associated_flight_detail/output";
    }

    // 获取关注机场列表 -
    public static String getAttentionAirportListUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/attention_airport_list";
    }

    // 获取指定机场天气信息 -
    public static String getAirportWeatherInfoUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/airport_weather_info";
    }

    // 获取机场预报数据的最晚更新时间 -
    public static String getDataUpdateTimeUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/get_data_update_time";
    }

    // 雷达图片 -
    public static String getRadarImageUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/radar_image";
    }

    //天气雷达图片接口（获取集团天气雷达模块的消息） -
    public static String getWeatherRadarUrl() {
        // Unlike the neighbouring weather paths, this one sits under the flight_monitor module.
        return getBaseUrl() + "/v4/flight_monitor/flight_monitor/get_weather_radar";
    }

    //添加关注机场 -
    public static String getAddAttentionAirportUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/add_attention_airport";
    }

    //机场预报灾情 -
    public static String getAirportDisasterWarningUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/airport_disaster_warning";
    }

    //机场特殊情况 -
    public static String getAirportSpecialCaseUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/airport_special_case";
    }

    //机场动态温度信息 -
    public static String getAirportTemperatureInfoUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/airport_temperature_info";
    }

    //获得危险天气量 -
    public static String getWobListUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/wob_list";
    }


    // 航班原始动态信息 - 系统动态信息接口v2 -
    public static String getEntryFlightAppendageUrl() {
        return getBaseUrl() + "/v4/flight/entry_flight_appendage/execute";
    }

    public static String getDataLiveUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/data_live";
    }

    public static String getParkingUseWarningUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/get_parking_use_warning";
    }

    public static String getParkingInfoUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/get_parking_info";
    }

    public static String getInoutActualConditionUrl() {
        return getBaseUrl() + "/v4/data_analysis/inout_actual_condition/output";
    }

    public static String getProcessNodeListUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/get_process_node_list";
    }

    public static String getAbnormalFlightStatisticUrl() {
        return getBaseUrl() + "/v4/data_analysis/abnormal_flight_statistic/output";
    }

    public static String getPunctualityRateStatisticUrl() {
        return getBaseUrl() + "/v4/data_analysis/punctuality_rate_statistic/output";
    }

    public static String getDepartingFlightStatusUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/departing_flight_status";
    }

    public static String getAirportOnTimeUrl() {
        return getBaseUrl() + "/v4/data_analysis/out_ontime/airport_on_time";
    }

    public static String getAirlineOnTimeUrl() {
        return getBaseUrl() + "/v4/data_analysis/out_ontime/airline_on_time";
    }


    /**
     * path中包含以下参数说明该接口为公共接口，使用公共域名
     * <p>
     * "/account/verify/login",
     * "/account/verify/system_selection",
     * "/account/verify/logout",
     * "/account/verify_code/send",
     * "/account/verify_code/verify",
     * "/account/verify/change_psw",
     * "/basic/soft/version",
     * "/account/verify/splash_screen"
     */
    public static String getDomainForPath(String path) {
        // A path containing any of these fragments goes to the fixed public host. Because the test
        // is a substring match, a full URL with a query string still matches.
        String[] publicPaths = {
                "/account/verify/login",
                "/account/verify/system_selection",
                "/account/verify/logout",
                "/account/verify_code/send",
                "/account/verify_code/verify",
                "/account/verify/change_psw",
                "/basic/soft/version",
                "/account/verify/splash_screen"
        };
        for (String publicPath : publicPaths) {
            if (path.contains(publicPath))
                return "beta.api.airport-ops.example";
        }

        // Every other path uses the test domain name from the login model, loaded the first time
        // it is needed.
        if (testDomainName == null)
            initDomains();
        return testDomainName;
    }

    /**
     * 初始化域名
     */
    public static void initDomains() {
        // A stored login model is a precondition here, since both branches below read it.
        AcdmLoginModel loginModel = AppPreferences.getInstance().getLoginModel();
        // Example: if api_domain contains beta and the prefix is KMG, the HTTP host built from
        // getHostIp is chosen; with prefix KWE, which isNotSpecialAirport lists, the login model's
        // api_domain is kept.
        if (isBetaDomain() && isNotSpecialAirport()) {
            // Beta环境且非特殊机场 : 不使用系统选择返回的域名, 而是直接用主机IP
            selectedDomain = getHttpHost();
        } else //正式环境 ：继续沿用 系统选择返回的api_domain基准域名
            selectedDomain = loginModel.getApi_domain();

        // These three values are copied whichever branch was taken above.
        apiDomain = loginModel.getApi_domain();
        testDomainName = loginModel.getTestDomainName();
        apiPublicKey = loginModel.getApi_public_key();

        // Passes the selected domain and the host IP to the logging utility.
        LogUtil.setIdentity(ApiUrls.selectedDomain, ApiUrls.getHostIp());
    }

    public static String getAirportOnBridgeRateUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/airport_on_bridge_rate";
    }

    public static String getAirlineOnBridgeRateUrl() {
        return getBaseUrl() + "/v4/data_analysis/data_index/airline_on_bridge_rate";
    }


    // 发送注册验证码
    public static String getSendVerifyCodeUrl() {
        // Although this path falls under a fragment that getDomainForPath treats as public, this
        // getter uses getBaseUrl like the others.
        return getBaseUrl() + "/v4/account/verify_code/send";
    }


    public static String getNodeFlightBeforeListUrl() {
        return getBaseUrl() + "/v4/flight/flight_process/get_node_flight_before_list";
    }

    // 停机位列表
    public static String getParkingGateListUrl() {
        return getBaseUrl() + "/v4/flight/flight_parking/get_parking_gate_list";
    }

    public static String getDepartmentListUrl() {
        return getBaseUrl() + "/v4/account/department/get_list";
    }

    public static String getAirportsListUrl() {
        return getBaseUrl() + "/v4/flight/flight_airports/get_airports_list";
    }

    public static String getInfoCommitUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/info_commit";
    }

    // 国内外天气
    public static String getCountryWeatherUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/get_country_weather";
    }

    // 获取天气小时预报
    public static String getWeatherHourDataUrl() {
        return getBaseUrl() + "/v4/weather/weather_index/weather_hour_data";
    }

    // 聊天提交发送消息，通过http发送
    public static String getMsgCommitUrl() {
        return getBaseUrl() + "/v4/message/flight_group/msg_commit";
    }

    // 拉取离线消息
    public static String getMsgPullUrl() {
        return getBaseUrl() + "/v4/message/flight_group/msg_pull";
    }


    public static String getGroupListUrl() {
        return getBaseUrl() + "/v4/message/flight_group/group_list";
    }

    public static String getAnnouncementListUrl() {
        return getBaseUrl() + "/v4/message/annoucement/get_list";
    }

    public static String getInfoFeedbackListUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/get_list";
    }

    public static String getInfoFeedbackConfirmUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/confirm";
    }

    // 待我确认列表
    public static String getUnconfirmedListUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/unconfirmed_list";
    }

    public static String getRedEnvelopeDetailUrl() {
        return getBaseUrl() + "/v4/flight/process/red_envelope_detail";
    }


    public static String getWalletOverviewUrl() {
        return getBaseUrl() + "/v4/uc/wallet/overview";
    }


    public static String getIncomeDetailsUrl() {
        return getBaseUrl() + "/v4/uc/wallet/income_details";
    }

    // 信息常用短语列表
    public static String getInfoPhrasesListUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/info_phrases_list";
    }


    public static String getBindUrl() {
        return getBaseUrl() + "/v4/uc/bind_remove/bind";
    }


    public static String getRemoveBindUrl() {
        return getBaseUrl() + "/v4/uc/bind_remove/remove";
    }


    public static String getWithdrawalApplyUrl() {
        return getBaseUrl() + "/v4/uc/withdrawal/withdrawal_apply";
    }


    public static String getWithdrawalRecordUrl() {
        return getBaseUrl() + "/v4/uc/withdrawal/withdrawal_record";
    }

    public static String getSignRankUrl() {
        return getBaseUrl() + "/v4/data_rank/content/sign_rank";
    }

    public static String getInputRankUrl() {
        return getBaseUrl() + "/v4/data_rank/content/input_rank";
    }


    public static String getSystemAirportUrl() {
        return getBaseUrl() + "/v4/data_rank/content/system_airport";
    }


    public static String getInfoFeedbackDetailsUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/details";
    }


    public static String getReadInfoFeedbackUrl() {
        return getBaseUrl() + "/v4/message/info_feedback/read_info_feedback";
    }


    public static String getTextDetailUrl() {
        return getBaseUrl() + "/v4/handy/content/getTextDetailById";
    }


    public static String getNoticeUrl() {
        return getBaseUrl() + "/v4/handy/content/notice";
    }


    public static String getLikeUrl() {
        return getBaseUrl() + "/v4/handy/content/like";
    }


    public static String getCommentUrl() {
        return getBaseUrl() + "/v4/handy/content/comment";
    }

    //flight_monitor/flight_monitor/init  -
    public static String getFlightMonitorInitUrl() {
        return getBaseUrl() + "/v4/flight_monitor/flight_monitor/init";
    }


    // 手动拉取机位动态 -
    public static String getPullAirportApronDynamicUrl() {
        return getBaseUrl() + "/v4/flight_monitor/flight_monitor/pull_airport_apron_dynamic";
    }


    // 航班计划、撤轮档动态、流程节点动态 -
    public static String getFlightByAircraftUrl() {
        return getBaseUrl() + "/v4/flight_monitor/flight_monitor/getFlightByAircraft";
    }

    public static String getProcessTimeUrl() {
        return getBaseUrl() + "/v4/flight_monitor/flight_monitor/getProcessTime";
    }


    // 获取安全告知书的url
    public static String getConsensusHtmlUrl() {
        return getBaseUrl() + "/v4/account/consensus/get_consensus_html";
    }


    // adsb token
    public static String getAdsbTokenUrl() {
        return getBaseUrl() + "/v4/flight_monitor/flight_monitor/get_adsb_token";
    }

    // 以下为各页面沿用的旧名称，指向上面同一接口

    public static String baseUrl() {
        return getBaseUrl();
    }

    /**
     * Each alias returns exactly what its target returns, so a path change belongs in the target
     * method, not here.
     */
    public static String getAirdromeAocUrl() {
        return getAirportSpecialCaseUrl();
    }

    public static String getWeatherMenuTimeUrl() {
        return getDataUpdateTimeUrl();
    }

    public static String getDataParkingUrl() {
        return getParkingUseWarningUrl();
    }

    public static String getVerificationCodeUrl() {
        return getSendVerifyCodeUrl();
    }

    public static String getUnbindAccountUrl() {
        return getRemoveBindUrl();
    }

    public static String getCommentSuiPaiUrl() {
        return getCommentUrl();
    }

    public static String getDeleteSuiPaiUrl() {
        return getContentDeleteUrl();
    }

    public static String getPraiseSuiPaiUrl() {
        return getLikeUrl();
    }

    public static String signInUrl() {
        return getSignInDoneUrl();
    }

    public static String signInCountUrl() {
        return getSignInCountUrl();
    }

    public static String updateUserInfoUrl() {
        return getUpdateInfoUrl();
    }

    /**
     * 后端地址：登录等公共接口的地址，默认为本构建的接口地址，可由系统属性 goms.api.url 设置
     */
    public static String getApiHost() {
        // The property is read on every call, so setting it at runtime takes effect on the next
        // URL built.
        return System.getProperty("goms.api.url", "https://api.airport-ops.example");
    }

    public static boolean isLegacyHost() {
        // Substring test on the API host, so a host string carrying that address with a scheme or
        // a port still matches.
        return getApiHost().contains("203.0.113.10");
    }


    /**
     * Before login this never reaches initDomains, so it works even when no login model is stored.
     */
    public static String getBaseUrl() {
        // 未登录时（注册等）用公共接口的地址
        if (!AppPreferences.getInstance().isLoggedIn()) return getApiHost();
        // Domains load the first time a logged-in URL is built; they are not reloaded on a later
        // login unless initDomains is called again.
        if (selectedDomain == null) {
            initDomains();
        }
        // 设置了后端地址（系统属性 goms.api.url）时以它为准
        return System.getProperty("goms.api.url", selectedDomain);
    }

    public static String getHttpHost() {
        // Plain HTTP with no port; the address depends on the stored prefix.
        return "http://" + getHostIp();
    }


    public static String getHostIp() {

        // The stored prefix picks one of two fixed host addresses.
        if (isHfeHub()) {
            return "203.0.113.20";
        } else {
            return "203.0.113.10";
        }

    }

    // 是否为使用备用主机IP的机场
    public static boolean isHfeHub() {
        String prefix = AppPreferences.getInstance().getAirportPrefix();
        // An empty prefix returns false; otherwise this is a substring test on the dot-separated
        // list, so prefix wnz upper-cases to WNZ and matches.
        return !TextUtils.isEmpty(prefix) && "HFE.JJN.ENY.YIH.WNZ".contains(prefix.toUpperCase());
    }


    public static String getPublicKey() {
        // Loads all the cached domain values on first use, not only the key.
        if (apiPublicKey == null)
            initDomains();
        return apiPublicKey;
    }


    public static boolean isBetaDomain() {
        // Substring test on the stored api_domain; it needs a stored login model.
        return AppPreferences.getInstance().getLoginModel().getApi_domain().contains("beta");
    }

    public static boolean isNotSpecialAirport() {

        String airport = AppPreferences.getInstance().getAirportPrefix();

        // Both sides are lower-cased before the substring test. For example, prefix KWE gives
        // false. An empty prefix is no airport of the list.
        return TextUtils.isEmpty(airport) || !"ZUH.KWE.SWA.HFE".toLowerCase().contains(airport.toLowerCase());
    }


    public static String getImUrl() {
        // 设置了聊天服务地址（系统属性 goms.im.url）时以它为准
        if (System.getProperty("goms.im.url") != null) return System.getProperty("goms.im.url");
        // Without an override, the logged-in user's chat domain is used when present.
        AcdmLoginModel user = SessionManager.instance.getUser();
        // Otherwise the lower-cased stored prefix, or kmg when the prefix is empty, becomes the
        // first label of the fixed chat host on port 2432.
        return (user == null || user.getIm_domain() == null) ? "wss://" + (!TextUtils.isEmpty(AppPreferences.getInstance().getAirportPrefix()) ? AppPreferences.getInstance().getAirportPrefix() : "KMG").toLowerCase() + "-im.chat-service.example:2432" : user.getIm_domain();
    }


    public static String getFlightDynamicCategoryUrl() {
        return getBaseUrl() + "/v4/message/flight_dynamic/category";
    }


    public static String getFlightDynamicListUrl() {
        return getBaseUrl() + "/v4/message/flight_dynamic/get_list";
    }


    public static String getMyMsgUnreadNumUrl() {
        return getBaseUrl() + "/v4/message/unread/my_msg_unread_num";
    }

    public static String getContentMessageUrl() {
        return getBaseUrl() + "/v4/handy/content/message";
    }


    public static String getFlightDynamicUnreadNumUrl() {
        return getBaseUrl() + "/v4/message/unread/flight_dynamic_unread_num";
    }

    /**
     * Sign-in, registration and profile paths share the logged-in base and resolve against the
     * public API host before login.
     */
    public static String getSignInDoneUrl() {
        return getBaseUrl() + "/v4/account/sign_in/done";
    }

    public static String getSignInRecordUrl() {
        return getBaseUrl() + "/v4/account/sign_in/record";
    }


    public static String getSignInCountUrl() {
        return getBaseUrl() + "/v4/account/sign_in/count";
    }


    public static String getCheckTelUrl() {
        return getBaseUrl() + "/v4/account/verify/check_tel";
    }


    public static String getRegisterUrl() {
        // Built from getBaseUrl, not from the path-based choice in getDomainForPath.
        return getBaseUrl() + "/v4/account/verify/register";
    }


    public static String getUpdateInfoUrl() {
        return getBaseUrl() + "/v4/account/info/updateinfo";
    }


    public static String getUploadImageUrl() {
        return getBaseUrl() + "/v4/account/info/uploadimage";
    }


    public static String getContentTextUrl() {
        return getBaseUrl() + "/v4/handy/content/text";
    }


    public static String getContentImageUrl() {
        return getBaseUrl() + "/v4/handy/content/image";
    }


    public static String getContentCompleteUrl() {
        return getBaseUrl() + "/v4/handy/content/complete";
    }


    public static String getContentHomeUrl() {
        return getBaseUrl() + "/v4/handy/content/home";
    }

}
