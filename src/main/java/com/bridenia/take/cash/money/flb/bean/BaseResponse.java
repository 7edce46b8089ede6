/*
 * Gson fills these fields by reflection from the JSON keys code, msg and data; an absent key
 * leaves its field null.
 */
package com.bridenia.take.cash.money.flb.bean;

/**
 * The backend's answer: a code ("200" is success), a message and the data.
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
