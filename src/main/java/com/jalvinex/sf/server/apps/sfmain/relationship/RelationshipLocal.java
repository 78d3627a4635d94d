package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.RelationshipKey;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for the Relationship EJB.
 *
 */
public interface RelationshipLocal extends EJBLocalObject, SfObject {
    /**
     * Gets the unique ID for this object.
     *
     */
    public String getId();

    /**
     * Identifies this relationship as an object key, alongside the string ID from getId.
     */
    RelationshipKey key();

    ObjectKey getOriginKey();

    /**
     * The origin key is stored as given; the origin title is set on its own through
     * setOriginTitle.
     */
    void setOriginKey( ObjectKey originKey );

    /**
     * The title of the origin object is cached in this relationship.
     */
    void setOriginTitle( String originTitle );

    ObjectKey getTargetKey();

    void setTargetKey( ObjectKey targetKey );

    /**
     * Cached in the relationship, like the origin title.
     */
    void setTargetTitle( String targetTitle );

    Relationship getRelationshipType();

    void setRelationshipType( Relationship relationshipType );

    String getForwardDescription();

    void setForwardDescription( String forwardDescription );

    String getBackDescription();

    /**
     * createRelationship with a single description passes null as the back description, so this
     * can be empty.
     */
    void setBackDescription( String backDescription );

    /** Inherited from SfObject interface. */
    public String getCreatedBy() throws EJBException;

    /** Inherited from SfObject interface. */
    public String getLastModifiedBy() throws EJBException;

    void setTargetTypeId( String targetTypeId );

    /** Inherited from SfObject interface. */
    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated( Date dateCreated );

    public Date getDateLastModified();

    public void setDateLastModified( Date dateLastModified );

    public boolean getDeleted();

    public void delete( UserDO user );

    /** Inherited from SfObject interface. */
    public void touch( UserDO user, int version ) throws VersionMismatchException;

    /**
     * Unlike the versioned overload, this one declares no VersionMismatchException and takes no
     * expected version.
     */
    public void touch( UserDO user );
}
