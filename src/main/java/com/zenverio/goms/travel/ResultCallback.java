package com.zenverio.goms.travel;

/**
 * Single-result callback. T is whatever result the caller delivers.
 */
public interface ResultCallback<T> {

  void onResult(T result);
}
