/*
 * Declares the container home for relationship entity beans. One factory method builds a bean from
 * origin and target keys and titles, the type, both descriptions and audit data. Finders fetch
 * beans by origin, target, type, link id or target type id. Callers reach the home through the
 * JNDI name kept here.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The EJB local home class for the RelationshipLocal container-managed bean.
 *
 */
public interface RelationshipLocalHome extends SfObjectLocalHome {
    static final String COMP_NAME = "java:comp/env/ejb/RelationshipLocal";

    /**
     * RelationshipUtil looks this name up as it stands, or with a "local:ejb/" prefix when it
     * detects WebSphere.
     */
    static final String JNDI_NAME = "java:app/saturn/Relationship!com.jalvinex.sf.server.apps.sfmain.relationship.RelationshipLocalHome";

    RelationshipLocal create( ObjectKey originKey, String originTitle, ObjectKey targetKey, String targetTitle,
                              Relationship type, String forwardDescription, String backDescription, String targetTypeId,
                              String createdByUsername, Date dateCreated, Date lastModifiedDate,
                              String lastModifiedByUsername ) throws CreateException;

    /**
     * Key and type arguments are strings rather than ObjectKey or Relationship values, so callers
     * pass their string forms.
     */
    Collection findRelationshipsByOriginAndType( String originKeyString, String type ) throws FinderException;

    Collection findRelationshipsByTargetAndType( String targetKeyString, String type ) throws FinderException;

    Collection findRelationshipsByType( String type ) throws FinderException;

    /**
     * Returns one bean for the origin, target and type triple, unlike the finders that return a
     * Collection.
     */
    RelationshipLocal findRelationship( String originKeyString, String targetKeyString, String relationshipTypeId )
            throws FinderException;

    Collection findAllRelationships( String excludeTypeId ) throws FinderException;

    Collection findRelationshipForIntegratedApp( String linkId, String originKeyString, String targetKeyString,
                                                 String relationshipTypeId ) throws FinderException;

    Collection findRelationshipForTargetType( String targetTypeId ) throws FinderException;

    RelationshipLocal findByPrimaryKey( String id ) throws FinderException;
}
