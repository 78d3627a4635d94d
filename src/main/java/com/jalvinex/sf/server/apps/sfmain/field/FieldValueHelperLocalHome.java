package com.jalvinex.sf.server.apps.sfmain.field;

/**
 * Local home interface for Enterprise Bean: FieldValueHelper
 */
public interface FieldValueHelperLocalHome extends javax.ejb.EJBLocalHome {
    /**
     * Creates an instance of Session Bean: FieldValueHelper
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueHelperLocal create() throws javax.ejb.CreateException;

    /**
     * Name of this home in the component's own environment naming context.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/FieldValueHelperLocal";
    /**
     * Portable application-wide name: module "saturn", bean "FieldValueHelper", and after "!" the
     * home interface it exposes.
     */
    public static final String JNDI_NAME = "java:app/saturn/FieldValueHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldValueHelperLocalHome";
}
