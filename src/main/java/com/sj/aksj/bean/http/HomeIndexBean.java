package com.sj.aksj.bean.http;

/** List item of {@code api/home/index}; no member of what the endpoint returns is used so far. */
public class HomeIndexBean {
}
