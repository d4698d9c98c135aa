/*
 * Coordinates the user's account between the server and the device: registration, login, password
 * reset, onboarding, startup init, profile save and load, account reset, deletion and data export
 * each run one asynchronous Retrofit call and report to an optional CallbackHandler through
 * dataLoaded or dataDidNotLoad. One shared User object is changed in place, written to
 * LocalStorage around requests, and replaced by the server's copy on success or re-read from
 * LocalStorage on transport failure. Most calls check ConnectionController first and report an
 * offline or reachability message instead of calling out. Authenticated replies pass through
 * AuthController.ensureResponseAuthorized, and a rejected reply ends the handler there. Setters
 * that change the User upload the whole profile with saveUserProfile, while order lists, reminder
 * and graph preferences are only written to LocalStorage.
 */
package org.dordevan.femm.control

import android.content.Context
import android.util.Log

import java.io.File
import java.io.IOException
import java.util.Date

import okhttp3.ResponseBody

import org.dordevan.femm.R
import org.dordevan.femm.analytics.AnalyticsTracker
import org.dordevan.femm.model.LocalStorage
import org.dordevan.femm.model.vo.CustomSymptom
import org.dordevan.femm.model.vo.GraphOptions
import org.dordevan.femm.model.vo.InitResponse
import org.dordevan.femm.model.vo.Medication
import org.dordevan.femm.model.vo.OrderItem
import org.dordevan.femm.model.vo.RegistrationResponse
import org.dordevan.femm.model.vo.ReminderPreferences
import org.dordevan.femm.model.vo.User
import org.dordevan.femm.model.vo.UserCredentials
import org.dordevan.femm.model.vo.UserOnboarding
import org.dordevan.femm.model.vo.UserPasswordChange
import org.dordevan.femm.model.vo.UserReset
import org.dordevan.femm.service.APIService
import org.dordevan.femm.service.CallbackHandler
import org.dordevan.femm.service.notifications.NotificationEventReceiver
import org.dordevan.femm.utils.DateUtils
import org.dordevan.femm.utils.JwtUtils
import org.dordevan.femm.view.ForgotPasswordActivity
import org.dordevan.femm.view.LoginActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the shared User and its collaborators. The init block hands this instance to
 * AuthController, so the AuthController has a reference to it from construction on.
 */
class UserController(private val context: Context,
                     private val user: User,
                     private val localStorage: LocalStorage,
                     private val apiService: APIService,
                     private val authController: AuthController,
                     private val cycleController: CycleController,
                     private val connectionController: ConnectionController,
                     private val analyticsTracker: AnalyticsTracker) {

    init {
        authController.registerUserController(this)
    }

    /**
     * Decodes the identity from the JWT and links it to analytics; when decoding gives null the
     * method returns without touching the tracker, so analytics stays unassociated.
     */
    private fun associateUser(jwtAccessToken: String) {
        val identity = JwtUtils.getIdentityFromJwtToken(jwtAccessToken) ?: return
        analyticsTracker.associateUser(context, identity, null)
    }

    /**
     * Logged in here means only that the stored access token is non-empty; the token's expiry or
     * validity is not checked.
     */
    val isUserLoggedIn: Boolean
        get() = localStorage.getAccessToken() != ""

    /**
     * Name, email and birth year are copied onto the shared User before the request, but
     * registerUser is sent only the email and password. The profile fields reach the server
     * afterwards through saveUserProfile, once tokens exist. When offline, nothing is changed and
     * the handler gets the reachability message.
     */
    fun doRegistration(activity: CallbackHandler?, name: String?, email: String?, password: String?, birthYear: String?) {
        if (connectionController.isNetworkAvailable) {
            user.username = name
            user.email = email
            user.about.yearOfBirth = birthYear

            apiService.getInterface().registerUser(UserCredentials(email, password)).enqueue(object : Callback<RegistrationResponse> {
                override fun onResponse(call: Call<RegistrationResponse>, response: Response<RegistrationResponse>) {
                    // Only 201 counts as success. The tokens are stored first so that
                    // saveUserProfile's putUser request and the analytics association run with
                    // them. saveUserProfile then reports its own outcome to this same handler, so
                    // the handler hears about the profile upload, not the registration itself.
                    if (response.code() == 201) {
                        val registrationResponse = response.body()
                        localStorage.setAccessToken(registrationResponse.accessToken)
                        localStorage.setRefreshToken(registrationResponse.refreshToken)
                        saveUserProfile(activity)
                        associateUser(registrationResponse.accessToken)
                    } else if (response.code() == 409) {
                        // Account for email already exists
                        activity!!.dataDidNotLoad(context.getString(R.string.account_already_exists))
                    } else {
                        activity!!.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                    }
                }

                override fun onFailure(call: Call<RegistrationResponse>, t: Throwable) {
                    Log.i(javaClass.simpleName, "doRegistration onFailure")

                    activity!!.dataDidNotLoad(context.getString(R.string.reachability_error_message))
                }
            })
        } else {
            activity?.dataDidNotLoad(context.getString(R.string.reachability_error_message))
        }
    }

    /**
     * Authenticates, stores both tokens, then loads the profile from the server. The LoginActivity
     * gets showSuccess only after that profile load succeeds. A non-200 answer calls showError. A
     * transport failure or a failed profile load reports the generic unknown-error message.
     */
    fun doLogin(activity: LoginActivity?, email: String?, password: String?) {
        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().authenticateUser(UserCredentials(email, password)).enqueue(object : Callback<RegistrationResponse> {
                override fun onResponse(call: Call<RegistrationResponse>, response: Response<RegistrationResponse>) {
                    if (response.code() == 200) {
                        val registrationResponse = response.body()
                        localStorage.setAccessToken(registrationResponse.accessToken)
                        localStorage.setRefreshToken(registrationResponse.refreshToken)

                        // Load the user's profile info from server
                        loadUserProfile(object : CallbackHandler {
                            override fun dataLoaded() {
                                activity?.showSuccess()
                            }

                            // Any message from loadUserProfile, including its offline-mode text,
                            // is replaced here by the generic unknown-error string.
                            override fun dataDidNotLoad(message: String) {
                                activity?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                            }
                        })

                    } else {
                        Log.i(javaClass.simpleName, "doLogin response.code: " + response.code())
                        Log.i(javaClass.simpleName, "doLogin response.errorBody: " + response.errorBody())
                        activity!!.showError()
                    }
                }

                override fun onFailure(call: Call<RegistrationResponse>, t: Throwable) {
                    Log.i(javaClass.simpleName, "doLogin onFailure")
                    Log.i(javaClass.simpleName, "doLogin t.getMessage: " + t.message)
                    activity!!.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            activity?.dataDidNotLoad(context.getString(R.string.reachability_error_message))
        }
    }

    /**
     * Sends only the email. A 200 shows success. Any other code, a transport failure or a missing
     * network all call the same showError, so the activity cannot tell these cases apart.
     */
    fun doPasswordReset(activity: ForgotPasswordActivity?, email: String?) {
        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().resetPassword(UserReset(email)).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // The authorization check runs before the status code is read. When it rejects
                    // the response, the method returns and the activity is never notified. The
                    // same pattern repeats in the other authenticated callbacks below.
                    if (!authController.ensureResponseAuthorized(response)) return

                    Log.i(javaClass.simpleName, "doPasswordReset onResponse")
                    if (response.code() == 200) {
                        activity!!.showSuccess()
                    } else {
                        activity!!.showError()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.i(javaClass.simpleName, "doPasswordReset onFailure")
                    Log.i(javaClass.simpleName, "Retrofit onFailure")
                    activity!!.showError()
                }
            })
        } else {
            activity?.showError()
        }
    }

    fun doOnboarding(activity: CallbackHandler?) {
        if (connectionController.isNetworkAvailable) {
            // The User is refreshed with updateUserSettings and stored before the request. That
            // way local storage already holds these answers if the call fails.
            user.updateUserSettings(context)
            localStorage.user = user

            // The onboarding payload is built from the User's about fields plus today's date,
            // formatted by DateUtils.getDateString.
            val userOnboarding = UserOnboarding(user.username,
                    user.email,
                    user.about.goal,
                    user.about.stage,
                    user.about.hormonalBirthControl,
                    user.about.yearOfBirth,
                    user.about.cyclesRegular,
                    user.about.cycleLength,
                    user.about.periodLength,
                    user.about.periodStarted, DateUtils.getDateString(Date()))

            apiService.getInterface().onboarding(userOnboarding).enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    Log.i(javaClass.simpleName, "doOnboarding onResponse")
                    if (!authController.ensureResponseAuthorized(response)) return

                    // A 200 with a body replaces the shared User with the server's copy and stores
                    // it. Any other code leaves the copy saved before the request in place.
                    val serverUser = response.body()
                    if (response.code() == 200 && serverUser != null) {
                        user.updateFromUser(serverUser)
                        localStorage.user = user
                    }
                    // No matter what response we get, we go on to load the user's cycle data.
                    cycleController.getAllCycleData(activity, false)
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    Log.i(javaClass.simpleName, "doOnboarding onFailure")
                    // Re-reads the User from the copy stored just before the request, so the
                    // in-memory and stored versions match again. Unlike a successful reply, this
                    // path does not go on to load cycle data.
                    user.updateFromUser(localStorage.user)

                    activity?.dataDidNotLoad(context.getString(R.string.unknown_error_message))

                }
            })
        } else {
            activity?.dataDidNotLoad(context.getString(R.string.reachability_error_message))
        }
    }

    /**
     * Startup check that sends the whole User. Only a 200 with a body whose needCycleRefresh is
     * set hands the handler to CycleController.getAllCycleData with true, while onboarding passes
     * false. Every other authorized reply, including a non-200 code or an empty body, is reported
     * straight away as dataLoaded. When offline, the offline-mode message is used rather than the
     * reachability one.
     */
    fun init(activity: CallbackHandler?) {
        if (connectionController.isNetworkAvailable) {
            user.updateUserSettings(context)
            localStorage.user = user

            apiService.getInterface().init(user).enqueue(object : Callback<InitResponse> {
                override fun onResponse(call: Call<InitResponse>, response: Response<InitResponse>) {
                    Log.i(javaClass.simpleName, "Retrofit onResponse")
                    if (!authController.ensureResponseAuthorized(response)) return

                    val initResponse = response.body()
                    if (response.code() == 200 && initResponse != null && initResponse.needCycleRefresh) {
                        cycleController.getAllCycleData(activity, true)
                    } else {
                        activity?.dataLoaded()
                    }
                }

                override fun onFailure(call: Call<InitResponse>, t: Throwable) {
                    Log.i(javaClass.simpleName, "Retrofit onFailure")
                    activity?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            activity?.dataDidNotLoad(context.getString(R.string.offline_mode_error_message))
        }
    }

    /**
     * Local storage is written first, before the network check, so a change survives even when the
     * upload fails or the device is offline.
     */
    fun saveUserProfile(activity: CallbackHandler?) {
        // Update user profile on the server and in local storage

        user.updateUserSettings(context)
        localStorage.user = user

        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().putUser(user).enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    Log.i(javaClass.simpleName, "saveUserProfile onResponse")
                    if (!authController.ensureResponseAuthorized(response)) return

                    val serverUser = response.body()
                    // The server's reply overwrites the in-memory and stored User only on a 200
                    // with a body. The handler still gets dataLoaded for any authorized reply,
                    // including non-200 codes.
                    if (response.code() == 200 && serverUser != null) {
                        user.updateFromUser(serverUser)
                        localStorage.user = user
                    }
                    activity?.dataLoaded()
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    Log.i(javaClass.simpleName, "saveUserProfile onFailure")
                    // On transport failure the User is re-read from local storage, which holds the
                    // version saved at the top of this method.
                    user.updateFromUser(localStorage.user)
                    activity?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            // When offline, a one-shot listener is registered. It removes itself and calls this
            // method again with no handler once connectivity returns. Each offline call adds its
            // own listener, so several offline saves lead to several retries, each uploading the
            // User as it is at that moment.
            connectionController.addInternetConnectivityListener(object : ConnectionController.InternetConnectivityListener {
                override fun onInternetConnected() {
                    connectionController.removeInternetConnectivityListener(this)
                    saveUserProfile(null)
                }
            })

            // The handler hears about offline mode right away. The later retry has a null handler
            // and reports to no one.
            activity?.dataDidNotLoad(context.getString(R.string.offline_mode_error_message))
        }
    }

    /**
     * Analytics is associated with the stored token before the network check, so this happens even
     * when offline. A 200 with a body replaces the User, refreshes its settings and stores it. A
     * failure restores the stored copy and refreshes settings but does not write it back.
     */
    fun loadUserProfile(activity: CallbackHandler?) {
        val accessToken = localStorage.getAccessToken()
        associateUser(accessToken)

        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().getUser().enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    Log.i(javaClass.simpleName, "loadUserProfile onResponse")
                    if (!authController.ensureResponseAuthorized(response)) return

                    val serverUser = response.body()
                    if (response.code() == 200 && serverUser != null) {
                        user.updateFromUser(serverUser)
                        user.updateUserSettings(context)
                        localStorage.user = user
                        activity?.dataLoaded()
                    } else {
                        activity?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    Log.i(javaClass.simpleName, "loadUserProfile onFailure")
                    user.updateFromUser(localStorage.user)
                    user.updateUserSettings(context)
                    activity?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            activity?.dataDidNotLoad(context.getString(R.string.offline_mode_error_message))
        }
    }

    /**
     * Sends only the password. Any 2xx response counts as success. Other codes give the
     * reset-failed message, and a transport failure gives the generic one.
     */
    fun resetUserProfile(password: String?, callbackHandler: CallbackHandler?) {
        if (connectionController.isNetworkAvailable) {
            val call = apiService.getInterface().resetUser(UserCredentials(password = password))
            call.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    Log.i(javaClass.simpleName, "deleteUserProfile onResponse")
                    if (response.isSuccessful)
                        callbackHandler?.dataLoaded()
                    else
                        callbackHandler?.dataDidNotLoad(context.getString(R.string.failed_reset_account))
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.i(javaClass.simpleName, "deleteUserProfile onFailure")
                    callbackHandler!!.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            callbackHandler?.dataDidNotLoad(context.getString(R.string.offline_mode_error_message))
        }
    }

    /**
     * Same shape as resetUserProfile, using deleteUser and the delete-failed message. This method
     * does not clear local data or the User; clearUserData does that separately.
     */
    fun deleteUserProfile(password: String?, callbackHandler: CallbackHandler?) {
        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().deleteUser(UserCredentials(password = password)).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    Log.i(javaClass.simpleName, "deleteUserProfile onResponse")
                    if (response.isSuccessful)
                        callbackHandler?.dataLoaded()
                    else
                        callbackHandler?.dataDidNotLoad(context.getString(R.string.failed_delete_account))
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.i(javaClass.simpleName, "deleteUserProfile onFailure")

                    callbackHandler?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            callbackHandler?.dataDidNotLoad(context.getString(R.string.offline_mode_error_message))
        }
    }

    /**
     * Downloads the exported data and writes it as text into the given file. Success needs a 2xx
     * response, a non-null body and a completed write. Every other case reports the same
     * unknown-error message.
     */
    fun exportUserDataToFile(file: File, callbackHandler: CallbackHandler?) {
        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().getExportedData().enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        if (writeResponseBodyToFile(body, file)) {
                            callbackHandler?.dataLoaded()
                        } else {
                            callbackHandler?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                        }
                    } else {
                        callbackHandler?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callbackHandler?.dataDidNotLoad(context.getString(R.string.unknown_error_message))
                }
            })
        } else {
            callbackHandler?.dataDidNotLoad(context.getString(R.string.offline_mode_error_message))
        }
    }

    /**
     * The body is decoded as characters using the charset from its Content-Type, which OkHttp
     * defaults to UTF-8. It is written with Kotlin's UTF-8 writer, which replaces any earlier file
     * content. copyTo returns the non-negative character count, so the result is true whenever
     * copying finishes, even for an empty body of 0 characters. An IOException returns false
     * instead.
     */
    private fun writeResponseBodyToFile(body: ResponseBody, file: File): Boolean {
        val inputReader = body.charStream()
        // Closing the writer flushes the buffered text into the file
        return try {
            inputReader.use { (file.writer().use { writer -> inputReader.copyTo(writer) } != -1L) }
        } catch (e: IOException) {
            false
        } finally {
            // The body is closed on every path, including an IOException, on top of the reader
            // that use already closed.
            body.close()
        }
    }

    /**
     * Asks the server for its version and stores the X-Femm-Algorithm-Version header. Any HTTP
     * reply counts, whatever its code, and a missing header passes null to setAlgorithmVersion.
     * The handler's dataLoaded fires before the header is stored. When offline or on transport
     * failure, the handler is never called.
     */
    fun updateVersion(callbackHandler: CallbackHandler?) {
        if (connectionController.isNetworkAvailable) {
            apiService.getInterface().version.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    Log.i(javaClass.simpleName, "updateVersion onFailure")
                    callbackHandler?.dataLoaded()
                    val version = response.headers().get("X-Femm-Algorithm-Version")
                    localStorage.setAlgorithmVersion(version)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.i(javaClass.simpleName, "updateVersion onFailure")
                }
            })
        }
    }

    /**
     * Returns the value stored by updateVersion.
     */
    val algorithmVersion: String
        get() {
            return localStorage.getAlgorithmVersion()
        }

    /**
     * The custom-list updaters replace one list on the User's optional observations and upload the
     * whole profile with a null handler. An upload failure is therefore not reported to the
     * caller.
     */
    fun updateCustomMedications(medicationsList: List<Medication>?) {
        user.optionalObservations.medication = medicationsList
        saveUserProfile(null)
    }

    fun updateCustomPhysicalSymptoms(symptomList: List<CustomSymptom>?) {
        user.optionalObservations.physicalSymptoms = symptomList
        saveUserProfile(null)
    }

    fun updateCustomEmotionalSymptoms(symptomList: List<CustomSymptom>?) {
        user.optionalObservations.emotionalSymptoms = symptomList
        saveUserProfile(null)
    }

    fun getCustomDataEntryOrderItemList(): List<OrderItem>? {
        return localStorage.customDataEntryOrderItemList
    }

    /**
     * The order lists below are read from and written to LocalStorage only; no request is made.
     */
    fun setCustomDataEntryOrderItemList(customOrderItemList: List<OrderItem>?) {
        localStorage.customDataEntryOrderItemList = customOrderItemList
    }

    fun getCustomInsightsOrderItemList(): List<OrderItem> {
        return localStorage.customInsightsOrderItemList
    }

    fun setCustomInsightsOrderItem(customOrderItemList: List<OrderItem>?) {
        localStorage.customInsightsOrderItemList = customOrderItemList
    }

    fun getReminderPreferences(): ReminderPreferences {
        return localStorage.reminderPreferences
    }

    /**
     * Stores the preferences, then passes the same object to
     * NotificationEventReceiver.updateNotificationPreferences.
     */
    fun setReminderPreferences(reminderPreferences: ReminderPreferences) {
        localStorage.reminderPreferences = reminderPreferences

        NotificationEventReceiver.updateNotificationPreferences(context, reminderPreferences)
    }

    /**
     * Profile fields go through saveUserProfile. A password is sent separately, only when it is
     * non-null and non-empty, without a network check, and its outcome is only logged. The two
     * requests are independent, so either may finish first.
     */
    fun updateProfile(name: String?, email: String?, password: String?, birthYear: String?) {
        user.username = name
        user.email = email
        user.about.yearOfBirth = birthYear

        saveUserProfile(null)

        if (password != null && "" != password) {
            apiService.getInterface().setPassword(UserPasswordChange(password)).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (!authController.ensureResponseAuthorized(response)) return

                    Log.v(javaClass.simpleName, "setPassword onResponse")
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.v(javaClass.simpleName, "setPassword onFailure")
                }
            })
        }
    }

    /**
     * Overwrites the onboarding answers on the User and uploads the whole profile with no handler.
     */
    fun updateOnboarding(periodStarted: String?, cyclesRegular: Boolean, hormonalBirthControl: Boolean, cycleLength: Int, periodLength: Int) {
        user.about.periodStarted = periodStarted
        user.about.cyclesRegular = cyclesRegular
        user.about.hormonalBirthControl = hormonalBirthControl
        user.about.cycleLength = cycleLength
        user.about.periodLength = periodLength
        saveUserProfile(null)
    }

    /**
     * Replaces the goal and the stage list, then uploads the profile with no handler.
     */
    fun updateStagesAndGoal(goal: String?, stages: List<String>?) {
        user.about.goal = goal
        user.about.stage = stages
        saveUserProfile(null)
    }

    /**
     * Wipes local storage and resets the shared User in place from User(true), so every holder of
     * this instance sees the cleared state. Default reminder preferences are written after the
     * wipe and also reach NotificationEventReceiver. The analytics association is dropped, and
     * nothing is sent to the server.
     */
    fun clearUserData() {
        localStorage.clearAlldata()
        user.updateFromUser(User(true))
        setReminderPreferences(ReminderPreferences())
        analyticsTracker.clearUserAssociation(context)
    }

    fun getGraphCustomOptions(): GraphOptions {
        return localStorage.graphCustomOptions
    }

    /**
     * Graph options are passed to LocalStorage as given, null included.
     */
    fun setGraphOptions(graphOptions: GraphOptions?) {
        localStorage.setGraphOptions(graphOptions)
    }

    fun getWalkthroughStartScreenPresented(): Boolean  {
        return user.settings.androidSettings.walkthroughStartScreenPresented
    }

    /**
     * The walkthrough flags live in the User's Android settings, so each setter here uploads the
     * whole profile with no handler.
     */
    fun setWalkthroughStartScreenPresented(walkthroughStartScreenPresented: Boolean) {
        user.settings.androidSettings.walkthroughStartScreenPresented = walkthroughStartScreenPresented
        saveUserProfile(null)
    }

    fun getDataEntrySaveCompleted(): Boolean {
        return user.settings.androidSettings.walkthroughDataEntrySaveCompleted
    }

    fun setDataEntrySaveCompleted(dataEntrySaveCompleted: Boolean) {
        user.settings.androidSettings.walkthroughDataEntrySaveCompleted = dataEntrySaveCompleted
        saveUserProfile(null)
    }

    fun getInsightsCompleted(): Boolean {
        return user.settings.androidSettings.walkthroughInsightsCompleted
    }

    fun setInsightsCompleted(insightsCompleted: Boolean) {
        user.settings.androidSettings.walkthroughInsightsCompleted = insightsCompleted
        saveUserProfile(null)
    }

    fun getWalkthroughPresented(): Boolean {
        return user.settings.androidSettings.walkthroughPresented
    }

    fun setWalkthroughPresented(walkthroughPresented: Boolean) {
        user.settings.androidSettings.walkthroughPresented = walkthroughPresented
        saveUserProfile(null)
    }

    /**
     * The rating prompt is due only when it has not been presented and DateUtils.compare of now
     * against the install date exceeds the stored threshold. Example: a comparison value of 20
     * with a threshold of 14 gives 20 > 14, so true. A value of exactly 14 gives false.
     */
    fun shouldPresentRateAppDialog(): Boolean {
        val presented = user.settings.androidSettings.rateAppPresented
        if (!presented) {
            val installDate = localStorage.installDate
            val daysSinceInstall = DateUtils.compare(Date(), installDate)
            val remindInDays = localStorage.getRemindUserToRateInDays()
            return daysSinceInstall > remindInDays
        }
        return false
    }

    fun setRateAppPresented(presented: Boolean) {
        user.settings.androidSettings.rateAppPresented = presented
        saveUserProfile(null)
    }

    fun postponeOrCancelReminderToRate() {
        val remindUserToRateInDays = localStorage.getRemindUserToRateInDays()
        // At 14 days the reminder is pushed 14 days past today; otherwise it is not shown again
        if (remindUserToRateInDays == 14) {
            val daysSinceInstall = DateUtils.compare(Date(), localStorage.installDate)
            // Example: with the threshold at 14 and a comparison value of 30, the threshold
            // becomes 44. The prompt then becomes due again once the comparison exceeds 44. On the
            // next call the threshold is 44, not 14, so the dialog is marked presented and
            // uploaded.
            localStorage.setRemindUserToRateInDays(daysSinceInstall + 14)
        } else {
            setRateAppPresented(true)
        }
    }
}
