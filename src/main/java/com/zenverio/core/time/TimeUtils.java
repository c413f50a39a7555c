/*
 * Picks a timestamp from a status code and candidate times; zero or negative values count as
 * absent and fall through to the next choice.
 */
package com.zenverio.core.time;

public class TimeUtils {

  // 状态为 11、41、42、43 且 localTime 有效时返回 localTime，否则返回 upTime
  public static long selectTimeOrFallback(int status, long upTime, long localTime) {
    
    boolean preferLocal = (status == 11 || status == 43 || status == 41 || status == 42) && localTime > 0;
    long chosen = preferLocal ? localTime : upTime;
    return chosen;
  }

  // upTime 有值时用 upTime + 3600；否则状态为 5 或 33 时回退到 localTime，再否则用当前时间（秒）
  public static long resolveTimestamp(int status, long upTime, long localTime) {
    long timeStamp;
    if (upTime > 0) {
      // For example, upTime 1000 gives 4600 whatever the status; upTime 0 with status 7 gives the
      // current epoch seconds.
      timeStamp = upTime + 3600L;
    } else {
      boolean prefer5or33 = (status == 5 || status == 33) && localTime > 0;
      timeStamp = prefer5or33 ? localTime : (System.currentTimeMillis() / 1000L);
    }
    return timeStamp;
  }
}
