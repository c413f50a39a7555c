/*
 * Carries configuration values; data-class equality and hashCode cover all five fields.
 */
package com.zenverio.goms.appfmk.model

/**
 * taxi_site and both version strings are var, so they can change after construction.
 */
data class SoftConfigBO(val timestamp: Long, //最新数据更新时间
                        var taxi_site: Long,  //是否有新的接机点
                        val taxi_agreement: String?, //专车协议的URL
                        var airport_v:String?,       //机场版本号
                        var airline_v:String?)       //航司版本号
