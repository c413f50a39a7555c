/*
 * Declares a final type with no members, so it carries no data.
 */
package com.zenverio.goms.kmg.statistics.data;

public final class DelayInfoModel {

}
