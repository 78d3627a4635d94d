package com.jalvinex.sf.server.apps.sfmain.field;

/**
 * Local home interface for Enterprise Bean: FieldValueRelationshipHelper
 */
public interface FieldValueRelationshipHelperLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * Creates an instance of Session Bean: FieldValueRelationshipHelper
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipHelperLocal create() throws javax.ejb.CreateException;

    /**
     * Name of this home in the component's own environment naming context.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/FieldValueRelationshipHelperLocal";
    /**
     * Portable application-wide name: module "saturn", bean "FieldValueRelationshipHelper", and
     * after "!" the home interface.
     */
    public static final String JNDI_NAME = "java:app/saturn/FieldValueRelationshipHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipHelperLocalHome";
}
