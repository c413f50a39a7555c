package com.zenverio.android.adsb.modules

/**
 * Posted on EventBus when the ADS-B socket's token validation fails; msg is the server's reply.
 */
data class ValidateFailedEvent(val msg: String)
