/* Stand-in for the remote service client library: the callback of an asynchronous call. */
package com.taobao.api;

public interface TaobaoCallback<T extends TaobaoResponse> {

    void onSuccess(T response);

    void onError(T response, String errorMessage);
}
