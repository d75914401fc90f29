/*
 * Response observer for two zipped IRespObj results carried in a ZipEntity2. Success is decided by
 * IRespObj.allSuccess over both parts, a token expiry in either part counts, and the error text
 * comes from the first failing part. On success both data values are delivered together to
 * onGetSuccessData.
 */
package cn.evbefen.android.utils.rx;

import cn.evbefen.android.nas.api.beans.IRespObj;
import cn.evbefen.android.utils.rx.zipEntity.ZipEntity2;

public abstract class BiNetRespObserver<DATA1, DATA2>
        extends BaseNetRespObserver<ZipEntity2<? extends IRespObj<DATA1>, ? extends IRespObj<DATA2>>> {

    @Override
    protected boolean isSuccessfulNetResp(ZipEntity2<? extends IRespObj<DATA1>, ? extends IRespObj<DATA2>> resp) {
        return IRespObj.allSuccess(resp.getT1(), resp.getT2());
    }

    @Override
    protected boolean isTokenExpired(ZipEntity2<? extends IRespObj<DATA1>, ? extends IRespObj<DATA2>> resp) {
        // Null parts are skipped, and T1 is checked before T2.
        if (resp.getT1() != null) {
            if (resp.getT1().isTokenExpired()) {
                return true;
            }
        }
        if (resp.getT2() != null) {
            if (resp.getT2().isTokenExpired()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getErrorMsg(ZipEntity2<? extends IRespObj<DATA1>, ? extends IRespObj<DATA2>> resp) {
        // T1 is checked before T2, so when both fail only T1's message is returned. An empty
        // string is returned when no non-null part reports isFail.
        if (resp.getT1() != null) {
            if (resp.getT1().isFail()) {
                return resp.getT1().getMessage();
            }
        }
        if (resp.getT2() != null) {
            if (resp.getT2().isFail()) {
                return resp.getT2().getMessage();
            }
        }
        return "";
    }

    @Override
    protected void onGetSuccessResp(ZipEntity2<? extends IRespObj<DATA1>, ? extends IRespObj<DATA2>> resp) {
        // Relies on isSuccessfulNetResp having accepted both parts, since both are dereferenced
        // here without null checks.
        onGetSuccessData(resp.getT1().getData(), resp.getT2().getData());
    }

    protected abstract void onGetSuccessData(DATA1 data1, DATA2 data2);

}
