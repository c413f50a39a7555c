/*
 * User record with optional driver data plus mutable display fields used when showing the user in
 * a list.
 */
package com.zenverio.goms.travel.model

data class UserBO(val user: User,
                  val driver: Driver?,
                  var icon: Int,
                  var name: String,
                  var item_type: Int,
                  var isShowHistoryText: Boolean)
