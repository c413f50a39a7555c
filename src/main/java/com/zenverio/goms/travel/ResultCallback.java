package com.zenverio.goms.travel;

/**
 * Single-result callback. T is whatever result the caller delivers; presenters hand themselves
 * to their view through it.
 */
public interface ResultCallback<T> {

  void setPresenter(T presenter);
}
