package net.obrino.member.data

import com.google.gson.annotations.SerializedName

/** Response of GET /tripay/channels. */
data class ChannelsResponse(
    val ok: Boolean = false,
    val error: String = "",
    @SerializedName("total_bayar") val totalBayar: Long = 0,
    val csrf: Csrf = Csrf(),
    val invoice: InvoiceInfo = InvoiceInfo(),
    val channels: List<Channel> = emptyList(),
)
