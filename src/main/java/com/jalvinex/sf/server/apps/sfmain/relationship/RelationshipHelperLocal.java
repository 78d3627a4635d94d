/*
 * Local session contract for the relationship helper. It creates, updates, queries and deletes
 * typed links between Relatable objects, and between a Relatable and a bare ObjectKey for plug and
 * integrated-app targets. Callers obtain it from RelationshipHelperLocalHome.create(), and
 * RelationshipHelperSession, a subclass of RelationshipHelperBean, is its bean class. Every method
 * except getContextClass declares NoSuchObjectException, and each create method also declares
 * InvalidRelationshipException.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;

import java.util.Date;
import java.util.List;

public interface RelationshipHelperLocal
    extends SfSessionLocal {

    /**
     * Creates a Relationship of the specified type with no backDescription.
     */
    RelationshipDO createRelationship(Relatable origin,
                                      Relatable target,
                                      Relationship relationship,
                                      String forwardDescription)
        throws NoSuchObjectException, InvalidRelationshipException;


    /**
     * Like the four-argument form, but it also records backDescription, the description of the
     * reverse direction.
     */
    RelationshipDO createRelationship(Relatable origin,
                                      Relatable target,
                                      Relationship relationship,
                                      String forwardDescription,
                                      String backDescription)
        throws NoSuchObjectException, InvalidRelationshipException;


    /**
     * Its audit arguments match createdByUsername, modifiedByUsername, dateCreated and
     * dateLastModified of RelationshipBean.ejbCreate. isDeleted carries the deleted flag, which a
     * newly created entity starts as false.
     */
    RelationshipDO createOrUpdateRelationship(Relatable origin,
                                              Relatable target,
                                              Relationship relationship,
                                              String forwardDescription,
                                              String backDescription,
                                              String createdByUsername,
                                              String modifiedByUsername,
                                              Date dateCreated,
                                              Date dateLastModified,
                                              boolean isDeleted)
        throws NoSuchObjectException, InvalidRelationshipException;



    /**
     * Takes idOnIA as an ObjectKey rather than a Relatable, together with the replacement title
     * newName.
     */
    void updateObjectTitleForIARelationship(ObjectKey idOnIA, String newName) throws NoSuchObjectException;



    /**
     * Removes one link of the given type from origin to target, and declares
     * NoSuchRelationshipException for that lookup.
     */
    void deleteRelationship(Relatable origin,
                            Relatable target,
                            Relationship relationship)
        throws NoSuchObjectException, NoSuchRelationshipException;


    /**
     * Takes only the Relatable, with no role or type filter; getRelationshipsHistory below has the
     * same shape.
     */
    GenericRelationshipList listGenericRelationships(Relatable relatable)
        throws NoSuchObjectException;


    GenericRelationshipList getRelationshipsHistory(Relatable relatable)
        throws NoSuchObjectException;

    /**
     * Returns an untyped List, so the element type is not checked at compile time.
     */
    List getRelatedUsers(Relatable relatable,
                                 RelationshipRole role,
                                 Relationship relationship)
        throws NoSuchObjectException, InvalidRelationshipException;
	  
    /**
     * Adds a Path location to the role and type filters, and returns a DataList rather than a
     * RelationshipList.
     */
    DataList listRelationships(Relatable relatable,
                                      RelationshipRole role,
                                      Relationship relationship,
                                      Path location)
        throws NoSuchObjectException;


    /**
     * Fetches a single link by origin, target and type; unlike the list methods, it declares
     * NoSuchRelationshipException.
     */
    RelationshipDO getRelationshipData(Relatable origin,
                                       Relatable target,
                                       Relationship relationship)
            throws NoSuchObjectException, NoSuchRelationshipException;


    ObjectKey[] getRelatedObjects(Relatable relatable,
                                     RelationshipRole role,
                                     Relationship relationship,
                                     ObjectKey[] types)
        throws NoSuchObjectException;


    RelationshipList getRelationshipList(Relatable relatable,
                                         RelationshipRole role,
                                         Relationship relationship)
        throws NoSuchObjectException;


    /**
     * Returns the Query for the same role and type filter as getRelationshipList, rather than a
     * built list.
     */
    Query getRelationshipListQuery(Relatable relatable,
                                   RelationshipRole role,
                                   Relationship relationship)
        throws NoSuchObjectException;


    /**
     * An overload that also takes an existing RelationshipList and a PostProcessor alongside the
     * filter arguments.
     */
    RelationshipList getRelationshipList(Relatable relatable,
                                         RelationshipRole role,
                                         Relationship relationship,
                                         RelationshipList relationshipList,
                                         PostProcessor postProcessor)
        throws NoSuchObjectException;

    /**
     * There are three overloads: this one narrows the deletion by role and type, the next takes
     * only the Relatable, and the third adds the isProjectDeleteContext flag.
     */
    void deleteAllRelationships(
            Relatable relatable,
            RelationshipRole role,
            Relationship relationship)
        throws NoSuchObjectException;


    void deleteAllRelationships(Relatable relatable)
        throws NoSuchObjectException;

    void deleteAllRelationships(Relatable relatable, boolean isProjectDeleteContext)
        throws NoSuchObjectException;

    /**
     * Keyed by a String project link id rather than by a Relatable or an ObjectKey.
     */
    void deleteRelationshipsForIAProjectLink(String projectLinkId)
        throws NoSuchObjectException;


    /**
     * This method and checkTransitiveLink take the same origin, target and type, return a boolean,
     * and do not declare NoSuchRelationshipException.
     */
    boolean checkDirectLink(Relatable origin,
                            Relatable target,
                            Relationship relationship)
        throws NoSuchObjectException;
    
    boolean checkTransitiveLink(Relatable origin, Relatable target, Relationship relationship)
    throws NoSuchObjectException;
    
    /**
     * Creates the relationship for the relatable and plug passed in.
     */
	RelationshipDO createRelationshipForPlug(Relatable origin, ObjectKey target,
			Relationship relationship,
			String forwardDescription, String backDescription, String title) 
			throws NoSuchObjectException, InvalidRelationshipException;

	/**
	 * The target is a bare ObjectKey with its own title. RelationshipBean.ejbCreate keeps a title
	 * only when the matching key is a GlobalPlugComponentKey and stores null otherwise.
	 */
	RelationshipDO createIntegratedAppRelationship(Relatable origin, ObjectKey target,
            Relationship relationship,
            String forwardDescription,
            String backDescription,
            String targetTitle)
           throws NoSuchObjectException, InvalidRelationshipException;

	/**
	 * Like createIntegratedAppRelationship, but it also takes an origin title and a
	 * createdByUsername; it takes no modifier username and no dates.
	 */
	RelationshipDO createIntegratedAppRelationshipWithTitles(Relatable origin, String originTitle, ObjectKey target, String targetTitle,
            Relationship relationship,
            String forwardDescription,
            String backDescription,
            String createdByUsername)
           throws NoSuchObjectException, InvalidRelationshipException;
    

    /**
     * Get the context class name of the relationship helper for the current context.
     */
    public String getContextClass();

}
