/*
 * Local view of one multiselect link row. key() wraps getId in a GuidKey, and with no id setter
 * here, the id assigned in ejbCreate cannot be changed through this interface.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.types.GuidKey;

public interface ArtifactMultiselectLocal extends javax.ejb.EJBLocalObject {
    java.lang.String getId();

    GuidKey key();

    java.lang.String getArtifactId();

    void setArtifactId(java.lang.String artifactId);

    java.lang.String getValueType();

    void setValueType(java.lang.String valueType);

    java.lang.String getValueId();

    void setValueId(java.lang.String valueId);

    java.lang.String getUserFieldId();

    void setUserFieldId(java.lang.String fieldId);
}
