package com.sj.aksj.bean.http;

/** List item of {@code api/city/countrylist}; no member of what the endpoint returns is used so far. */
public class CountryListBean {
}
