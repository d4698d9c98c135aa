/*
 * Builds a settings screen whose buttons either hand navigation to the inherited callback or run
 * account operations through the user controller. Export, reset and delete each show a shared
 * progress overlay with a status text, then pass a SimpleCallbackHandler that later runs a success
 * action or hides the overlay and shows a failure dialog. Export writes to a lazily created file
 * in app-private storage and shares it through a FileProvider content URI. Reset and delete first
 * ask for a password, and reset chains further steps only after each earlier call reports success.
 */
package org.dordevan.femm.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import java.io.File
import javax.inject.Inject
import org.dordevan.femm.R
import org.dordevan.femm.analytics.AnalyticsEvent
import org.dordevan.femm.app.FemmApp
import org.dordevan.femm.control.AuthController
import org.dordevan.femm.service.CallbackHandler
import org.dordevan.femm.utils.Constants
import org.dordevan.femm.utils.DialogUtils
import org.dordevan.femm.view.fragments.BaseTopFragment

class CustomizeFragment : BaseTopFragment() {
    /**
     * Filled by the app component in onAttach, so it is set before any click listener can run;
     * only the delete flow uses it.
     */
    @Inject
    @JvmField
    var authController: AuthController? = null

    companion object {
        /**
         * Subfolder of the app's internal files directory that holds the export file.
         */
        private const val DATA_FOLDER = "data"

        /**
         * Used both as the file name on disk and as the subject line of the share intent.
         */
        private const val DATA_EXPORT_FILE_NAME = "femm_data_export.json"

        @JvmStatic
        fun newInstance(): CustomizeFragment = CustomizeFragment()
    }

    /**
     * Resolved on first access and needs an attached context. For example, it yields
     * filesDir/data/femm_data_export.json, and mkdirs creates the folder the first time. The
     * folder already existing later does no harm, because the mkdirs result is ignored.
     */
    internal val dataExportCacheFile: File by lazy {
        val fileDir = File(requireContext().filesDir, DATA_FOLDER)
        fileDir.mkdirs()
        File(fileDir, DATA_EXPORT_FILE_NAME)
    }

    /**
     * Injection runs after super.onAttach and before any view exists. It casts the application
     * context to FemmApp to reach its component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireContext().applicationContext as FemmApp)
            .femmComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.content_customize, container, false)

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        requireView().findViewById<Button>(R.id.customize_account).setOnClickListener {
            callback.launchRegister(true)
        }
        requireView().findViewById<Button>(R.id.customize_about_you).setOnClickListener {
            callback.launchAbout(true)
        }
        requireView().findViewById<Button>(R.id.customize_goal).setOnClickListener {
            callback.launchOnboarding(true)
        }
        requireView().findViewById<Button>(R.id.customize_data_entry).setOnClickListener {
            callback.launchCustomizeOrder(CustomizeOrderActivity.MODE_DATA_ENTRY)
        }
        requireView().findViewById<Button>(R.id.customize_insights).setOnClickListener {
            callback.launchCustomizeOrder(CustomizeOrderActivity.MODE_INSIGHTS)
        }
        requireView().findViewById<Button>(R.id.customize_graph).setOnClickListener {
            callback.launchGraphAddRemove()
        }
        requireView().findViewById<Button>(R.id.customize_notifications).setOnClickListener {
            callback.launchCustomizeReminder(CustomizeReminderActivity.MODE_DAILY_OBSERVATIONS)
        }
        requireView().findViewById<Button>(R.id.customize_share).setOnClickListener {
            this.track(AnalyticsEvent.CUSTOMIZE_SHARE_APP, Bundle())
            shareWithFriend()
        }
        requireView().findViewById<Button>(R.id.customize_rate).setOnClickListener {
            this.track(AnalyticsEvent.CUSTOMIZE_RATE_APP, Bundle())
            callback.rateApp()
        }
        requireView().findViewById<Button>(R.id.customize_about_app).setOnClickListener {
            callback.launchAboutAppActivity()
        }
        requireView().findViewById<Button>(R.id.customize_features).setOnClickListener {
            callback.launchExternalWebIntent(Constants.getAppFeatureUrl())
        }
        // Shows the overlay before starting the export, so the user sees progress while the export
        // runs.
        requireView().findViewById<Button>(R.id.customize_export).setOnClickListener {
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.status_text).text =
                    getString(R.string.blocking_waiting_view_refreshing_data)

            // The short-circuit calls createNewFile only when the file is missing, so a file left
            // by an earlier export is reused.
            if (dataExportCacheFile.exists() || dataExportCacheFile.createNewFile()) {
                userController.exportUserDataToFile(
                        dataExportCacheFile,
                        SimpleCallbackHandler(
                                this,
                                failedMessage = R.string.failed_export_account
                        ) {
                            // The export can finish after the view is destroyed. Returning here
                            // avoids requireView throwing IllegalStateException.
                            if (this@CustomizeFragment.view == null) return@SimpleCallbackHandler
                            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                            val shareIntent = Intent(); shareIntent.action = Intent.ACTION_SEND
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, DATA_EXPORT_FILE_NAME)
                            // The authority packageName + ".provider" must match a FileProvider
                            // declared for this package. getUriForFile throws
                            // IllegalArgumentException if the file lies outside that provider's
                            // configured paths.
                            shareIntent.putExtra(
                                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                    requireContext(),
                                    requireContext().packageName + ".provider",
                                    dataExportCacheFile)
                            )
                            // Without this flag the receiving app could not read the content URI.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            shareIntent.type = "application/json"
                            startActivity(
                                    Intent.createChooser(shareIntent, getText(R.string.customize_export_data)))
                        }
                )
            }
        }
        requireView().findViewById<Button>(R.id.customize_reset).setOnClickListener {
            DialogUtils.createPasswordConfirmationDialog(
                    requireContext(),
                    R.string.verify_reset_app_alert_title,
                    R.string.verify_reset_app_alert_message
            ) { password ->
                requireView()
                        .findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
                requireView()
                        .findViewById<TextView>(R.id.status_text).text =
                        getString(R.string.blocking_waiting_view_resetting_the_app)

                // The steps run strictly in order: the profile is reset, then reloaded, and only
                // then is local walkthrough and cycle state cleared. A failure at either remote
                // step stops the chain and shows failed_reset_account.
                userController.resetUserProfile(
                        password,
                        SimpleCallbackHandler(
                                this,
                                failedMessage = R.string.failed_reset_account
                        ) {
                            userController.loadUserProfile(
                                    SimpleCallbackHandler(
                                            this,
                                            failedMessage = R.string.failed_reset_account
                                    ) {
                                        // These two calls run even when the view is gone. Only the
                                        // overlay and the confirmation dialog depend on the view
                                        // still existing.
                                        walkthroughController.reset()
                                        cycleController.clearCycleData()
                                        if (this@CustomizeFragment.view != null) {
                                            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
                                            DialogUtils.createInfoDialog(
                                                    requireContext(),
                                                    getString(R.string.reset_done)
                                            ).show()
                                        }
                                    }
                            )
                        }
                )
            }.show()
        }
        requireView().findViewById<Button>(R.id.customize_delete).setOnClickListener {
            DialogUtils.createPasswordConfirmationDialog(
                    requireContext(),
                    R.string.verify_delete_account_alert_title,
                    R.string.verify_delete_account_alert_message
            ) { password ->
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.status_text).text =
                        getString(R.string.blocking_waiting_view_deleting_the_account)

                // On success, nothing else happens here besides logging out. If authController was
                // never injected, the safe call skips the logout.
                userController.deleteUserProfile(
                        password,
                        SimpleCallbackHandler(
                                this,
                                failedMessage = R.string.failed_delete_account
                        ) {
                            authController?.logOut()
                        }
                )
            }.show()

        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds the same chooser-based JSON share as the export success path, using the same file and
     * FileProvider authority.
     */
    private fun shareExportedFile() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, DATA_EXPORT_FILE_NAME)
        shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                dataExportCacheFile)
        )
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "application/json"
        startActivity(Intent.createChooser(shareIntent, getText(R.string.customize_export_data)))
    }

    /**
     * Joins the localized share text and a fixed web address with a newline. It sends them as
     * plain text through ACTION_SEND, started directly without a chooser.
     */
    private fun shareWithFriend() {
        val shareBody = "${getString(R.string.share_content)}\nhttp://cycle-tracker.example/app-features/"
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(share)
    }

    /**
     * Adapts CallbackHandler to this fragment. Every use here leaves successMessage null, so
     * dataLoaded just runs successAction. Each success action is therefore responsible for hiding
     * the overlay itself.
     */
    private class SimpleCallbackHandler(
            private val fragment: CustomizeFragment,
            private val successMessage: Int? = null,
            private val failedMessage: Int,
            private val successAction: () -> Unit = {}
    ): CallbackHandler {
        override fun dataLoaded() {
            // With a success message, the overlay is hidden and successAction is passed as the
            // info dialog's callback instead of running at once. If the view is gone, the method
            // returns before either step, so successAction never runs.
            if (successMessage != null) {
                if (fragment.view == null) return
                fragment.requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

                DialogUtils.createInfoDialog(
                        fragment.requireContext(),
                        fragment.getString(successMessage)
                ) {
                    successAction()
                }.show()
            } else {
                successAction()
            }
        }

        // The incoming message is ignored. The user always sees the fixed failedMessage string,
        // and the overlay is hidden only while the view still exists.
        override fun dataDidNotLoad(message: String?) {
            if (fragment.view == null) return
            fragment.requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE

            DialogUtils.createInfoDialog(
                    fragment.requireContext(),
                    fragment.getString(failedMessage)
            ).show()
        }

    }
}
