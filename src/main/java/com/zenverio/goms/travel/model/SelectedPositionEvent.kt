/*
 * Carries an int type and an optional SiteBO, which stays reassignable after creation.
 */
package com.zenverio.goms.travel.model

data class SelectedPositionEvent(val type: Int, var position: SiteBO? = null)
