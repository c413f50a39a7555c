/*
 * Abstract base that requires each subclass to store and return a mode type string.
 */
package com.zenverio.goms.kmg.statistics.data;

abstract public class RunLiveBaseModel {

    abstract public void  setModeType(String type);

    abstract public String getModeType();

}
