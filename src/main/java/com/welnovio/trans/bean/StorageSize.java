/*
 * Pairs a float value with a suffix string; it has no methods.
 */
package com.welnovio.trans.bean;

public class StorageSize {
    public float  value;
    public String suffix ;

}
