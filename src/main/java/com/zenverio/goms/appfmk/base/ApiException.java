/*
 * Checked exception that carries a numeric business code with its message; ErrorHandler swaps the
 * message for code 105.
 */
package com.zenverio.goms.appfmk.base;

/**
 * 业务异常类
 */
public class ApiException extends Exception {
    protected int code;

    /**
     * Leaves code at 0.
     */
    public ApiException() {
        super();
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
