/*
 * Local home for the relationship helper session: create() returns a RelationshipHelperLocal, and
 * RelationshipHelperUtil finds this home under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface RelationshipHelperLocalHome
        extends SfSessionLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/RelationshipHelperLocal";
	public static final String JNDI_NAME = "java:app/saturn/RelationshipHelper!com.jalvinex.sf.server.apps.sfmain.relationship.RelationshipHelperLocalHome";

    public RelationshipHelperLocal create()
            throws CreateException;
}
