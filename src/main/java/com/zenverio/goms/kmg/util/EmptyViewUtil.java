package com.zenverio.goms.kmg.util;

/**
 * ViewHelper's empty-view texts (setNoDataText) under the name the warning detail screens use.
 */
public class EmptyViewUtil extends ViewHelper {
}
