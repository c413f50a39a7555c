package com.zenverio.goms.travel;

/**
 * A result callback that also reports a checked-state toggle.
 */
public interface ToggleCallback<T> extends ResultCallback<T> {

  void onToggle(boolean show);
}
