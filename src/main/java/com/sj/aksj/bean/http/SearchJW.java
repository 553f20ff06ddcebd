package com.sj.aksj.bean.http;

/** List item of Baidu's {@code place_abroad/v1/suggestion}; no member of what it returns is used so far. */
public class SearchJW {
}
