/*
 * Declares the backend's HTTP endpoints as Retrofit calls; ApiClient.getService turns the
 * interface into an implementation whose requests run through the shared OkHttp client and its
 * FallbackInterceptor. Every path is relative with no leading slash, so Retrofit appends it to the
 * full base URL, including any path segment, and a host switch only has to change the base. POST
 * methods send a Gson-serialized JsonObject body and GET methods take no parameters. Each method
 * returns an unstarted Call that the caller must execute or enqueue.
 */
package network;

import com.jaltevia.app.model.AddFundConfigResponse;
import com.jaltevia.app.model.BetResponse;
import com.jaltevia.app.model.CommissionHistoryResponse;
import com.jaltevia.app.model.DelhiBettingHistoryResponse;
import com.jaltevia.app.model.DelhiMarketResponse;
import com.jaltevia.app.model.DelhiResultResponse;
import com.jaltevia.app.model.DeviceCheckResponse;
import com.jaltevia.app.model.GameSettingsResponse;
import com.jaltevia.app.model.HomeDataResponse;
import com.jaltevia.app.model.LoginResponse;
import com.jaltevia.app.model.MumbaiBettingHistoryResponse;
import com.jaltevia.app.model.MumbaiGameRateResponse;
import com.jaltevia.app.model.MumbaiMarketResponse;
import com.jaltevia.app.model.MumbaiResultResponse;
import com.jaltevia.app.model.PannaListResponse;
import com.jaltevia.app.model.PassportPhotoResponse;
import com.jaltevia.app.model.ProfileResponse;
import com.jaltevia.app.model.QrResponse;
import com.jaltevia.app.model.ReferralResponse;
import com.jaltevia.app.model.RegisterResponse;
import com.jaltevia.app.model.SupportLinkResponse;
import com.jaltevia.app.model.TermsResponse;
import com.jaltevia.app.model.WalletResponse;
import com.jaltevia.app.model.WinnersResponse;
import com.jaltevia.app.model.WinningHistoryResponse;
import com.jaltevia.app.model.WithdrawConfigResponse;
import com.jaltevia.app.model.YouTubeLinkResponse;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    /**
     * Request fields are not typed here: each caller builds the JsonObject with the keys the
     * endpoint expects, and nothing checks them before sending.
     */
    @POST("native_api/add_fund_download_qr.php")
    Call<QrResponse> fetchAddFundQr(@Body JsonObject requestBody);

    /**
     * This GET goes through the same interceptor, so a failing host can hold it while health
     * probes run.
     */
    @GET("native_api/home_data.php")
    Call<HomeDataResponse> fetchHomeData();

    @POST("native_api/login.php")
    Call<LoginResponse> login(@Body JsonObject requestBody);

    @POST("native_api/register.php")
    Call<RegisterResponse> register(@Body JsonObject requestBody);

    /**
     * Session checks and device checks decode into the same DeviceCheckResponse type.
     */
    @POST("native_api/check_session.php")
    Call<DeviceCheckResponse> checkSession(@Body JsonObject requestBody);

    @POST("native_api/check_device_status.php")
    Call<DeviceCheckResponse> checkDeviceStatus(@Body JsonObject requestBody);

    @POST("native_api/wallet.php")
    Call<WalletResponse> fetchWallet(@Body JsonObject requestBody);

    @POST("native_api/winning_history.php")
    Call<WinningHistoryResponse> getWinningHistory(@Body JsonObject requestBody);

    @POST("native_api/commission_history.php")
    Call<CommissionHistoryResponse> getCommissionHistory(@Body JsonObject requestBody);

    @POST("native_api/referral_users.php")
    Call<ReferralResponse> fetchReferralUsers(@Body JsonObject requestBody);

    @POST("native_api/get_winners_api.php")
    Call<WinnersResponse> getWinners(@Body JsonObject requestBody);

    /**
     * Error logging, withdrawal, money top-up, referral check, profile update and every bet
     * placement share BetResponse as their reply type.
     */
    @POST("native_api/app_error_log.php")
    Call<BetResponse> logAppError(@Body JsonObject requestBody);

    /**
     * Like every call here, a request judged failed is sent again to the recovered host, so the
     * server may receive it twice when the first attempt already reached it.
     */
    @POST("native_api/withdrawl_money.php")
    Call<BetResponse> requestWithdrawal(@Body JsonObject requestBody);

    @POST("native_api/add_money_utr.php")
    Call<BetResponse> addMoneyUtr(@Body JsonObject requestBody);

    /**
     * The named RequestBody parts become form fields under the given names, while the unnamed
     * MultipartBody.Part carries its own name and file name. Retrofit requires such a part to have
     * no name in the annotation.
     */
    @Multipart
    @POST("native_api/add_money_screenshot_upload.php")
    Call<BetResponse> uploadAddMoneyScreenshot(@Part("member_id") RequestBody memberId, @Part("auth_token") RequestBody authToken, @Part("amount") RequestBody amount, @Part MultipartBody.Part screenshot);

    /**
     * The request body holds only the photo part that the caller builds.
     */
    @Multipart
    @POST("native_api/passport_photo.php")
    Call<PassportPhotoResponse> uploadPassportPhoto(@Part MultipartBody.Part passportPhotoPart);

    @POST("native_api/profile_update.php")
    Call<BetResponse> updateProfile(@Body JsonObject body);

    @POST("native_api/check_referral.php")
    Call<BetResponse> checkReferral(@Body JsonObject body);

    @POST("native_api/profile_fetch.php")
    Call<ProfileResponse> fetchProfile(@Body JsonObject requestBody);

    /**
     * GET endpoints send no body or query parameters, and their responses decode through the Gson
     * converter set up in ApiClient.
     */
    @GET("native_api/game_settings.php")
    Call<GameSettingsResponse> fetchGameSettings();

    @GET("native_api/delhi_market_fetch.php")
    Call<DelhiMarketResponse> fetchDelhiMarket();

    @POST("native_api/delhi_betting_history.php")
    Call<DelhiBettingHistoryResponse> getDelhiBettingHistory(@Body JsonObject requestBody);

    @POST("native_api/delhi_game_play_jodi.php")
    Call<BetResponse> placeDelhiJodiBet(@Body JsonObject requestBody);

    @POST("native_api/delhi_game_play_haruf.php")
    Call<BetResponse> placeDelhiHarufBet(@Body JsonObject requestBody);

    @POST("native_api/delhi_game_crossing.php")
    Call<BetResponse> placeDelhiCrossingBet(@Body JsonObject requestBody);

    @POST("native_api/delhi_game_copy_paste.php")
    Call<BetResponse> placeDelhiCopyPasteBet(@Body JsonObject requestBody);

    @POST("native_api/delhi_result_history.php")
    Call<DelhiResultResponse> getDelhiResultHistory(@Body JsonObject requestBody);

    /**
     * These five list endpoints share PannaListResponse, so their JSON must all fit the same
     * shape.
     */
    @GET("native_api/mumbai_singlepannalist.php")
    Call<PannaListResponse> getMumbaiSinglePannaList();

    @GET("native_api/mumbai_doublepannalist.php")
    Call<PannaListResponse> getMumbaiDoublePannaList();

    @GET("native_api/mumbai_tripplepannalist.php")
    Call<PannaListResponse> getMumbaiTripplePannaList();

    @GET("native_api/mumbai_fullsangamlist.php")
    Call<PannaListResponse> getMumbaiFullSangamList();

    @GET("native_api/mumbai_halfsangamlist.php")
    Call<PannaListResponse> getMumbaiHalfSangamList();

    @POST("native_api/mumbai_result_history.php")
    Call<MumbaiResultResponse> getMumbaiResultHistory(@Body JsonObject requestBody);

    @GET("native_api/add_fund_config.php")
    Call<AddFundConfigResponse> fetchAddFundConfig();

    @GET("native_api/withdraw_config.php")
    Call<WithdrawConfigResponse> fetchWithdrawConfig();

    @POST("native_api/mumbai_betting_history.php")
    Call<MumbaiBettingHistoryResponse> getMumbaiBettingHistory(@Body JsonObject requestBody);

    /**
     * The Mumbai bet methods name their parameter body; Retrofit ignores parameter names, so only
     * the annotation matters.
     */
    @POST("native_api/mumbai_betting.php")
    Call<BetResponse> placeMumbaiBet(@Body JsonObject body);

    @POST("native_api/mumbai_betting_panna.php")
    Call<BetResponse> placeMumbaiPannaBet(@Body JsonObject body);

    @POST("native_api/mumbai_game_sp_dp_tp_motor.php")
    Call<BetResponse> placeMumbaiSpDpTpBet(@Body JsonObject body);

    @POST("native_api/mumbai_betting_sangam.php")
    Call<BetResponse> placeMumbaiSangamBet(@Body JsonObject body);

    @GET("native_api/game_rates.php")
    Call<MumbaiGameRateResponse> fetchGameRates();

    @GET("native_api/mumbai_market_fetch.php")
    Call<MumbaiMarketResponse> fetchMumbaiMarket();

    @GET("native_api/terms_condition.php")
    Call<TermsResponse> fetchTerms();

    @GET("native_api/support_link.php")
    Call<SupportLinkResponse> fetchSupportLink();

    @GET("native_api/youtubelink.php")
    Call<YouTubeLinkResponse> fetchYouTubeLink();
}
