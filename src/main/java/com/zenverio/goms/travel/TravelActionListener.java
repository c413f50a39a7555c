/*
 * Two-method callback, with onConfirm for a confirm choice and onCancel for a cancel choice.
 */
package com.zenverio.goms.travel;

public interface TravelActionListener {

  void onConfirm();

  void onCancel();
}
