/*
 * Creates, updates, looks up, lists and deletes typed relationships between platform objects,
 * which are stored as relationship entity rows reached through RelationshipLocalHome. Each
 * caller-supplied Relatable (object key, path, user name or versioned object) is first resolved to
 * an ObjectKey. Creation checks the two ends against the relationship type registered in the
 * application registry, then either updates or re-creates an existing row or inserts a new one,
 * following the type's cardinality. Listing methods build query-generator queries over the
 * relationship fields, joined to project, item or user fields where needed. The
 * generic-relationship listings then turn each row so the requested member is the origin, and drop
 * rows whose other end the current user may not view. Changes raise RelationshipEvent create,
 * modify and delete notifications.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.relationship.Cardinality;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.relationships.ArtifactDependencyRelationship;
import com.jalvinex.sf.server.relationships.GenericRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.application.RelationshipTypeDO;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.services.event.RelationshipEvent;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipRow;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GlobalPlugComponentKey;
import com.jalvinex.sf.server.types.IntegratedAppObjectKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PathHelper;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.TrackerAppFolderType;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserName;
import com.jalvinex.sf.server.types.UserType;
import com.jalvinex.sf.server.types.VersionedObject;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Abstract, so it is used through a concrete subclass; createdByUserName and getCurrentDate, used
 * by the create paths, come from the SfSessionBean hierarchy rather than from this class.
 */
abstract public class RelationshipHelperBean extends SfSessionBean {

    /**
     * Presumes that there is no more than one relationship of the given type between two objects.
     */

    public RelationshipDO createRelationship(
            Relatable originMember, Relatable targetMember, Relationship type, String description)
            throws NoSuchObjectException, InvalidRelationshipException {
        // Passes a null back description, so the new row has only a forward description.
        return createRelationship(originMember, targetMember, type, description, null);
    }

    /**
     * Presumes that there is no more than one relationship of the given type between two objects.
     */

    public RelationshipDO createRelationship(Relatable originMember,
                                             Relatable targetMember,
                                             Relationship type,
                                             String forwardDescription,
                                             String backDescription
    ) throws NoSuchObjectException, InvalidRelationshipException {
        // The caller is recorded as both creator and last modifier, and one timestamp fills both
        // dates, so a fresh row starts with created equal to last modified. Passing replace=false
        // means a matching row found by the lookups is updated in place instead of being removed
        // and created again.
        String createdBy = createdByUserName();
        Date dateCreated = getCurrentDate();
        return createOrUpdateRelationship(originMember, targetMember, type, forwardDescription, backDescription,
                createdBy, createdBy, dateCreated, dateCreated, false);
    }

    /**
     * @param replace                 if <code>true</code> forces creation of a new relationship
     *                                object, otherwise updates an existing relationship if found
     */
    public RelationshipDO createOrUpdateRelationship(Relatable originMember,
                                                     Relatable targetMember,
                                                     Relationship type,
                                                     String forwardDescription,
                                                     String backDescription,
                                                     String createdBy,
                                                     String lastModifiedBy,
                                                     Date dateCreated,
                                                     Date dateLastModified,
                                                     boolean replace)
            throws NoSuchObjectException, InvalidRelationshipException {

        // Resolving the origin can throw NoSuchObjectException before any type checks run. For a
        // GenericRelationship the key is also validated through CoreService.
        ObjectKey originKey = getRelatableObjectKey(originMember, type);

        // A pluggable object cannot be the origin of a relationship.
        if (isPluggableObject(originKey)) {
            // isPluggableObject treats any guid that contains an underscore as pluggable, so an
            // origin whose guid is "abc_1" is rejected here, while "abc1" passes on.
            throw new InvalidRelationshipException(
                    "Only CTF objects can be passed as origin id", null);
        }

        ObjectKey targetKey = getRelatableObjectKey(targetMember, type);

        // The registry entry for the type name supplies the cardinality and optional fixed origin
        // and target object types. A null fixed type means either end may be any object that
        // isValidObjectForGenericRelationship accepts.
        RelationshipTypeDO relationshipTypeData = getRelationshipTypeData(type);

        Cardinality cardinality = relationshipTypeData.getCardinality();

        ObjectType originType = relationshipTypeData.getOriginType();

        // A fixed origin type must equal the resolved key's object type exactly. A mismatch is
        // logged with both type names and reported as InvalidRelationshipException for this
        // relationship type.
        if (originType != null) {
            if (!originType.equals(originKey.getObjectType())) {
                smLogger.error("Origin ObjectType got: " + originKey.getObjectType().toString() +
                        " Origin ObjectType allowed " + originType.toString());
                throw new InvalidRelationshipException(type);
            }
        } else if (!isValidObjectForGenericRelationship(originKey)) {
            throw new InvalidRelationshipException(type);
        }

        // The target end gets the same check as the origin: an exact match against a fixed type,
        // or else the generic-object test.
        ObjectType targetType = relationshipTypeData.getTargetType();
        if (targetType != null) {
            if (!targetType.equals(targetKey.getObjectType())) {
                smLogger.error("Target ObjectType got: " + targetKey.getObjectType().toString() +
                        " Target ObjectType allowed " + targetType.toString());
                throw new InvalidRelationshipException(type);
            }
        } else if (!isValidObjectForGenericRelationship(targetKey)) {
            throw new InvalidRelationshipException(type);
        }

        // Existing rows are searched in a fixed order: the exact origin, target and type triple,
        // then the reversed pair for unrestricted types, then the cardinality-based sets. The
        // first search that yields a row decides between update and replace, so a new row is
        // created only after every applicable search comes up empty.
        RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();

        RelationshipLocal oldRelationship = null;

        Collection oldRelationships = null;
        try {
            // A match is wrapped in a one-element list so that replaceOrUpdateRelationships either
            // updates it or swaps it for a new row, according to replace. The reversed search
            // below runs only when this finder throws; a null result falls through to the
            // cardinality checks.
            oldRelationship = relationshipHome.findRelationship(originKey.getGuid(), targetKey.getGuid(), type.getName());
            if (oldRelationship != null) {
                return replaceOrUpdateRelationships(Arrays.asList(oldRelationship), originKey, targetKey, type, forwardDescription,
                        backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified, replace);
            }

        } catch (FinderException fe) {
            try {
                //
                // Only relationship types without origin and target type restrictions are checked in reverse
                //
                if (originType == null && targetType == null) {

                    // Swapped lookup: the stored row may run from the given target to the given
                    // origin. The keys are passed to replaceOrUpdateRelationships reversed, so the
                    // updated or recreated row keeps the orientation it was stored with. The
                    // forward and back descriptions are passed unchanged.
                    oldRelationship = relationshipHome.findRelationship(targetKey.getGuid(), originKey.getGuid(), type.getName());
                    if (oldRelationship != null) {
                        return replaceOrUpdateRelationships(Arrays.asList(oldRelationship), targetKey, originKey, type, forwardDescription,
                                backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified, replace);
                    }
                }

            } catch (FinderException fe2) {
                //Don't create the relationship yet -- wait for the next check
            }
        }

        // ONE_TO_MANY allows one origin per target for this type, so every row already pointing at
        // the target is collapsed. For example, with A→T and B→T stored and C→T requested, all
        // rows but the last returned are deleted, and the survivor becomes C→T (or is re-created
        // when replace is true). An empty result also reaches replaceOrUpdateRelationships, which
        // then creates a new row.
        if (cardinality.equals(Cardinality.ONE_TO_MANY)) {

            try {
                oldRelationships = relationshipHome.findRelationshipsByTargetAndType(targetKey.getGuid(), type.getName());
                return replaceOrUpdateRelationships(oldRelationships, originKey, targetKey, type, forwardDescription,
                        backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified, replace);

            } catch (FinderException fe) {
                return realCreateRelationship(originKey, targetKey, type, forwardDescription,
                        backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified);
            }

        } else if (cardinality.equals(Cardinality.MANY_TO_ONE)) {

            try {
                // MANY_TO_ONE is the mirror case: one target per origin, so all rows leaving the
                // origin with this type are collapsed into the single requested one. When the
                // finder throws, a plain new row is created.
                oldRelationships = relationshipHome.findRelationshipsByOriginAndType(originKey.getGuid(), type.getName());
                return replaceOrUpdateRelationships(oldRelationships, originKey, targetKey, type, forwardDescription,
                        backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified, replace);

            } catch (FinderException fe) {
                return realCreateRelationship(originKey, targetKey, type, forwardDescription,
                        backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified);
            }

        } else if (cardinality.equals(Cardinality.ONE_TO_ONE)) {
            // ONE_TO_ONE reaches here only when no exact or reversed match was found, and creates
            // a new row without further lookups.
            return realCreateRelationship(originKey, targetKey, type, forwardDescription,
                    backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified);
        } else {
            // Any other cardinality value gets no extra lookup and always produces a new row once
            // the exact and reversed searches found nothing.
            return realCreateRelationship(originKey, targetKey, type, forwardDescription,
                    backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified);
        }
    }

    /**
     * Updates the target title of all relationships whose target is the given object.
     */
    public void updateObjectTitleForIARelationship(ObjectKey objectKey, String title) throws NoSuchObjectException {

        // findAllRelationships returns rows where the object is at either end, but only rows where
        // its guid is the target have their stored target title replaced. Rows where it is the
        // origin are left as they are. A finder failure is reported as NoSuchObjectException for
        // the object key.
        RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
        Collection relationships = null;
        try {
            relationships = relationshipHome.findAllRelationships(objectKey.getGuid());
            if (relationships != null) {
                Iterator itr = relationships.iterator();
                RelationshipLocal relationship = null;
                while (itr.hasNext()) {
                    relationship = (RelationshipLocal) itr.next();
                    if (relationship.getTargetKey().getGuid().equals(objectKey.getGuid())) {
                        relationship.setTargetTitle(title);
                    }
                }
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(objectKey);
        }

    }

    private boolean isValidObjectForGenericRelationship(ObjectKey key) {

        // Item, folder, project and document review keys are accepted straight from their key
        // class.
        if (key instanceof ItemKey ||
                key instanceof FolderKey ||
                key instanceof ProjectKey ||
                key instanceof DocumentReviewKey) {
            return true;
        } else {
            // Any other key is accepted only if CoreService resolves it to a versioned object
            // whose base key is an ItemKey. A key that cannot be resolved is rejected by returning
            // false rather than by throwing.
            CoreService coreService = ServiceUtil.getCoreService();
            VersionedObject vo = null;
            try {
                vo = coreService.getVersionedObject(key);
            } catch (NoSuchObjectException e) {
                return false;
            }

            ObjectKey baseObjKey = vo.getObjectKey();
            return baseObjKey instanceof ItemKey ? true : false;
        }
    }

    /**
     * Both stored titles are left null and the link id is null, unlike the integrated-app
     * creators, which store titles and a link id. Listing methods fill empty titles later from the
     * live objects.
     */
    private RelationshipDO realCreateRelationship(ObjectKey originKey,
                                                  ObjectKey targetKey,
                                                  Relationship type,
                                                  String forwardDescription,
                                                  String backDescription,
                                                  String createdBy,
                                                  String lastModifiedBy,
                                                  Date dateCreated,
                                                  Date dateLastModified) {

        RelationshipDO vo;
        try {
            String originObjTitle = null;
            String targetObjTitle = null;
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();

            RelationshipLocal relationship = relationshipHome.create(originKey,
                    originObjTitle,
                    targetKey,
                    targetObjTitle,
                    type,
                    forwardDescription,
                    backDescription,
                    createdBy,
                    lastModifiedBy,
                    dateCreated,
                    dateLastModified,
                    null /*LinkId*/);

            // The data object is built from the freshly created entity, so it carries the id and
            // metadata the entity holds after creation.
            vo = getRelationshipData(relationship);

            // Only generic and artifact dependency relationships send a create event.
            String relationshipName = vo.getRelationType().getName();
            if (relationshipName.equals(GenericRelationship.getRelationship().getName()) ||
                    relationshipName.equals(ArtifactDependencyRelationship.getRelationship().getName())) {
                RelationshipEvent.notifyCreate(vo);
            }

        } catch (CreateException e) {
            // CreateException is wrapped in SfSystemException, which callers see without it being
            // declared.
            throw new SfSystemException(e);
        }
        return vo;
    }

    private RelationshipDO replaceOrUpdateRelationships(Collection oldRelationships,
                                                        ObjectKey originKey,
                                                        ObjectKey targetKey,
                                                        Relationship type,
                                                        String forwardDescription,
                                                        String backDescription,
                                                        String createdBy,
                                                        String lastModifiedBy,
                                                        Date dateCreated,
                                                        Date dateLastModified,
                                                        boolean replace) {

        RelationshipLocal relationship = null;
        // An empty collection skips the loop and leaves relationship null, which sends control to
        // the create branch below.
        if (oldRelationships.size() != 0) {
            Iterator i = oldRelationships.iterator();
            while (i.hasNext()) {
                // Iterate through all the entries to find out which is the
                // relationship that needs to be replaced. Only the last entry
                // is replaced.
                relationship = (RelationshipLocal) i.next();
                // Every element except the last is deleted through deleteRelationship, which
                // raises a delete event for each one. With rows R1, R2 and R3, R1 and R2 are
                // deleted and R3 remains in relationship for the update-or-replace step.
                if (i.hasNext()) {
                    smLogger.error("Multiple relationships of type (" + type.getName() + ") exist " +
                            "violating the cardinality rule. Restoring cardinality by replacing them " +
                            "with single new relationship.");
                    deleteRelationship(relationship);
                }
            }
        }

        // The update path rewrites the keys, both descriptions and the last-modified date only.
        // The creator, creation date and lastModifiedBy arguments are not applied, so the row
        // keeps its original creation metadata.
        if (relationship != null && !replace) {
            // The snapshot is taken before the setters run, so the modify event carries both the
            // old and the new values.
            RelationshipDO origRel = getRelationshipData(relationship);
            relationship.setOriginKey(originKey);
            relationship.setTargetKey(targetKey);
            relationship.setForwardDescription(forwardDescription);
            relationship.setBackDescription(backDescription);
            relationship.setDateLastModified(dateLastModified);

            RelationshipDO newRel = getRelationshipData(relationship);
            RelationshipEvent.notifyModify(origRel, newRel);
            return newRel;
        } else {
            // replace=true, or no surviving row: the survivor is removed and a new row is created.
            // That row gets the given creator and dates, and realCreateRelationship decides
            // whether a create event fires.
            if (relationship != null) {
                try {
                    // remove() is called on the entity directly, not through deleteRelationship,
                    // so no delete event is raised for the replaced row. A RemoveException is
                    // swallowed and creation goes ahead anyway.
                    relationship.remove();
                } catch (RemoveException e) {
                    //Ignored
                }
            }
            return realCreateRelationship(originKey, targetKey, type, forwardDescription,
                    backDescription, createdBy, lastModifiedBy, dateCreated, dateLastModified);
        }
    }

    /**
     * Looked up by type name on every call; nothing is cached in this bean.
     */
    private RelationshipTypeDO getRelationshipTypeData(Relationship type) {

        ApplicationRegistryService registryService = ServiceUtil.getApplicationRegistryService();
        return registryService.getRelationshipTypeData(type.getName());
    }

    private ObjectKey getRelatableObjectKey(Relatable member, Relationship type) throws NoSuchObjectException {

        // The four supported forms are tested in order, and the first instanceof that matches
        // wins. The type argument may be null (deleteAllRelationships, checkDirectLink and
        // checkTransitiveLink pass null), and null is never an instance of GenericRelationship.
        CoreService coreService = ServiceUtil.getCoreService();

        if (member instanceof ObjectKey) {
            if (type instanceof GenericRelationship) {
                // Only GenericRelationship types trigger CoreService validation. For other types,
                // or a null type, the key is returned as given without an existence check.
                coreService.validateObject((ObjectKey) member);
            }
            return (ObjectKey) member;
        } else if (member instanceof Path) {
            // Existence is checked before the key lookup, so a missing path surfaces as
            // NoSuchObjectException carrying the path's string form.
            if (coreService.doesObjectExist((Path) member)) {
                return coreService.getObjectKey((Path) member);
            } else {
                throw new NoSuchObjectException(member.toString());
            }
        } else if (member instanceof UserName) {
            try {
                UserService userService = ServiceUtil.getUserService();
                // A user name is turned into that user's object key through UserService. An
                // invalid name is reported as a missing object instead of
                // InvalidUsernameException.
                return userService.getUserData(((UserName) member).getUserName()).key();
            } catch (InvalidUsernameException e) {
                throw new NoSuchObjectException(member.toString());
            }
        } else if (member instanceof VersionedObject) {
            return coreService.getVersionedObjectKey((VersionedObject) member);
        } else {
            // Any other Relatable class is logged with its class name and rejected with an
            // unchecked SfSystemException.
            smLogger.warn("Unsupported Relatable class: " + member.getClass().getName());
            throw new SfSystemException();
        }
    }

    public void deleteRelationship(Relatable originMember, Relatable targetMember, Relationship type)
            throws NoSuchObjectException, NoSuchRelationshipException {

        ObjectKey targetKey = null;
        // Only the given direction is searched. A row stored from target to origin is not found
        // here, and the call then throws NoSuchRelationshipException.
        ObjectKey originKey = getRelatableObjectKey(originMember, type);

        // If object in the relationship is a Global Plug Component.
        if (!targetMember.toString().startsWith(GLOBALPLUG_COMPONENT_PREFIX))
            targetKey = getRelatableObjectKey(targetMember, type);
        else
            targetKey = (ObjectKey) targetMember;


        try {
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
            // A finder failure becomes NoSuchRelationshipException for the type. A row that is
            // found is deleted with its delete event and isProjectDeleteContext false.
            RelationshipLocal rel = relationshipHome.findRelationship(originKey.getGuid(), targetKey.getGuid(), type.getName());
            deleteRelationship(rel);
        } catch (FinderException fe) {
            throw new NoSuchRelationshipException(type);
        }
    }

    private void deleteRelationship(RelationshipLocal rel) {
        // Deletions outside project removal report isProjectDeleteContext as false in their
        // events.
        deleteRelationship(rel, false);
    }

    private void deleteRelationship(RelationshipLocal rel, boolean isProjectDeleteContext) {
        AuthenticationService auth = ServiceUtil.getAuthenticationService();

        // The data snapshot is taken before delete, so the event describes the relationship as it
        // was. The listing queries exclude rows whose deleted flag is set, while the history query
        // does not.
        RelationshipDO relData = getRelationshipData(rel);
        rel.delete(auth.getCurrentUser());
        RelationshipEvent.notifyDelete(relData, isProjectDeleteContext);
    }

    public GenericRelationshipList listGenericRelationships(Relatable member) throws NoSuchObjectException {

        // Both bind variables get the member's guid, so the query's OR clause matches generic rows
        // where the member is either origin or target, skipping deleted rows, ordered by creation
        // date.
        Query query = generateGenericQuery();
        ObjectKey targetKey = getRelatableObjectKey(member, GenericRelationship.getRelationship());

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("targetId", targetKey.getGuid());
        parameters.put("originId", targetKey.getGuid());

        GenericRelationshipList list = (GenericRelationshipList) query.execute(new GenericRelationshipList(), parameters);

        // Each row is oriented so that the member is the origin; when the member
        // is the stored target, the titles are swapped. Rows whose linked object
        // the user cannot view are removed.
        list.addColumn("originVersion");
        // The query selects no version columns, so both are added to the list and then filled row
        // by row in the loop below.
        list.addColumn("targetVersion");

        for (Iterator itr = list.iterator(); itr.hasNext();) {
            GenericRelationshipRow row = (GenericRelationshipRow) itr.next();
            ObjectKey linkedObj = null;
            // Worked case: a stored row X→M with titles "x" and "m", listed for M. The origin X is
            // not M, so the linked object is X and the titles are swapped to "m" and "x". The ids
            // are then rewritten below so the row reads M→X.
            if (row.getOriginId().equals(targetKey)) {
                linkedObj = row.getTargetId();

            } else {
                linkedObj = row.getOriginId();
                String tmpTitle = row.getTargetTitle();
                row.setTargetTitle(row.getOriginTitle());
                row.setOriginTitle(tmpTitle);
            }

            // Only the linked object's view permission is checked; the member itself is not
            // checked here. Rows that fail are removed through the iterator, which keeps the
            // iteration valid.
            if (!hasAccess(linkedObj)) {
                itr.remove();
                continue;
            }

            // The member is resolved again for every row. Both ids are replaced by the keys the
            // versioned objects report, which turns a GlobalPlugComponentKey into whatever
            // CoreService returns for the matching IntegratedAppObjectKey.
            VersionedObject targetObject = getVersionedObject(targetKey);
            VersionedObject linkedObject = getVersionedObject(linkedObj);
            row.setOriginId(targetObject.getObjectKey());
            row.setTargetId(linkedObject.getObjectKey());
            row.setOriginVersion(targetObject.getVersionNumber());
            row.setTargetVersion(linkedObject.getVersionNumber());

            // Stored titles win when present. Blank ones are looked up from the live object, and
            // getObjectTitle throws NoSuchObjectException for unsupported key kinds, which aborts
            // the whole listing.
            if (StringUtil.isEmpty(row.getOriginTitle())) {
                row.setOriginTitle(getObjectTitle(targetObject.getObjectKey()));
            }
            if (StringUtil.isEmpty(row.getTargetTitle())) {
                row.setTargetTitle(getObjectTitle(linkedObject.getObjectKey()));
            }
        }

        return list;
    }

    public GenericRelationshipList getRelationshipsHistory(Relatable member) throws NoSuchObjectException {
        // The history query has no deleted filter, so removed generic relationships are listed
        // alongside current ones. It also selects no titles, so every title is computed from the
        // live objects.
        Query query = generateRelationshipHistoryQuery();
        ObjectKey targetKey = getRelatableObjectKey(member, GenericRelationship.getRelationship());

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("targetId", targetKey.getGuid());
        parameters.put("originId", targetKey.getGuid());

        GenericRelationshipList list = (GenericRelationshipList) query.execute(new GenericRelationshipList(), parameters);

        // Each row is oriented so that the member is the origin. Rows whose linked
        // object the user cannot view are removed.
        list.addColumn("originTitle");
        // All four title and version columns are declared up front because the query leaves them
        // out; the loop overwrites each one on every remaining row.
        list.addColumn("originVersion");
        list.addColumn("targetTitle");
        list.addColumn("targetVersion");

        for (Iterator itr = list.iterator(); itr.hasNext();) {
            GenericRelationshipRow row = (GenericRelationshipRow) itr.next();
            ObjectKey linkedObj = null;
            if (row.getOriginId().equals(targetKey)) {
                linkedObj = row.getTargetId();
            } else {
                linkedObj = row.getOriginId();
            }

            if (!hasAccess(linkedObj)) {
                itr.remove();
                continue;
            }

            // In this method targetObject holds the linked object and linkedObject holds the
            // member. The member is therefore written into the origin columns and the linked
            // object into the target columns, the same orientation listGenericRelationships
            // produces.
            VersionedObject targetObject = getVersionedObject(linkedObj);
            VersionedObject linkedObject = getVersionedObject(targetKey);
            row.setOriginTitle(getObjectTitle(linkedObject.getObjectKey()));
            row.setOriginId(linkedObject.getObjectKey());
            row.setOriginVersion(linkedObject.getVersionNumber());
            row.setTargetTitle(getObjectTitle(targetObject.getObjectKey()));
            row.setTargetId(targetObject.getObjectKey());
            row.setTargetVersion(targetObject.getVersionNumber());

        }
        return list;
    }

    /**
     * Checks if the user has permission to view the object.
     *
     * @param key ObjectKey
     * @return boolean
     */
    private boolean hasAccess(ObjectKey key) {
        // Returns false rather than throwing on lookup failures. Permission is checked against the
        // project path of the object, or of the object it stands for, using that type's view
        // operation.
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = key;
        AccessControlService acService = ServiceUtil.getAccessControlService();
        // In SCM mode the user is denied artifacts, trackers, documents, document folders,
        // document reviews, task groups and tasks outright, without any RBAC check.
        if (acService.isUserInScmMode() && (objectKey instanceof ArtifactKey || objectKey instanceof TrackerKey ||
                objectKey instanceof DocumentKey || objectKey instanceof DocumentFolderKey || objectKey instanceof DocumentReviewKey ||
                objectKey instanceof TaskGroupKey || objectKey instanceof TaskKey)) {
            return false;
        }
        // A global plug component guid is split on underscores, and its second segment is passed
        // to PluggableService as a link id to find the owning project. View permission on that
        // project decides the result. A missing object, a denied permission or an invalid user
        // name all yield false.
        if (key instanceof GlobalPlugComponentKey) {
            String guid = key.getGuid();
            String[] splitKey = guid.split("_");

            if (splitKey != null) {
                try {
                    PluggableService pluggableService = ServiceUtil.getPluggableService();
                    String projectId = pluggableService.getProjectIdByLinkId(splitKey[1]);
                    ObjectKey projKey = coreService.getObjectKey(projectId);
                    ProjectPath projPath = (ProjectPath) coreService.getObjectPath(projKey);
                    acService.checkGeneralPermission(projPath, ProjectType.CATEGORY_VIEW.VIEW);
                } catch (NoSuchObjectException e) {
                    smLogger.fatal("Bad object type (" + key.getObjectType().getObjectTypeName() +
                            ") in generic relationship???");
                    return false;
                } catch (RBACPermissionDeniedException e) {
                    return false;
                } catch (InvalidUsernameException e) {
                    return false;
                }
            }
            return true;
        }

        ObjectType objType = objectKey.getObjectType();
        Path p = null;
        ProjectPath projPath = null;
        try {
            // The usual route takes the object's path and reduces it to its project path. When
            // CoreService has no path for the key, the key is resolved as a versioned object and
            // its base key is used instead.
            p = coreService.getObjectPath(key);
            projPath = PathHelper.getProjectPath(p);
        } catch (NoSuchObjectException e) {
            try {
                VersionedObject vo = coreService.getVersionedObject(key);
                objectKey = vo.getObjectKey();
                // For a document review, the project comes from the document behind the reviewed
                // version, and the check switches to that document's key and object type. If the
                // document lookup fails, projPath and objectKey stay as they were.
                if (objectKey instanceof DocumentReviewKey) {
                    DocumentService documentService = ServiceUtil.getDocumentService();
                    try {
                        DocumentReviewDO docRev = documentService.getDocumentReviewData((DocumentReviewKey) key);
                        DocumentDO documentDO = documentService.getDocumentData(docRev.getDocumentVersionKey());
                        projPath = documentDO.getPath().getProjectPath();
                        objectKey = documentDO.key();
                        objType = objectKey.getObjectType();
                    } catch (NoSuchObjectException documentNotFound) {
                    }
                } else {
                    p = coreService.getObjectPath(objectKey);
                    projPath = PathHelper.getProjectPath(p);
                }
            } catch (NoSuchObjectException e3) {
                smLogger.fatal("Bad object type (" + key.getObjectType().getObjectTypeName() +
                        ") in generic relationship???");
                return false;
            }
        }
        // Planning folders are checked as the tracker application folder of their project: the
        // object type and key are replaced before the operation is chosen.
        if (objectKey instanceof PlanningFolderKey) {
            objType = TrackerAppFolderType.getType();
            FolderPath trackerAppFolderPath = TrackerApplication.getApplicationFolder(projPath);
            objectKey = coreService.getObjectKey(trackerAppFolderPath);
        }
        Operation objOperation = null;
        // For a post, its folder's parent folder is taken as the forum. A private forum needs the
        // "view.viewPrivatePost" operation and a public one needs "view.view". A lookup failure is
        // logged and fp stays null.
        if (objectKey instanceof PostKey) {
            DiscussionService discussionService = ServiceUtil.getDiscussionService();
            FolderPath fp = null;
            try {
                VersionedObject vo = coreService.getVersionedObject(key);
                objectKey = vo.getObjectKey();
                p = coreService.getObjectPath(objectKey);
                FolderKey fKey = coreService.getFolderKey(PathHelper.getFolderPath(p));
                FolderDO folderDO = coreService.getFolderData(fKey);
                FolderDO forumFolderDO = coreService.getFolderData(folderDO.getParentFolderId());
                fp = forumFolderDO.getPath();
            } catch (NoSuchObjectException e1) {
                smLogger.error(e1.getMessage(), e1);
            }
            ForumDO forumDo = discussionService.getForumData(fp);
            if (forumDo.getPrivateForum()) {
                objOperation = objType.findOperationByName("view.viewPrivatePost");
            } else {
                objOperation = objType.findOperationByName("view.view");
            }
        } else if (objectKey instanceof PlanningFolderKey) {
            objType = TrackerAppFolderType.getType();
            FolderPath trackerAppFolderPath = TrackerApplication.getApplicationFolder(projPath);
            objectKey = coreService.getObjectKey(trackerAppFolderPath);
            objOperation = objType.findOperationByName("view.view");
        } else {
            objOperation = objType.findOperationByName("view.view");
        }
        // An object type that has no operation under the chosen name is logged and denied.
        if (objOperation == null) {
            smLogger.error("Object type (" + objType.getObjectTypeName() +
                    ") has no view permission???");
            return false;
        }
        // The final decision is made by the access control service for the resolved project path,
        // operation and key.
        return acService.hasPermission(projPath, objOperation, objectKey);
    }

    private VersionedObject getVersionedObject(ObjectKey key) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();

        // A global plug component key is re-wrapped as an IntegratedAppObjectKey with the same
        // guid, because CoreService resolves integrated-app objects under that key class.
        if (key instanceof GlobalPlugComponentKey) {
            key = new IntegratedAppObjectKey(key.getGuid());
        }
        return coreService.getVersionedObject(key);
    }

    private String getObjectTitle(ObjectKey key) throws NoSuchObjectException {
        // Only project, folder, item, document review and integrated-app object keys have a title
        // source here. Any other key kind throws NoSuchObjectException. The listing methods pass
        // keys taken from versioned objects, so plug components arrive here as
        // IntegratedAppObjectKey.
        CoreService coreService = ServiceUtil.getCoreService();

        if (key instanceof ProjectKey) {
            ProjectDO projDO = coreService.getProjectData((ProjectKey) key);
            return projDO.getTitle();
        }
        if (key instanceof FolderKey) {
            FolderDO folderDO = coreService.getFolderData((FolderKey) key);
            return folderDO.getTitle();
        }
        if (key instanceof ItemKey) {
            ItemDO itemDO = coreService.getItemData((ItemKey) key);
            return itemDO.getTitle();
        }
        if (key instanceof DocumentReviewKey) {
            DocumentService documentService = ServiceUtil.getDocumentService();
            DocumentReviewDO docRev = documentService.getDocumentReviewData((DocumentReviewKey) key);
            return docRev.getTitle();
        }
        if (key instanceof IntegratedAppObjectKey) {
            PluggableService svc = ServiceUtil.getPluggableService();
            return svc.getIntegratedAppObjectTitle(key.getGuid());
        }
        throw new NoSuchObjectException(key);
    }


    public List getRelatedUsers(Relatable member, RelationshipRole role, Relationship type)
            throws NoSuchObjectException, InvalidRelationshipException {

        // The member is resolved here for the type check, and the resolved key is passed on as the
        // Relatable, so generateUserQuery resolves it a second time.
        ObjectKey memberKey = getRelatableObjectKey(member, type);

        RelationshipTypeDO relationshipTypeData = getRelationshipTypeData(type);
        ObjectType theOtherType;
        // For an ORIGIN member the other end is the registered target type; any other role value
        // checks the registered origin type. Only relationship types whose other end is the user
        // type are accepted.
        if (role.equals(RelationshipRole.ORIGIN)) {
            theOtherType = relationshipTypeData.getTargetType();
        } else {
            theOtherType = relationshipTypeData.getOriginType();
        }

        if (!theOtherType.equals(UserType.getType())) {
            throw new InvalidRelationshipException(type);
        }
        Query query = generateUserQuery(memberKey, role, type);
        // The query selects only the related users' user names and is run through selectSingle
        // with no parameters.
        return query.selectSingle(null);
    }

    public DataList listRelationships(Relatable member, RelationshipRole roles, Relationship type, Path context)
            throws NoSuchObjectException {

        ObjectKey memberKey = getRelatableObjectKey(member, type);

        RelationshipTypeDO relationshipTypeData = getRelationshipTypeData(type);
        ObjectType theOtherType;

        // Only ORIGIN looks at the target type; every other role value, ALL included, takes the
        // registered origin type as the other end.
        if (roles.equals(RelationshipRole.ORIGIN)) {
            theOtherType = relationshipTypeData.getTargetType();
        } else {
            theOtherType = relationshipTypeData.getOriginType();
        }

        Query query = generateQuery(theOtherType, memberKey, roles, type, context);

        // The other end's type decides the extra columns: project path for projects; project path,
        // folder path and item name for items; user name for users. Any other type raises
        // SfSystemException.
        FieldElement[] selectField = generateSelectElement(theOtherType, query);

        for (int i = 0; i < selectField.length; i++) {
            query.addSelect(selectField[i]);
        }
        return query.execute();
    }

    public RelationshipDO getRelationshipData(Relatable originMember, Relatable targetMember, Relationship type) throws NoSuchObjectException, NoSuchRelationshipException {

        // Both ends are resolved and only the exact stored direction is looked up. A finder
        // failure is reported as NoSuchRelationshipException.
        ObjectKey originKey = getRelatableObjectKey(originMember, type);
        ObjectKey targetKey = getRelatableObjectKey(targetMember, type);
        try {
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
            RelationshipLocal rel = relationshipHome.findRelationship(originKey.getGuid(), targetKey.getGuid(), type.getName());
            return getRelationshipData(rel);

        } catch (FinderException fe) {
            throw new NoSuchRelationshipException(type);
        }
    }

//*** Important *** This doesn't include a check for the same relationship happening in reverse.
//So, while checking for reverse relationships this should not be used.

    public ObjectKey[] getRelatedObjects(Relatable member, RelationshipRole memberRole, Relationship type, ObjectKey[] objectKeysArr) throws NoSuchObjectException {
        // Behaves like Collection.toArray(T[]): an array shorter than the result is replaced by a
        // new one of the same component type. For example, passing new ObjectKey[0] when three
        // rows match returns a fresh array of length three. A longer array is filled from index
        // zero and its remaining slots are left as they were.
        ObjectKey memberKey = getRelatableObjectKey(member, type);
        try {
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
            Collection rels = null;
            // A TARGET member collects the origin keys of its rows. Every other role value, ALL
            // included, is treated as origin and collects target keys.
            if (memberRole.equals(RelationshipRole.TARGET)) {
                rels = relationshipHome.findRelationshipsByTargetAndType(memberKey.getGuid(), type.getName());
            } else {
                rels = relationshipHome.findRelationshipsByOriginAndType(memberKey.getGuid(), type.getName());
            }
            if (objectKeysArr.length < rels.size()) {
                objectKeysArr = (ObjectKey[]) Array.newInstance(
                        objectKeysArr.getClass().getComponentType(), rels.size());
            }

            int i = 0;
            for (Iterator j = rels.iterator(); j.hasNext();) {
                RelationshipLocal element = (RelationshipLocal) j.next();
                if (memberRole.equals(RelationshipRole.TARGET)) {
                    objectKeysArr[i++] = element.getOriginKey();
                } else {
                    objectKeysArr[i++] = element.getTargetKey();
                }
            }

            return objectKeysArr;

        } catch (FinderException e) {
            // A finder failure returns an empty array of the caller's component type instead of
            // throwing.
            return (ObjectKey[]) Array.newInstance(objectKeysArr.getClass().getComponentType(), 0);
        }
    }

    public RelationshipList getRelationshipList(Relatable member, RelationshipRole memberRole, Relationship type)
            throws NoSuchObjectException {

        // Equivalent to the five-argument overload with a new list and no post-processor.
        Query relationshipQuery = getRelationshipListQuery(member, memberRole, type);
        return (RelationshipList) relationshipQuery.execute(new RelationshipList());
    }

    public Query getRelationshipListQuery(Relatable member, RelationshipRole memberRole, Relationship type)
            throws NoSuchObjectException {
        ObjectKey memberKey = getRelatableObjectKey(member, type);

        RelationshipFields rel = new RelationshipFields();
        Query relationshipQuery = RelationshipList.getBaseQuery(rel);
        // Both field elements are fetched by name from the base query that RelationshipList
        // supplies, so those names must exist in its member set.
        FieldElement targetIdField = relationshipQuery.getFieldElement(TARGET_ID);
        FieldElement originIdField = relationshipQuery.getFieldElement(ORIGIN_ID);

        // Two separately named bind variables carry the same guid, because the ALL case uses both
        // clauses in one OR.
        BindVariable targetBind = new BindVariable("targetBind", memberKey.getGuid());
        BindVariable originBind = new BindVariable("originBind", memberKey.getGuid());

        EqualityClause targetClause = new EqualityClause(
                targetIdField, QueryConstants.EQUAL, targetBind);
        EqualityClause originClause = new EqualityClause(
                originIdField, QueryConstants.EQUAL, originBind);
        // ALL matches the member at either end, while TARGET and ORIGIN each match one end. Any
        // other role value adds no member clause at all, and the query then matches every row of
        // the type.
        if (RelationshipRole.ALL.equals(memberRole)) {
            relationshipQuery.addWhere(new OrCombiner(new WhereElement[]{targetClause, originClause}));
        } else if (RelationshipRole.TARGET.equals(memberRole)) {
            relationshipQuery.addWhere(targetClause);
        } else if (RelationshipRole.ORIGIN.equals(memberRole)) {
            relationshipQuery.addWhere(originClause);
        }

        // A null type skips the type filter, so every non-deleted relationship of the member is
        // returned.
        if (type != null) {
            FieldElement relTypeName = relationshipQuery.getFieldElement("relationshipTypeName");
            BindVariable relationshipType = new BindVariable("relationshipType", type.getName());
            EqualityClause relType = new EqualityClause(relTypeName, QueryConstants.EQUAL, relationshipType);
            relationshipQuery.addWhere(relType);
        }

        // The deleted=false clause is always added last, so this query never returns deleted rows,
        // whatever the role or type.
        FieldElement deleted = relationshipQuery.getFieldElement("deleted");
        EqualityClause equalityClause = new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        relationshipQuery.addWhere(equalityClause);
        return relationshipQuery;
    }

    public RelationshipList getRelationshipList(Relatable member, RelationshipRole memberRole, Relationship type, RelationshipList list,
                                                PostProcessor postprocessor) throws NoSuchObjectException {

        // A caller-supplied list is filled and returned as the result; the optional post-processor
        // is attached before execution.
        if (list == null) {
            list = new RelationshipList();
        }

        Query relationshipQuery = getRelationshipListQuery(member, memberRole, type);
        if (postprocessor != null) {
            relationshipQuery.addPostProcessor(postprocessor);
        }
        return (RelationshipList) relationshipQuery.execute(list);
    }

    public void deleteAllRelationships(Relatable member, RelationshipRole memberRole, Relationship type) throws NoSuchObjectException {
        ObjectKey memberKey = getRelatableObjectKey(member, type);
        try {
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
            Collection rels = null;
            // As in getRelatedObjects, only TARGET searches by target, and any other role deletes
            // by origin. Every matching row raises its own delete event, and a finder failure is
            // ignored, so the call does nothing.
            if (memberRole.equals(RelationshipRole.TARGET)) {
                rels = relationshipHome.findRelationshipsByTargetAndType(memberKey.getGuid(), type.getName());
            } else {
                rels = relationshipHome.findRelationshipsByOriginAndType(memberKey.getGuid(), type.getName());
            }
            for (Iterator j = rels.iterator(); j.hasNext();) {
                RelationshipLocal element = (RelationshipLocal) j.next();
                deleteRelationship(element);
            }
        } catch (FinderException fe) {
        }
    }

    public void deleteAllRelationships(Relatable member) throws NoSuchObjectException {
        deleteAllRelationships(member, false);
    }

    public void deleteAllRelationships(Relatable member, boolean isProjectDeleteContext) throws NoSuchObjectException {
        // A null type means the member is resolved without GenericRelationship validation.
        // findAllRelationships covers rows at either end and of every type.
        ObjectKey memberKey = getRelatableObjectKey(member, null);
        try {
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
            Collection rels = null;
            rels = relationshipHome.findAllRelationships(memberKey.getGuid());

            for (Iterator j = rels.iterator(); j.hasNext();) {
                RelationshipLocal element = (RelationshipLocal) j.next();
                // isProjectDeleteContext is passed through to each delete event so listeners can
                // tell project removal from other deletions.
                deleteRelationship(element, isProjectDeleteContext);
            }
        } catch (FinderException fe) {
        }
    }

    public void deleteRelationshipsForIAProjectLink(String integratedAppLinkId) throws NoSuchObjectException {

        ServiceUtil.getPluggableService();

        try {
            RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
            String targetKey = integratedAppLinkId;
            Collection rels = null;
            // The integrated-app link id is the finder's only argument. Every row it returns is
            // deleted with a delete event, and a finder failure means nothing is deleted.
            rels = relationshipHome.findRelationshipForTargetType(targetKey);

            for (Iterator itr = rels.iterator(); itr.hasNext();) {
                RelationshipLocal element = (RelationshipLocal) itr.next();
                deleteRelationship(element);
            }
        } catch (FinderException fe) {
        }
    }

    public boolean checkDirectLink(Relatable origin, Relatable target, Relationship type)
            throws NoSuchObjectException {

        RelationshipLocalHome relationshipHome = null;
        RelationshipLocal rel = null;
        // Ends are resolved without type validation, and only the given direction is searched. A
        // finder failure and a null result both yield false.
        ObjectKey originKey = getRelatableObjectKey(origin, null);
        ObjectKey targetKey = getRelatableObjectKey(target, null);
        try {
            relationshipHome = RelationshipUtil.localHome();
            rel = relationshipHome.findRelationship(originKey.getGuid(), targetKey.getGuid(), type.getName());
        } catch (FinderException e) {
        }

        return (rel != null);
    }

    public boolean checkTransitiveLink(Relatable origin, Relatable target, Relationship type)
            throws NoSuchObjectException {

        // The walk follows origin-to-target rows of this type only, so links that exist only in
        // reverse are not found.
        ObjectKey originKey = getRelatableObjectKey(origin, null);
        ObjectKey targetKey = getRelatableObjectKey(target, null);

        // Guids already expanded are collected here to stop the recursion from looping on cyclic
        // relationships.
        Collection visited = new HashSet();
        return checkTransitiveLinkInternal(originKey.getGuid(), targetKey.getGuid(), type.getName(), visited);
    }

    private boolean checkTransitiveLinkInternal(String originKey, String targetKey, String type,
                                                Collection visited) throws NoSuchObjectException {
        try {
            RelationshipLocalHome relationshipHome = null;
            relationshipHome = RelationshipUtil.localHome();

            Collection rels = null;
            // Depth-first walk: with rows A→B and B→C, checking A to C finds B, which is not C,
            // marks B visited and recurses. B's row to C matches, so the result is true. A direct
            // origin-to-target row is found on the first level.
            rels = relationshipHome.findRelationshipsByOriginAndType(originKey, type);
            for (Iterator j = rels.iterator(); j.hasNext();) {
                RelationshipLocal element = (RelationshipLocal) j.next();
                String childKey = element.getTargetKey().getGuid();
                if (targetKey.equals(childKey)) {
                    return true;
                }
                // The start guid is not added before the walk, so it can be expanded once more if
                // a cycle leads back to it. After that it is in the set and the walk ends.
                if (!visited.contains(childKey)) {
                    visited.add(childKey);
                    if (checkTransitiveLinkInternal(childKey, targetKey, type, visited)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (FinderException fe) {
            // Only a null set should return a finder exception.
        }

        return false;
    }

    private Query generateQuery(ObjectType theOtherType, Relatable member, RelationshipRole roles, Relationship type, Path context)
            throws QueryException, NoSuchObjectException {

        // A folder context becomes a folder key and any other path a project key. With no context,
        // the key is null and no context filter is added.
        ObjectKey contextKey = getContextObjectKey(context);

        boolean isProject = contextKey instanceof ProjectKey;

        RelationshipFields rel = new RelationshipFields();
        Query query = new Query();

        FieldElement originIdFieldElement = query.addMember(rel.originId(), "originId");
        FieldElement targetIdFieldElement = query.addMember(rel.targetId(), "targetId");
        FieldElement createdByFieldElement = query.addMember(rel.createdBy().username(), "createdByUserName");
        FieldElement dateCreatedFieldElement = query.addMember(rel.dateCreated(), "dateCreated");
        FieldElement relationshipFieldElement = query.addMember(rel.relationshipTypeName(), "relationshipTypeName");
        FieldElement deletedFieldElement = query.addMember(rel.deleted(), "deleted");

        query.addSelect(originIdFieldElement);
        query.addSelect(targetIdFieldElement);
        query.addSelect(dateCreatedFieldElement);
        query.addSelect(createdByFieldElement);

        FieldElement joinFieldElement = null;
        FieldElement folderFieldElement = null;

        // The other end's type picks the join field. Only items can be narrowed by context: by the
        // folder's project id for a project context, or by the folder id for a folder context.
        if (theOtherType == null) {
            joinFieldElement = null;
            folderFieldElement = null;
        } else if (theOtherType instanceof ProjectType) {
            ProjectFields project = new ProjectFields();
            joinFieldElement = query.addMember(project.id(), "projectId");
            folderFieldElement = null;
        } else if (theOtherType instanceof ItemType) {
            ItemFields item = new ItemFields();
            joinFieldElement = query.addMember(item.id(), "itemId");
            if (context == null) {
                folderFieldElement = null;
            } else if (isProject) {
                folderFieldElement = query.addMember(item.folder().project().id(), "contextKey");
            } else {
                folderFieldElement = query.addMember(item.folder().id(), "contextKey");
            }
        } else if (theOtherType instanceof UserType) {
            UserFields user = new UserFields();
            joinFieldElement = query.addMember(user.id(), "userId");
            folderFieldElement = null;
        } else {
            throw new SfSystemException();
        }

        // The member passed in is already a key in listRelationships, so this second resolution
        // returns it unchanged unless type is a GenericRelationship, which also triggers
        // validation.
        ObjectKey memberKey = getRelatableObjectKey(member, type);

        String typeName = type.getName();

        // With no registered type for the other end, rows matching the member at either end are
        // returned. No join and no relationship type filter are added.
        if (theOtherType == null) {
            OrCombiner orCombiner = new OrCombiner(new WhereElement[]{
                    new EqualityClause(originIdFieldElement, QueryConstants.EQUAL, memberKey.getGuid()),
                    new EqualityClause(targetIdFieldElement, QueryConstants.EQUAL, memberKey.getGuid())
            });

            AndCombiner combiner = new AndCombiner(new WhereElement[]{orCombiner, new EqualityClause(
                    deletedFieldElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE)});
            query.addWhere(combiner);
        } else if (roles.equals(RelationshipRole.ORIGIN)) {
            JoinClause joinClause = new JoinClause(targetIdFieldElement, joinFieldElement);
            AndCombiner combiner = getCombinerForContext(contextKey, folderFieldElement, joinClause);

            AndCombiner originCombiner = new AndCombiner(new WhereElement[]{
                    new EqualityClause(originIdFieldElement, QueryConstants.EQUAL, memberKey.getGuid()),
                    new EqualityClause(relationshipFieldElement, QueryConstants.EQUAL, typeName),
                    new EqualityClause(deletedFieldElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE),
                    combiner
            });
            query.addWhere(originCombiner);
        } else {
            JoinClause joinClause = new JoinClause(originIdFieldElement, joinFieldElement);
            AndCombiner combiner = getCombinerForContext(contextKey, folderFieldElement, joinClause);

            AndCombiner targetCombiner = new AndCombiner(new WhereElement[]{
                    new EqualityClause(targetIdFieldElement, QueryConstants.EQUAL, memberKey.getGuid()),
                    new EqualityClause(relationshipFieldElement, QueryConstants.EQUAL, typeName),
                    new EqualityClause(deletedFieldElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE),
                    combiner});
            query.addWhere(targetCombiner);
        }
        return query;
    }

    private Query generateUserQuery(Relatable member, RelationshipRole role, Relationship type)
            throws QueryException, NoSuchObjectException {

        RelationshipFields rel = new RelationshipFields();

        Query query = new Query();

        FieldElement originIdFieldElement = query.addMember(rel.originId(), "originId");
        FieldElement targetIdFieldElement = query.addMember(rel.targetId(), "targetId");

        FieldElement relationshipFieldElement = query.addMember(rel.relationshipTypeName(), "relationshipTypeName");
        FieldElement deletedFieldElement = query.addMember(rel.deleted(), "deleted");

        UserFields user = new UserFields();
        // Joining to the user id and selecting only the user name makes the query return just the
        // names of users at the other end.
        FieldElement joinFieldElement = query.addMember(user.id(), "userId");
        FieldElement userName = query.addMember(user.username(), "userName");

        query.addSelect(userName);

        ObjectKey memberKey = getRelatableObjectKey(member, type);

        String relationshipTypeName = type.getName();
        AndCombiner combiner = null;

        // The join direction mirrors generateQuery: an ORIGIN member joins the target column to
        // the user id, any other role the origin column.
        if (role.equals(RelationshipRole.ORIGIN)) {
            JoinClause joinClause = new JoinClause(targetIdFieldElement, joinFieldElement);
            combiner = new AndCombiner(new WhereElement[]{
                    new EqualityClause(originIdFieldElement, QueryConstants.EQUAL, memberKey.getGuid()),
                    new EqualityClause(relationshipFieldElement, QueryConstants.EQUAL, relationshipTypeName),
                    new EqualityClause(deletedFieldElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE),
                    joinClause});
        } else {
            JoinClause joinClause = new JoinClause(originIdFieldElement, joinFieldElement);
            combiner = new AndCombiner(new WhereElement[]{
                    new EqualityClause(targetIdFieldElement, QueryConstants.EQUAL, memberKey.getGuid()),
                    new EqualityClause(relationshipFieldElement, QueryConstants.EQUAL, relationshipTypeName),
                    new EqualityClause(deletedFieldElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE),
                    joinClause});
        }
        query.addWhere(combiner);
        return query;
    }

    private Query generateGenericQuery() throws QueryException {
        Query q = new Query();
        RelationshipFields rel = new RelationshipFields();
        FieldElement id = q.addMember(rel.id(), "id");
        FieldElement oid = q.addMember(rel.originId(), "originId");
        FieldElement oTitle = q.addMember(rel.originTitle(), "originTitle");
        FieldElement tid = q.addMember(rel.targetId(), "targetId");
        FieldElement tTitle = q.addMember(rel.targetTitle(), "targetTitle");
        FieldElement desc = q.addMember(rel.forwardDescription(), "forwardDescription");
        FieldElement targetTypeId = q.addMember(rel.targetTypeId(), "targetTypeId");
        FieldElement createdBy = q.addMember(rel.createdBy().username(), "createdBy");
        FieldElement creatorFullName = q.addMember(rel.createdBy().fullName(), "creatorFullName");
        FieldElement dateCreated = q.addMember(rel.dateCreated(), "dateCreated");
        FieldElement dateLastModified = q.addMember(rel.dateLastModified(), "dateLastModified");
        FieldElement relationshipName = q.addMember(rel.relationshipTypeName(), "relationshipName");
        FieldElement deleted = q.addMember(rel.deleted(), "deleted");

        // The bind variables are named without values. listGenericRelationships fills both names
        // from its parameter map at execution time.
        EqualityClause member1Clause = new EqualityClause(oid, QueryConstants.EQUAL, new BindVariable("originId"));
        EqualityClause member2Clause = new EqualityClause(tid, QueryConstants.EQUAL, new BindVariable("targetId"));
        OrCombiner memberClause = new OrCombiner(new WhereElement[]{member1Clause, member2Clause});
        EqualityClause relationshipClause = new EqualityClause(
                relationshipName, QueryConstants.EQUAL, GenericRelationship.getRelationship().getName());
        // Unlike the history query, deleted rows are excluded and the stored titles are selected.
        EqualityClause deletedClause = new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);

        q.addSelect(id);
        q.addSelect(oid);
        q.addSelect(oTitle);
        q.addSelect(tid);
        q.addSelect(tTitle);
        q.addSelect(desc);
        q.addSelect(targetTypeId);
        q.addSelect(dateCreated);
        q.addSelect(createdBy);
        q.addSelect(creatorFullName);
        q.addSelect(dateLastModified);

        q.addWhere(new AndCombiner(
                new WhereElement[]{memberClause, relationshipClause, deletedClause}
        ));

        // Results are ordered on dateCreated with the flag value 1 passed to addOrderByColumn.
        q.addOrderByColumn(dateCreated, 1);
        return q;
    }

    private Query generateRelationshipHistoryQuery() throws QueryException {
        Query q = new Query();
        RelationshipFields rel = new RelationshipFields();
        FieldElement id = q.addMember(rel.id(), "id");
        FieldElement oid = q.addMember(rel.originId(), "originId");
        FieldElement tid = q.addMember(rel.targetId(), "targetId");
        FieldElement desc = q.addMember(rel.forwardDescription(), "forwardDescription");
        FieldElement targetTypeId = q.addMember(rel.targetTypeId(), "targetTypeId");
        FieldElement createdBy = q.addMember(rel.createdBy().username(), "createdBy");
        FieldElement creatorFullName = q.addMember(rel.createdBy().fullName(), "creatorFullName");
        FieldElement dateCreated = q.addMember(rel.dateCreated(), "dateCreated");
        FieldElement dateLastModified = q.addMember(rel.dateLastModified(), "dateLastModified");
        FieldElement relationshipName = q.addMember(rel.relationshipTypeName(), "relationshipName");

        // Same member and type filter as generateGenericQuery, but with no deleted clause and no
        // title columns, so removed relationships appear in the history.
        EqualityClause member1Clause = new EqualityClause(oid, QueryConstants.EQUAL, new BindVariable("originId"));
        EqualityClause member2Clause = new EqualityClause(tid, QueryConstants.EQUAL, new BindVariable("targetId"));
        OrCombiner memberClause = new OrCombiner(new WhereElement[]{member1Clause, member2Clause});
        EqualityClause relationshipClause = new EqualityClause(
                relationshipName, QueryConstants.EQUAL, GenericRelationship.getRelationship().getName());

        q.addSelect(id);
        q.addSelect(oid);
        q.addSelect(tid);
        q.addSelect(desc);
        q.addSelect(targetTypeId);
        q.addSelect(dateCreated);
        q.addSelect(createdBy);
        q.addSelect(creatorFullName);
        q.addSelect(dateLastModified);

        q.addWhere(new AndCombiner(
                new WhereElement[]{memberClause, relationshipClause}
        ));

        q.addOrderByColumn(dateCreated, 1);
        return q;
    }

    private ObjectKey getContextObjectKey(Path context) {

        CoreService coreService = ServiceUtil.getCoreService();

        ObjectKey contextKey = null;
        if (context != null) {
            // Any context that is not a FolderPath is cast to ProjectPath. A null context returns
            // null.
            if (context instanceof FolderPath) {
                Folder folder = coreService.getFolderHandle((FolderPath) context);
                contextKey = coreService.getFolderKey(folder);
            } else {
                contextKey = coreService.getProjectKey((ProjectPath) context);
            }
        }
        return contextKey;
    }

    private FieldElement[] generateSelectElement(ObjectType theOtherType, Query query) throws QueryException {

        FieldElement projectPathFieldElement = null;
        FieldElement folderPathFieldElement = null;
        FieldElement itemNameFieldElement = null;

        FieldElement[] selectField = null;

        // Each branch adds its fields as query members and returns them in select order, so the
        // caller can add them one by one.
        if (theOtherType instanceof ProjectType) {
            ProjectFields project = new ProjectFields();
            projectPathFieldElement = query.addMember(project.path(), "projectPath");
            selectField = new FieldElement[1];
            selectField[0] = projectPathFieldElement;
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("SELECT projectPath");
            }
        } else if (theOtherType instanceof ItemType) {
            ItemFields item = new ItemFields();
            projectPathFieldElement = query.addMember(item.folder().project().path(), "projectPath");
            folderPathFieldElement = query.addMember(item.folder().path(), "folderPath");
            itemNameFieldElement = query.addMember(item.name(), "itemName");
            selectField = new FieldElement[3];
            selectField[0] = projectPathFieldElement;
            selectField[1] = folderPathFieldElement;
            selectField[2] = itemNameFieldElement;
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("SELECT projectPath, folderPath, itemName");
            }

        } else if (theOtherType instanceof UserType) {
            UserFields user = new UserFields();
            FieldElement usernameFieldElement = query.addMember(user.username(), "username");
            selectField = new FieldElement[1];
            selectField[0] = usernameFieldElement;
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("SELECT username");
            }
        } else {
            throw new SfSystemException();
        }
        return selectField;
    }

    public AndCombiner getCombinerForContext(ObjectKey contextKey, FieldElement folderFieldElement, JoinClause joinClause) throws QueryException {
        AndCombiner combiner;
        // generateQuery creates a folder field only when a context path was given, which is when
        // contextKey is set. The equality on contextKey's guid is therefore only built with a
        // non-null key.
        if (folderFieldElement != null) {
            combiner = new AndCombiner(new WhereElement[]{
                    new EqualityClause(folderFieldElement, QueryConstants.EQUAL, contextKey.getGuid()),
                    joinClause});

        } else {
            combiner = new AndCombiner(new WhereElement[]{
                    joinClause});
        }
        return combiner;
    }

    private RelationshipDO getRelationshipData(RelationshipLocal relationship) {
        // The data object is built from the entity's current getters, so calling this before and
        // after setters gives the before and after snapshots used for modify events.
        RelationshipDO relVO = new RelationshipDO();
        relVO.setId(relationship.key());
        relVO.setOriginKey(relationship.getOriginKey());
        relVO.setTargetKey(relationship.getTargetKey());
        relVO.setRelationType(relationship.getRelationshipType());
        relVO.setForwardDescription(relationship.getForwardDescription());
        relVO.setBackDescription(relationship.getBackDescription());
        CoreUtil.copyMetaDataFromSfObject(relVO, relationship);
        return relVO;
    }

    public RelationshipDO createRelationshipForPlug(Relatable originMember,
                                                    ObjectKey targetKey,
                                                    Relationship type,
                                                    String forwardDescription,
                                                    String backDescription,
                                                    String linkId)
            throws NoSuchObjectException, InvalidRelationshipException {

        // Unlike the other creators, there is no pluggable-origin check and no type validation
        // against the registry.
        ObjectKey originKey = getRelatableObjectKey(originMember, type);

        RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
        String createdBy = createdByUserName();
        Date dateCreated = getCurrentDate();
        Date dateLastModified = dateCreated;
        RelationshipLocal relationship = null;

        try {
            Collection relationships = null;
            try {
                // The origin is matched by its full toString form, not by its guid, together with
                // the target guid, type name and link id.
                relationships = relationshipHome.findRelationshipForIntegratedApp(
                        originKey.toString(), targetKey.getGuid(), type.getName(), linkId);

                for (Iterator itr = relationships.iterator(); itr.hasNext();) {
                    relationship = (RelationshipLocal) itr.next();
                    // The loop stops at the first row whose target key string matches, ignoring
                    // case. If none matches, relationship still holds the last row returned, and
                    // that row is the one updated below.
                    if (relationship.getTargetKey().toString().equalsIgnoreCase(targetKey.toString())) {
                        break;
                    }
                }
            } catch (FinderException e) {
                smLogger.error(e.getMessage(), e);
            }
            // A new row stores the link id and no titles or back description. Unlike
            // createIntegratedAppRelationshipWithTitles, no create event is raised for it.
            if (relationship == null) {
                relationship = relationshipHome.create(originKey, null, targetKey, null, type,
                        forwardDescription, null, createdBy, createdBy, dateCreated, dateCreated, linkId);
            } else {
                RelationshipDO origRel = getRelationshipData(relationship);
                relationship.setOriginKey(originKey);
                relationship.setTargetKey(targetKey);
                relationship.setForwardDescription(forwardDescription);
                // The update clears the back description regardless of the backDescription
                // argument.
                relationship.setBackDescription(null);
                relationship.setDateLastModified(dateLastModified);

                RelationshipDO newRel = getRelationshipData(relationship);
                RelationshipEvent.notifyModify(origRel, newRel);
                return newRel;
            }
        } catch (CreateException e) {
            smLogger.error(e.getMessage(), e);
        }
        return getRelationshipData(relationship);
    }


    public RelationshipDO createIntegratedAppRelationship(Relatable originMember,
                                                          ObjectKey targetKey,
                                                          Relationship type,
                                                          String forwardDescription,
                                                          String backDescription,
                                                          String linkId)
            throws NoSuchObjectException, InvalidRelationshipException {
        // Delegates with both titles null, so the stored titles are left empty.
        return createIntegratedAppRelationshipWithTitles(originMember, null, targetKey, null,
                type, forwardDescription, backDescription, linkId);
    }

    public RelationshipDO createIntegratedAppRelationshipWithTitles(Relatable originMember,
                                                                    String originTitle,
                                                                    ObjectKey targetKey,
                                                                    String targetTitle,
                                                                    Relationship type,
                                                                    String forwardDescription,
                                                                    String backDescription,
                                                                    String linkId)
            throws NoSuchObjectException, InvalidRelationshipException {
        ObjectKey originKey = getRelatableObjectKey(originMember, type);

        // A pluggable object cannot be the origin of a relationship.
        if (isPluggableObject(originKey)) {
            throw new InvalidRelationshipException("Only CTF objects can be passed as origin id", null);
        }

        RelationshipLocalHome relationshipHome = RelationshipUtil.localHome();
        String createdBy = createdByUserName();
        Date dateCreated = getCurrentDate();
        Date dateLastModified = dateCreated;
        RelationshipLocal relationship = null;
        boolean isNewRel = false;
        String tempTargetKey = null;

        // Match the target key with its third segment replaced by a wildcard.
        String strArr[] = targetKey.toString().split("_");
        // The target key needs at least four underscore-separated segments. For "a_b_c_d" the
        // pattern is "a_b_%d": the third segment is dropped, and any segments after the fourth are
        // dropped too.
        tempTargetKey = strArr[0] + "_" + strArr[1] + "_%" + strArr[3];

        try {
            Collection relationships = null;
            try {
                relationships = relationshipHome.findRelationshipForIntegratedApp(
                        originKey.toString(), tempTargetKey, type.getName(), linkId);

                for (Iterator itr = relationships.iterator(); itr.hasNext();) {
                    relationship = (RelationshipLocal) itr.next();
                    // As in createRelationshipForPlug, the loop stops at the first exact match
                    // ignoring case; otherwise the last returned row is the one updated.
                    if (relationship.getTargetKey().toString().equalsIgnoreCase(targetKey.toString())) {
                        break;
                    }
                }
            } catch (FinderException e) {
                // Finder exception occurs when there is no relationship and hence relationship is
                // left as null.
            }
            // A new row stores the given titles and link id, and the back description is always
            // null. isNewRel marks it so that only this path raises a create event below.
            if (relationship == null) {
                relationship = relationshipHome.create(originKey, originTitle, targetKey, targetTitle, type,
                        forwardDescription, null, createdBy, createdBy, dateCreated, dateCreated, linkId);
                isNewRel = true;
            } else {
                // An existing row gets its keys, titles and forward description overwritten and
                // its back description cleared. The before and after snapshots go out in one
                // modify event.
                RelationshipDO origRel = getRelationshipData(relationship);
                relationship.setOriginKey(originKey);
                relationship.setOriginTitle(originTitle);
                relationship.setTargetKey(targetKey);
                relationship.setTargetTitle(targetTitle);
                relationship.setForwardDescription(forwardDescription);
                relationship.setBackDescription(null);
                relationship.setDateLastModified(dateLastModified);

                RelationshipDO newRel = getRelationshipData(relationship);
                RelationshipEvent.notifyModify(origRel, newRel);
                return newRel;
            }
        } catch (CreateException e) {
            smLogger.error(e.getMessage(), e);
        }
        RelationshipDO rel = getRelationshipData(relationship);
        // The create event fires only after a fresh creation; a CreateException is logged and no
        // event is raised.
        if (isNewRel) {
            RelationshipEvent.notifyCreate(rel);
        }
        return rel;
    }

    private boolean isPluggableObject(ObjectKey key) {
        // Any underscore in the guid marks the key as pluggable, so "abc_1" counts and "abc1" does
        // not. A null key counts as not pluggable.
        return key != null ? (key.getGuid().indexOf('_') != -1) : false;
    }

    private static final Logger smLogger = Logger.getLogger(RelationshipHelperBean.class);

    /**
     * Field names looked up in the RelationshipList base query by getRelationshipListQuery.
     */
    private static final String ORIGIN_ID = "originId";
    private static final String TARGET_ID = "targetId";

    /**
     * Compared against the target's string form in deleteRelationship to decide whether the target
     * is used as a key without resolution.
     */
    private static final String GLOBALPLUG_COMPONENT_PREFIX = "glpl";
}
