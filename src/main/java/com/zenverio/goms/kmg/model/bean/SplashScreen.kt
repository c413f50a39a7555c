/*
 * Holds an immutable image and link string pair, carried by AdvertisingBO.
 */
package com.zenverio.goms.kmg.model.bean

data class SplashScreen(val img:String, val link:String)
