/*
 * Holds an optional user and an optional list of ListsBean entries; either may be null.
 */
package com.zenverio.goms.travel.model

data class EvaluateListModel(
        val user: UserBean?,
        val lists: List<ListsBean>?
)
