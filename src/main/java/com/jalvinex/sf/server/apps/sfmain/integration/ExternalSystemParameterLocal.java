/*
 * Local view of one name/value parameter owned by an external system; the helper bean reads names
 * and values through it and changes values with setValue.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.server.types.ExternalSystemParameterKey;

import javax.ejb.EJBLocalObject;

/**
 * Interface for the external system parameter local proxy objects.
 *
 */
public interface ExternalSystemParameterLocal extends EJBLocalObject {

    String getId();

    ExternalSystemParameterKey key();

    ExternalSystemLocal getExternalSystem();

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

}
