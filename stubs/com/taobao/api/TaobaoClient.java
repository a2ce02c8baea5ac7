/* Stand-in for the remote service client library: the client interface the SDK calls. */
package com.taobao.api;

public interface TaobaoClient {

    <T extends TaobaoResponse> T execute(TaobaoRequest<T> request) throws ApiException;

    <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException;

    <T extends TaobaoResponse> void executeAsync(TaobaoRequest<T> request, TaobaoCallback<T> callback);

    <T extends TaobaoResponse> void executeAsync(TaobaoRequest<T> request, String session, TaobaoCallback<T> callback);
}
