package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.EJBLocalObject;

/**
 * This is the business interface for DigestHelper enterprise bean.
 *
 */
public interface DigestHelperLocal extends EJBLocalObject {

    /**
     * Create a new digest entry, adding the entry to the user's digest
     *
     * @param userKey is the recipient of the message
     * @param s       is the MessageSource controlling the message delivery
     * @param m       is the Message to be delivered
     */
    public void addToDigest(UserKey userKey, MessageSource s, ProjectKey project, String application, Message m);

    /**
     * Return all Messages for the User.  This method converts all of the CMP
     * objects to a wrapper type.  These types can then be used by to send messages.
     *
     * @param userKey is the recipient of the messages in the digest
     * @param project is the project the messages belong to
     * @return DigestEntryWrapper[] array of messages stored for this user
     */
    public DigestEntryWrapper[] getMessagesFromDigest(UserKey userKey, ProjectKey project);

    /**
     * Removes the given digest entries.
     *
     * @param digestObjects are the digest entries to remove
     */
    public void clearDigestEntries(DigestEntryWrapper[] digestObjects);
}
