/*
 * Static helpers that derive display and state values from task models: status and ownership
 * checks on TaskBO, minutes remaining from a Task's flight times, a key comparison between two
 * task lists, and HHmm time and status labels for a TaskFlightBO. Each method reads only its
 * arguments, the clock or the current session user, and keeps no state of its own.
 */
package com.zenverio.goms.task;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.zenverio.android.util.DateUtil;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;

import org.jetbrains.annotations.NotNull;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class TaskExtensionsKt {


    /**
     * Uses etd when set, else sta, both compared as epoch seconds, and truncates the difference
     * toward zero: etd 150 s ahead gives 2, and 90 s past gives -1. A null flight, or one with
     * neither time, gives 0, the same as a departure due now.
     */
    public static final long minutesToDeparture(@NotNull Task task) {
        long minutes;
        Calendar c;
        TaskFlightBO flight = task.getTaskFlightBO();
        if (flight != null) {
            Long etd;
            Long result;
            if ((etd = flight.getEtd()) != null) {
                long etdSeconds = etd;
                c = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(c, "Calendar.getInstance()");
                long now = c.getTimeInMillis() / (long) 1000;
                result = (etdSeconds - now) / (long) 60;
            } else {
                Long sta;
                if ((sta = flight.getSta()) != null) {
                    long staSeconds = sta;
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
                    long now = calendar.getTimeInMillis() / (long) 1000;
                    result = (staSeconds - now) / (long) 60;
                } else {
                    result = null;
                }
            }

            minutes = result != null ? result : 0L;
        } else {
            minutes = 0L;
        }

        return minutes;
    }

    // 分配时间在 60 秒以内
    public static final boolean isRecentlyAssigned(@NotNull TaskBO taskBO) {
        // Compares assignTime as seconds against the current time; exactly 60 seconds ago is
        // already false, and an assignTime in the future is true.
        return System.currentTimeMillis() / 1000 - taskBO.getAssignTime() < 60;
    }

    public static final boolean isActive(@NotNull TaskBO taskBO) {
        // Deleted tasks are neither active nor completed; otherwise exactly one of isActive and
        // isCompleted is true, split on status 4.
        return !taskBO.get_del() && taskBO.getStatus() != 4;
    }

    public static final boolean isCompleted(@NotNull TaskBO taskBO) {
        return !taskBO.get_del() && taskBO.getStatus() == 4;
    }

    // 未删除、未完成且未取消的任务可以取消
    public static final boolean isNotDisAble(@NotNull TaskBO taskBO) {
        return !taskBO.get_del() && taskBO.getStatus() != 4 && taskBO.getStatus() != 5;
    }

    public static final boolean isInProgress(@NotNull TaskBO taskBO) {
        // Unlike the checks above, this ignores the _del flag, so a deleted task with status 1 or
        // 2 still counts.
        return taskBO.getStatus() == 2 || taskBO.getStatus() == 1;
    }

    public static final boolean isOwnedByCurrentUser(@NotNull TaskBO taskBO) {
        String userId = taskBO.getUserId();
        boolean owned;
        if (userId != null) {
            // A task without a userId is never owned; equals runs on the task's id, so a null
            // session user id also gives false.
            owned = userId.equals(SessionManager.instance.getUserId());
        } else {
            owned = false;
        }

        return owned;
    }

    /**
     * 按 key 查找，只要有一个任务不在 oldTasks 中就返回 true；oldTasks 为 null 时也返回 true
     */
    public static final boolean hasTasksMissingFrom(@NotNull List<Task> newTasks, List<Task> oldTasks) {
        if (oldTasks == null) {
            return true;
        } else {
            Ref.ObjectRef<Task> matchTask = new Ref.ObjectRef<>();

            // For each new task, scans oldTasks for the first task whose non-null key equals the
            // new key. Old tasks lacking a TaskBO or key never match, and a new task with no key
            // matches none, so it counts as missing. Example: new keys A, B against old key A
            // finds A, then fails on B and returns true.
            for (Task newTask : newTasks) {
                Iterator<Task> iterator = oldTasks.iterator();

                Object result;
                while (true) {
                    if (iterator.hasNext()) {
                        result = iterator.next();
                        Task oldTask = (Task) result;
                        TaskBO oldTaskBO = oldTask.getTaskBO();
                        String key;
                        boolean matches;
                        if (oldTaskBO != null && (key = oldTaskBO.getKey()) != null) {
                            TaskBO newTaskBO = newTask.getTaskBO();
                            String newKey;
                            if (newTaskBO != null) {
                                newKey = newTaskBO.getKey();
                            } else {
                                newKey = null;
                            }
                            matches = key.equals(newKey);
                        } else {
                            matches = false;
                        }

                        if (!matches) {
                            continue;
                        }
                    } else {
                        result = null;
                    }

                    matchTask.element = (Task) result;
                    // No old task matched this new task's key, which alone decides the result.
                    if (matchTask.element == null) {
                        return true;
                    }
                    // Found a match, so the scan moves on to the next new task.
                    break;
                }
            }

            // Every new task matched, which also covers an empty newTasks list.
            return false;
        }
    }

    public static final String getDepartureTimeText(@NotNull TaskFlightBO flight) {
        // Picks the first of atd, etd and std that is non-null and positive, multiplies its
        // seconds by 1000 for DateUtil and formats it as HHmm; with none usable it returns "--".
        if (flight.getAtd() != null && flight.getAtd() > 0L) {
            String actual = DateUtil.format("HHmm", flight.getAtd() * 1000);
            Intrinsics.checkExpressionValueIsNotNull(actual, "DateUtil.format(\"HHmm\", atd!! * 1000)");
            return actual;
        }

        String text;
        if (flight.getEtd() != null && flight.getEtd() > 0L) {
            text = DateUtil.format("HHmm", flight.getEtd() * 1000);
        } else if (flight.getStd() != null && flight.getStd() > 0L) {
            text = DateUtil.format("HHmm", flight.getStd() * 1000);
        } else {
            text = "--";
        }

        Intrinsics.checkExpressionValueIsNotNull(text, "if (etd != null && etd!!\u2026           \"--\"\n        }");
        return text;
    }

    public static final String getArrivalTimeText(@NotNull TaskFlightBO flight) {
        // Same precedence for arrival: ata, then eta, then sta, else "--".
        if (flight.getAta() != null && flight.getAta() > 0L) {
            String actual = DateUtil.format("HHmm", flight.getAta() * 1000);
            Intrinsics.checkExpressionValueIsNotNull(actual, "DateUtil.format(\"HHmm\", ata!! * 1000)");
            return actual;
        }

        String text;
        if (flight.getEta() != null && flight.getEta() > 0L) {
            text = DateUtil.format("HHmm", flight.getEta() * 1000);
        } else if (flight.getSta() != null && flight.getSta() > 0L) {
            text = DateUtil.format("HHmm", flight.getSta() * 1000);
        } else {
            text = "--";
        }

        Intrinsics.checkExpressionValueIsNotNull(text, "if (eta != null && eta!!\u2026           \"--\"\n        }");
        return text;
    }

    public static final String getDepartureStatusText(@NotNull TaskFlightBO flight) {
        String status;
        // Returns 实飞 only when atd is positive; a null, zero or negative atd gives 预飞.
        if (flight.getAtd() == null) {
            status = "预飞";
        } else {
            Long atd = flight.getAtd();
            if (atd == null) {
                Intrinsics.throwNpe();
            }

            if (atd > 0L) {
                status = "实飞";
            } else {
                status = "预飞";
            }
        }

        return status;
    }

    public static final String getArrivalStatusText(@NotNull TaskFlightBO flight) {
        String status;
        // Mirrors the departure label, driven by ata: a positive value gives 实达, anything else 预达.
        if (flight.getAta() == null) {
            status = "预达";
        } else {
            Long ata = flight.getAta();
            if (ata == null) {
                Intrinsics.throwNpe();
            }

            if (ata > 0L) {
                status = "实达";
            } else {
                status = "预达";
            }
        }

        return status;
    }
}
