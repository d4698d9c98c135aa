/*
 * Reads the app language from the app_lang string resource and builds contexts whose configuration
 * uses that locale and its layout direction. LocaleContextWrapper also sets the JVM default locale
 * and serves only resources from the reconfigured context.
 */
package org.dordevan.femm.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.LocaleListCompat
import java.util.Locale
import org.dordevan.femm.R
import org.dordevan.femm.app.FemmApp

object LocaleUtils {

    @JvmStatic
    @JvmOverloads
    fun getAppLocale(context: Context = FemmApp.getApp()): Locale {
        // Takes the first locale of the tag list; for example, "en" gives English.
        return LocaleListCompat.forLanguageTags(getAppLang(context)).get(0)
    }

    @JvmStatic
    @JvmOverloads
    fun getAppLang(context: Context? = FemmApp.getApp()): String {
        // A null context falls back to "en".
        return context?.getString(R.string.app_lang) ?: "en"
    }

    fun getContextWithAppLocale(context: Activity): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(getAppLocale(context))
        configuration.setLayoutDirection(getAppLocale(context))
        return context.createConfigurationContext(configuration)
    }

    class LocaleContextWrapper(context: Context) : ContextWrapper(context) {

        private val contextWithLocaleConfig: Context

        init {
            // Uses the app context's language, not the wrapped context's.
            Locale.setDefault(getAppLocale())
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(getAppLocale(context))
            configuration.setLayoutDirection(getAppLocale(context))
            contextWithLocaleConfig = context.createConfigurationContext(configuration)
        }

        /**
         * Other calls still go to the wrapped context.
         */
        override fun getResources(): Resources {
            return contextWithLocaleConfig.resources
        }
    }
}
