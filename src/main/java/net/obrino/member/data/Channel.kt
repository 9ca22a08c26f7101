package net.obrino.member.data

/** A payment-method channel from GET /tripay/channels. */
data class Channel(
    val code: String = "",
    val name: String = "",
    val group: String = "",
    val logo: String = "",
)
