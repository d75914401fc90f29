/*
 * Plays a server-hosted music queue through one shared MediaPlayer while running as a foreground
 * service with a custom notification. Commands arrive as JSON in onStartCommand, and their "type"
 * field selects one of these actions: load a new queue, play, pause, toggle, seek, next, previous
 * or set the play mode. A new queue is first rewritten with a login token and then prepared
 * asynchronously; the prepared, completion and error listeners start playback, move to the next
 * track or skip failing tracks. Player, queue, mode and position live in static fields, and events
 * are broadcast as JSON each second and on state changes. Reaching the last track fetches the next
 * page from the server, using the filters saved with the last queue.
 */
package cn.evbefen.android.nas.music.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.nas.music.beans.MusicJsEvent;
import cn.evbefen.android.nas.music.beans.NasGetMusicListResp;
import cn.evbefen.android.nas.music.mediaSession.MediaSessionManager;
import cn.evbefen.android.nas.music.receiver.NasMusicBroadcastReceiver;
import cn.evbefen.android.tv.musicManage.utils.MusicDataUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.ScreenUtils;
import cn.evbefen.android.utils.Toasts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NasMusicPlayService extends Service {

    /**
     * Created lazily by getPlayer together with its listeners; onDestroy releases it and sets it
     * to null, so the next getPlayer call builds a fresh player.
     */
    public static MediaPlayer player;

    /**
     * The play queue that currentPlayIndex points into. setMusicList replaces it unless the
     * request marks it as already filled in-app, and getMoreMusic appends to it one page at a
     * time.
     */
    public static ArrayList<MusicIndex> musicList = new ArrayList<>();

    /**
     * Mode codes stored in currentPlayMode and sent unchanged as playMode in events. At either end
     * of the list, order repeat wraps to the other end while order only shows a "no more" toast;
     * single repeat changes only what happens on completion; random picks any index for both next
     * and previous.
     */
    public static int PLAY_MODE_ORDER_REPEAT = 0;
    public static int PLAY_MODE_SINGLE_REPEAT = 1;
    public static int PLAY_MODE_RANDOM = 2;
    public static int PLAY_MODE_ORDER = 3;

    /**
     * setPlayMode stores whatever number it is given; a value other than 1, 2 or 3 takes the else
     * branches everywhere and so behaves like order repeat.
     */
    public static int currentPlayMode = PLAY_MODE_ORDER_REPEAT;
    /**
     * Set true when a track is handed to the player for preparation, before it really starts, and
     * on play; set false on pause or when every track has failed. Event payloads read
     * getPlayer().isPlaying() instead.
     */
    public static boolean currentIsPlaying = false;
    /**
     * The MusicIndex last passed to playMusicPosition; getCurrentMusicIndex reads the list by
     * currentPlayIndex, so the two can differ after the list is replaced.
     */
    public static MusicIndex currentPlayingIndex = null;

    /**
     * Millisecond position of the current track, reset to 0 when a new track is set and refreshed
     * by the timer only while the player is playing.
     */
    public static int currentPlayingPosition = 0;

    /**
     * Command JSON read by each onStartCommand when the intent carries no "data" extra and
     * isSetMusicList is false.
     */
    public static String jsPassJson = "";

    /**
     * Used in place of jsPassJson when isSetMusicList is true; a "data" extra still overrides
     * both.
     */
    public static String jsPassMusicListJson = "";

    /**
     * One intent reused for every event broadcast; each send overwrites its "data" extra with the
     * latest JSON.
     */
    private Intent musicEventIntent = new Intent("com.nas-cab.musicEvent.RECEIVER");


    /**
     * Registered in onCreate for the three notification button actions and unregistered in
     * onDestroy.
     */
    NasMusicBroadcastReceiver nasMusicBroadcastReceiver;


    private NasServer currentNasServer;

    /**
     * Set only from the intent's serverUrl extra. getMoreMusic pages only while it starts with the
     * logged-in server's URL. The filter fields below keep their values from earlier setMusicList
     * commands and are sent unchanged with each page request.
     */
    String serverUrl = null;
    String orderField;
    String orderType;
    String album;
    String artist;
    String playlistId;
    String isFavorite;
    String search = "";

    /**
     * needLoadMore can be turned off by a setMusicList command to stop paging; isLoading keeps
     * page requests from overlapping.
     */
    private boolean needLoadMore = true;

    private boolean isLoading = false;

    /**
     * The same id is used for every startForeground call, so each call replaces the notification
     * instead of adding another.
     */
    private int playingNotificationId = 1;
    private String playingNotificationChannelIdString = "evbefen.music.player.service";
    private String playingNotificationChannelNameString = "EvbeFenMusicForegroundService";

    /**
     * Index of the current track in musicList, changed only by playMusicPosition and the
     * next/previous helpers.
     */
    private int currentPlayIndex = 0;
    /**
     * A page shorter than pageSize sets hasMore to false; only a setMusicList command sets it back
     * to true.
     */
    private int pageSize = 100;
    private boolean hasMore = true;

    Gson gson = new Gson();

    /**
     * The no-argument Handler binds to the constructing thread's Looper, the main thread for a
     * service, and receives the timer ticks from the Timer's own thread.
     */
    private Handler handler = new Handler();

    /**
     * Cached by getNotificationBuilder so the custom view and settings carry over between
     * notification updates.
     */
    NotificationCompat.Builder notificationBuilder;

    Notification playerNotification;

    private MediaSessionManager mediaSessionManager;

    public NasMusicPlayService() {
    }

    /**
     * Reads the logged-in server, creates the media session helper, then listens for the
     * notification's button broadcasts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        currentNasServer = NasLoginUtils.getCurrentServerObj(this);
        // 初始化 MediaSession 管理器
        mediaSessionManager = new MediaSessionManager(this);

        // These three actions are the same ones the notification buttons fire in
        // startPlayerForeground.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(NasMusicBroadcastReceiver.MUSIC_CONTROL_PLAY_PAUSE);
        mFilter.addAction(NasMusicBroadcastReceiver.MUSIC_CONTROL_PLAY_PRE);
        mFilter.addAction(NasMusicBroadcastReceiver.MUSIC_CONTROL_PLAY_NEXT);
        nasMusicBroadcastReceiver = new NasMusicBroadcastReceiver();
        registerReceiver(nasMusicBroadcastReceiver, mFilter);
    }

    /**
     * Loads the next page of the queue. It returns early when there is no server URL or login,
     * when the URL belongs to another server, when paging is off, when a request is already
     * running, or when there are no more pages. The offset is musicList.size(), so with 100 tracks
     * loaded it asks for 100 rows starting at offset 100.
     */
    private void getMoreMusic(){
        currentNasServer = NasLoginUtils.getCurrentServerObj(getApplicationContext());
        if(serverUrl == null || currentNasServer == null) {
            return;
        }
        if(!serverUrl.startsWith(currentNasServer.serverUrl)){
            LogUtils.log("当前登录的serverurl和播放的serverurl不一样 不再请求更多-" + serverUrl + "-" + currentNasServer.serverUrl);
            return;
        }
        if (!needLoadMore) {
            return;
        }
        if(isLoading){
            return;
        }
        if (!hasMore) {
            return;
        }
        // Set before the login round trip so calls made during login also return early; every
        // callback path clears it again.
        isLoading = true;
        LogUtils.log("正在获取更多音乐...");
        APIInterface apiInterface = APIClient.getClient(this, currentNasServer.serverUrl).create(APIInterface.class);
        NasLoginUtils.loginGetToken(this, currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                // The server is asked for either the whole list or favorites, depending on the
                // isFavorite value saved from the last queue.
                String isFavoriteStr = "list";
                if("1".equals(isFavorite)){
                    isFavoriteStr = "favorite";
                }
                // Remembers which list object this request was made for; if setMusicList replaces
                // musicList before the response arrives, the identity check below drops the old
                // page.
                final ArrayList<MusicIndex> requestList = musicList;
                apiInterface.getMusicList(token,pageSize,musicList.size(),album,artist,orderField,orderType,isFavoriteStr,search,playlistId).enqueue(new retrofit2.Callback<NasGetMusicListResp>() {
                    @Override
                    public void onResponse(Call<NasGetMusicListResp> call, Response<NasGetMusicListResp> response) {
                        isLoading = false;
                        if (requestList != musicList) {
                            return;
                        }
                        try {
                            // Rows go through the same processing as the initial queue, numbered
                            // from musicList.size(); any failure, a missing body included, is
                            // caught and only logged.
                            ArrayList<MusicIndex> newMusicList = MusicDataUtils.dealMusicIndexDataList(token,currentNasServer,response.body().getData(),musicList.size(),NasMusicPlayService.this);
                            musicList.addAll(newMusicList);
                            LogUtils.log(newMusicList.toString());
                            // For example, a page of 37 rows with pageSize 100 ends paging until
                            // the next setMusicList.
                            if(newMusicList.size() < pageSize){
                                hasMore = false;
                                LogUtils.log("没有更多音乐了");
                            }
                            LogUtils.log("获取更多音乐成功，列表总数" + musicList.size());
                        } catch (Throwable e) {
                            LogUtils.log("获取更多音乐失败1");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NasGetMusicListResp> call, Throwable t) {
                        isLoading = false;
                        t.printStackTrace();
                        LogUtils.log("获取更多音乐失败2");
                        // A network failure is shown as an alert dialog opened from the service
                        // context.
                        DialogUtils.showAlertDialog(NasMusicPlayService.this,getString(R.string.net_error),null);
                    }
                });
            }

            @Override
            public void onLoginError(String errorMsg) {
                isLoading = false;
                DialogUtils.showAlertDialog(NasMusicPlayService.this,errorMsg,null);
            }
        });
    }

    /**
     * On API 26 and later it creates or updates the channel and returns its id. Older versions
     * have no channels, NotificationCompat ignores the id there, and the empty string is returned.
     */
    private String getChannelId(){
        //初始化NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = createNotificationChannel(
                    playingNotificationChannelIdString,
                    playingNotificationChannelNameString);
            return channelId;
        }else{
            return "";
        }
    }

    /**
     * Built once and reused; marked silent so repeated updates make no sound.
     */
    private NotificationCompat.Builder getNotificationBuilder(){
        if(notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, getChannelId());
            notificationBuilder.setSilent(true);
        }
        return notificationBuilder;
    }

    /**
     * Puts the service in the foreground with a notification for the current track. With no track
     * it shows a bare notification; otherwise a custom view with title, cover, an artist-album
     * line and three control buttons. It runs on each start command and after play, pause and
     * prepare, so the play/pause icon follows the player's state.
     */
    private void startPlayerForeground() {
        LogUtils.log("更新顶部通知 设置前台内容通知");
        MusicIndex musicIndex = getCurrentMusicIndex();
        if(musicIndex == null){
            playerNotification = getNotificationBuilder()
                    .setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .build();
            startForeground(playingNotificationId, playerNotification);
        }else{
            // An empty title falls back to the filename.
            RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.nas_music_notification);
            String title = musicIndex.getTitle();
            if("".equals(title)){
                title = musicIndex.getFilename();
            }
            remoteViews.setTextViewText(R.id.notification_title,title);

            RequestOptions options = new RequestOptions().transform(new RoundedCorners(ScreenUtils.dp2px(10)));

            if("".equals(musicIndex.getCoverUrl())){
                remoteViews.setImageViewResource(R.id.notification_icon,R.mipmap.player_disc);
            }else {
                // The cover loads asynchronously. When it is ready the bitmap is placed in the
                // same RemoteViews and the notification is built and posted again, so the first
                // post below shows no cover and this later one adds it.
                Glide.with(this).asBitmap().apply(options).load(musicIndex.getCoverUrl()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            remoteViews.setImageViewBitmap(R.id.notification_icon, resource);
                        } else {
                            remoteViews.setImageViewResource(R.id.notification_icon, R.mipmap.player_disc);
                        }
                        playerNotification = getNotificationBuilder().build();
                        startForeground(playingNotificationId, playerNotification);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
            }

            // Each button sends a broadcast to the receiver registered in onCreate; API 31 and
            // later require a mutability flag on PendingIntents.
            Intent intent  = new Intent();
            intent.setAction(NasMusicBroadcastReceiver.MUSIC_CONTROL_PLAY_PAUSE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_play_pause, pendingIntent);

            Intent intentPre  = new Intent();
            intentPre.setAction(NasMusicBroadcastReceiver.MUSIC_CONTROL_PLAY_PRE);
            PendingIntent pendingIntentPre = PendingIntent.getBroadcast(this, 0, intentPre, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_play_previous, pendingIntentPre);

            Intent intentNext  = new Intent();
            intentNext.setAction(NasMusicBroadcastReceiver.MUSIC_CONTROL_PLAY_NEXT);
            PendingIntent pendingIntentNext = PendingIntent.getBroadcast(this, 0, intentNext, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.notification_play_next, pendingIntentNext);

            // The icon shows the action a tap will take: pause while playing, play while stopped.
            if(getPlayer().isPlaying()) {
                LogUtils.log("通知栏图片设置为暂停");
                remoteViews.setImageViewResource(R.id.notification_play_pause,R.mipmap.ic_music_pause);
            }else{
                LogUtils.log("通知栏图片设置为播放");
                remoteViews.setImageViewResource(R.id.notification_play_pause,R.mipmap.ic_music_play);
            }

            // With artist "A" and album "B" the line is "A-B"; with only the album it is "B"; with
            // neither, the layout's own text stays.
            String contentStr = "";
            if(!"".equals(musicIndex.getArtist())){
                contentStr += musicIndex.getArtist();
            }
            if(!"".equals(musicIndex.getAlbum())){
                if("".equals(contentStr)){
                    contentStr += musicIndex.getAlbum();
                }else{
                    contentStr += "-" + musicIndex.getAlbum();
                }
            }
            if(!"".equals(contentStr)){
                remoteViews.setTextViewText(R.id.notification_content,contentStr);
            }

            // The same settings as the bare notification, now with the custom view attached.
            getNotificationBuilder().setCustomContentView(remoteViews);
            playerNotification = getNotificationBuilder()
                    .setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .build();
            startForeground(playingNotificationId, playerNotification);
        }
    }

    /**
     * 创建通知通道
     *
     * @param channelId   通道id
     * @param channelName 通道名字
     * @return 返回通道id
     */
    private String createNotificationChannel(String channelId, String channelName) {
        //IMPORTANCE_LOW  无声音
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // The channel has high importance so it shows prominently, but its sound is cleared so
        // track changes stay silent.
        chan.setSound(null, null);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return channelId;
    }



    /**
     * Resets the player and starts async preparation of the track at position; playback begins in
     * onPrepared. An index out of range or a bad URL throws before any state changes, and the
     * exception is only logged. Landing on the last index starts loading the next page, so it may
     * arrive before this track ends.
     */
    private void playMusicPosition(int position){
        LogUtils.log("playMusicPosition"+position);
        try {
            MusicIndex musicIndex = musicList.get(position);
            String fileUrl = musicIndex.getFileUrl();
            LogUtils.log("playMusicPosition1:"+fileUrl);
            getPlayer().reset();
            getPlayer().setDataSource(fileUrl);
            getPlayer().prepareAsync();
            // The previous track's progress must not carry over into the new one.
            currentPlayingPosition = 0;
            currentPlayIndex = position;
            currentPlayingIndex = musicList.get(position);
            currentIsPlaying = true;
            if(currentPlayIndex == musicList.size() - 1){
                getMoreMusic();
            }
        }catch (Throwable e){
            LogUtils.log("音乐播放失败");
            e.printStackTrace();
        }
    }

    /**
     * Returns the mode number exactly as stored.
     */
    private int getJsPlayModeNumber(){
        return currentPlayMode;
    }

    /**
     * Sends the current player position in milliseconds, 1 or 0 for playing, the mode and the
     * current track as Gson JSON. Nothing is sent while there is no current track.
     */
    private void sendMsgToVue(String eventName){
        if(getCurrentMusicIndex() == null){
            LogUtils.log("当前索引为空");
            return;
        }
        MusicJsEvent musicJsEvent = new MusicJsEvent();
        musicJsEvent.setEventName(eventName);
        musicJsEvent.setCurrentPosition(getPlayer().getCurrentPosition());
        musicJsEvent.setIsPlaying(getPlayer().isPlaying()? 1 : 0);
        musicJsEvent.setPlayMode(getJsPlayModeNumber());
        musicJsEvent.setMusicIndex(getCurrentMusicIndex());
        String jsonData = gson.toJson(musicJsEvent);
        musicEventIntent.putExtra("data",jsonData);
        sendBroadcast(musicEventIntent);
    }

    /**
     * The command comes from jsPassJson by default, from jsPassMusicListJson when isSetMusicList
     * is set, and from the "data" extra when present. Every path returns START_REDELIVER_INTENT,
     * so if the process is killed the system restarts the service and delivers the last intent
     * again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log("onStartCommand");
        LogUtils.log("jsPassJson:" + jsPassJson);
        String json = jsPassJson;

        // Going to the foreground before parsing means even a command that fails to parse still
        // posts the notification.
        startPlayerForeground();

        boolean isSetMusicList = intent.getBooleanExtra("isSetMusicList",false);
        if(isSetMusicList){
            json = jsPassMusicListJson;
        }
        String jsonParam = intent.getStringExtra("data");
        if(jsonParam != null){
            json = jsonParam;
        }

        String serverUrlParam = intent.getStringExtra("serverUrl");
        if(serverUrlParam != null){
            serverUrl = serverUrlParam;
        }

        LogUtils.log("onStartCommand:" + json);

        // Only happens when the chosen static string was set to null and no extra was given.
        if(json == null){
            return START_REDELIVER_INTENT;
        }

        // 将数据转为JSON对象
        JSONObject jsonObject = null;
        JSONObject dataJson = null;
        // The envelope is an object with a "type" string and a "data" string that holds nested
        // JSON or is empty. setMusicList also needs an "array" string holding the track array. A
        // missing "data" key throws here and the command is dropped.
        try {
            jsonObject = new JSONObject(json);
            String dataStr = jsonObject.getString("data");
            if(!"".equals(dataStr)){
                dataJson = new JSONObject(dataStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.log("dataJson解析异常:" + json);
            return START_REDELIVER_INTENT;
        }

        try {
            // type用来判断要执行什么操作
            String type = jsonObject.getString("type");
            LogUtils.log("type："+type);
            // Starts a new queue, turning paging back on and resetting the consecutive-error
            // count.
            if("setMusicList".equals(type)){
                hasMore = true;
                errorCount = 0;
                String array = jsonObject.getString("array");
                JSONArray arrayJson = null;
                if(array.isEmpty() || "[]".equals(array)){
                    arrayJson = null;
                }else{
                    arrayJson = new JSONArray(array);
                }
                // 播放某首歌时以后要用到
                int finalPlayPosition = 0;
                // When data is empty the list is not cleared, so the array is appended to the old
                // queue.
                if(dataJson != null) {
                    try {
                        // With this key present, the queue an in-app caller already placed in
                        // musicList is kept and the array entries are appended to it.
                        if(!dataJson.has("fromAndroidOrTvClient")) {
                            musicList = new ArrayList<MusicIndex>();
                        }else{
                            LogUtils.log("android或tv内部请求，已经通过静态变量设置了musicList:" + musicList.size());
                        }
                        // playPosition is required: if it is missing, getInt throws, the catch
                        // below skips every later field, and the position stays 0. The other
                        // fields keep their earlier values when absent.
                        finalPlayPosition = dataJson.getInt("playPosition");
                        if (dataJson.has("orderField")) {
                            orderField = dataJson.getString("orderField");
                        }
                        if (dataJson.has("orderType")) {
                            orderType = dataJson.getString("orderType");
                        }
                        if (dataJson.has("album")) {
                            album = dataJson.getString("album");
                        }
                        if (dataJson.has("artist")) {
                            artist = dataJson.getString("artist");
                        }
                        if (dataJson.has("playlistId")) {
                            playlistId = dataJson.getString("playlistId");
                        }
                        if (dataJson.has("isFavorite")) {
                            isFavorite = dataJson.getString("isFavorite");
                        }
                        if (dataJson.has("search")) {
                            search = dataJson.getString("search");
                        }
                        if (dataJson.has("needLoadMore")) {
                            needLoadMore = dataJson.getBoolean("needLoadMore");
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
                // Each item maps the keys it has onto a new MusicIndex; missing keys leave the
                // MusicIndex defaults. Items whose id equals the empty string are dropped.
                if(arrayJson != null) {
                    for (int index = 0; index < arrayJson.length(); index++) {
                        MusicIndex music = new MusicIndex();
                        JSONObject arrayItem = arrayJson.getJSONObject(index);
                        if (arrayItem != null) {
                            if (arrayItem.has("fileUrl")) {
                                music.setFileUrl(arrayItem.getString("fileUrl"));
                            }
                            if (arrayItem.has("coverUrl")) {
                                music.setCoverUrl(arrayItem.getString("coverUrl"));
                            }
                            if (arrayItem.has("title")) {
                                music.setTitle(arrayItem.getString("title"));
                            }
                            if (arrayItem.has("filename")) {
                                music.setFilename(arrayItem.getString("filename"));
                            }
                            if (arrayItem.has("id")) {
                                music.setId(arrayItem.getString("id"));
                            }
                            if (arrayItem.has("album")) {
                                music.setAlbum(arrayItem.getString("album"));
                            }
                            if (arrayItem.has("artist")) {
                                music.setArtist(arrayItem.getString("artist"));
                            }
                            // The integer form is tried first; if that throws, the value is read
                            // as a string and parsed as a float; if both fail, the duration stays
                            // unset.
                            if (arrayItem.has("duration")) {
                                try {
                                    music.setDuration(arrayItem.getInt("duration"));
                                }catch (Throwable e){
                                    try {
                                        float time = Float.parseFloat(arrayItem.getString("duration"));
                                        LogUtils.log("更新-歌曲时长" + time);
                                        music.setDuration(time);
                                    }catch (Throwable e1){
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (!"".equals(music.getId())) {
                            LogUtils.log("newIndex:" + music);
                            musicList.add(music);
                        }
                    }
                }

                // A position past the end falls back to the first track, e.g. position 5 with 3
                // tracks becomes 0.
                if(finalPlayPosition > musicList.size() - 1){
                    finalPlayPosition = 0;
                }

                if(musicList.isEmpty()) {
                    LogUtils.log("音乐列表为空 无法播放");
                    return START_REDELIVER_INTENT;
                }

                LogUtils.log("播放索引:"+finalPlayPosition);

                currentNasServer = NasLoginUtils.getCurrentServerObj(getApplicationContext());
                if(currentNasServer == null) {
                    return START_REDELIVER_INTENT;
                }

                final int playPosition = finalPlayPosition;
                // 先登录处理了url再进行播放
                NasLoginUtils.loginGetToken(this, currentNasServer, new NasLoginUtils.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        musicList = MusicDataUtils.dealMusicIndexDataList(token,currentNasServer, musicList, 0, NasMusicPlayService.this);
                        playMusicPosition(playPosition);
                    }

                    @Override
                    public void onLoginError(String errorMesg) {
                        LogUtils.log("loginGetToken失败");
                    }
                });
            } else if("play".equals(type)){
                playMusic();
            }else if("pause".equals(type)){
                pauseMusic();
            }else if("switchPlayPause".equals(type)){
                // Decides by the player's actual state, not by currentIsPlaying.
                if(getPlayer().isPlaying()) {
                    pauseMusic();
                }else{
                    playMusic();
                }
            }else if("seek".equals(type)){
                // The time is in milliseconds and is cast to int because MediaPlayer.seekTo takes
                // an int.
                long time = dataJson.getLong("time");
                LogUtils.log("seekTo" + time);
                getPlayer().seekTo((int)time);
            }else if("playNext".equals(type)){
                playNextOne();
            }else if("playPrevious".equals(type)){
                playPreviousOne();
            }else if("setPlayMode".equals(type)){
                currentPlayMode = dataJson.getInt("playMode");
                LogUtils.log("当前播放模式:" + currentPlayMode);
            }
        } catch (JSONException e) {
            LogUtils.log("music server异常");
            e.printStackTrace();
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * In random mode it picks a random track; otherwise it steps back one. At index 0, order mode
     * shows a toast and every other mode wraps to the end, e.g. index 0 of 10 tracks in order
     * repeat plays index 9.
     */
    public void playPreviousOne(){
        if(musicList.isEmpty()) {
            return;
        }
        int oldPosition = currentPlayIndex;
        int currentPMode = currentPlayMode;
        if(currentPMode == PLAY_MODE_RANDOM) {
            playRandomOne();
        }else if(oldPosition > 0) {
            currentPlayIndex = oldPosition - 1;
            playMusicPosition(currentPlayIndex);
        }else{
            if(currentPMode == PLAY_MODE_ORDER) {
                Toasts.get().showToast(this, getString(R.string.no_more));
            }else{
                playMusicPosition(musicList.size() - 1);
            }
        }
    }

    /**
     * Picks uniformly from 0 to size-1, so the same track can come up again.
     */
    public void playRandomOne(){
        LogUtils.log("随机播放一个");
        Random  random = new Random();
        int position = random.nextInt(musicList.size());
        playMusicPosition(position);
    }

    /**
     * Random mode picks any track; otherwise it moves forward one. At the last index order mode
     * only shows a toast and every other mode goes back to 0. Single repeat affects completion
     * only, so a manual next still moves on.
     */
    public void playNextOne(){
        if(musicList.isEmpty()) {
            return;
        }
        if(currentPlayMode == PLAY_MODE_RANDOM){
            playRandomOne();
        }else if (currentPlayIndex < musicList.size() - 1) {
            currentPlayIndex += 1;
            playMusicPosition(currentPlayIndex);
        }else{
            if (currentPlayMode == PLAY_MODE_ORDER) {
                Toasts.get().showToast(this, getString(R.string.no_more));
            }else{
                playMusicPosition(0);
            }
        }
    }

    /**
     * Starts only when not already playing, but always sends the state, refreshes the notification
     * and updates the media session.
     */
    public void playMusic(){
        if(!getPlayer().isPlaying()){
            getPlayer().start();
            currentIsPlaying = true;
        }
        sendPausePlayStateToVue();
        startPlayerForeground();
        mediaSessionManager.updatePlaybackState();
    }

    /**
     * Returns null when the index is past the end; with an empty list 0 <= -1 fails and null is
     * returned.
     */
    public MusicIndex getCurrentMusicIndex(){
        if(currentPlayIndex <= musicList.size() - 1){
            return musicList.get(currentPlayIndex);
        }
        return null;
    }

    /**
     * Unlike the "seek" command, this also refreshes the media session's playback state.
     */
    public void seekTo(int time){
        getPlayer().seekTo(time);
        mediaSessionManager.updatePlaybackState();
    }

    /**
     * Pausing first lets the event and the notification report the paused state.
     */
    public void pauseMusic(){
        getPlayer().pause();
        sendPausePlayStateToVue();
        startPlayerForeground();
        currentIsPlaying = false;
        mediaSessionManager.updatePlaybackState();
    }

    /**
     * The event name comes from the player's actual state at the time of the call.
     */
    private void sendPausePlayStateToVue() {
        if(getPlayer().isPlaying()){
            sendMsgToVue("onplay");
        }else{
            sendMsgToVue("onpause");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Timer mTimer;

    /**
     * Counts consecutive playback errors; reset by a successful prepare and by each new queue.
     */
    private int errorCount = 0;

    /**
     * 设置定时
     */
    private void setProgressTimer() {
        // Cancelling any old timer keeps a single one running; the new timer ticks immediately and
        // then every 1000 ms.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 每秒钟在播放时更新一次歌曲进度
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already posted can still run after onDestroy has released and
                        // cleared the player.
                        if (player != null) {
                            if (player.isPlaying()) {
                                currentPlayingPosition = player.getCurrentPosition();
                                sendMsgToVue("ontimeupdate");
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Called only from getPlayer, so a new timer starts whenever a new player is built.
     */
    private void initPlayer() {
        player = new MediaPlayer();
        //初始化定时器
        setProgressTimer();
    }

    /**
     * Stops and releases the player, stops the timer, releases the media session and unregisters
     * the receiver from onCreate.
     */
    @Override
    public void onDestroy() {
        if(player != null){
            player.stop();
            player.release();
            player = null;
        }
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mediaSessionManager != null) {
            mediaSessionManager.release();
            mediaSessionManager = null;
        }
        unregisterReceiver(nasMusicBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void setMediaPlayerEvent() {
        // Each error skips to the next track until the count reaches the queue size. With 3 tracks
        // that all fail, errors 1 and 2 skip ahead and error 3 resets the count and stops.
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        getPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.log("播放出错了");
                Toasts.get().showToast(getString(R.string.music_cant_play));
                mediaSessionManager.updatePlaybackState();
                errorCount++;
                if (errorCount < musicList.size()) {
                    playNextOne();
                } else {
                    errorCount = 0;
                    currentIsPlaying = false;
                }
                return true;
            }
        });
        // Resets the error count, sends oncanplay, updates the media session's state and track
        // info, then starts playback and refreshes the notification.
        getPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//播放准备好了 可以播放音乐了
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtils.log("准备完成 可以播放");
                errorCount = 0;
                sendMsgToVue("oncanplay");
                mediaSessionManager.updatePlaybackState();
                mediaSessionManager.updateMusicInfo();
                getPlayer().start();
                currentIsPlaying = true;
                startPlayerForeground();
                mediaSessionManager.updatePlaybackState();
            }
        });
        getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtils.log("当前播放完成了 继续播放下一首");
                // Single repeat restarts the prepared track without preparing it again; other
                // modes go to playNextOne, which in order mode at the end only shows a toast.
                if (currentPlayMode == PLAY_MODE_SINGLE_REPEAT) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                } else {
                    playNextOne();
                }
            }
        });
        // Called repeatedly while streaming; each call sends an onbuffering event.
        getPlayer().setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                LogUtils.log("音乐正在缓冲");
                sendMsgToVue("onbuffering");
            }
        });
    }

    /**
     * All player access goes through here, so the first call after creation or onDestroy builds
     * the player, attaches the listeners and starts the timer.
     */
    public MediaPlayer getPlayer() {
        if(player == null){
            initPlayer();
            setMediaPlayerEvent();
        }
        return player;
    }
}
