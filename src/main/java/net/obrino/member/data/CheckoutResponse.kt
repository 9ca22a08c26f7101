package net.obrino.member.data

import com.google.gson.annotations.SerializedName

/** Response of POST /tripay/checkout (format=json) — carries the Tripay payment URL. */
data class CheckoutResponse(
    val ok: Boolean = false,
    @SerializedName("payment_url") val paymentUrl: String = "",
    val reference: String = "",
    val error: String = "",
)
