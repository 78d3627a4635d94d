/*
 * Serves the relationship service contract by handing the work of creating, deleting, querying and
 * link checking to a RelationshipHelperLocal session bean. That bean is created on first use and
 * then reused. Overloads fill in fixed defaults before forwarding: the generic relationship type,
 * a null back description or a null path context. start registers a relationship event listener
 * with the event service, and status reports a fixed text.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.relationships.GenericRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;

import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;

/**
 * Implementation of the RelationshipService.
 *
 */
public class RelationshipServiceImpl extends Service implements RelationshipService {
    /**
     * Holds the listener registered in start so this service keeps a reference to it; the
     * listener's own event filter decides which events it receives.
     */
    private RelationshipEventListener mRelationshipEventListener;
    /**
     * Null until getRelationshipHelper first succeeds; after that, every method shares the same
     * helper reference.
     */
    private RelationshipHelperLocal mRelationshipHelperLocal = null;

    public RelationshipServiceImpl() {
    }

    /**
     * @see RelationshipService#createRelationship
     */
    public RelationshipDO createRelationship( Relatable originMember, Relatable targetMember, Relationship type, String description )
            throws NoSuchObjectException, InvalidRelationshipException {
        // In the single-description form, the text becomes the forward description and the back
        // description is null.
        return createRelationship( originMember, targetMember, type, description, null );
    }

    /**
     * @see RelationshipService#createRelationship
     */
    public RelationshipDO createRelationship(
            Relatable originMember, Relatable targetMember, Relationship type,
            String forwardDescription, String backDescription ) throws NoSuchObjectException, InvalidRelationshipException {
        // The helper does the work, and any NoSuchObjectException or InvalidRelationshipException
        // it throws reaches the caller unchanged.
        return getRelationshipHelper().createRelationship( originMember, targetMember, type, forwardDescription, backDescription );
    }

    public RelationshipDO createOrUpdateRelationship(
            Relatable originMember, Relatable targetMember, Relationship type,
            String description, String backDescription, String createdBy, String lastModifiedBy, Date dateCreated, Date dateLastModified, boolean replace ) throws NoSuchObjectException, InvalidRelationshipException {
        // Passes the audit values and the replace flag through untouched; what replace changes is
        // decided in the helper.
        return getRelationshipHelper().createOrUpdateRelationship( originMember, targetMember, type, description,
                                                                   backDescription, createdBy, lastModifiedBy, dateCreated,
                                                                   dateLastModified, replace );
    }

    /**
     * @see RelationshipService#createGenericRelationship
     */
    public RelationshipDO createGenericRelationship( Relatable originMember, Relatable targetMember, String description )
            throws NoSuchObjectException, InvalidRelationshipException {
        // Reuses the four-argument overload, so a generic relationship also ends up with a null
        // back description.
        return createRelationship( originMember, targetMember, GenericRelationship.getRelationship(), description );
    }

    /**
     * @see RelationshipService#deleteGenericRelationship
     */
    public void deleteGenericRelationship( Relatable originMember, Relatable targetMember )
            throws NoSuchObjectException, NoSuchRelationshipException {
        // The generic type is filled in here, so this call equals deleteRelationship with
        // GenericRelationship.getRelationship() as the type.
        getRelationshipHelper().deleteRelationship( originMember, targetMember, GenericRelationship.getRelationship() );
    }


    /**
     * @see RelationshipService#deleteRelationship
     */
    public void deleteRelationship( Relatable originMember, Relatable targetMember, Relationship type )
            throws NoSuchObjectException, NoSuchRelationshipException {
        getRelationshipHelper().deleteRelationship( originMember, targetMember, type );
    }

    /**
     * @see RelationshipService#deleteAllRelationships
     */
    public void deleteAllRelationships( Relatable member, RelationshipRole role, Relationship type )
            throws NoSuchObjectException, InvalidRelationshipException {
        // Narrows deletion by the member's role and the type; the two overloads below pass only
        // the member, or the member with a project-delete flag.
        getRelationshipHelper().deleteAllRelationships( member, role, type );
    }

    /**
     * @see RelationshipService#deleteAllRelationships
     */
    public void deleteAllRelationships( Relatable member ) throws NoSuchObjectException, InvalidRelationshipException {
        getRelationshipHelper().deleteAllRelationships( member );
    }

    /**
     * @see RelationshipService#deleteAllRelationships
     */
    public void deleteAllRelationships( Relatable member, boolean projectDeleteContext )
            throws NoSuchObjectException, InvalidRelationshipException {
        getRelationshipHelper().deleteAllRelationships( member, projectDeleteContext );
    }

    /**
     * Works by link id alone, with no Relatable member to look up.
     */
    public void deleteRelationshipsForIAProjectLink( String linkId ) throws NoSuchObjectException {
        getRelationshipHelper().deleteRelationshipsForIAProjectLink( linkId );
    }

    /**
     * @see RelationshipService#getRelationshipData
     */
    public RelationshipDO getRelationshipData( Relatable originMember, Relatable targetMember, Relationship type )
            throws NoSuchRelationshipException, NoSuchObjectException {
        // Declares NoSuchRelationshipException for the case where no relationship matches the
        // origin, target and type triple.
        return getRelationshipHelper().getRelationshipData( originMember, targetMember, type );
    }


    /**
     * @see RelationshipService#getRelatedObjects
     */
    public ObjectKey[] getRelatedObjects( Relatable member, RelationshipRole role, Relationship type, ObjectKey[] keyTypes )
            throws NoSuchObjectException {
        return getRelationshipHelper().getRelatedObjects( member, role, type, keyTypes );
    }

    /**
     * @see RelationshipService#getRelationshipList
     */
    public RelationshipList getRelationshipList( Relatable member, RelationshipRole memberRole, Relationship type )
            throws NoSuchObjectException {
        return getRelationshipHelper().getRelationshipList( member, memberRole, type );
    }

    /**
     * Takes the same arguments as getRelationshipList but yields the helper's Query object instead
     * of a filled list.
     */
    public Query getRelationshipListQuery( Relatable member, RelationshipRole memberRole, Relationship type )
            throws NoSuchObjectException {
        return getRelationshipHelper().getRelationshipListQuery( member, memberRole, type );
    }

    /**
     * In this extended form, the caller supplies the list to fill and a PostProcessor, and both
     * are handed to the helper unchanged.
     */
    public RelationshipList getRelationshipList(
            Relatable member, RelationshipRole memberRole, Relationship type, RelationshipList list, PostProcessor processor )
            throws NoSuchObjectException {
        return getRelationshipHelper().getRelationshipList( member, memberRole, type, list, processor );
    }


    /**
     * @see RelationshipService#listRelationships
     */
    public DataList listRelationships( Relatable member, RelationshipRole role, Relationship type )
            throws NoSuchObjectException {
        // A null Path context is the only difference from the four-argument listRelationships
        // overload further down.
        return getRelationshipHelper().listRelationships( member, role, type, null );
    }

    /**
     * @see RelationshipService#getRelatedUsers
     */
    public List getRelatedUsers( Relatable member, RelationshipRole role, Relationship type )
            throws NoSuchObjectException, InvalidRelationshipException {
        // Returns a raw List from the helper; this signature does not fix the element type.
        return getRelationshipHelper().getRelatedUsers( member, role, type );
    }

    /**
     * @see RelationshipService#listGenericRelationships
     */
    public GenericRelationshipList listGenericRelationships( Relatable context )
            throws NoSuchObjectException {
        return getRelationshipHelper().listGenericRelationships( context );
    }

    /**
     * @see RelationshipService#getRelationshipsHistory
     */
    public GenericRelationshipList getRelationshipsHistory( Relatable context )
            throws NoSuchObjectException {
        return getRelationshipHelper().getRelationshipsHistory( context );
    }

    /**
     * @see RelationshipService#listRelationships
     */
    public DataList listRelationships( Relatable member, RelationshipRole role, Relationship type, Path context )
            throws NoSuchObjectException {
        return getRelationshipHelper().listRelationships( member, role, type, context );
    }

    /**
     * @see RelationshipService#checkDirectLink
     */
    public boolean checkDirectLink( Relatable origin, Relatable target, Relationship type ) throws NoSuchObjectException {
        // The direct and transitive checks share a signature and both only forward, so how they
        // differ is settled in the helper.
        return getRelationshipHelper().checkDirectLink( origin, target, type );
    }

    /**
     * @see RelationshipService#checkTransitiveLink
     */
    public boolean checkTransitiveLink( Relatable origin, Relatable target, Relationship type )
            throws NoSuchObjectException {
        return getRelationshipHelper().checkTransitiveLink( origin, target, type );
    }

    /**
     * Builds the listener and registers it with the filter the listener supplies, so which events
     * reach it is set inside RelationshipEventListener.
     */
    public void start( ServiceMetaData serviceInfo ) throws SfApplicationException {
        // Register the relationship event listener with the event service.
        mRelationshipEventListener = new RelationshipEventListener();
        EventService eventService = ServiceUtil.getEventService();
        eventService.registerEventListener( mRelationshipEventListener, mRelationshipEventListener.getEventFilter() );
    }

    /**
     * Always reports the same fixed text; it checks neither the helper nor the listener.
     */
    public String status( ServiceMetaData serviceInfo ) throws SfApplicationException {
        return "Service running.";
    }

    /**
     * Lazily builds the helper session bean through RelationshipHelperUtil's local home and keeps
     * it in the field for all later calls.
     */
    private RelationshipHelperLocal getRelationshipHelper() {
        if ( mRelationshipHelperLocal != null ) {
            return mRelationshipHelperLocal;
        }
        try {
            mRelationshipHelperLocal = RelationshipHelperUtil.localHome().create();
            return mRelationshipHelperLocal;
        }
        catch ( CreateException e ) {
            // Wraps the checked CreateException in SfSystemException so no service method has to
            // declare it; the field stays null, so the next call tries create again.
            throw new SfSystemException( e );
        }
    }

    public RelationshipDO createIntegratedAppRelationship( Relatable originMember, ObjectKey targetKey, String description, String linkId ) throws NoSuchObjectException, InvalidRelationshipException{
        // The target is given only as an ObjectKey, not as a Relatable; the type is always the
        // generic relationship and the back description is null.
        return getRelationshipHelper().createIntegratedAppRelationship( originMember, targetKey, GenericRelationship.getRelationship(), description, null, linkId );
    }

    public RelationshipDO createIntegratedAppRelationshipWithTitles( Relatable originMember, String originTitle, ObjectKey targetKey, String targetTitle, String description, String linkId ) throws NoSuchObjectException, InvalidRelationshipException{
        // Like createIntegratedAppRelationship, but also passes both titles to the helper, along
        // with the generic type and a null back description.
        return getRelationshipHelper().createIntegratedAppRelationshipWithTitles( originMember, originTitle, targetKey, targetTitle, GenericRelationship.getRelationship(), description, null, linkId );
    }

    /**
     * Takes only a key and a title, with no Relatable, and forwards both to the helper.
     */
    public void updateObjectTitleForIARelationship( ObjectKey objectKey, String objectTitle ) throws NoSuchObjectException{
        getRelationshipHelper().updateObjectTitleForIARelationship( objectKey, objectTitle );
    }
}
