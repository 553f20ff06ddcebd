package com.sj.aksj.bean.http;

/** Reply of {@code pay/minfu?shop_id=}: the mini-program order cipher and the mini-program id. */
public class PayMFModel {
    /**
     * Filled by name from the reply; null when a key is absent.
     */
    public String ciphertext;
    public String gh_id;
}
