/*
 * Wraps each ApiEndpoints call in an RxJava Observable that runs the request on the io scheduler
 * and delivers results on the Android main thread. Most methods read the token and phone from
 * SessionStore and send them as headers. They then pass the Response through ResponseMapper, which
 * returns data when status is 0 and otherwise throws ApiException to the subscriber's onError.
 * getVerifyCode hands back the raw Response, and payWithInvitationCode checks status through
 * StatusFilter instead of unwrapping data.
 */
package net.britelix.app.http;

import java.util.List;
import java.util.Map;

import com.orhanobut.logger.Logger;

import net.britelix.app.YiWanTangApplication;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.AuctionDetailEntity;
import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.entity.AuthorInfoEntity;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.entity.LoginEntity;
import net.britelix.app.entity.ScanImageEntity;
import net.britelix.app.entity.ScanImageHistoryEntity;
import net.britelix.app.entity.SealEntity;
import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.entity.VIPStatusEntity;
import net.britelix.app.http.client.RetrofitClient;
import net.britelix.app.ui.LoginActivity;
import net.britelix.app.ui.UpgradeMoneyActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiService {
    /**
     * Lazily created single instance, and the only state this class keeps.
     */
    private static ApiService instance = null;
    private ApiService() {}
    public static ApiService getInstance() {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both saw null from each creating one.
        if( instance == null ) {
            synchronized( ApiService.class ) {
                if( instance == null ) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**登陆**/
    public Observable<List<LoginEntity>> login(final Map<String,Object> body){
        // Login sends only the body map, with no token or phone headers. Because map sits before
        // observeOn, ResponseMapper (including any activity it starts) runs on the thread that
        // delivered the response, and only the result or error moves to the main thread.
        return RetrofitClient.getInstance().getEndpoints().login(body)
                .subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<LoginEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**获得验证码**/
    public Observable<Response<Object>> getVerifyCode(final String phoneNum){
        // No mapper is applied, so the subscriber receives the whole Response even when status is
        // nonzero, and must read status and msg itself.
        return RetrofitClient.getInstance().getEndpoints().getVerifyCode(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**印鉴列表**/
    public Observable<List<SealEntity>> getSealList(){
        // SessionStore values are read when this method is called, not when the Observable is
        // subscribed, so a token changed in between is not used.
        return RetrofitClient.getInstance().getEndpoints().getSealList(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
         .map(new ResponseMapper<List<SealEntity>>())
         .observeOn(AndroidSchedulers.mainThread());
    }
    /**签名列表**/
    public Observable<List<SignatureEntity>> getSignatureList(){
        return RetrofitClient.getInstance().getEndpoints().getSignatureList(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<SignatureEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**名人列表**/
    public Observable<List<FamousEntity>> getFamousList(){
        // Calls the getAuthorList endpoint, and each author comes back as a FamousEntity.
        return RetrofitClient.getInstance().getEndpoints().getAuthorList(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<FamousEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**拍卖记录**/
    public Observable<List<AuctionEntity>> getAuctionRecordList(){
        return RetrofitClient.getInstance().getEndpoints().getAuctionRecordList(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<AuctionEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**get auction record by id**/
    public Observable<List<AuctionDetailEntity>> getAuctionRecordById(int id){
        // id goes out as the artWorkID query parameter, and the detail arrives as a list rather
        // than a single object.
        return RetrofitClient.getInstance().getEndpoints().getAuctionRecordById(
                SessionStore.getToken(),SessionStore.getPhone(),id
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<AuctionDetailEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<ScanImageEntity>> scanImage(String fileKey, int type){
        return RetrofitClient.getInstance().getEndpoints().scanImage(
                SessionStore.getToken(),SessionStore.getPhone(),fileKey,type
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<ScanImageEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * type is sent to the server as the isSeal query parameter.
     */
    public Observable<List<ScanImageEntity>> scanImageByAuthor(String authorName ,int type){
        // Uses the same ScanImageEntity list result type as scanImage.
        return RetrofitClient.getInstance().getEndpoints().scanImageByAuthor(
                SessionStore.getToken(),SessionStore.getPhone(),authorName,type
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<ScanImageEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**get scan history**/
    public Observable<List<ScanImageHistoryEntity>> getScanHistory(){
        return RetrofitClient.getInstance().getEndpoints().getScanHistory(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<ScanImageHistoryEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**get cdn token**/
    public Observable<List<String>> getCdnToken(){
        return RetrofitClient.getInstance().getEndpoints().getCdnToken(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<String>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<String>> getPayInfo(final Map<String,Object> body){
        // The body map is posted as JSON together with the session headers, and data is read as a
        // list of strings.
        return RetrofitClient.getInstance().getEndpoints().getPayInfo(
                SessionStore.getToken(),SessionStore.getPhone(),body
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<String>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**search for catalog**/
    public Observable<List<SearchResultEntity>> searchCatalog(String key){
        // key becomes the searchKey query parameter, and Retrofit leaves a null value out of the
        // URL.
        return RetrofitClient.getInstance().getEndpoints().searchCatalog(
                SessionStore.getToken(),SessionStore.getPhone(),key
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<SearchResultEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**check vip status**/
    public Observable<List<VIPStatusEntity>> checkVipStatus(){
        return RetrofitClient.getInstance().getEndpoints().checkVipStatus(
                SessionStore.getToken(),SessionStore.getPhone()
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<VIPStatusEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**get author info**/
    public Observable<List<AuthorInfoEntity>> getAuthorInfo(int id){
        return RetrofitClient.getInstance().getEndpoints().getAuthorInfo(
                SessionStore.getToken(),SessionStore.getPhone(),id
        ).subscribeOn(Schedulers.io())
                .map(new ResponseMapper<List<AuthorInfoEntity>>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**pay with invitation code**/
    public Observable<Response<Object>> payWithInvitationCode(
            String authorization,String phone , final Map<String,Object> body){
        // Token and phone come from the arguments, not SessionStore. StatusFilter either passes a
        // status-0 Response on unchanged or throws, so nothing is silently dropped. The subscriber
        // gets the Response wrapper rather than its data, and no login or upgrade screen is
        // started.
        return RetrofitClient.getInstance().getEndpoints().payWithInvitationCode(authorization,phone,body)
                .subscribeOn(Schedulers.io())
                .filter(StatusFilter.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }


/**
 * Used by StatusFilter. It returns true for status 0 and otherwise throws ApiException with the
 * server msg, so a filter built on it never returns false.
 */
static Boolean checkResponse(Response response) {
        if(response.getStatus() != 0) {
            throw new ApiException(response.getMsg());
        } else {
            return true;
        }
    }
    /**
     * A new stateless mapper is built for each request, and as an inner class it is tied to an
     * ApiService instance.
     */
    private class ResponseMapper<T> implements Func1<Response<T>, T> {
        private ResponseMapper() {
        }

        public T call(Response<T> response) {
            return this.mapResponse(response);
        }

        public T mapResponse(Response<T> response) {
            // Logs every response at debug level before any check, then logs a nonzero status at
            // error level.
            Logger.d(response);
            if(response.getStatus() != 0) {
                Logger.e(""+response.getStatus());
                // Status 1000 starts LoginActivity and 1001 starts UpgradeMoneyActivity, with the
                // application instance as context, and any other nonzero status starts nothing.
                // Every nonzero case then reaches the throw, so onError follows even after a
                // screen opens.
                switch (response.getStatus()){
                    case 1000:
                        //show login layout
                        LoginActivity.start(YiWanTangApplication.instance);
                        break;
                    case 1001:
                        //转向充值页面
                        UpgradeMoneyActivity.start(YiWanTangApplication.instance);
                        break;
                }
               throw new ApiException("网络请求错误: " + response.getMsg());
            } else {
                // For status 0 this yields data as parsed by ResponseDeserializer, which is null
                // if the body had no data member.
                return response.getData();
            }
        }
    }
}
