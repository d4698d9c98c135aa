/*
 * Declares the Retrofit calls for the account, user, cycle and export endpoints. Each method
 * returns a Call that the caller must run. Request and reply bodies go through whatever converter
 * the Retrofit instance was built with.
 */
package org.dordevan.femm.service;

import java.util.List;

import okhttp3.ResponseBody;

import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.InitResponse;
import org.dordevan.femm.model.vo.RegistrationResponse;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.model.vo.UserCredentials;
import org.dordevan.femm.model.vo.UserOnboarding;
import org.dordevan.femm.model.vo.UserPasswordChange;
import org.dordevan.femm.model.vo.UserReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The back end's REST calls. Paths are relative to APIService's base URL.
 */
public interface APIInterface {
    /**
     * Registration and login take the same credentials body and return the same response type.
     */
    @POST("register")
    Call<RegistrationResponse> registerUser(@Body UserCredentials userCredentials);

    @POST("login")
    Call<RegistrationResponse> authenticateUser(@Body UserCredentials userCredentials);

    /**
     * A Call<Void> means no reply body is converted; callers go only by the status.
     */
    @POST("password/reset")
    Call<Void> resetPassword(@Body UserReset userReset);

    @PUT("user/password")
    Call<Void> setPassword(@Body UserPasswordChange userPasswordChange);

    @GET("user")
    Call<User> getUser();

    @PUT("user")
    Call<User> putUser(@Body User user);

    @POST("onboarding")
    Call<User> onboarding(@Body UserOnboarding userOnboarding);

    @POST("init")
    Call<InitResponse> init(@Body User user);

    @POST("user/reset")
    Call<Void> resetUser(@Body UserCredentials userCredentials);

    @HTTP(method = "DELETE", path = "user", hasBody = true)
    Call<Void> deleteUser(@Body UserCredentials userCredentials);

    /**
     * ResponseBody returns the raw reply without conversion.
     */
    @GET("export")
    Call<ResponseBody> getExportedData();

    /**
     * Only the reply's X-Femm-Algorithm-Version header is read.
     */
    @GET("version")
    Call<Void> getVersion();

    /**
     * Cycles from startingCycleNum on, at most cycleLimit of them; 0 means no limit.
     */
    @GET("cycles")
    Call<List<Cycle>> getCycles(@Query("start") int startingCycleNum, @Query("limit") int cycleLimit);

    /**
     * Sends a list of days and receives a list of days back.
     */
    @PUT("cycle_days")
    Call<List<CycleDay>> putCycleDays(@Body List<CycleDay> cycleDays);
}
