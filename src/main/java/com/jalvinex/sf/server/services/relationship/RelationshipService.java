package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;

import java.util.Date;
import java.util.List;

/**
 * Service that handles all Relationships in the system.
 */
public interface RelationshipService {

    /**
     * Constant service name for this interface, following the same SERVICE_NAME convention as
     * RegistryService.
     */
    public static final String SERVICE_NAME = "RelationshipService";

    /**
     * Create a relationship.
     *
     * @param src          relatable object within this relationship
     * @param tgt          relatable object within this relationship
     * @param relationship the type and name of the relationship
     * @return a <code>RelationshipDO</code> instance containing the created relationship
     * @throws NoSuchObjectException          if the specified relatedObjectID is not valid object
     * @throws InvalidRelationshipException   if creating this relationship violates any type of integrity check
     */
    public RelationshipDO createRelationship(Relatable src, Relatable tgt, Relationship relationship, String description)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Create a relationship.
     *
     * @param src          relatable object within this relationship
     * @param tgt          relatable object within this relationship
     * @param relationship the type and name of the relationship
     * @return a <code>RelationshipDO</code> instance containing the created relationship
     * @throws NoSuchObjectException          if the specified relatedObjectID is not valid object
     * @throws InvalidRelationshipException   if creating this relationship violates any type of integrity check
     */
    public RelationshipDO createRelationship(Relatable src, Relatable tgt, Relationship relationship, String sourceDescription,
            String targetDescription)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Besides the source and target descriptions taken by createRelationship, this method also
     * takes a description path for each side and explicit created and modified dates.
     * theExactDates is a flag passed along with those dates. It declares the same two exceptions
     * as the create methods: NoSuchObjectException for an object that does not resolve and
     * InvalidRelationshipException for a failed integrity check.
     */
    public RelationshipDO createOrUpdateRelationship(Relatable source, Relatable target, Relationship relationship,
            String sourceDescription, String targetDescription,
            String sourceDescriptionPath, String targetDescriptionPath,
            Date createdDate, Date modifiedDate, boolean theExactDates)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Create a generic relationship relationship.
     *
     * @param relatedObject relatable object involved within this relationship
     * @param target        a <code>Relatable</code> to associated with
     * @return a <code>RelationshipDO</code> instance containing the created relationship
     * @throws NoSuchObjectException          if the specified relatedObjectID is not valid object
     * @throws InvalidRelationshipException   if creating this relationship violates any type of integrity check
     * @throws InvalidRelationshipException   if the specified relatedObjectID or categoryID are invalid objects
     */
    public RelationshipDO createGenericRelationship(Relatable relatedObject, Relatable target, String description)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Destroy a generic relationship, ignored if the relationship does not exist.
     *
     * @param source first object in this relationship
     * @param target second object in this relationship
     * @throws NoSuchObjectException                        if either object doesn't exist.
     * @throws com.jalvinex.sf.common.InternalError       if relationship does not exist or is not valid
     * @throws NoSuchRelationshipException                  if the relationship does not exist
     */
    public void deleteGenericRelationship(Relatable source, Relatable target) throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Destroy a relationship
     *
     * @param source         first object in this relationship
     * @param target         second object in this relationship
     * @param relationship   relationship between the first and the second object
     * @throws NoSuchObjectException                        if either object doesn't exist.
     * @throws com.jalvinex.sf.common.InternalError       if relationship does not exist or is not valid
     * @throws NoSuchRelationshipException                  if the relationship does not exist
     */
    public void deleteRelationship(Relatable source, Relatable target, Relationship relationship) throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Destroys all relationships for a given source and relationship type
     *
     * @param source       an <code>OID</code> object id source
     * @param role         relationship role
     * @param relationship relationship between objects
     * @throws NoSuchObjectException                        if either object doesn't exist.
     * @throws InvalidRelationshipException                 if function called with a GenericRelationship
     * @throws com.jalvinex.sf.common.InternalError       if the term is invalid
     */
    public void deleteAllRelationships(Relatable source, RelationshipRole role, Relationship relationship)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Destroys all relationships for a given source object
     *
     * @param source an <code>OID</code> object id source
     * @throws NoSuchObjectException                        if either object doesn't exist.
     * @throws InvalidRelationshipException                 if function called with a GenericRelationship
     * @throws com.jalvinex.sf.common.InternalError       if the term is invalid
     */
    public void deleteAllRelationships(Relatable source) throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Destroys all relationships for a given source object
     *
     * @param source an <code>OID</code> object id source
     * @throws NoSuchObjectException                        if either object doesn't exist.
     * @throws InvalidRelationshipException                 if function called with a GenericRelationship
     * @throws com.jalvinex.sf.common.InternalError       if the term is invalid
     */
    public void deleteAllRelationships(Relatable source, boolean includeGeneric) throws NoSuchObjectException, InvalidRelationshipException;


    /**
     * Removes all the relationships for a specific project link id.
     *
     * @param projectLinkId the link id for a project link
     * @throws NoSuchObjectException if the linkID is different to a Project Link OID
     */
    public void deleteRelationshipsForIAProjectLink(String projectLinkId) throws NoSuchObjectException;

    /**
     * Get relationship data for the relationship between two objects
     *
     * @param source       the first object in the relationship identified by either a OID object
     * @param target       the second object in the relationship
     * @param relationship the relationship type
     * @return a <code>RelationshipDO</code> containing the objects in the given relationship
     * @throws NoSuchRelationshipException                  if the relationship does not exist
     * @throws com.jalvinex.sf.common.InternalError       if the relationship is invalid
     */
    public RelationshipDO getRelationshipData(Relatable source, Relatable target, Relationship relationship)
            throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * Get the ids of the related objects to an object, specified relationship name and return related objects folder
     *
     * @param source       the first object in the relationship
     * @param role         the relationship role
     * @param relationship the relationship type
     * @param objectKeys   the allowed (admin & view) projects
     * @return a <code>ObjectKey</code> array of related objects which match the optional <code>query</code> criteria; never <code>null</code>
     * @throws NoSuchObjectException                        if <code>sourceID</code> is an invalid object
     * @throws com.jalvinex.sf.common.InternalError       if there was any other service error
     */
    public ObjectKey[] getRelatedObjects(Relatable source, RelationshipRole role, Relationship relationship, ObjectKey[] objectKeys)
            throws NoSuchObjectException;


    /**
     * Get related object<code>Collection</code> for a given object and a relationship type.
     *
     * @param source        the first object in the relationship
     * @param role          the relationship role
     * @param relationship  the relationship type
     * @return a <code>Collection</code> of objects which optionally match the <code>query</code> criteria;
     *         potentially empty but never <code>null</code>
     * @throws NoSuchObjectException                        if <code>sourceID</code> is an invalid object
     * @throws com.jalvinex.sf.common.InternalError       if the <code>role</code> parameter is not a valid <code>RoleType</code>
     *                                                      enumeration member or if there was any other service error
     */
    public RelationshipList getRelationshipList(Relatable source, RelationshipRole role, Relationship relationship)
            throws NoSuchObjectException;

    /**
     * Get related object<code>Collection</code> for a given object and a relationship type.
     *
     * @param source        the first object in the relationship
     * @param role          the relationship role
     * @param relationship  the relationship type
     * @return a <code>Collection</code> of objects which optionally match the <code>query</code> criteria;
     *         potentially empty but never <code>null</code>
     * @throws NoSuchObjectException                        if <code>sourceID</code> is an invalid object
     * @throws com.jalvinex.sf.common.InternalError       if the <code>role</code> parameter is not a valid <code>RoleType</code>
     *                                                      enumeration member or if there was any other service error
     */
    public Query getRelationshipListQuery(Relatable source, RelationshipRole role, Relationship relationship)
            throws NoSuchObjectException;

    /**
     * Get related object <code>Collection</code> for a given object and a relationship type.
     *
     * @param source        the first object in the relationship
     * @param role          the relationship role
     * @param relationship  the relationship type
     * @param relationshipList an existing RelationshipList object that used to hold relationhip data.
     * @param postProcessor an instance of class which knows how to join additional data to an existing relationshipList
     * @return a <code>Collection</code> of objects which optionally match the <code>query</code> criteria;
     *         potentially empty but never <code>null</code>
     * @throws NoSuchObjectException                        if <code>sourceID</code> is an invalid object
     * @throws com.jalvinex.sf.common.InternalError       if the <code>role</code> parameter is not a valid <code>RoleType</code>
     *                                                      enumeration member or if there was any other service error
     */
    public RelationshipList getRelationshipList(Relatable source, RelationshipRole role, Relationship relationship,
            RelationshipList relationshipList, PostProcessor postProcessor) throws NoSuchObjectException;

    /**
     * Get related object<code>Collection</code> for a given object and a relationship type.
     *
     * @param source        the first object in the relationship
     * @param role          the relationship role
     * @param relationship  the relationship type
     * @return a <code>Collection</code> of objects which optionally match the <code>query</code> criteria;
     *         potentially empty but never <code>null</code>
     * @throws NoSuchObjectException                        if <code>sourceID</code> is an invalid object
     * @throws com.jalvinex.sf.common.InternalError     if the <code>role</code> parameter is not a valid <code>RoleType</code>
     *                                                         enumeration member or if there was any other service error
     */
    public DataList listRelationships(Relatable source, RelationshipRole role, Relationship relationship)
            throws NoSuchObjectException;

    /**
     * Get related users to a specify object
     *
     * @param source        the first object in the relationship
     * @param role          the relationship role
     * @param relationship  the relationship type
     * @return relatedUsers a <code>List</code> of related users
     * @throws NoSuchObjectException            if ID is Invalid
     * @throws InvalidRelationshipException     if the <code>role</code> parameter is not a valid <code>RoleType</code>
     * @throws com.jalvinex.sf.common.InternalError     enumeration member.
     */
    public List getRelatedUsers(Relatable source, RelationshipRole role, Relationship relationship)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * List the generic <code>RelationshipsTO</code>
     *
     * @param source relatable object involved within this relationship
     * @return a <code>GenericRelationshipList</code> of relationships which match query criteria
     * @throws NoSuchObjectException          if the object does not exist
     * @throws com.jalvinex.sf.common.InternalError   if there was any other service error
     */
    public GenericRelationshipList listGenericRelationships(Relatable source) throws NoSuchObjectException;

    /**
     * List the generic and non-generic  <code>RelationshipsTO</code>
     *
     * @param source relatable object involved within this relationship
     * @return a <code>GenericRelationshipList</code> of relationships which match query criteria
     * @throws NoSuchObjectException          if the object does not exist
     * @throws com.jalvinex.sf.common.InternalError   if there was any other service error
     */


    public GenericRelationshipList getRelationshipsHistory(Relatable source) throws NoSuchObjectException;

    /**
     * Get related objects <code>Collection</code> for a given object and a relationship type.
     *
     * @param source        the first object in the relationship
     * @param role          the relationship role
     * @param relationship  the relationship type
     * @param path          the path typically associated with to folders
     * @return a <code>Collection</code> of objects which optionally match the <code>query</code> criteria;
     *         potentially empty but never <code>null</code>
     * @throws NoSuchObjectException                        if <code>sourceID</code> is an invalid object
     * @throws com.jalvinex.sf.common.InternalError     if the <code>role</code> parameter is not a valid <code>RoleType</code>
     *                                                         enumeration member or if there was any other service error
     */
    public DataList listRelationships(Relatable source, RelationshipRole role, Relationship relationship, Path path)
            throws NoSuchObjectException;

    /**
     * Takes the same source, target and relationship arguments as checkTransitiveLink and returns
     * a plain boolean rather than throwing when there is no link. NoSuchObjectException is the
     * only checked exception it declares.
     */
    public boolean checkDirectLink(Relatable source, Relatable target, Relationship relationship) throws NoSuchObjectException;

    /**
     * Same arguments and exception as checkDirectLink. Only the method name separates a transitive
     * check from a direct one.
     */
    public boolean checkTransitiveLink(Relatable source, Relatable target, Relationship relationship) throws NoSuchObjectException;
    
    /**
     * The target is given as an ObjectKey rather than a Relatable, together with a single link
     * title and a link name. InvalidRelationshipException is declared alongside
     * NoSuchObjectException, as with the other create methods.
     */
    public RelationshipDO createIntegratedAppRelationship(Relatable source, ObjectKey objectKey,String linkTitle, 
                                                      String linkName) throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * This variant also takes the integrated app's name and separate source and target titles,
     * where createIntegratedAppRelationship takes one link title.
     */
    public RelationshipDO createIntegratedAppRelationshipWithTitles(Relatable source, String integratedAppName, ObjectKey objectKey, 
                                                      String sourceTitle, String targetTitle, String linkName) throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Takes only the object's key and the new title, with no source or relationship. Unlike the
     * create methods, it declares only NoSuchObjectException.
     */
    public void updateObjectTitleForIARelationship(ObjectKey objectKey, String title)
            throws NoSuchObjectException;
    /**
     * Initialize service.
     */
    public void initialize(ServiceMetaData service) throws SfApplicationException;

    /**
     * Destroy resources associated with this manager.
     */
    public void deinitialize(ServiceMetaData service) throws SfApplicationException;
}
