/*
 * Sends two fire-and-forget requests to a media server through Retrofit: one that stops
 * transcoding for a play id, and one that records a watch-history time for a video. Each method
 * builds a new service from APIClient, queues the call asynchronously and only logs the outcome,
 * so callers get no result or error back.
 */
package cn.evbefen.android.videoPlayer.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlayerApiUtils {
    public static void stopTransCode(Context context, String token, String playId){
        // A null or empty play id skips the request entirely.
        if(TextUtils.isEmpty(playId)){
            return;
        }
        Retrofit retrofit = APIClient.getClient(context);
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<NasBaseResponse> call = apiInterface.stopTransCode(token,playId);
        // onResponse also runs for replies with an error status, since the status is not checked,
        // so both outcomes only produce a log line.
        call.enqueue(new Callback<NasBaseResponse>() {
            @Override
            public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                LogUtils.log("stopTransCode success");
            }

            @Override
            public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                LogUtils.log("stopTransCode failure");
            }
        });
    }

    public static void addHistory(Context context, BaseVideoInfo info,long time){
        if(info == null){
            return;
        }
        if(!info.recordHistory()){
            return;
        }
        // Only VideoFromMediaManager supplies the id the history call sends; other video types
        // return silently.
        if(!(info instanceof VideoFromMediaManager)){
            return;
        }
        // Times below 5 are not sent: a time of 4 returns here, while 5 is recorded.
        if(time < 5){
            return;
        }
        Retrofit retrofit = APIClient.getClient(context);
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<NasBaseResponse> call = apiInterface.addHistory(info.getToken(),((VideoFromMediaManager) info).getId(),time);
        call.enqueue(new Callback<NasBaseResponse>() {
            @Override
            public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                LogUtils.log("addHistory success");
            }

            @Override
            public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                LogUtils.log("addHistory failure");
            }
        });

    }
}
