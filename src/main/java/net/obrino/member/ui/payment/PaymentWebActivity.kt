package net.obrino.member.ui.payment

import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import net.obrino.member.databinding.ActivityPaymentWebBinding
import net.obrino.member.ui.main.MainActivity

/**
 * Halaman pembayaran TriPay di WebView.
 *
 * Saat gateway mengarahkan member kembali ke portal, URL itu diserahkan ke [MainActivity] (lewat
 * [MainActivity.EXTRA_LOAD_URL] dan onNewIntent-nya) dan layar ini ditutup.
 */
class PaymentWebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaymentWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = 0xFF1C88E5.toInt()
        window.navigationBarColor = 0xFF0B2A6B.toInt()

        binding.webViewPayment.settings.javaScriptEnabled = true
        binding.webViewPayment.settings.domStorageEnabled = true
        // Cookie store yang sama dengan WebView portal.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webViewPayment, true)

        binding.webViewPayment.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false
                if (!MainActivity.isPortalUrl(url)) return false
                // MainActivity is singleTask: the running one comes to the front and loads the URL.
                startActivity(Intent(this@PaymentWebActivity, MainActivity::class.java)
                    .putExtra(MainActivity.EXTRA_LOAD_URL, url))
                finish()
                return true
            }
        }
        binding.webViewPayment.loadUrl(intent.getStringExtra(EXTRA_PAYMENT_URL).orEmpty())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webViewPayment.canGoBack()) {
            binding.webViewPayment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::binding.isInitialized) binding.webViewPayment.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PAYMENT_URL = "extra_payment_url"

        private const val TRIPAY_DOMAIN = "tripay.co.id"

        /** tripay.co.id dan subdomainnya; "faketripay.co.id" adalah host lain. */
        fun isTripayHost(host: String): Boolean {
            val h = host.lowercase()
            return h == TRIPAY_DOMAIN || h.endsWith(".$TRIPAY_DOMAIN")
        }
    }
}
