package net.obrino.member.ui.payment

import android.content.Intent
import android.webkit.WebView
import net.obrino.member.R
import net.obrino.member.tap
import net.obrino.member.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentWebActivityTest {

    @Test
    fun showsTheGatewayPageAndHandsTheReturnToThePortal() {
        val url = "https://tripay.co.id/checkout/T1"
        val activity = Robolectric.buildActivity(
            PaymentWebActivity::class.java, Intent().putExtra("extra_payment_url", url)
        ).setup().get()
        val web = activity.findViewById<WebView>(R.id.webViewPayment)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        assertFalse(tap(web, "https://tripay.co.id/checkout/T1/status"))
        assertFalse(activity.isFinishing)
        assertTrue(tap(web, "https://member-portal.example/member/history"))
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertEquals("https://member-portal.example/member/history", back.getStringExtra(MainActivity.EXTRA_LOAD_URL))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tripayHostIsTheDomainAndItsSubdomainsOnly() {
        assertTrue(PaymentWebActivity.isTripayHost("tripay.co.id"))
        assertTrue(PaymentWebActivity.isTripayHost("Payment.Tripay.co.id"))
        assertFalse(PaymentWebActivity.isTripayHost("faketripay.co.id"))
        assertFalse(PaymentWebActivity.isTripayHost("tripay.co.id.evil.example"))
    }
}
