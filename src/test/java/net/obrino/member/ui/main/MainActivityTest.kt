package net.obrino.member.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.obrino.member.R
import net.obrino.member.tap
import net.obrino.member.ui.payment.PaymentActivity
import net.obrino.member.ui.payment.PaymentWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val portal = "https://member-portal.example/"

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun web(activity: Activity): WebView = activity.findViewById(R.id.webViewMain)

    private fun loaded(activity: Activity) = shadowOf(web(activity)).lastLoadedUrl

    @Test
    fun startLoadsDashboardOrTheHandedPortalLink() {
        assertEquals("${portal}member/dashboard", loaded(start().get()))
        val link = Intent().putExtra(MainActivity.EXTRA_LOAD_URL, "${portal}member/history")
        assertEquals("${portal}member/history", loaded(start(link).get()))
        val foreign = Intent().putExtra(MainActivity.EXTRA_LOAD_URL, "https://evil.example/member")
        assertEquals("${portal}member/dashboard", loaded(start(foreign).get()))
    }

    @Test
    fun newIntentLoadsItsLinkOnlyWhenItCarriesOne() {
        val controller = start()
        controller.newIntent(Intent().putExtra(MainActivity.EXTRA_LOAD_URL, "${portal}member/history?paid=1"))
        assertEquals("${portal}member/history?paid=1", loaded(controller.get()))
        controller.newIntent(Intent())
        assertEquals("${portal}member/history?paid=1", loaded(controller.get()))
    }

    @Test
    fun bottomNavigationAndQuickAccessLoadPortalPages() {
        val activity = start().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        nav.selectedItemId = R.id.nav_services
        assertEquals("${portal}member/status", loaded(activity))
        nav.selectedItemId = R.id.nav_account
        assertEquals("${portal}member/account", loaded(activity))
        activity.findViewById<View>(R.id.qaBill).performClick()
        assertEquals("${portal}help", loaded(activity))
        activity.findViewById<View>(R.id.qaHistory).performClick()
        assertEquals("${portal}member/history", loaded(activity))
    }

    @Test
    fun linksAreRoutedToTheirScreens() {
        val activity = start().get()
        val web = web(activity)
        val shadow = shadowOf(activity)

        for (url in listOf("tel:0800123", "whatsapp://send?phone=62", "${portal}files/invoice.pdf")) {
            assertTrue(url, tap(web, url))
            assertEquals(Intent.ACTION_VIEW, shadow.nextStartedActivity.action)
        }

        assertTrue(tap(web, "${portal}tripay/pay?invoice=INV-7"))
        val payment = shadow.nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, payment.component?.className)
        assertEquals("INV-7", payment.getStringExtra(PaymentActivity.EXTRA_INVOICE))
        // Without an invoice the portal page loads in the WebView.
        assertFalse(tap(web, "${portal}tripay/pay"))
        assertNull(shadow.nextStartedActivity)

        assertTrue(tap(web, "https://payment.tripay.co.id/checkout/T1"))
        val gateway = shadow.nextStartedActivity
        assertEquals(PaymentWebActivity::class.java.name, gateway.component?.className)
        assertEquals("https://payment.tripay.co.id/checkout/T1", gateway.getStringExtra("extra_payment_url"))

        assertTrue(tap(web, "https://news.example/story"))
        assertEquals(Uri.parse("https://news.example/story"), shadow.nextStartedActivity.data)
        assertFalse(tap(web, "${portal}member/status"))
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun progressShowsWhileLoadingAndAFinishedPageHidesTheWebNav() {
        val activity = start().get()
        val web = web(activity)
        val progress = activity.findViewById<View>(R.id.progressBar)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        swipe.isRefreshing = true
        shadowOf(web).webViewClient.onPageFinished(web, "${portal}member/dashboard")
        assertEquals(View.GONE, progress.visibility)
        assertFalse(swipe.isRefreshing)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("nav.fixed-bottom{display:none !important;}"))
    }

    @Test
    @Config(shadows = [DebuggingFlagWebView::class])
    fun aReleaseBuildKeepsTheWebViewClosedToDebugging() {
        DebuggingFlagWebView.enabled = null
        start()
        assertEquals(false, DebuggingFlagWebView.enabled)
    }

    @Test
    fun backGoesBackThenNeedsASecondPressToClose() {
        val activity = start().get()
        shadowOf(web(activity)).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(web(activity)).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(web(activity)).setCanGoBack(false)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileChooserAsksForTheRightTypeAndAnswersThePage() {
        val activity = start().get()
        val chrome = shadowOf(web(activity)).webChromeClient
        var answer: Array<Uri>? = arrayOf()
        val callback = ValueCallback<Array<Uri>> { answer = it }

        fun choose(vararg accept: String): Intent {
            val params = object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN
                override fun getAcceptTypes() = arrayOf(*accept)
                override fun isCaptureEnabled() = false
                override fun getTitle(): CharSequence? = null
                override fun getFilenameHint(): String? = null
                override fun createIntent() = Intent()
            }
            assertTrue(chrome.onShowFileChooser(web(activity), callback, params))
            return shadowOf(activity).nextStartedActivityForResult.intent
        }

        val picked = Uri.parse("content://docs/photo.jpg")
        val image = choose(".jpg")
        assertEquals(listOf("image/*"), image.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        shadowOf(activity).receiveResult(image, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), answer!!.toList())

        val other = choose("application/pdf")
        assertEquals(listOf("*/*"), other.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        shadowOf(activity).receiveResult(other, Activity.RESULT_CANCELED, null)
        assertNull(answer)
    }
}
