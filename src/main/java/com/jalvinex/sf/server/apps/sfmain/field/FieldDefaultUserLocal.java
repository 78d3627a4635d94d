package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.types.FieldDefaultUserKey;

/**
 * Local component interface for the FieldDefaultUser bean
 *
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
 */
public interface FieldDefaultUserLocal extends javax.ejb.EJBLocalObject {

    String getId();

    /**
     * Gives the id as the FieldDefaultUserKey type that deleteFieldDefaultUser takes.
     */
    FieldDefaultUserKey key();

    /**
     * @ejb.interface-method
     * @ejb.relation
     */
    FieldLocal getField();

    void setField(FieldLocal field);

    /** @ejb.interface-method */
    String getUser();

    /** @ejb.interface-method */
    void setUser(String id);

}
