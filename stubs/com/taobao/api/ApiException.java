/* Stand-in for the remote service client library: the checked error of a call that gets no answer. */
package com.taobao.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
