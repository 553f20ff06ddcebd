package com.sj.aksj.bean.http;

/** Reply of {@code pay/alipay?shop_id=}: the Alipay order string. */
public class AlipayInfo {
    /**
     * Filled by Gson from the reply's url key; null when absent.
     */
    public String url;
}
