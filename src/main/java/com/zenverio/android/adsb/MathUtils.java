/*
 * Static helpers: clamp bounds an int, and first returns a list's first element through Kotlin.
 */
package com.zenverio.android.adsb;

import java.util.List;

public final class MathUtils {
	public static MathUtils instance = null;

	static {
		new MathUtils();
	}

	private MathUtils() {
		instance = this;
	}

	/**
	 * Arguments are value, upper, lower, so clamp(150, 100, 0) gives 100.
	 */
	public static final int clamp(int param, int upper, int lower) {
		if (param > upper) {
			return upper;
		}
		if (param < lower) {
			return lower;
		}
		return param;
	}

	public static final <T> T first(List<? extends T> list) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "list");
		return kotlin.collections.CollectionsKt.first(list);
	}
}
