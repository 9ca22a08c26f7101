package net.obrino.member.data

/** CodeIgniter CSRF token pair, echoed back in the checkout form. */
data class Csrf(val name: String = "", val hash: String = "")
