package com.zenverio.goms.travel;

/**
 * Presenters hand themselves to their view through setPresenter; T is the presenter type.
 */
public interface ResultCallback<T> {

  void setPresenter(T presenter);
}
