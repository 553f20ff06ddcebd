package com.sj.aksj.bean.http;

import com.google.gson.annotations.SerializedName;

/** Reply of {@code pay/wx_app?shop_id=}: the WeChat in-app pay request and the order number. */
public class OrderInfo {
    /**
     * Null when the reply has no prepay_id object.
     */
    public PrepayIdBean prepay_id;
    public String out_trade_no;

    public static class PrepayIdBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * package is a Java keyword, so the field is packageX and the annotation maps the JSON
         * key.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
    }
}
