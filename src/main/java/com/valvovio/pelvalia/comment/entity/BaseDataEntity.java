/*
 * Generic holder for reply content whose single data field is an object.
 */
package com.valvovio.pelvalia.comment.entity;

/** Content of the form {data: {...}}. */
public class BaseDataEntity<T> {
    private T data;

    public T getData() {
        return data;
    }
}
