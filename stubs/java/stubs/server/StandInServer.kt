/*
 * Runs one JDK HttpServer at DEV_SERVER_URL's host and port, started once per JVM on daemon
 * threads. route records each request's path and body, rejects unsigned chat API calls with 401
 * and dispatches on the path; a throwing handler yields a 500 with its message. Handlers share
 * concurrent maps: e-mail sign-in needs the mailbox code, every sign-in issues access and refresh
 * tokens, and billing and sign-out need a live access token, so a test signs in before it buys.
 */
package stubs.server

// Stands in for the app's backends, none of which can be reached here: the chat API (OpenAiApi),
// the web API (auth, integrity), the billing backend, the conversion-events server and YouTube
// (watch page, captions, oEmbed). Every reply is computed from the request. It listens where the
// app's DEV environments point (environment.DEV_SERVER_URL).

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import environment.DEV_SERVER_URL
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

object StandInServer {
    val baseUrl: String = DEV_SERVER_URL
    private var server: HttpServer? = null
    private val gson = Gson()

    /** Sign-up codes by e-mail: the stand-in's mailbox. */
    val mailbox = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, Pair<String, Long>>() // token -> user, expiry ms
    private val refreshTokens = ConcurrentHashMap<String, String>() // refresh -> user
    private val subscriptions = ConcurrentHashMap<String, MutableList<JsonObject>>() // user -> subs
    private val images = ConcurrentHashMap<String, ByteArray>()
    val events = java.util.Collections.synchronizedList(mutableListOf<JsonObject>())
    var accessTokenLifetimeMs = 10 * 60_000L
    /** Every request's path and body, in arrival order (tests read what the app sent). */
    val requests = java.util.Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    /** Starts once per JVM; later calls return the running server's URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        if (server == null) {
            val uri = URI(baseUrl)
            server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
                executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
                createContext("/") { ex -> runCatching { route(ex) }.onFailure { reply(ex, 500, json("error" to (it.message ?: "error"))) } }
                start()
            }
        }
        return baseUrl
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** An access token that has run out, as the web API would hold it after its lifetime. */
    fun expire(token: String) {
        accessTokens.computeIfPresent(token) { _, v -> v.first to 0L }
    }

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val body = ex.requestBody.readBytes()
        requests += path to String(body)
        // Chat API requests carry NativeLib's signature of method, path and body.
        if (CHAT_PATHS.any { path.startsWith(it) } && !path.startsWith("/v1/images/files/") && !signed(ex, body)) {
            return reply(ex, 401, json("error" to "invalid_signature"))
        }
        when {
            path == "/v1/chat/completions" -> completions(ex, obj(body))
            path == "/v1/images/generations" -> generateImage(ex, obj(body))
            path.startsWith("/v1/images/files/") -> images[path.substringAfterLast('/')]
                ?.let { reply(ex, 200, it, "image/png") } ?: reply(ex, 404, json("error" to "not_found"))
            path.startsWith("/v1/images/") -> getImage(ex, path.substringAfterLast('/'))
            path == "/v1/upload" -> upload(ex, body)
            path == "/v1/tts" -> tts(ex, obj(body))
            path == "/v1/web/content" -> webContent(ex)
            path.startsWith("/v1/auth/") || path == "/v1/integrity/android" -> auth(ex, path, obj(body))
            path.startsWith("/v1/subscriptions/") -> billing(ex, path, obj(body))
            path.startsWith("/api/v1.1/stat/conversion/") -> conversion(ex, obj(body))
            path == "/watch" -> watchPage(ex)
            path == "/api/timedtext" -> captions(ex)
            path == "/oembed" -> oembed(ex)
            path.startsWith("/banners/") && path.endsWith(".zip") -> bannerZip(ex, path.substringAfterLast('/').removeSuffix(".zip"))
            else -> reply(ex, 404, json("error" to "not_found"))
        }
    }

    // --- banner zips (remote config's *_ZIP_URL) ---

    /** A banner page named after the zip, with the callbacks the app's web view handles. */
    private fun bannerZip(ex: HttpExchange, name: String) {
        val page = "<html><body><h1>$name</h1><a id=\"close\" href=\"callquietly://statistic?amplitude_event_name=" +
            "subscription_close&banner_id=$name\">Close</a></body></html>"
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("index.html"))
            zip.write(page.toByteArray())
            zip.closeEntry()
        }
        reply(ex, 200, out.toByteArray(), "application/zip")
    }

    // --- chat API ---

    private val CHAT_PATHS = listOf("/v1/chat/", "/v1/images/", "/v1/upload", "/v1/tts", "/v1/web/")
    private val ENGINES = listOf("gpt", "claude", "deepseek")

    private fun signed(ex: HttpExchange, body: ByteArray) = ex.requestHeaders.getFirst("Authorization") ==
        com.cyridex.lib_native.NativeLib().getAuthHeader(ex.requestMethod, ex.requestURI.rawPath, body)

    private fun completions(ex: HttpExchange, req: JsonObject) {
        val last = req.getAsJsonArray("messages")?.lastOrNull { it.asJsonObject["role"]?.asString.equals("user", true) }
            ?.asJsonObject?.get("content")?.asString
            ?: return reply(ex, 400, json("error" to "no_user_message"))
        // A model that no engine here serves fails on the server's side.
        val model = req["model"]?.asString.orEmpty()
        if (ENGINES.none { model.startsWith(it) }) return reply(ex, 500, json("error" to "engine_unavailable"))
        // What the user sent before the question and since the last answer (a file chat's text) is what it asks about.
        val read = req.getAsJsonArray("messages").map { it.asJsonObject }.takeLastWhile { !it["role"]?.asString.equals("assistant", true) }
            .filter { it["role"]?.asString.equals("user", true) }.dropLast(1).map { it["content"]?.asString.orEmpty() }
        // The model named answers, in the length and tone that the app's system prompt asks for.
        val system = req.getAsJsonArray("messages").map { it.asJsonObject }.filter { it["role"]?.asString.equals("system", true) }
            .joinToString(" ") { it["content"]?.asString.orEmpty() }
        val tone = Regex("Answer in an? (\\w+) tone").find(system)?.let { " (${it.groupValues[1]})" }.orEmpty()
        val asked = last.split(Regex("\\s+"))
        val said = when {
            "Keep answers short." in system -> "You wrote ${asked.size} words."
            "Give long, detailed answers." in system -> "You wrote ${asked.size} words: $last. Word by word: ${asked.joinToString(", ")}."
            else -> "You wrote ${asked.size} words: $last"
        }
        // A chat model would answer the question; here it only echoes. With model "gpt-4o" and a
        // system prompt holding "Answer in a friendly tone" and "Keep answers short.", the
        // question "how are you" comes back as "gpt-4o (friendly): You wrote 3 words.", one word
        // per event.
        val answer = "$model$tone: $said" + if (read.isEmpty()) "" else " (on: ${read.joinToString(" ")})"
        val id = "cmpl-" + UUID.randomUUID()
        val words = answer.split(" ")
        // A web search first reports the search, then one source built from the query, then the answer.
        val query = java.net.URLEncoder.encode(last, "UTF-8")
        val search = if (req["use_web_search"]?.asBoolean == true) listOf(
            mapOf("data" to mapOf("operation" to "search", "message" to "Searching: $last")),
            mapOf("data" to mapOf("web" to mapOf("sources" to listOf(mapOf("title" to "Results for $last",
                "url" to "$baseUrl/search?q=$query&engine=${req["engine"]?.asString}", "display_link" to "127.0.0.1", "icon_url" to "$baseUrl/favicon.png"))))),
        ) else emptyList()
        sse(ex, search + words.mapIndexed { i, w ->
            val finish = if (i == words.lastIndex) "stop" else null
            mapOf(
                "id" to id, "created" to System.currentTimeMillis() / 1000, "model" to req["model"]?.asString,
                "choices" to listOf(mapOf("index" to 0, "delta" to mapOf("content" to if (i == 0) w else " $w"), "finish_reason" to finish)),
            )
        })
    }

    private fun generateImage(ex: HttpExchange, req: JsonObject) {
        val prompt = req["prompt"]?.asString.orEmpty()
        if (prompt.isBlank()) return sse(ex, listOf(mapOf("data" to mapOf("stop" to "empty_prompt"))))
        val id = UUID.randomUUID().toString()
        images[id] = draw(prompt)
        val url = "$baseUrl/v1/images/files/$id"
        sse(ex, listOf("queued", "generating", "done").map { stage ->
            mapOf("data" to mapOf("stage" to stage, "image" to if (stage == "done") mapOf("getUrl" to url, "delUrl" to url) else null))
        })
    }

    private fun getImage(ex: HttpExchange, id: String) {
        if (!images.containsKey(id)) return reply(ex, 404, json("error" to "not_found"))
        val url = "$baseUrl/v1/images/files/$id"
        reply(ex, 200, json("data" to mapOf("stage" to "done", "image" to mapOf("getUrl" to url, "delUrl" to url))))
    }

    /** A picture whose colours and stripes follow the prompt's characters. */
    private fun draw(prompt: String): ByteArray {
        // An image model would draw the prompt; here each 8-pixel cell of the 64×64 PNG is
        // coloured by character (x/8 + 8·(y/8)) mod prompt length, so "ab" alternates two colours
        // along every row.
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) {
            val c = prompt[(x / 8 + y / 8 * 8) % prompt.length].code
            img.setRGB(x, y, Color((c * 37) % 256, (c * 73 + y) % 256, (c * 11 + x) % 256).rgb)
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun upload(ex: HttpExchange, body: ByteArray) {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty() || body.isEmpty()) return reply(ex, 400, json("error" to "no_file"))
        val text = String(body, Charsets.ISO_8859_1)
        val part = text.substringAfter("\r\n\r\n").substringBefore("\r\n--$boundary")
        val id = UUID.randomUUID().toString()
        images[id] = part.toByteArray(Charsets.ISO_8859_1)
        reply(ex, 200, json("getUrl" to "$baseUrl/v1/images/files/$id", "expiration" to System.currentTimeMillis() / 1000 + 3600))
    }

    /** An MP3-framed byte stream, one frame per character of the text. */
    private fun tts(ex: HttpExchange, req: JsonObject) {
        val text = req["input"]?.asString.orEmpty()
        if (text.isEmpty()) return reply(ex, 400, json("error" to "empty_input"))
        // A speech service returns the spoken text as audio; here each character yields one
        // 417-byte frame holding only a header and the character's low byte, so "hi" comes back as
        // 834 bytes with no speech.
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte() }
        val out = ByteArrayOutputStream()
        text.forEach { c -> frame[4] = c.code.toByte(); out.write(frame) }
        reply(ex, 200, out.toByteArray(), "audio/mpeg")
    }

    /** The page named by the base64 url parameter: its address read back as title and text. */
    private fun webContent(ex: HttpExchange) {
        val url = String(Base64.getDecoder().decode(query(ex)["url"].orEmpty()))
        val uri = runCatching { URI(url) }.getOrNull()
        if (uri?.host == null) return sse(ex, listOf(mapOf("error" to "invalid_url")))
        val words = (uri.path.split('/', '-', '_') + uri.host).filter { it.isNotBlank() }
        sse(ex, listOf(
            mapOf("title" to uri.host, "display_url" to uri.host, "icon_url" to "$baseUrl/favicon/${uri.host}"),
        ) + words.map { mapOf("content_delta" to "$it ") })
    }

    // --- web API ---

    private fun auth(ex: HttpExchange, path: String, req: JsonObject) {
        val cookieRefresh = ex.requestHeaders["Cookie"]?.joinToString(";")?.let { Regex("refresh=([^;]+)").find(it)?.groupValues?.get(1) }
        when (path) {
            "/v1/auth/sign-up" -> {
                val email = req["email"]?.asString.orEmpty()
                if (!email.contains('@')) return reply(ex, 400, json("error" to "auth_invalid_email"))
                mailbox[email] = (1000 + Math.floorMod(email.hashCode() * 31 + mailbox.size, 9000)).toString()
                reply(ex, 200, "{}")
            }
            "/v1/auth/access" -> {
                val email = req["email"]?.asString.orEmpty()
                if (mailbox[email] == null || mailbox[email] != req["code"]?.asString) {
                    return reply(ex, 400, json("error" to "auth_code_invalid", "data" to mapOf("attempts" to 2)))
                }
                mailbox.remove(email)
                issue(ex, email)
            }
            "/v1/auth/google", "/v1/auth/apple" -> {
                val idToken = req["idToken"]?.asString.orEmpty()
                if (idToken.isEmpty()) return reply(ex, 400, json("error" to "auth_invalid_credentials"))
                issue(ex, path.substringAfterLast('/') + ":" + idToken)
            }
            "/v1/auth/access/refresh" -> {
                val user = cookieRefresh?.let { refreshTokens.remove(it) }
                    ?: return reply(ex, 401, json("error" to "auth_invalid_refresh_token"))
                issue(ex, user)
            }
            "/v1/auth/sign-out" -> {
                user(ex) ?: return reply(ex, 401, json("error" to "auth_invalid_token"))
                cookieRefresh?.let { refreshTokens.remove(it) }
                accessTokens.remove(bearer(ex))
                reply(ex, 200, "{}")
            }
            else -> {
                // A Play-signed token made for this request: it carries the hash of the request's other fields
                // (the app's call sends none, so it binds no hash).
                val token = req["token"]?.asString.orEmpty()
                val rest = req.deepCopy().apply { remove("token") }
                val hash = if (rest.size() == 0) "" else java.security.MessageDigest.getInstance("SHA-256").digest(rest.toString().toByteArray())
                    .joinToString("") { "%02x".format(it) }
                // A real backend has Google decode the token and checks its device verdict. Here
                // the token passes when it opens under PlaySigning, names "integrity" first and
                // ends with the SHA-256 of the request's other fields.
                val details = PlaySigning.open(token)?.takeIf { it.first() == "integrity" }
                val reason = when { token.isEmpty() -> "empty_token"; details?.last() != hash -> "request_hash_mismatch"; else -> null }
                reply(ex, 200, json("status" to if (reason == null) "passed" else "failed", "reason" to reason))
            }
        }
    }

    private fun issue(ex: HttpExchange, user: String) {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = user to System.currentTimeMillis() + accessTokenLifetimeMs
        refreshTokens[refresh] = user
        ex.responseHeaders.add("Set-Cookie", "refresh=$refresh; Path=/; HttpOnly")
        reply(ex, 200, json("accessToken" to access))
    }

    private fun bearer(ex: HttpExchange) = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    private fun user(ex: HttpExchange): String? =
        accessTokens[bearer(ex)]?.takeIf { it.second > System.currentTimeMillis() }?.first

    // --- billing backend ---

    private fun billing(ex: HttpExchange, path: String, req: JsonObject) {
        val user = user(ex) ?: return reply(ex, 401, json("error" to "auth_invalid_credentials"))
        val held = subscriptions.getOrPut(user) { mutableListOf() }
        when (path) {
            "/v1/subscriptions/search" -> reply(ex, 200, gson.toJson(mapOf("subscriptions" to held)))
            "/v1/subscriptions/google" -> {
                val token = req["purchaseToken"]?.asString.orEmpty()
                val product = req["productId"]?.asString.orEmpty()
                // Only a purchase that Play made of this product: its token carries the products under Play's signature.
                val bought = PlaySigning.open(token)?.takeIf { it.first() == "purchase" }?.drop(2).orEmpty()
                // A real backend verifies the token with the Google Play Developer API. Here the
                // first field must be "purchase", the second is skipped, and only the fields after
                // it count as products.
                if (product.isEmpty() || product !in bought) return reply(ex, 400, json("error" to "invalid_receipt"))
                val now = System.currentTimeMillis()
                val sub = gson.toJsonTree(mapOf("id" to product, "provider" to "google", "status" to "active",
                    "periodEnd" to now + 30L * 24 * 3600 * 1000, "createdAt" to now)).asJsonObject
                held.removeAll { it["id"].asString == product }
                held += sub
                reply(ex, 200, gson.toJson(mapOf("subscription" to sub)))
            }
            else -> reply(ex, 404, json("error" to "not_found"))
        }
    }

    // --- conversion events ---

    private fun conversion(ex: HttpExchange, req: JsonObject) {
        if (req["event_name"]?.asString.isNullOrEmpty() || req["pixel_id"] == null) {
            return reply(ex, 400, json("error" to "invalid_event"))
        }
        events += req
        reply(ex, 200, "")
    }

    // --- YouTube ---

    private fun title(id: String) = "Video ${id.reversed()}"
    private fun captionLines(id: String) = id.chunked(3).mapIndexed { i, part -> "Part ${i + 1} says $part" }

    private fun watchPage(ex: HttpExchange) {
        val id = query(ex)["v"].orEmpty()
        if (!id.matches(Regex("[A-Za-z0-9_-]{6,}"))) {
            return reply(ex, 200, "<html><script>var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"ERROR\"}};</script></html>", "text/html")
        }
        // YouTube gives the uploader's title; here the title is the id reversed, so "abc123"
        // becomes "Video 321cba".
        val player = mapOf(
            "playabilityStatus" to mapOf("status" to "OK"),
            // Ids starting with "_" have no title on the page: the app then asks oEmbed.
            "videoDetails" to mapOf("title" to if (id.startsWith("_")) "" else title(id)),
            "captions" to mapOf("playerCaptionsTracklistRenderer" to mapOf("captionTracks" to listOf(mapOf("baseUrl" to "$baseUrl/api/timedtext?v=$id")))),
        )
        reply(ex, 200, "<html><script>var ytInitialPlayerResponse = ${gson.toJson(player)};var meta = {};</script></html>", "text/html")
    }

    private fun captions(ex: HttpExchange) {
        val id = query(ex)["v"].orEmpty()
        // YouTube returns the video's transcript; here id "abcdefg" gives "Part 1 says abc", "Part
        // 2 says def" and "Part 3 says g", starting at 0.0, 2.0 and 4.0 seconds and lasting two
        // seconds each.
        val xml = captionLines(id).mapIndexed { i, t -> "<text start=\"${i * 2}.0\" dur=\"2.0\">$t</text>" }.joinToString("")
        reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><transcript>$xml</transcript>", "text/xml")
    }

    private fun oembed(ex: HttpExchange) {
        val id = query(ex)["url"]?.let { URI(it).query?.substringAfter("v=") }.orEmpty()
        if (id.isEmpty()) return reply(ex, 404, "Not Found", "text/plain")
        reply(ex, 200, json("title" to title(id), "type" to "video"))
    }

    // --- plumbing ---

    private fun obj(body: ByteArray): JsonObject =
        runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrDefault(JsonObject())

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(vararg pairs: Pair<String, Any?>) = gson.toJson(mapOf(*pairs))

    private fun sse(ex: HttpExchange, items: List<Any>) {
        ex.responseHeaders.add("Content-Type", "text/event-stream")
        ex.sendResponseHeaders(200, 0)
        ex.responseBody.use { out ->
            items.forEach { out.write("data: ${gson.toJson(it)}\n\n".toByteArray()); out.flush() }
            out.write("data: [DONE]\n\n".toByteArray())
        }
    }

    private fun reply(ex: HttpExchange, code: Int, body: String, type: String = "application/json") =
        reply(ex, code, body.toByteArray(), type)

    private fun reply(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) } else ex.close()
    }
}
