/*
 * Holds one msg string with no accessors, so only code in the same package can read or write it.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningDataConfictSolve {

    String msg;
}
