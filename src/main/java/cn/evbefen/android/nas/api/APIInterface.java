/*
 * Declares the NAS server's HTTP endpoints for Retrofit; a Retrofit built by APIClient turns each
 * method into a request, with form fields for @Field, headers for @Header and multipart parts for
 * uploads. Most calls authenticate with a token header, while login and checkIsNasServer send
 * none. Methods returning Call are run by the caller with execute or enqueue; the Observable ones
 * go through the RxJava3 adapter and are meant to be composed with APIClient.schedulerTransformer.
 * Every fixed path begins with "/", which Retrofit resolves against the host root, dropping any
 * path in the base URL, so an entry path has to be added to the request URL later, as
 * EntryInterceptor does.
 */
package cn.evbefen.android.nas.api;

import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.api.beans.NasCheckIsServerResponse;
import cn.evbefen.android.nas.api.beans.NasGetVideoHistoryResp;
import cn.evbefen.android.nas.api.beans.NasIndexDetailResp;
import cn.evbefen.android.nas.api.beans.NasLoginResponse;
import cn.evbefen.android.nas.api.beans.NasSameNameSubTitlesResp;
import cn.evbefen.android.nas.api.beans.NasVideoInfoByPathResp;
import cn.evbefen.android.nas.api.beans.folderList.FolderListResponse;
import cn.evbefen.android.nas.api.beans.folderList.NasPathMountResponse;
import cn.evbefen.android.nas.music.beans.NasGetMusicListResp;
import cn.evbefen.android.tv.home.api.TvHomeDataResp;
import cn.evbefen.android.tv.movieManage.api.MovieDetailResp;
import cn.evbefen.android.tv.movieManage.api.TvGetCollectionListResp;
import cn.evbefen.android.tv.movieManage.api.TvGetMoviesResp;
import cn.evbefen.android.tv.movieManage.api.TvGetTvListResp;
import cn.evbefen.android.tv.movieManage.api.TvHistoryResp;
import cn.evbefen.android.tv.movieManage.api.TvMovieFavoriteResp;
import cn.evbefen.android.tv.musicManage.api.MusicFavoriteResp;
import cn.evbefen.android.tv.musicManage.api.MusicGetGroupListResp;
import cn.evbefen.android.tv.photoManage.api.TvGetPhotoAlbumListResp;
import cn.evbefen.android.tv.photoManage.api.TvGetPhotoDateListResp;
import cn.evbefen.android.tv.photoManage.api.TvGetPhotoLibraryListResp;
import cn.evbefen.android.tv.photoManage.api.TvGetPhotosResp;
import cn.evbefen.android.tv.photoManage.api.TvGetSourcePathListResp;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

//Retrofit服务接口，这个类里的所有方法都是用来访问网络调用
public interface APIInterface {

    //获取文件列表
    @FormUrlEncoded
    @POST("/api/file/getPathTree")
    Call<FolderListResponse> getFolderList(@Header("token") String token,
                                           @Field("parent") String path, @Field("type") int type);

    //获取某一个资源包下面的所有图片文件
    @FormUrlEncoded
    @POST("/api/photoApi/getPhotoByTime")
    Call<TvGetPhotosResp> getPhotoByTime(
            @Header("token") String token,
            @Field("sourceFolderList") String sourceFolderList,
            @Field("timestamp") String timestamp,
            @Field("timeType") String timeType,
            @Field("count") String count,
            @Field("fileType") String fileType,
            @Field("trash") String trash,
            @Field("sortField") String sortField,
            @Field("sortType") String sortType,
            @Field("searchStr") String searchStr,
            @Field("libraryId") String libraryId,
            @Field("excludeIdsJson") String excludeIdsJson,
            @Field("albumId") String albumId,
            @Field("ordinaryAlbumId") String ordinaryAlbumId
    );

    //登录接口
    @FormUrlEncoded
    @POST("/api/usersApi/login")
    Call<NasLoginResponse> login(@Field("username") String username,
                                 @Field("password") String password,
                                 @Field("answer") String answer
    );

    //上传单个文件到私密空间的接口
    @Multipart
    @POST("/api/privateSpaceApi/regularUpload")
    Call<NasBaseResponse> privateSpaceUpload(@Header("filename") String filename,
                                             @Header("space_id") String space_id,
                                             @Header("space_token") String space_token,
                                             @Header("token") String token,
                                             @Part MultipartBody.Part file);

    //上传文件到服务器
    @Multipart
    @POST
    Call<NasBaseResponse> regularUpload(@Url String url,
                                        @Header("save_path") String savePath,
                                        @Header("over_mode") String overMode,
                                        @Header("token") String token,
                                        @Part MultipartBody.Part file);

    //创建文件夹
    @FormUrlEncoded
    @POST("/api/file/addNewFolder")
    Call<NasBaseResponse> addNewFolder(@Header("token") String token,
                                       @Field("parentPath") String parentPath,
                                       @Field("folderName") String folderName
    );

    //判断文件是否存在
    @FormUrlEncoded
    @POST("/api/file/fileExist")
    Call<NasBaseResponse> fileExist(@Header("token") String token,
                                    @Field("folderPath") String folderPath,
                                    @Field("fileName") String fileName
    );

    //服务器挂载操作
    @FormUrlEncoded
    @POST("/api/file/operationPathMount")
    Call<NasPathMountResponse> operationPathMount(@Header("token") String token,
                                                  @Field("operationType") String operationType,
                                                  @Field("type") String type,
                                                  @Field("url") String url);


    /**
     * Takes the same token header and thirteen fields as getPhotoByTime, in the same order, but
     * posts to the timeline-date endpoint and parses a date list. All fields are strings, so
     * numbers such as count are sent as the caller formats them, and Retrofit leaves out any field
     * passed as null.
     */
    @FormUrlEncoded
    @POST("/api/photoApi/getTimeLineDateList")
    Call<TvGetPhotoDateListResp> getTimeLineDateList(
            @Header("token") String token,
            @Field("sourceFolderList") String sourceFolderList,
            @Field("timestamp") String timestamp,
            @Field("timeType") String timeType,
            @Field("count") String count,
            @Field("fileType") String fileType,
            @Field("trash") String trash,
            @Field("sortField") String sortField,
            @Field("sortType") String sortType,
            @Field("searchStr") String searchStr,
            @Field("libraryId") String libraryId,
            @Field("excludeIdsJson") String excludeIdsJson,
            @Field("albumId") String albumId,
            @Field("ordinaryAlbumId") String ordinaryAlbumId
    );


    /**
     * count and offset are ints, so Retrofit sends them as decimal form values, e.g.
     * count=20&offset=40.
     */
    @FormUrlEncoded
    @POST("/api/photoApi/getAllAlbum")
    Call<TvGetPhotoAlbumListResp> getAiAlbumList(
            @Header("token") String token,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType
    );

    /**
     * Same parameters and response type as getAiAlbumList; only the path differs, so one response
     * type serves both album kinds.
     */
    @FormUrlEncoded
    @POST("/api/ordinaryAlbumApi/getAllAlbum")
    Call<TvGetPhotoAlbumListResp> getOrdinaryAlbumList(
            @Header("token") String token,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType
    );

    /**
     * Adds a groupField selector and a search string to the paging and ordering fields; a null
     * search or groupField is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/musicApi/getGroupList")
    Call<MusicGetGroupListResp> getMusicGroupList(
            @Header("token") String token,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("groupField") String groupField,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType,
            @Field("search") String search
    );

    /**
     * First of two getMusicList overloads on the same path: this one takes int count and offset,
     * also sends listTypeArr, and places playlistId before the order fields. Java picks it for int
     * arguments such as getMusicList(token, 20, 0, ...); long values select the other overload,
     * whose parameter order differs, so switching between them needs the arguments reordered.
     */
    @FormUrlEncoded
    @POST("/api/musicApi/getMusicList")
    Call<NasGetMusicListResp> getMusicList(
            @Header("token") String token,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("album") String album,
            @Field("artist") String artist,
            @Field("playlistId") String playlistId,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType,
            @Field("listTypeArr") String listTypeArr,
            @Field("listType") String listType,
            @Field("search") String search
    );

    @POST("/api/movieApi/getHistory")
    Call<TvHistoryResp> getHistory(
            @Header("token") String token
    );

    /**
     * Posts an operation name with paging and ordering fields to the movie library endpoint and
     * parses the result as a collection list, the same type getCollection returns.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/operationLibrary")
    Call<TvGetCollectionListResp> operationLibrary(
            @Header("token") String token,
            @Field("operation") String operation,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType
    );

    /**
     * Same fields as operationLibrary, but on the photo API path and with its own response type.
     */
    @FormUrlEncoded
    @POST("/api/photoApi/operationLibrary")
    Call<TvGetPhotoLibraryListResp> operationPhotoLibrary(
            @Header("token") String token,
            @Field("operation") String operation,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType
    );

    /**
     * A type filter plus the same int paging and string ordering fields as the album calls.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/getCollection")
    Call<TvGetCollectionListResp> getCollection(
            @Header("token") String token,
            @Field("type") String type,
            @Field("count") int count,
            @Field("offset") int offset,
            @Field("orderField") String orderField,
            @Field("orderType") String orderType
    );

    /**
     * The movie id is a long here while musicFavorite takes its id as a string; both end up as
     * plain form values.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/movieFavorite")
    Call<TvMovieFavoriteResp> movieFavorite(
            @Header("token") String token,
            @Field("movieIndexId") long movieIndexId
    );


    @FormUrlEncoded
    @POST("/api/musicApi/musicFavorite")
    Call<MusicFavoriteResp> musicFavorite(
            @Header("token") String token,
            @Field("musicIndexId") String musicIndexId
    );

    /**
     * The only GET: playId goes into the query string, e.g. /api/transCode/stopPlay?playId=abc,
     * and is left out if null.
     */
    @GET("/api/transCode/stopPlay")
    Call<NasBaseResponse> stopTransCode(
            @Header("token") String token, @Query("playId") String playId
    );

    /**
     * Returns an Observable, so nothing is sent until it is subscribed; composing it with
     * APIClient.schedulerTransformer keeps the network work off the main thread.
     */
    @FormUrlEncoded
    @POST("/api/transCode/getVideoInfoByPath")
    Observable<NasVideoInfoByPathResp> getVideoInfoByPath(@Header("token") String token,
                                                          @Field("filePath") String filePath);


    /**
     * An int indexId and a long time become form values, e.g. indexId=12&time=90000.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/addHistory")
    Call<NasBaseResponse> addHistory(
            @Header("token") String token,
            @Field("indexId") int indexId,
            @Field("time") long time
    );

    /**
     * Observable like getVideoInfoByPath; an int id and a serverType string are the only fields.
     */
    @FormUrlEncoded
    @POST("/api/photoApi/getIndexDetail")
    Observable<NasIndexDetailResp> getIndexDetail(
            @Header("token") String token,
            @Field("id") int id,
            @Field("serverType") String serverType
    );


    /**
     * Sends both an int id and the video path; like the other Observable calls it runs only when
     * subscribed.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/getSameNameSubtitles")
    Observable<NasSameNameSubTitlesResp> getSameNameSubtitles(
            @Header("token") String token,
            @Field("id") int id,
            @Field("videoPath") String videoPath
    );


    /**
     * Sends no token header, so it can be called before login; the whole request is the single
     * params field.
     */
    @FormUrlEncoded
    @POST("/api/usersApi/checkIsNasServer")
    Call<NasCheckIsServerResponse> checkIsNasServer(@Field("params") String params);

    /**
     * Second getHistory on the same path as the body-less one; the int indexId parameter is what
     * lets the compiler tell the two apart.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/getHistory")
    Call<NasGetVideoHistoryResp> getHistory(@Header("token") String token, @Field("indexId") int indexId);

    /**
     * Body-less POST like the first getHistory; only the token header is sent.
     */
    @POST("/api/movieApi/getTvHomeData2")
    Call<TvHomeDataResp> getTvHomeData(@Header("token") String token);

    /**
     * Shares MovieDetailResp and the single int id field with getTvSeriesDetail; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/getMovieDetail")
    Call<MovieDetailResp> getMovieDetail(@Header("token") String token, @Field("id") int id);

    /**
     * Twelve string fields after the token; unlike the album and music calls, count and offset are
     * strings here, so the caller formats them, and any null filter such as firstLetter is
     * omitted.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/getMovies")
    Call<TvGetMoviesResp> getMovies(
            @Header("token") String token,
            @Field("sourceType") String sourceType,
            @Field("listType") String listType,
            @Field("count") String count,
            @Field("offset") String offset,
            @Field("sortField") String sortField,
            @Field("sortType") String sortType,
            @Field("searchStr") String searchStr,
            @Field("firstLetter") String firstLetter,
            @Field("collectionId") String collectionId,
            @Field("collectionPwd") String collectionPwd,
            @Field("libraryId") String libraryId,
            @Field("sourceFolderList") String sourceFolderList
    );


    @FormUrlEncoded
    @POST("/api/movieApi/getTvSeriesDetail")
    Call<MovieDetailResp> getTvSeriesDetail(@Header("token") String token, @Field("id") int id);


    /**
     * Paging here uses page and pageSize instead of count and offset, all as strings; ignoreTvList
     * and ignoreSeasonList are sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/getTvList")
    Call<TvGetTvListResp> getTvList(
            @Header("token") String token,
            @Field("id") String id,
            @Field("page") String page,
            @Field("pageSize") String pageSize,
            @Field("searchStr") String searchStr,
            @Field("serverType") String serverType,
            @Field("fromName") String fromName,
            @Field("ignoreTvList") String ignoreTvList,
            @Field("ignoreSeasonList") String ignoreSeasonList
    );


    /**
     * getMovies has matching collectionId and collectionPwd fields for the same pair of values.
     */
    @FormUrlEncoded
    @POST("/api/movieApi/checkCollectionPwd")
    Call<NasBaseResponse> checkCollectionPwd(
            @Header("token") String token,
            @Field("collectionId") String collectionId,
            @Field("pwd") String pwd
    );

    @FormUrlEncoded
    @POST("/api/sourceFolderApi/getPathByType")
    Call<TvGetSourcePathListResp> getPathByType(
            @Header("token") String token,
            @Field("type") String type
    );

    /**
     * long count and offset, no listTypeArr, and playlistId last: a call written for the int
     * overload must move playlistId to the end when switching to this one.
     */
    @FormUrlEncoded
    @POST("/api/musicApi/getMusicList")
    Call<NasGetMusicListResp> getMusicList(@Header("token") String token,
                                           @Field("count") long count,
                                           @Field("offset") long offset,
                                           @Field("album") String album,
                                           @Field("artist") String artist,
                                           @Field("orderField") String orderField,
                                           @Field("orderType") String orderType,
                                           @Field("listType") String listType,
                                           @Field("search") String search,
                                           @Field("playlistId") String playlistId);
}
