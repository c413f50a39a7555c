/*
 * Declares a marker interface with no members, so implementing it adds no methods.
 */
package com.zenverio.core;

public interface Tagged {
}
