/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.zenverio.goms.kmg.statistics.data;

public class ModelStatusList {

}
