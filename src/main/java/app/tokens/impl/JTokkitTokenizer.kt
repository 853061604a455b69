/*
 * Counts, encodes, decodes and truncates text by tokens of the CL100K_BASE encoding. onCreate
 * loads that encoding on the given dispatcher inside the owner's lifecycle scope, and every public
 * method suspends until that load finishes before using it.
 */
package app.tokens.impl

import tokens.Tokenizer
import com.knuddels.jtokkit.Encodings
import com.knuddels.jtokkit.api.Encoding
import com.knuddels.jtokkit.api.EncodingType
import com.knuddels.jtokkit.api.IntArrayList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLog

class JTokkitTokenizer(private val dispatcherIo: CoroutineDispatcher) : Tokenizer {

    private var job: Job? = null
    /**
     * Set only by the job launched in onCreate; reading it before that job completes would fail,
     * hence afterInit.
     */
    private lateinit var encoding: Encoding

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        job = owner.lifecycleScope.launch(dispatcherIo) {
            AppLog.withTag("Tokenizer").d("initialization start")
            encoding = Encodings.newDefaultEncodingRegistry().getEncoding(EncodingType.CL100K_BASE)
            AppLog.withTag("Tokenizer").d("initialization complete")
        }
    }

    override suspend fun cut(text: String, maxTokens: Int): String = afterInit {
        val encoded = encode(text = text)
        // Text within the limit comes back unchanged, skipping a decode round trip; otherwise, for
        // five tokens and maxTokens 3, only the first three tokens are decoded.
        if (encoded.size <= maxTokens) {
            return@afterInit text
        } else {
            decode(tokens = encoded.take(maxTokens))
        }
    }

    override suspend fun encode(text: String): List<Int> = afterInit {
        encoding.encode(text).toArray().toList()
    }

    override suspend fun decode(tokens: List<Int>): String = afterInit {
        val list: IntArrayList = IntArrayList(tokens.size).apply {
            tokens.forEach { token -> add(token) }
        }
        // A null decode result becomes an empty string.
        encoding.decode(list) ?: ""
    }

    override suspend fun getTokensNumber(text: String): Int = afterInit {
        return@afterInit encoding.countTokens(text)
    }

    // Waits for the encoding to finish loading before running the block.
    private suspend fun <T> afterInit(block: suspend () -> T) : T {
        // The job stays null until onCreate runs, so onCreate must be called before any other
        // method.
        job?.join()
        return block()
    }
}
