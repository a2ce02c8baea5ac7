/*
 * Stand-in for the remote service client library: hands each request to LocalTopService in
 * process instead of sending it to the server URL, which goes unused. An asynchronous
 * call is answered at once through its callback; an answer that can't be had at all comes as
 * onError(null, message), as a transport failure does.
 */
package com.taobao.api;

public class DefaultTaobaoClient implements TaobaoClient {

    public DefaultTaobaoClient(String serverUrl, String appKey, String appSecret) {
    }

    @Override
    public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request) throws ApiException {
        return execute(request, null);
    }

    @Override
    public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException {
        return LocalTopService.answer(request, session);
    }

    @Override
    public <T extends TaobaoResponse> void executeAsync(TaobaoRequest<T> request, TaobaoCallback<T> callback) {
        executeAsync(request, null, callback);
    }

    @Override
    public <T extends TaobaoResponse> void executeAsync(TaobaoRequest<T> request, String session, TaobaoCallback<T> callback) {
        T response;
        try {
            response = execute(request, session);
        } catch (ApiException e) {
            callback.onError(null, e.getMessage());
            return;
        }
        callback.onSuccess(response);
    }
}
