package com.sj.aksj.http.base;

/**
 * The envelope of every reply: code 200 carries data; Baidu's own replies carry result.
 */
public class HttpLibResultModel<T> {
    /**
     * Reads 0 when the reply lacks code, so a missing code never counts as 200.
     */
    private int code;
    private String message;
    private T data;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }
}
