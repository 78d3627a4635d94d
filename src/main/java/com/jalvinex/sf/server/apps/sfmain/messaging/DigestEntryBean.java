package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.common.util.ObjectMarshalingUtil;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Abstract bean implementation for DigestEntryCMP.
 *
 */
public abstract class DigestEntryBean extends SfEntityBean {

    /**
     * Create a new DigestEntry
     *
     * @param digestUser is the user the entry is for
     * @param source     is the MessageSource embodied by this DigestEntry
     * @param project    is the project context for the source message
     * @param application
     * @param message    is the message contents of this DigestEntry
     * @throws CreateException if creation fails
     */
    public String ejbCreate(
            UserKey digestUser,
            MessageSource source,
            ProjectKey project,
            String application,
            Message message
                           ) throws CreateException {

        // generate key
        GuidKey key = GuidKey.newKey("dgst");
        // The generated guid, made with the "dgst" prefix, becomes the primary key. getId,
        // findByPrimaryKey and the digest removal all use it.
        setId(key.getGuid());

        // Only the guids of the user and project keys are stored. A null user key or project key
        // fails with a NullPointerException before the entry is created.
        setDigestUserId(digestUser.getGuid());
        // The source and the message are stored as marshalled byte arrays, so both must be
        // accepted by ObjectMarshalingUtil. They are rebuilt from the bytes on every read.
        setEntrySourceData(source);
        setDigestEntryData(message);
        setProjectKey(project);
        setApplication(application);
        // For container-managed persistence, create returns null and the container takes the
        // primary key from the id field.
        return null;
    }

    /**
     * Must keep exactly the parameter list of ejbCreate, because the EJB contract pairs the two by
     * signature.
     */
    public void ejbPostCreate(
            UserKey digestUser,
            MessageSource source,
            ProjectKey project,
            String application,
            Message message
                             ) throws CreateException {
        // no post-create related activity for this class
    }

    /**
     * @ejb.interface-method
     * @ejb.pk
     */
    public abstract String getId();

    /**
     * @ejb.interface-method
     */
    public abstract void setId(String id);

    public abstract String getDigestUserId();

    public abstract void setDigestUserId(String digestUserId);

    public abstract String getProjectId();

    public abstract void setProjectId(String projectId);

    // CMP methods
    /**
     * @ejb.interface-method
     */
    public ProjectKey getProjectKey() {
        // Builds a new ProjectKey from the stored id on every call.
        return new ProjectKey(getProjectId());
    }

   /**
     * @ejb.interface-method
    */
    public void setProjectKey(ProjectKey projectKey) {
        setProjectId(projectKey.getGuid());
    }

    public abstract String getApplication();

    public abstract void setApplication(String application);

    public MessageSource getEntrySourceData() throws EJBException {
        byte[] rawBytes = getEntrySourceDataBinary();
        MessageSource result = (MessageSource)ObjectMarshalingUtil.unmarshalObject(rawBytes);
        return result;
    }

    public void setEntrySourceData(MessageSource message) throws EJBException {
        byte[] rawBytes = ObjectMarshalingUtil.marshalObject(message);
        setEntrySourceDataBinary(rawBytes);
    }

    /**
     * @ejb.interface-method
     */
    public Message getDigestEntryData() throws EJBException {
        byte[] rawBytes = getDigestEntryDataBinary();
        Message result = (Message)ObjectMarshalingUtil.unmarshalObject(rawBytes);
        return result;
    }

    /**
     * @ejb.interface-method
     */
    public void setDigestEntryData(Message message) throws EJBException {
        byte[] rawBytes = ObjectMarshalingUtil.marshalObject(message);
        setDigestEntryDataBinary(rawBytes);
    }

    // CMP fields

    public abstract byte[] getEntrySourceDataBinary() throws EJBException;

    public abstract void setEntrySourceDataBinary(byte[] rawBytes) throws EJBException;

    public abstract byte[] getDigestEntryDataBinary() throws EJBException;

    public abstract void setDigestEntryDataBinary(byte[] rawBytes) throws EJBException;

}
