/*
 * A callback pair: success receives a value of type T, and over takes nothing.
 */
package com.sj.aksj.http.base;

public interface HttpLibResult<T> {
    void success(T data);

    void over();
}
