/*
 * Declares the REST calls as a Retrofit interface, which RetrofitClient turns into an
 * implementation returning RxJava Observables. Every reply is typed Response<T>, and
 * ResponseDeserializer unpacks it. Most calls send the session token and phone as headers, with
 * inputs as query parameters or a JSON body. Paths resolve against the client's base URL.
 */
package net.britelix.app.http.client;

import java.util.List;
import java.util.Map;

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
import net.britelix.app.http.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiEndpoints {
    /**
     * Sends no token or phone headers, and the whole map is serialized into the JSON body by the
     * Gson converter.
     */
    @POST("user/login")
    Observable<Response<List<LoginEntity>>> login(@Body Map<String, Object> body);
    /**
     * Phone goes as a query parameter, not a header, and data stays untyped as Object.
     */
    @GET("sms/get_verify_code_by_phone")
    Observable<Response<Object>> getVerifyCode(
            @Query("phone") String phone
    );
    @GET("seal_signature/get_seal_list")
    Observable<Response<List<SealEntity>>> getSealList(
            @Header("token") String token,@Header("phone") String phone);
    @GET("seal_signature/get_signature_list")
    Observable<Response<List<SignatureEntity>>> getSignatureList(
            @Header("token") String token,@Header("phone") String phone);
    @GET("author/get_author_list")
    Observable<Response<List<FamousEntity>>> getAuthorList(
            @Header("token") String token,@Header("phone") String phone);
    @GET("auction_record/get_auction_record_list")
    Observable<Response<List<AuctionEntity>>> getAuctionRecordList(
            @Header("token") String token,@Header("phone") String phone);
    /**
     * The Java parameter name id differs from the artWorkID query name the server receives.
     */
    @GET("auction_record/get_auction_record_by_id")
    Observable<Response<List<AuctionDetailEntity>>> getAuctionRecordById(
            @Header("token") String token,@Header("phone") String phone,
            @Query("artWorkID") int id);
    /**
     * A null fileKey is left out of the URL by Retrofit, while the int type is always sent.
     */
    @GET("scan/scan_image")
    Observable<Response<List<ScanImageEntity>>> scanImage(
            @Header("token") String token,@Header("phone") String phone,
            @Query("fileKey") String fileKey,
            @Query("type") int type);
    @GET("scan/scan_image_by_author")
    Observable<Response<List<ScanImageEntity>>> scanImageByAuthor(
            @Header("token") String token,@Header("phone") String phone,
            @Query("authorName") String authorName,
            @Query("isSeal") int type);
    @GET("scan/get_scan_history")
    Observable<Response<List<ScanImageHistoryEntity>>> getScanHistory(
            @Header("token") String token,@Header("phone") String phone);
    @GET("user/get_cdn_token")
    Observable<Response<List<String>>> getCdnToken(
            @Header("token") String token,@Header("phone") String phone);
    /**
     * Both pay calls are POSTs with a JSON body plus both headers. This one keeps data as Object,
     * while getPayInfo expects a list of strings.
     */
    @POST("pay/pay_with_invitation_code")
    Observable<Response<Object>> payWithInvitationCode(
            @Header("token") String token,@Header("phone") String phone,
            @Body Map<String, Object> body);
    @POST("pay/get_pay_info")
    Observable<Response<List<String>>> getPayInfo(
            @Header("token") String token,@Header("phone") String phone,
            @Body Map<String, Object> body);
    /**search for catalog**/
    @GET("catalog/search_for_catalog")
    Observable<Response<List<SearchResultEntity>>> searchCatalog(
            @Header("token") String token,@Header("phone") String phone,
            @Query("searchKey") String key
    );
    /**check vip status**/
    @POST("user/check_user_vip_status")
    Observable<Response<List<VIPStatusEntity>>> checkVipStatus(
            @Header("token") String token,@Header("phone") String phone
    );

    /**
     * Returns author info wrapped in a list, like the single-record lookup for auctions.
     */
    @GET("author/get_author_info")
    Observable<Response<List<AuthorInfoEntity>>> getAuthorInfo(
            @Header("token") String token,@Header("phone") String phone,
            @Query("id") int id
    );

}
