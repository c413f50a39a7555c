package com.zenverio.goms.appfmk.model.event

//接机升级事件
data class TaxiSiteUpgradeEvent(val oldVersion: Long)
