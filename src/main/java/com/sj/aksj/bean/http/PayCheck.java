package com.sj.aksj.bean.http;

/** Reply of {@code pay/order?order_id=}; no member of what the endpoint returns is used so far. */
public class PayCheck {
}
