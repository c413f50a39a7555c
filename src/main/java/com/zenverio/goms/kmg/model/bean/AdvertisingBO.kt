/*
 * Wraps one SplashScreen value in an immutable data holder with value equality.
 */
package com.zenverio.goms.kmg.model.bean

data class AdvertisingBO(val splashScreen: SplashScreen)
