/*
 * Builds the request signature without touching the caller's map, because the entries are copied
 * into a list before sorting with EntryKeyComparator.
 */
package com.zenverio.goms.appfmk.signing;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对参数进行签名，签名值为：md5(md5key + p1 + p2 + ...)
 * 其中p1,p2,...为按参数名升序排序后的参数（不经过url编码），等号连接参数名和参数值，每个参数前面用&连接起来
 */
public final class ParamSigner {
    public static final ParamSigner INSTANCE = new ParamSigner();

    private ParamSigner() {
    }

    public final String sign(String md5key, Map<String, ? extends Object> param) {
        List<Map.Entry<String, ? extends Object>> p = new ArrayList<>((param.entrySet()));

        CollectionsKt.sortWith(p, EntryKeyComparator.INSTANCE);

        String pStr = "";
        for (Map.Entry<String, ? extends Object> me : p) {
            // Every pair, the first included, gets a leading "&", and values go through string
            // conversion, so a null value appears as "null"; e.g. key "k" with {b=2, a=1} hashes
            // "k&a=1&b=2", and an empty map hashes the key alone.
            pStr +=  "&" + me.getKey() + "=" + me.getValue();
        }

        // Null when md5HexOfString fails.
        String parm = Md5Util.md5HexOfString(md5key + pStr);
        return parm;
    }
}
