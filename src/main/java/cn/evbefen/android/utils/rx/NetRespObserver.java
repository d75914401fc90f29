/*
 * Response observer for a single IRespObj. Success and token expiry are read from the response, a
 * null response is never counted as expired, and on success only its data goes to
 * onGetSuccessData.
 */
package cn.evbefen.android.utils.rx;

import cn.evbefen.android.nas.api.beans.IRespObj;

public abstract class NetRespObserver<DATA> extends BaseNetRespObserver<IRespObj<DATA>> {

    @Override
    protected boolean isSuccessfulNetResp(IRespObj<DATA> resp) {
        return IRespObj.isSuccess(resp);
    }

    @Override
    protected boolean isTokenExpired(IRespObj<DATA> resp) {
        return resp == null ? false : resp.isTokenExpired();
    }

    @Override
    protected String getErrorMsg(IRespObj<DATA> resp) {
        return resp.getMessage();
    }

    @Override
    protected void onGetSuccessResp(IRespObj<DATA> resp) {
        onGetSuccessData(resp.getData());
    }

    protected abstract void onGetSuccessData(DATA data);

}
