/*
 * Shows the payment channels for one invoice and starts checkout for the chosen channel. A single
 * network call loads the channels together with the invoice summary, the total and a CSRF token.
 * These are stored in activity fields, and the checkout request later reads them back. The
 * channels are flattened into header and item rows for one RecyclerView, and the adapter reads the
 * shared `rows` and `selectedCode` directly. A successful checkout opens the returned payment URL
 * in `PaymentWebActivity`. A failed checkout reloads the channels so that a fresh CSRF token is
 * fetched.
 */
package net.obrino.member.ui.payment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.obrino.member.R
import net.obrino.member.data.Channel
import net.obrino.member.data.ChannelsResponse
import net.obrino.member.data.CheckoutResponse
import net.obrino.member.data.Csrf
import net.obrino.member.data.InvoiceInfo
import net.obrino.member.data.PaymentApi
import net.obrino.member.databinding.ActivityPaymentBinding

/**
 * Pembayaran multi-channel.
 *
 * Memuat daftar channel beserta ringkasan tagihan dan token CSRF, lalu [onBayarClicked]
 * membuat payment link untuk channel terpilih dan membukanya di [PaymentWebActivity].
 */
class PaymentActivity : AppCompatActivity() {

    /**
     * Both are assigned in onCreate before any other method touches them.
     */
    private lateinit var binding: ActivityPaymentBinding
    private lateinit var adapter: ChannelAdapter

    /**
     * The next four fields are filled by loadChannels and later read unchanged by requestCheckout,
     * so a checkout always uses the token and amount from the most recent successful load.
     */
    internal var invoiceCode: String = ""
    internal var csrf: Csrf = Csrf()
    internal var invoiceInfo: InvoiceInfo = InvoiceInfo()
    internal var totalBayar: Long = 0L
    /**
     * Stays null until a row is tapped; it drives both the row highlight and whether the pay
     * button is enabled. Reloads and errors leave it unchanged.
     */
    private var selectedCode: String? = null

    /** Baris daftar: header grup diikuti channel-channel dalam grup tersebut. */
    private val rows = ArrayList<Row>()

    /**
     * Set while a checkout request is in flight; onSelect and onBayarClicked both check it.
     */
    private var isSubmitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Warna bar status & navigasi.
        window.statusBarColor = 0xFF1C88E5.toInt()
        window.navigationBarColor = 0xFF0B2A6B.toInt()

        // A missing extra becomes an empty string, which is then treated as an expired session.
        invoiceCode = intent.getStringExtra(EXTRA_INVOICE).orEmpty()

        adapter = ChannelAdapter()
        binding.recyclerViewChannels.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewChannels.adapter = adapter

        binding.btnBack.setOnClickListener { finish() }
        binding.btnBayar.setOnClickListener { onBayarClicked() }

        if (invoiceCode.isEmpty()) {
            showError(getString(R.string.pay_session_expired))
        } else {
            loadChannels()
        }
    }

    /**
     * The call runs on the IO dispatcher, but everything after withContext runs back on the
     * lifecycleScope's main thread, so touching views there is allowed. runCatching turns any
     * thrown exception into the error message that is shown.
     */
    private fun loadChannels() {
        binding.progressBar.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        lifecycleScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { loadChannelsResult() }
            }
            binding.progressBar.visibility = View.GONE
            result
                .onSuccess { r ->
                    csrf = r.csrf
                    invoiceInfo = r.invoice
                    totalBayar = r.totalBayar
                    bindSummary()
                    // Order matters: an invoice whose status is paid shows an error even if
                    // channels came back. Otherwise channels are shown only when ok is true and
                    // the list is non-empty, and the server error or a generic text is shown in
                    // the other cases.
                    when {
                        invoiceInfo.status.equals("SUDAH BAYAR", ignoreCase = true) ->
                            showError(getString(R.string.pay_already_paid))
                        r.ok && r.channels.isNotEmpty() -> bindData(r.channels)
                        else -> showError(r.error.ifEmpty { getString(R.string.pay_empty) })
                    }
                }
                .onFailure { showError(it.message ?: getString(R.string.error_network)) }
        }
    }

    /** Channel, ringkasan tagihan dan token CSRF untuk [invoiceCode]. Blocking call. */
    private fun loadChannelsResult(): ChannelsResponse = PaymentApi.channels(invoiceCode)

    private fun bindSummary() {
        // If the name is empty, the service number is shown in its place.
        binding.textCustomerName.text = invoiceInfo.name.ifEmpty { invoiceInfo.noServices }
        binding.textInvoiceCode.text = invoiceCode
        binding.textPeriod.text = periodLabel(invoiceInfo)
        binding.textTotal.text = formatRupiah(totalBayar)
    }

    /**
     * A header is inserted whenever the group changes from the previous channel, so only
     * consecutive runs are merged. For example, groups A, A, B, A give Header A, item, item,
     * Header B, item, Header A, item. A blank group becomes DEFAULT_GROUP.
     */
    private fun bindData(channels: List<Channel>) {
        rows.clear()
        var lastGroup: String? = null
        channels.forEach { ch ->
            val group = ch.group.ifEmpty { DEFAULT_GROUP }
            if (group != lastGroup) {
                rows.add(Row.Header(group))
                lastGroup = group
            }
            rows.add(Row.Item(ch))
        }
        adapter.notifyDataSetChanged()
        // A selection kept from before a reload re-enables the button straight away.
        binding.btnBayar.isEnabled = selectedCode != null
    }

    private fun showError(message: String) {
        binding.emptyView.text = message
        binding.emptyView.visibility = View.VISIBLE
        binding.btnBayar.isEnabled = false
        // The earlier channels go too, so none of them can be selected to re-enable the button.
        rows.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Every row is rebound so that the old highlight is cleared and the new one is drawn. The
     * button stays disabled while a checkout is still running.
     */
    private fun onSelect(code: String) {
        selectedCode = code
        binding.btnBayar.isEnabled = !isSubmitting
        adapter.notifyDataSetChanged()
    }

    /**
     * With no selection, a toast is shown and nothing is sent.
     */
    private fun onBayarClicked() {
        val code = selectedCode ?: run {
            toast(getString(R.string.pay_choose_one))
            return
        }
        // Cegah double-submit (tap cepat) selagi request checkout belum selesai.
        if (isSubmitting) return
        isSubmitting = true
        binding.btnBayar.isEnabled = false
        binding.btnBayar.text = getString(R.string.payment_processing)
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { requestCheckout(code) }
            }
            // The submit state and button label are reset before the result is examined, so they
            // recover on both success and failure.
            isSubmitting = false
            binding.progressBar.visibility = View.GONE
            binding.btnBayar.text = getString(R.string.pay_button)

            result
                .onSuccess { resp ->
                    binding.btnBayar.isEnabled = true
                    if (resp.paymentUrl.isEmpty()) {
                        toast(getString(R.string.payment_failed))
                    } else {
                        // Buka halaman pembayaran di WebView.
                        val intent = Intent(this@PaymentActivity, PaymentWebActivity::class.java)
                            .putExtra(PaymentWebActivity.EXTRA_PAYMENT_URL, resp.paymentUrl)
                        startActivity(intent)
                    }
                }
                .onFailure { e ->
                    binding.btnBayar.isEnabled = selectedCode != null
                    toast(e.message ?: getString(R.string.payment_failed))
                    // Muat ulang channel sekaligus token CSRF.
                    loadChannels()
                }
        }
    }

    /** Payment link untuk channel [code] dari tagihan yang dimuat. Blocking call. */
    private fun requestCheckout(code: String): CheckoutResponse =
        PaymentApi.checkout(invoiceCode, invoiceInfo.noServices, totalBayar, code, csrf)

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * The month is trimmed and parsed as a 1-based number: "3" gives index 2, "Maret", followed by
     * the year when one is present. A value that is not a number, or that is outside 1–12, is
     * returned as typed, or "-" when it is empty.
     */
    private fun periodLabel(info: InvoiceInfo): String {
        val idx = info.month.trim().toIntOrNull()?.minus(1) ?: -1
        if (idx !in MONTHS.indices) {
            return info.month.ifEmpty { "-" }
        }
        return if (info.year.isEmpty()) MONTHS[idx] else "${MONTHS[idx]} ${info.year}"
    }

    /**
     * Uses Indonesian digit grouping with no decimals, so 150000 becomes "Rp150.000".
     */
    private fun formatRupiah(amount: Long): String =
        "Rp" + NumberFormat.getIntegerInstance(Locale("id", "ID")).format(amount)

    // ---- Baris daftar -----------------------------------------------------------------------

    private sealed class Row {
        // Title row for a group of channels.
        data class Header(val title: String) : Row()
        // Selectable row wrapping one channel.
        data class Item(val channel: Channel) : Row()
    }

    // ---- Adapter ----------------------------------------------------------------------------

    private inner class ChannelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The view type chosen here is what makes the casts in onBindViewHolder safe to perform.
         */
        override fun getItemViewType(position: Int): Int =
            if (rows[position] is Row.Header) TYPE_HEADER else TYPE_CHANNEL

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_HEADER) {
                HeaderHolder(inflater.inflate(R.layout.item_channel_header, parent, false))
            } else {
                ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = rows[position]) {
                is Row.Header -> (holder as HeaderHolder).bind(row)
                is Row.Item -> (holder as ChannelHolder).bind(row.channel)
            }
        }

        /**
         * Displays the group title only.
         */
        private inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val text: TextView = view.findViewById(R.id.textGroupHeader)
            fun bind(row: Row.Header) {
                text.text = row.title
            }
        }

        /**
         * `logo`, `initial` and `boundCode` are not private because LogoLoadListener updates them
         * after an asynchronous load.
         */
        inner class ChannelHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val rowLayout: View = view.findViewById(R.id.channelRow)
            val logo: ImageView = view.findViewById(R.id.imageLogo)
            val initial: TextView = view.findViewById(R.id.textLogoInitial)
            private val name: TextView = view.findViewById(R.id.textChannelName)
            private val radio: ImageView = view.findViewById(R.id.imageRadio)
            /**
             * Holds the code of the channel currently bound to this recycled view, so late image
             * callbacks can tell whether they still apply.
             */
            var boundCode: String = ""

            fun bind(ch: Channel) {
                boundCode = ch.code
                name.text = ch.name

                // --- Seleksi: latar + radio ---
                val isSelected = ch.code == selectedCode
                // Resource 0 removes the background, so a recycled row does not keep an old
                // highlight.
                rowLayout.setBackgroundResource(
                    if (isSelected) R.drawable.bg_channel_selected else 0
                )
                radio.setImageResource(
                    if (isSelected) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected
                )

                // The click listener is set again on every bind so that it captures the current
                // channel's code.
                rowLayout.setOnClickListener { onSelect(ch.code) }

                // --- Logo: inisial nama sebagai cadangan bila logo kosong atau gagal dimuat ---
                initial.text = ch.name.trim().take(1).uppercase(Locale.getDefault())
                // The drawable is cleared so that a recycled view does not show the previous
                // channel's logo.
                if (ch.logo.isEmpty()) {
                    initial.visibility = View.VISIBLE
                    logo.setImageDrawable(null)
                    logo.visibility = View.GONE
                } else {
                    // Whether the initial is shown is decided afterwards by LogoLoadListener.
                    logo.visibility = View.VISIBLE
                    Glide.with(this@PaymentActivity)
                        .load(ch.logo)
                        .listener(LogoLoadListener(this, ch))
                        .into(logo)
                }
            }
        }
    }

    /**
     * Saat logo gagal dimuat, sembunyikan logo dan tampilkan inisial; saat berhasil, sebaliknya —
     * hanya bila holder masih terikat ke channel yang sama (aman terhadap view-recycling).
     */
    private inner class LogoLoadListener(
        private val holder: ChannelAdapter.ChannelHolder,
        private val channel: Channel
    ) : RequestListener<Drawable> {

        /**
         * Falls back to the initial only if the holder still shows this channel. Returning true
         * stops Glide from setting its own error drawable on the target.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            if (holder.boundCode == channel.code) {
                holder.logo.setImageDrawable(null)
                holder.logo.visibility = View.GONE
                holder.initial.visibility = View.VISIBLE
            }
            return true // sudah ditangani — Glide tidak memasang drawable error ke target
        }

        /**
         * Hides the initial once the logo has loaded, again only when the holder has not been
         * rebound to another channel. Returning false lets Glide place the drawable.
         */
        override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (holder.boundCode == channel.code) {
                holder.initial.visibility = View.GONE
                holder.logo.visibility = View.VISIBLE
            }
            return false // biarkan Glide memasang drawable-nya
        }
    }

    companion object {
        /**
         * Intent extra key that callers use to pass the invoice code.
         */
        const val EXTRA_INVOICE = "extra_invoice"

        /**
         * The two view types used by ChannelAdapter.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_CHANNEL = 1

        private const val DEFAULT_GROUP = "Metode Pembayaran"

        /**
         * Indexed from zero, so periodLabel subtracts one from the month number.
         */
        private val MONTHS = listOf(
            "Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"
        )
    }
}
