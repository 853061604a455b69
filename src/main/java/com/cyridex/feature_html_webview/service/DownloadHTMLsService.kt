/*
 * Bound service that downloads banner zips and unpacks them into app storage. loadHtml maps each
 * HtmlType to a zip URL, drops blank, duplicate and already flagged URLs, and unzips the rest.
 * Only a complete unzip sets the flag, so a failed URL is tried again on the next call.
 */
package com.cyridex.feature_html_webview.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.urlcache.UrlFlagStore
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import java.io.File
import java.net.URL
import java.util.zip.ZipInputStream
import logging.AppLog
import org.koin.android.ext.android.inject
import webview.domain.contract.ZipUrlResolver

/**
 * Downloads the banner zips whose URLs remote config gives, unpacks each to
 * filesDir/banners/<zip name>/ and flags its URL, so the web view loads the downloaded copy.
 */
class DownloadHTMLsService : Service() {
    private val zipUrlResolver: ZipUrlResolver by inject()
    private val urlFlagStore: UrlFlagStore by inject()
    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): DownloadHTMLsService = this@DownloadHTMLsService
    }

    override fun onBind(intent: Intent): IBinder = binder

    /** Blocking: runs on the caller's (IO) thread; a failed download leaves its URL unflagged. */
    fun loadHtml(vararg htmlTypes: HtmlType) {
        // distinct runs before the filter, so types sharing one URL cause a single download; for
        // example, three types over two URLs fetch twice.
        htmlTypes.map { zipUrlResolver.getZipUrl(it) }.distinct()
            .filter { it.isNotBlank() && !urlFlagStore.isFlagged(it) }
            .forEach { url ->
                runCatching { unzip(url, File(filesDir, "banners/${HtmlType.fileNameFromUrl(url)}")) }
                    .onSuccess { urlFlagStore.setFlagged(url, true) }
                    .onFailure { AppLog.error(it) }
            }
    }

    private fun unzip(url: String, target: File) {
        // Clears any partial extraction left by an earlier failed attempt before writing.
        target.deleteRecursively()
        ZipInputStream(URL(url).openStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val file = File(target, entry.name).canonicalFile
                val root = target.canonicalFile
                // Canonical paths resolve ".." segments, so an entry landing outside target fails
                // require. The whole unzip then throws and the URL stays unflagged.
                require(file == root || file.path.startsWith(root.path + File.separator)) { "Zip entry outside target: ${entry.name}" }
                if (entry.isDirectory) file.mkdirs() else file.apply { parentFile?.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
    }
}
