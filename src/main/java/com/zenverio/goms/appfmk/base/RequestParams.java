/*
 * Builds parameter maps for API requests. Required parameters are filtered, signed with
 * ParamSigner and stored under "key", and only then are extra parameters merged into the same map,
 * so the signature never covers them. addCommonParams supplies device, id and version fields.
 * addRequiredParams adds a request timestamp plus v and device_id, then signs with the logged-in
 * user's key. Every method is static, so INSTANCE is not needed to call them.
 */
package com.zenverio.goms.appfmk.base;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.MapUtils;
import com.zenverio.android.util.PackageUtils;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.DeviceInfo;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.appfmk.signing.ParamSigner;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {

   public static final RequestParams INSTANCE = new RequestParams();

   private RequestParams() {
   }

   /**
    * Writes into and returns the caller's map, creating one only for null, and overwrites
    * same-named entries; device_token and unique_id get the same DeviceInfo.getUdid value.
    */
   public static final Map<String, Object> addCommonParams(Map<String, Object> params) {
      if (params == null) {
         params = new HashMap<>();
      }
      params.put("device", "2");
      params.put("device_token", DeviceInfo.getUdid(BaseApplication.getContext()));
      params.put("device_info", DeviceInfo.getModel());
      params.put("unique_id", DeviceInfo.getUdid(BaseApplication.getContext()));
      params.put("version", PackageUtils.getVersionName(BaseApplication.getContext(), BaseApplication.getContext().getPackageName()));
      return params;
   }

   public static final Map<String, Object> addRequiredParams(Map<String, Object> params, Map<String, Object> extra) {
      Map<String, Object> required = params == null ? new HashMap<>() : params;
      // Seconds by integer division, e.g. 12345678 ms gives 12345.
      required.put("request_time", System.currentTimeMillis() / 1000);
      Map<String, Object> common = extra == null ? new HashMap<>() : extra;
      common.put("v", "1");
      common.put("device_id", DeviceInfo.getUdid(BaseApplication.getContext()));
      // Mask 8 forces the key to null, so signing uses the session user's api_public_key;
      // request_time is signed, while v and device_id are added unsigned.
      return buildSignedParamsWithDefaults(required, common, false, null, 8, null);
   }

   public static final Map<String, Object> buildSignedParams(Map<String, ? extends Object> params, Map<String, Object> extra,
         boolean withCommon, String key) {
      // result and signed are one map object; the two names only mark the stage.
      HashMap<String, Object> result = new HashMap<>();
      if (params != null) {
         Map converted = MapUtils.filterNonNullValues(params);
         if (converted != null) {
            result.putAll(converted);
         }
      }
      Map<String, Object> signed = result;
      LogUtil.logInfo("\u5fc5\u4f20\u53c2\u6570", String.valueOf(signed));
      // 签名只基于必传参数
      if (key != null) {
         signed.put("key", ParamSigner.INSTANCE.sign(key, signed));
      } else {
         AcdmLoginModel model = SessionManager.instance.getUser();
         if (model != null) {
            signed.put("key", ParamSigner.INSTANCE.sign(model.api_public_key, signed));
         }
      }
      // The common fields go into extra itself, or into a new map when extra is null.
      if (withCommon) {
         extra = addCommonParams(extra);
      }
      if (extra != null) {
         Map converted = MapUtils.filterNonNullValues(extra);
         // Merged after signing, so an extra entry named like a signed one, "key" included,
         // replaces it in the returned map.
         result.putAll(converted);
         LogUtil.logInfo("\u666e\u901a\u53c2\u6570", String.valueOf(extra));
      }
      return signed;
   }

   public static Map buildSignedParamsWithDefaults(Map params, Map extra, boolean withCommon, String key, int mask, Object marker) {
      // Bit 8 of mask replaces key with null; otherwise key passes through unchanged.
      return buildSignedParams(params, extra, withCommon, (mask & 8) != 0 ? (String) null : key);
   }
}
