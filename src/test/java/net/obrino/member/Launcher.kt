package net.obrino.member

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.obrino.member.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric, which hosts Android here. Not a test, and not run by the test
 * command: `mvn test -Dtest=Launcher` (see the README). It starts MainActivity from the launcher's
 * intent and prints what it shows; with `-Dlink=URL` it taps that link in the portal page once,
 * starts the activity that the app asks for and prints what that screen shows once it has loaded.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("net.obrino.member")
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        show(main)
        val link = System.getProperty("link") ?: return
        val web = main.findViewById<WebView>(R.id.webViewMain)
        if (!tap(web, link)) {
            web.loadUrl(link) // the WebView loads a link that its client does not take over
            show(main)
            return
        }
        val next = shadowOf(main).nextStartedActivity ?: return println("No activity started")
        if (next.component == null) return println("Handed to another app: $next")
        val screen = Robolectric.buildActivity(
            Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
        ).setup().get()
        idleUntil { screen.findViewById<View?>(R.id.progressBar)?.visibility != View.VISIBLE }
        show(screen)
    }

    private fun show(activity: Activity) {
        println("Screen: ${activity.javaClass.simpleName}")
        for (id in listOf(R.id.webViewMain, R.id.webViewPayment)) {
            activity.findViewById<WebView?>(id)?.let { println("Page: ${shadowOf(it).lastLoadedUrl}") }
        }
        for (id in listOf(R.id.textCustomerName, R.id.textInvoiceCode, R.id.textPeriod, R.id.textTotal)) {
            activity.findViewById<TextView?>(id)?.let { println(activity.resources.getResourceEntryName(id) + ": " + it.text) }
        }
        activity.findViewById<RecyclerView?>(R.id.recyclerViewChannels)?.let { list ->
            for (row in rows(list)) {
                val header = row.findViewById<TextView?>(R.id.textGroupHeader)
                val name = row.findViewById<TextView?>(R.id.textChannelName)
                println(if (header != null) "[${header.text}]" else "  - ${name?.text}")
            }
        }
        activity.findViewById<TextView?>(R.id.emptyView)?.takeIf { it.visibility == View.VISIBLE }
            ?.let { println("Message: ${it.text}") }
    }
}

/** Runs the main looper until [done] holds, while the app's background calls finish. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
    throw AssertionError("timed out")
}

/** A tap on [url] in the page of [webView]: what Android asks its WebViewClient. */
fun tap(webView: WebView, url: String): Boolean {
    val request = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
    return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
}

/** The rows of [list] as its adapter binds them, whether or not they are on screen. */
@Suppress("UNCHECKED_CAST")
fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView
    }
}
