/*
 * Hosts the member portal in a WebView with native controls around it. A bottom navigation bar, a
 * quick-access bar and swipe-to-refresh each load fixed portal paths into the same WebView. The
 * WebViewClient passes every link through an ordered chain: phone, mail and messaging schemes,
 * document links, payment links and non-portal URLs are handed to other activities or apps. The
 * start URL comes from an intent extra only if it passes isPortalUrl, otherwise the dashboard
 * loads. pendingFileCallback bridges page file inputs to the system document picker between launch
 * and result, and WebView history is saved and restored with the activity.
 */
package net.obrino.member.ui.main

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import net.obrino.member.R
import net.obrino.member.databinding.ActivityMainBinding
import net.obrino.member.ui.payment.PaymentActivity
import net.obrino.member.ui.payment.PaymentWebActivity

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press at the root never exits, since now minus 0 is far above 2000.
     */
    private var lastBackPressTime: Long = 0
    /**
     * The page's callback from onShowFileChooser, held until the picker returns; the code answers
     * each one once, with null when a newer request replaces it.
     */
    private var pendingFileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Assigned in onCreate before the activity starts, as activity-result registration requires.
     */
    private lateinit var filePickerLauncher: ActivityResultLauncher<Array<String>>

    companion object {
        private const val BASE_URL = "https://member-portal.example/"
        const val EXTRA_LOAD_URL = "extra_load_url"

        fun isPortalUrl(url: String): Boolean {
            val uri = Uri.parse(url)
            val host = uri.host?.lowercase() ?: return false
            return uri.scheme.equals("https", ignoreCase = true) &&
                (host == "member-portal.example" || host == "www.member-portal.example")
        }

        /** Sembunyikan bottom nav web di dalam WebView */
        private const val HIDE_WEB_NAV_JS = """
            (function() {
                var style = document.createElement('style');
                style.id = 'obrino-hide-webnav';
                style.innerHTML = 'nav.navbar.fixed-bottom{display:none !important;}' +
                                  '.fixed-bottom.navbar{display:none !important;}' +
                                  'nav.fixed-bottom{display:none !important;}' +
                                  'body{padding-bottom:0 !important;}' +
                                  '.wrapper{padding-bottom:0 !important;}';
                if (!document.getElementById('obrino-hide-webnav')) {
                    document.head.appendChild(style);
                }
            })();
        """
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = 0xFF1C88E5.toInt()
        window.navigationBarColor = 0xFF0B2A6B.toInt()

        // Clears the field before answering, then gives the page a one-element array, or null when
        // the user cancels the picker.
        filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            val cb = pendingFileCallback
            pendingFileCallback = null
            cb?.onReceiveValue(uri?.let { arrayOf(it) })
        }

        setupWebView()
        setupSwipeRefresh()
        setupBottomNavigation()
        setupQuickAccessBar()

        // On recreation the restored back/forward list replaces the start URL, so the extra is
        // only read on a first start.
        if (savedInstanceState != null) {
            binding.webViewMain.restoreState(savedInstanceState)
        } else {
            binding.webViewMain.loadUrl(loadUrlFrom(intent))
        }
    }

    /**
     * Only an intent carrying the extra reloads; an empty or non-portal value still loads the
     * dashboard through loadUrlFrom, and setIntent keeps getIntent current.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(EXTRA_LOAD_URL)) {
            binding.webViewMain.loadUrl(loadUrlFrom(intent))
        }
    }

    /** URL dari extra, fallback dashboard */
    private fun loadUrlFrom(intent: Intent?): String =
        intent?.getStringExtra(EXTRA_LOAD_URL)?.takeIf { it.isNotEmpty() && isPortalUrl(it) }
            ?: "${BASE_URL}member/dashboard"

    /** Link /tripay/pay dibuka di layar pembayaran native */
    private fun openNativePayment(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host?.lowercase() ?: return false
        if (host != "member-portal.example" && host != "www.member-portal.example") return false
        // Prefix test, so /tripay/pay/extra matches as well.
        if (!(uri.path ?: "").startsWith("/tripay/pay")) return false
        val invoice = uri.getQueryParameter("invoice").orEmpty()
        if (invoice.isEmpty()) return false
        startActivity(Intent(this, PaymentActivity::class.java).putExtra(PaymentActivity.EXTRA_INVOICE, invoice))
        return true
    }

    private fun setupWebView() {
        binding.webViewMain.settings.apply {
            // Must stay on, or the script run in onPageFinished has no effect.
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = false
            allowContentAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = false
            // Replaces the default WebView user agent with a mobile Chrome string carrying the
            // device's Android release.
            userAgentString =
                "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; Mobile) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Cookies go to the process-wide CookieManager; third-party cookies are accepted for this
        // WebView only.
        cookieManager.setAcceptThirdPartyCookies(binding.webViewMain, true)

        binding.webViewMain.webViewClient = object : WebViewClient() {
            // Checks run in order and the first match wins; returning true cancels the load in
            // this WebView. Only URLs starting with a portal prefix, and not caught earlier, reach
            // the final false and load in place.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false

                when {
                    url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("whatsapp:") -> {
                        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (_: Exception) {}
                        return true
                    }
                    // Matched on the end of the whole URL string, so "a.pdf?x=1" falls through to
                    // the later checks.
                    url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".xls") ||
                    url.endsWith(".doc") || url.endsWith(".docx") -> {
                        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                        catch (_: Exception) {
                            Toast.makeText(this@MainActivity, "Tidak dapat mengunduh file", Toast.LENGTH_SHORT).show()
                        }
                        return true
                    }
                }

                if (openNativePayment(url)) return true

                // Navigasi ke domain TriPay → PaymentWebActivity
                val host = Uri.parse(url).host ?: ""
                // The host is empty when the URL has none.
                if (PaymentWebActivity.isTripayHost(host)) {
                    startActivity(Intent(this@MainActivity, PaymentWebActivity::class.java)
                        .putExtra(PaymentWebActivity.EXTRA_PAYMENT_URL, url))
                    return true
                }

                // Link eksternal lain → buka via external intent
                if (!url.startsWith("https://member-portal.example/") && !url.startsWith("https://www.member-portal.example/")) {
                    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (_: Exception) {}
                    return true
                }
                return false
            }

            // Runs after each page load: it hides the spinner, ends the refresh animation and
            // injects the script again, because each new document starts without the style. The
            // script's id check stops a repeat on the same document from adding a second style
            // element.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                view?.evaluateJavascript(HIDE_WEB_NAV_JS, null)
            }
        }

        binding.webViewMain.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress >= 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }

            // File picker untuk input[type=file]
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                params: WebChromeClient.FileChooserParams?
            ): Boolean {
                // A request still waiting from an earlier chooser gets null before it is replaced.
                // True tells the WebView this code will answer; on launch failure the field is
                // cleared and false is returned.
                pendingFileCallback?.onReceiveValue(null)
                pendingFileCallback = filePathCallback
                return try {
                    filePickerLauncher.launch(chooserMime(params))
                    true
                } catch (_: Exception) {
                    pendingFileCallback = null
                    Toast.makeText(this@MainActivity, "Tidak dapat membuka galeri", Toast.LENGTH_SHORT).show()
                    false
                }
            }
        }

        // Downloads go to an external app; if none can handle the URL, a toast is shown instead.
        binding.webViewMain.setDownloadListener { url, _, _, _, _ ->
            try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            catch (_: Exception) {
                Toast.makeText(this, "Tidak dapat mengunduh file", Toast.LENGTH_SHORT).show()
            }
        }

        binding.webViewMain.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS

        // Only a debuggable build lets an attached computer inspect the WebView.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(0xFFF97316.toInt(), 0xFF2563EB.toInt())
        // The refresh animation is stopped by onPageFinished once the reload completes.
        binding.swipeRefresh.setOnRefreshListener { binding.webViewMain.reload() }
    }

    private fun setupBottomNavigation() {
        // Known items load their portal path and return true so the item shows as selected; any
        // other id returns false and the selection stays unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val url = when (item.itemId) {
                R.id.nav_home -> "${BASE_URL}member/dashboard"
                R.id.nav_services -> "${BASE_URL}member/status"
                R.id.nav_history -> "${BASE_URL}member/history"
                R.id.nav_account -> "${BASE_URL}member/account"
                else -> return@setOnItemSelectedListener false
            }
            binding.webViewMain.loadUrl(url)
            true
        }
    }

    /** Quick access bar — 5 shortcut ke menu portal */
    private fun bindQuickAccess(view: View, urlPath: String) {
        view.setOnClickListener { binding.webViewMain.loadUrl("$BASE_URL$urlPath") }
    }

    private fun setupQuickAccessBar() {
        bindQuickAccess(binding.qaBill, "help")
        bindQuickAccess(binding.qaPay, "member/dashboard")
        bindQuickAccess(binding.qaLayanan, "member/status")
        bindQuickAccess(binding.qaHistory, "member/history")
        bindQuickAccess(binding.qaAccount, "member/account")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes WebView history into the same bundle that onCreate passes to restoreState.
        binding.webViewMain.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks WebView history first. Only at its start does the double press apply: presses
        // at 5000 and 6500 ms exit (gap 1500 < 2000), while presses at 5000 and 7500 ms only show
        // the toast again and move lastBackPressTime to 7500.
        if (binding.webViewMain.canGoBack()) {
            binding.webViewMain.goBack()
        } else {
            val now = System.currentTimeMillis()
            if (now - lastBackPressTime < 2000) {
                finish()
            } else {
                lastBackPressTime = now
                Toast.makeText(this, "Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the WebView so it restarts work paused in onPause.
        binding.webViewMain.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webViewMain.onPause()
    }

    override fun onDestroy() {
        // The guard skips destroy when onDestroy runs before onCreate assigned binding.
        if (::binding.isInitialized) binding.webViewMain.destroy()
        super.onDestroy()
    }

    /** Mapping accept types → MIME dasar utk picker dokumen */
    private fun chooserMime(params: WebChromeClient.FileChooserParams?): Array<String> {
        val accept = params?.acceptTypes
        if (accept.isNullOrEmpty()) return arrayOf("*/*")
        return if (accept.any {
                val t = it.lowercase()
                t.startsWith("image") || t.matches(Regex("^\\.(png|jpe?g|gif|webp|bmp)$"))
            }) arrayOf("image/*") else arrayOf("*/*")
    }
}
