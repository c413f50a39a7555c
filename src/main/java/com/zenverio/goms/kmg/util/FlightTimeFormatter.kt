/*
 * Builds short status sentences for flight details, such as minutes until departure or arrival,
 * minutes late, or early and late arrival, from timestamps in Unix seconds compared with the
 * current clock. Each builder picks a string resource from the status code and the time relations,
 * then fills it with a minutes phrase from formatMinutes. When highlighting is on, highlight
 * colors that minutes phrase inside the sentence. Strings come from the context returned by
 * BaseApplication, so that context must be available. A null result is possible only when
 * highlighting is off and no branch produced text.
 */
package com.zenverio.goms.kmg.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.model.json.ModelFlightDetails
import kotlin.math.abs
import kotlin.math.max

object FlightTimeFormatter {
    /**
     * Colors only the first occurrence of token in raw; a null token, or one not found, returns
     * the string without styling.
     */
    private fun highlight(
        raw: String,
        token: String?,
        @ColorInt color: Int
    ): SpannableString {
        val builder = SpannableString(raw)
        if (token == null) {
            return builder
        }
        val start = raw.indexOf(token)
        if (-1 == start) {
            return builder
        }
        val end = start + token.length
        // EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at either edge of
        // the span.
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    @JvmStatic
    fun buildStatusText(
        flightStatus: Int,
        actualDepTime: Long,
        scheduledDepTime: Long,
        scheduledArrTime: Long,
        estimatedArrTime: Long,
        actualArrTime: Long,
        enableHighlight: Boolean,
        @ColorInt highlightColor: Int
    ): CharSequence? {
        // Status 3 returns an empty string at once, even when highlighting is requested.
        if (flightStatus == 3) {
            return ""
        }
        // Current time in seconds, to match the timestamp parameters.
        val now = System.currentTimeMillis() / 1000
        var token = ""
        var text: String? = null
        when (flightStatus) {
            4, 0 -> {
                // The flight counts as not yet departed when the actual departure is below 1 or at
                // or after now; only a future scheduled departure then gives minutes remaining, so
                // a scheduled time 600 s ahead gives 10.
                if (1 > actualDepTime || now - 1 < actualDepTime) {
                    if (scheduledDepTime > now) {
                        val min = (scheduledDepTime - now) / 60
                        if (min > 0) {
                            token = formatMinutes(min)
                            text = String.format(
                                getString(R.string.predict_depart_time),
                                token
                            )
                        }
                    }
                } else {
                    // Integer division drops partial minutes, so a gap under 60 seconds gives 0
                    // and no text.
                    val min = (now - actualDepTime) / 60
                    if (min > 0) {
                        token = formatMinutes(min)
                        text = String.format(
                            getString(R.string.plan_depart_time_later),
                            token
                        )
                    }
                }
            }
            2 -> if (actualArrTime > 0 && scheduledArrTime > 0) {
                // Uses the absolute gap: an actual arrival 300 s before the scheduled one gives 5
                // minutes and the early string, and a gap under a minute gives no text.
                val min = abs(actualArrTime - scheduledArrTime) / 60
                if (min > 0) {
                    token = formatMinutes(min)
                    text = if (actualArrTime < scheduledArrTime) {
                        String.format(
                            getString(R.string.actual_arrive_time_early),
                            token
                        )
                    } else {
                        String.format(
                            getString(R.string.actual_arrive_time_later),
                            token
                        )
                    }
                }
            }
            1 -> {
                // Only a future estimated arrival counts; a past one leaves text null.
                if (estimatedArrTime > now) {
                    val min = (estimatedArrTime - now) / 60
                    if (min > 0) {
                        token = formatMinutes(min)
                        text = String.format(
                            getString(R.string.predict_arrive_time),
                            token
                        )
                    }
                }
            }
            else -> text = ""
        }
        // With highlighting on, a null text becomes an empty string so a SpannableString can
        // always be built.
        return if (enableHighlight) highlight(
            text ?: "",
            token,
            highlightColor
        ) else text
    }

    @JvmStatic
    fun buildPrevOrAfterText(
        flightStatus: Int,
        actualArrTime: Long,
        scheduledDepTime: Long,
        estimatedDepTime: Long,
        actualDepTime: Long,
        prevBean: ModelFlightDetails.PrevOrAfterFlightBean?,
        enableHighlight: Boolean,
        @ColorInt highlightColor: Int
    ): CharSequence? {
        if (flightStatus == 3) {
            return ""
        }
        val now = System.currentTimeMillis() / 1000
        var token = ""
        var text: String? = null
        // Only statuses 0 and 4 produce wording; every other status except 3, which returned
        // earlier, gets an empty string.
        if ((flightStatus == 0 || flightStatus == 4)) {
            if (prevBean != null) {
                // On this path the minutes are measured between this flight's actualArrTime and
                // now: a future time uses overplus_pass_time and a past one later_pass_time.
                if (isKwePrefix()) {
                    val min = abs(actualArrTime - now) / 60
                    if (actualArrTime > 0 && min > 0) {
                        token = formatMinutes(min)
                        val resId =
                            if (actualArrTime > now) R.string.overplus_pass_time else R.string.later_pass_time
                        text = String.format(getString(resId), token)
                    }
                } else {
                    // 计划过站时长与实际过站时长之差
                    val arrivalTime = max(prevBean.actual_arrtime, prevBean.scheduled_arrtime)
                    if (prevBean.scheduled_arrtime > 0 && arrivalTime > 0 && scheduledDepTime > 0) {
                        val schedDepDiff = scheduledDepTime - prevBean.scheduled_arrtime
                        val schedDepMinutes = schedDepDiff / 60
                        val realDepTime = if (actualDepTime > 0) actualDepTime else now
                        val realDepDiff = realDepTime - arrivalTime
                        // abs makes a departure time earlier than the arrival still count as a
                        // positive span.
                        val realDepMinutes = abs(realDepDiff) / 60
                        val diff = abs(realDepMinutes - schedDepMinutes)
                        if (diff > 0) {
                            token = formatMinutes(diff)
                            val resId =
                                if (realDepMinutes < schedDepMinutes) R.string.overplus_pass_time else R.string.later_pass_time
                            text = String.format(getString(resId), token)
                        }
                    }
                }
            } else {
                // With no previous leg, a scheduled departure already past reports minutes late;
                // otherwise a future estimated departure reports minutes remaining.
                val min = (now - scheduledDepTime) / 60
                if (scheduledDepTime > 0 && min > 0) {
                    token = formatMinutes(min)
                    text = String.format(getString(R.string.plan_depart_time_later), token)
                } else if (estimatedDepTime > now) {
                    val minutesToDeparture = (estimatedDepTime - now) / 60
                    if (minutesToDeparture > 0) {
                        token = formatMinutes(minutesToDeparture)
                        text = String.format(getString(R.string.predict_depart_time), token)
                    }
                }
            }
        } else {
            text = ""
        }
        return if (enableHighlight) highlight(
            text ?: "",
            token,
            highlightColor
        ) else text
    }

    private fun getString(@StringRes id: Int): String {
        return BaseApplication.getContext().getString(id)
    }

    /**
     * The minutes go in as a format argument to the flight_minute_p resource, which sets the
     * wording around the number.
     */
    private fun formatMinutes(minutes: Any): String {
        return BaseApplication.getContext().getString(R.string.flight_minute_p, minutes)
    }

    private fun isKwePrefix():Boolean {
        // The stored prefix is lowercased before comparing, so the check ignores case.
        return "kwe" == GOMSPreference.getInstance().systemPrefix.lowercase()
    }
}
