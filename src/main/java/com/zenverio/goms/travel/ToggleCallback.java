package com.zenverio.goms.travel;

/**
 * A view that is also told when to show or hide its loading state.
 */
public interface ToggleCallback<T> extends ResultCallback<T> {

  void onToggle(boolean show);
}
