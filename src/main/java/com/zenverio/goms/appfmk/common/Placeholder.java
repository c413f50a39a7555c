/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.zenverio.goms.appfmk.common;

public final class Placeholder{

}
