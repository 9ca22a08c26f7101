package net.obrino.member.data

import android.webkit.CookieManager
import com.google.gson.Gson
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Calls the payment endpoints directly.
 *
 * Shares one app-wide CookieManager cookie store with the WebView (same
 * session cookies), but keeps its own follow-redirects-disabled client so it
 * can distinguish a real response from a login redirect.
 */
object PaymentApi {
    /** The Java system property `billing.url`, when set, replaces the billing server's address. */
    val BASE: String get() = System.getProperty("billing.url") ?: "https://billing.example/"

    private val gson = Gson()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .cookieJar(WebviewCookieJar())
            .build()
    }

    /** GET /tripay/channels?invoice=... Blocking call. */
    fun channels(invoice: String): ChannelsResponse {
        // Encoding keeps characters like & or spaces in the invoice from breaking the query
        // string.
        val url = (BASE + "tripay/channels?invoice=" + URLEncoder.encode(invoice, "UTF-8")).toHttpUrlOrNull()
            ?: throw IOException("URL tidak valid.")
        val req = Request.Builder().url(url).get().build()
        // The 3xx check must come before isSuccessful, or a login redirect would read as a plain
        // HTTP error.
        client.newCall(req).execute().use { resp ->
            if (resp.code in 300..399) throw IOException("Sesi berakhir. Silakan login ulang.")
            if (!resp.isSuccessful) throw IOException("Gagal memuat metode pembayaran (HTTP ${resp.code}).")
            val body = resp.body?.string() ?: throw IOException("Respons kosong.")
            return gson.fromJson(body, ChannelsResponse::class.java)
                 ?: throw IOException("Respons tidak dapat dibaca.")
        }
    }

    /** POST /tripay/checkout (format=json). Blocking call; the response carries the Tripay payment_url. */
    fun checkout(
        invoice: String,
        noServices: String,
        amount: Long,
        method: String,
        csrf: Csrf,
    ): CheckoutResponse {
        val body = FormBody.Builder()
            .add("invoice", invoice)
            .add("no_services", noServices)
            .add("amount", amount.toString())
            .add("selectpaymenttripay", method)
            .add(if (csrf.name.isEmpty()) "csrf_test_name" else csrf.name, csrf.hash)
            .add("format", "json")
            .build()
        val req = Request.Builder()
            .url(BASE + "tripay/checkout")
            .post(body)
            .build()
        // Status is not checked first, because an error response may still carry a JSON error
        // message, which is preferred over the HTTP code.
        client.newCall(req).execute().use { resp ->
            val raw = resp.body?.string() ?: throw IOException("Respons kosong.")
            // Non-JSON bodies, such as an HTML page, throw here and end up in the same null case.
            val parsed = try {
                gson.fromJson(raw, CheckoutResponse::class.java)
            } catch (_: Exception) {
                null
            } ?: throw IOException("Respons pembayaran tidak valid. Muat ulang lalu coba lagi.")
            if (!parsed.ok) throw IOException(parsed.error.ifEmpty { "Transaksi gagal dibuat (HTTP ${resp.code})." })
            return parsed
        }
    }

    /** Mirrors app-wide Android CookieManager cookies into OkHttp (and vice-versa) so this plain `client` shares the WebView session. */
    private class WebviewCookieJar : okhttp3.CookieJar {
        override fun saveFromResponse(url: okhttp3.HttpUrl, cookies: List<okhttp3.Cookie>) {
            val cm = CookieManager.getInstance()
            for (c in cookies) {
                // Only name=value is copied, so expiry, path and flags are dropped; a cookie that
                // fails is skipped.
                try { cm.setCookie(url.toString(), "${c.name}=${c.value}") } catch (_: Exception) {}
            }
        }
        override fun loadForRequest(url: okhttp3.HttpUrl): List<okhttp3.Cookie> {
            val raw = CookieManager.getInstance().getCookie(url.toString()) ?: return emptyList()
            return raw.split(";").mapNotNull { pair ->
                val t = pair.trim()
                // getCookie yields "a=b; c=d"; fragments without "=" or that Cookie.parse rejects
                // are dropped.
                if (!t.contains("=")) null else okhttp3.Cookie.parse(url, t)
            }
        }
    }
}
