/*
 * Builds Alipay's app-pay order string in three steps. buildOrderParamMap fills the fixed request
 * fields and the order JSON, buildOrderParam URL-encodes them, and getSign signs the same fields
 * unencoded. Both outputs go through join, which sorts the keys, so the map's insertion order does
 * not change the result.
 */
package com.velvenix.common.pay.ali;

import android.util.Base64;

import com.velvenix.common.utils.L;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and signs an Alipay app-pay order string ("alipay.trade.app.pay").
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, String orderSn, String money, boolean rsa2) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("app_id", appId);
        // money and orderSn are placed into the JSON as given; the order number serves as both
        // subject and out_trade_no, with a 30m timeout.
        map.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + money + "\",\"subject\":\"" + orderSn + "\",\"out_trade_no\":\"" + orderSn + "\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The timestamp is the device's current time in yyyy-MM-dd HH:mm:ss.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /** key=value&... with the values URL-encoded. */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** "sign=..." over the sorted, unencoded pairs; an empty sign when the key can't sign. */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        String sign = "";
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            signature.update(join(map, false).getBytes("UTF-8"));
            // The signature bytes are Base64-encoded without line breaks, then URL-encoded so they
            // can follow the encoded parameters directly.
            sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // Any failure, such as a key that doesn't decode, leaves sign empty, so the result is
            // just "sign=".
            L.e("OrderInfoUtil2_0", "can't sign: " + e);
        }
        return "sign=" + sign;
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : keys) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Encoding is form encoding: {b="x y", a="1"} gives a=1&b=x+y when encoded and
                // a=1&b=x y when not.
                sb.append(key).append('=').append(encode ? URLEncoder.encode(map.get(key), "UTF-8") : map.get(key));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
