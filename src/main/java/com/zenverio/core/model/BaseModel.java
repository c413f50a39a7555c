/*
 * Declares an empty class; subclasses inherit no fields or methods beyond those of Object.
 */
package com.zenverio.core.model;

public class BaseModel {
}
