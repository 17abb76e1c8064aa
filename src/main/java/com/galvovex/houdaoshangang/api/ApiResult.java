/*
 * Holds a numeric status code and a message as public mutable fields.
 */
package com.galvovex.houdaoshangang.api;

public class ApiResult {
    public int code;
    public String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
