/*
 * Holds the invoice details that Gson reads from the channels response; each field defaults to an
 * empty string.
 */
package net.obrino.member.data

import com.google.gson.annotations.SerializedName

data class InvoiceInfo(
    val invoice: String = "",
    @SerializedName("no_services") val noServices: String = "",
    val name: String = "",
    val month: String = "",
    val year: String = "",
    val status: String = "",
)
