/*
 * Local view of one stored pair; only the value can be changed, so namespace, object and name stay
 * fixed after creation.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.server.types.IntegrationDataValueKey;

import javax.ejb.EJBLocalObject;

public interface IntegrationDataValueLocal extends EJBLocalObject {

    String getId();

    IntegrationDataValueKey key();

    String getIntegrationDataNamespace();

    String getObjectId();

    String getName();

    String getValue();

    void setValue(String value);
}
