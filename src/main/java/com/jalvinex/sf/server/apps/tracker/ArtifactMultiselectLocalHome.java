/*
 * Creates and looks up multiselect link rows for local callers. By the EJB naming rule, create
 * reaches the bean's ejbCreate, and createUserType reaches its ejbCreateUserType.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

public interface ArtifactMultiselectLocalHome extends SfEntityLocalHome {
    java.lang.String COMP_NAME = "java:comp/env/ejb/ArtifactMultiselectLocal";
    java.lang.String JNDI_NAME = "java:app/saturn/ArtifactMultiselect!com.jalvinex.sf.server.apps.tracker.ArtifactMultiselectLocalHome";

    public ArtifactMultiselectLocal create(java.lang.String p0, java.lang.String p1, java.lang.String p2)
            throws javax.ejb.CreateException;

    /**
     * createUserType stores the value type sfuser, puts its third argument into valueId and its
     * second into userFieldId. create instead stores its three arguments as artifact id, value
     * type and value id.
     */
    public ArtifactMultiselectLocal createUserType(java.lang.String p0, java.lang.String p1, java.lang.String p2)
            throws javax.ejb.CreateException;

    /**
     * Each finder here returns a raw Collection, which is empty when nothing matches.
     * findByPrimaryKey returns a single local object.
     */
    public java.util.Collection findByArtifactAndFieldValueId(java.lang.String p1,
                                                              java.lang.String fieldValueId) throws javax.ejb.FinderException;

    public java.util.Collection findByArtifactAndUserId(java.lang.String p1,
                                                        java.lang.String userId) throws javax.ejb.FinderException;

    public java.util.Collection findByArtifactAndUserFieldId(java.lang.String p1,
                                                             java.lang.String userFieldId) throws javax.ejb.FinderException;

    public java.util.Collection findByArtifactId(java.lang.String p1)
            throws javax.ejb.FinderException;

    public java.util.Collection findByFieldId(java.lang.String p1)
            throws javax.ejb.FinderException;

    public java.util.Collection findByUserFieldId(java.lang.String p1)
            throws javax.ejb.FinderException;

    public ArtifactMultiselectLocal findByPrimaryKey(java.lang.String p1)
            throws javax.ejb.FinderException;
}
