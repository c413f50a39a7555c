/*
 * Declares a second empty final class with no members.
 */
package com.zenverio.goms.task;

public final class TaskEmptyTwo {
}
