package net.obrino.member.ui.payment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import net.obrino.member.R
import net.obrino.member.idleUntil
import net.obrino.member.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    private val server = MockWebServer()

    private val channels = """[
        {"code":"BRIVA","name":"BRI Virtual Account","group":"Virtual Account","logo":""},
        {"code":"BCAVA","name":"BCA Virtual Account","group":"Virtual Account"},
        {"code":"QRIS","name":"QRIS","group":"E-Wallet"}]"""

    private fun invoice(status: String = "BELUM BAYAR", channels: String = this.channels, ok: Boolean = true, error: String = "") =
        MockResponse().addHeader("Set-Cookie", "csrf_cookie_name=h1; Path=/").setBody(
            """{"ok":$ok,"error":"$error","total_bayar":150000,"csrf":{"name":"csrf_test_name","hash":"h1"},
            "invoice":{"invoice":"INV-1","no_services":"SVC-9","name":"","month":"3","year":"2025","status":"$status"},
            "channels":$channels}"""
        )

    @Before
    fun setUp() {
        server.start()
        System.setProperty("billing.url", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("billing.url")
        server.shutdown()
    }

    private fun open(invoice: String? = "INV-1"): PaymentActivity {
        val intent = Intent().apply { invoice?.let { putExtra(PaymentActivity.EXTRA_INVOICE, it) } }
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return activity
    }

    private fun text(activity: PaymentActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun message(activity: PaymentActivity) =
        activity.findViewById<TextView>(R.id.emptyView).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun rowTexts(activity: PaymentActivity) = rows(activity.findViewById(R.id.recyclerViewChannels)).map {
        it.findViewById<TextView?>(R.id.textGroupHeader)?.let { h -> "[${h.text}]" }
            ?: it.findViewById<TextView>(R.id.textChannelName).text.toString()
    }

    @Test
    fun loadingShowsTheSummaryAndGroupedChannels() {
        server.enqueue(invoice())
        val activity = open()
        assertEquals("/tripay/channels?invoice=INV-1", server.takeRequest().path)
        assertEquals("SVC-9", text(activity, R.id.textCustomerName))
        assertEquals("INV-1", text(activity, R.id.textInvoiceCode))
        assertEquals("Maret 2025", text(activity, R.id.textPeriod))
        assertEquals("Rp150.000", text(activity, R.id.textTotal))
        assertEquals(
            listOf("[Virtual Account]", "BRI Virtual Account", "BCA Virtual Account", "[E-Wallet]", "QRIS"),
            rowTexts(activity)
        )
        assertNull(message(activity))
    }

    @Test
    fun paidEmptyAndFailedLoadsShowTheirMessage() {
        server.enqueue(invoice(status = "SUDAH BAYAR"))
        val paid = open()
        assertEquals("Tagihan ini sudah dibayar.", message(paid))
        assertEquals("SVC-9", text(paid, R.id.textCustomerName))
        assertTrue(rowTexts(paid).isEmpty())

        server.enqueue(invoice(ok = false, channels = "[]", error = "Tagihan tidak ditemukan."))
        assertEquals("Tagihan tidak ditemukan.", message(open()))
        server.enqueue(invoice(channels = "[]"))
        assertEquals("Metode pembayaran belum tersedia.", message(open()))
        server.enqueue(MockResponse().setResponseCode(302).addHeader("Location", "/login"))
        assertEquals("Sesi berakhir. Silakan login ulang.", message(open()))
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals("Gagal memuat metode pembayaran (HTTP 500).", message(open()))
        assertEquals(5, server.requestCount)

        val none = open(invoice = null)
        assertEquals("Sesi berakhir. Silakan login ulang.", message(none))
        assertFalse(none.findViewById<View>(R.id.btnBayar).isEnabled)
        assertEquals(5, server.requestCount)
    }

    @Test
    fun choosingAChannelEnablesPayAndMarksOnlyThatRow() {
        server.enqueue(invoice())
        val activity = open()
        val pay = activity.findViewById<View>(R.id.btnBayar)
        assertFalse(pay.isEnabled)
        pay.performClick()
        assertEquals("Pilih salah satu metode pembayaran.", ShadowToast.getTextOfLatestToast())

        rows(activity.findViewById(R.id.recyclerViewChannels))[2].findViewById<View>(R.id.channelRow).performClick()
        assertTrue(pay.isEnabled)
        val radios = rows(activity.findViewById(R.id.recyclerViewChannels)).mapNotNull {
            it.findViewById<ImageView?>(R.id.imageRadio)?.let { radio -> shadowOf(radio.drawable).createdFromResId }
        }
        assertEquals(listOf(R.drawable.ic_radio_unselected, R.drawable.ic_radio_selected, R.drawable.ic_radio_unselected), radios)
    }

    @Test
    fun payingPostsTheFormAndOpensTheGatewayOrReloadsOnFailure() {
        server.enqueue(invoice())
        val activity = open()
        server.takeRequest()
        rows(activity.findViewById(R.id.recyclerViewChannels))[1].findViewById<View>(R.id.channelRow).performClick()

        server.enqueue(MockResponse().setBody("""{"ok":true,"payment_url":"https://tripay.co.id/checkout/T1","reference":"T1"}"""))
        activity.findViewById<View>(R.id.btnBayar).performClick()
        idleUntil { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        val checkout = server.takeRequest()
        assertEquals("/tripay/checkout", checkout.path)
        assertEquals(
            "invoice=INV-1&no_services=SVC-9&amount=150000&selectpaymenttripay=BRIVA&csrf_test_name=h1&format=json",
            checkout.body.readUtf8()
        )
        assertEquals("csrf_cookie_name=h1", checkout.getHeader("Cookie"))
        val gateway = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentWebActivity::class.java.name, gateway.component?.className)
        assertEquals("https://tripay.co.id/checkout/T1", gateway.getStringExtra("extra_payment_url"))

        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"ok":false,"error":"Token CSRF tidak valid."}"""))
        server.enqueue(invoice())
        activity.findViewById<View>(R.id.btnBayar).performClick()
        idleUntil { server.requestCount == 4 && activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals("Token CSRF tidak valid.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.findViewById<View>(R.id.btnBayar).isEnabled)
    }
}
