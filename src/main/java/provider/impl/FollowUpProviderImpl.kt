/*
 * Supplies follow-up titles and a follow-up text from string templates. The text is read through a
 * copied configuration set to the US locale when available, leaving the shared context's
 * configuration untouched.
 */
package provider.impl

import android.annotation.SuppressLint
import android.content.res.Configuration
import app.R
import app.platform.ContextProvider
import provider.FollowUpProvider
import java.util.Locale

class FollowUpProviderImpl(private val contextProvider: ContextProvider) : FollowUpProvider {

    override fun getFollowUpTitles(): List<String> = contextProvider.context.run {
        listOf(getString(R.string.follow_up_title))
    }

    @SuppressLint("AppBundleLocaleChanges")
    override fun buildFollowUpText(subjectText: String, number: Int): String {

        val config = contextProvider.context.resources.configuration
        // A copy is changed so the app context's live configuration keeps its locale.
        val newConfig = Configuration(config)

        // force use of the US locale when it is available
        val usLocale = Locale.getAvailableLocales().firstOrNull { it.equals(Locale.US) }
        // When no US locale is found, the copy keeps the current locale.
        usLocale?.let { newConfig.setLocale(usLocale) }

        val context = contextProvider.context.createConfigurationContext(newConfig)
        // The number fills two placeholders in the template.
        return context.resources.getString(
            R.string.follow_up_text_template, number, number, subjectText
        )
    }
}
