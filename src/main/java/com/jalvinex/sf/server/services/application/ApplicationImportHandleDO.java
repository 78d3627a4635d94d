/*
 * Carries the declared data of one import handle, its name, version, implementing class,
 * description and configuration parameters, between the code that reads it and the code that uses
 * it. It is a mutable bean with a no-argument constructor and setters. The parameter map is never
 * null, and the setter copies what it is given.
 */
package com.jalvinex.sf.server.services.application;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data of an application import handle, as the descriptor of its application declares it: its name
 * and version, the class that implements it, a description and its configuration parameters.
 */
public class ApplicationImportHandleDO implements Serializable {

    private String mName;
    private int mVersion;
    private String mImplementationClass;
    private String mDescription;
    /**
     * Starts as an empty map, so getConfigParams never returns null, even before setConfigParams
     * is called.
     */
    private HashMap mConfigParams = new HashMap();

    public ApplicationImportHandleDO() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * @return the fully qualified name of the class that implements the handle
     */
    public String getImplementationClass() {
        return mImplementationClass;
    }

    public void setImplementationClass(String implementationClass) {
        mImplementationClass = implementationClass;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * @return the configuration parameters, by name
     */
    public HashMap getConfigParams() {
        // Returns the held map itself, so changes the caller makes to it change this object.
        return mConfigParams;
    }

    public void setConfigParams(HashMap configParams) {
        // Copies the given map, so later changes to the caller's map do not reach this object;
        // null becomes an empty map.
        mConfigParams = configParams == null ? new HashMap() : new HashMap(configParams);
    }
}
