/*
 * Wraps a single int order id, given at construction and read through getOrderId.
 */
package com.zenverio.goms.travel.cancel;

public class OrderIdBox {

	int orderId;

	public OrderIdBox(int orderId) {
		this.orderId = orderId;
	}

	public int getOrderId() {
		return orderId;
	}
}
