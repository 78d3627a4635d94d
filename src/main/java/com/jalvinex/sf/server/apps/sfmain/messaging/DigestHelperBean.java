package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Bean implementation of the business operations for DigestHelperEJB.
 *
 * @ejb.bean type="Stateless"
 * name="DigestHelper"
 *
 */
public abstract class DigestHelperBean implements SessionBean {

    /**
     * Create a new digest entry, adding the entry to the user's digest
     *
     * @param userKey is the recipient of the message
     * @param s       is the MessageSource controlling the message delivery
     * @param m       is the Message to be delivered
     * @ejb.interface-method
     */
    public void addToDigest(UserKey userKey, MessageSource s, ProjectKey project, String application, Message m) {

        // A CreateException is rethrown as the unchecked SfSystemException, so callers handle no
        // checked exceptions.
        DigestEntryLocalHome localHome = DigestEntryUtil.localHome();
        try {
            localHome.create(userKey, s, project, application, m);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Return all Messages for the User.  This method converts all of the CMP
     * objects to a wrapper type.  These types can then be used by to send messages.
     *
     * @param userKey is the recipient of the messages in the digest
     * @param project is the project the messages belong to
     * @return DigestEntryWrapper[] array of messages stored for this user
     * @ejb.interface-method
     */
    public DigestEntryWrapper[] getMessagesFromDigest(UserKey userKey, ProjectKey project) {
        DigestEntryLocalHome localHome = DigestEntryUtil.localHome();
        ArrayList result = new ArrayList();
        // find the entries
        Collection c = null;
        try {
            // Entries are matched by the user guid and project guid strings. When nothing matches,
            // the result is an empty array, not null.
            c = localHome.findByUserAndProject(userKey.getGuid(), project.getGuid());

            Iterator iterator = c.iterator();
            while (iterator.hasNext()) {
                DigestEntryLocal local = (DigestEntryLocal) iterator.next();
                // convert the stored messages to wrapper types for routing
                String id = local.getId();
                // Both stored byte arrays are unmarshalled for every entry found.
                Message body = local.getDigestEntryData();
                MessageSource source = local.getEntrySourceData();
                DigestEntryWrapper wrapper = new DigestEntryWrapper(id, source, body);
                result.add(wrapper);
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // build the return result
        return (DigestEntryWrapper[])result.toArray(new DigestEntryWrapper[0]);
    }

    /**
     * Removes the given digest entries.
     *
     * @param digestObjects are the digest entries to remove
     * @ejb.interface-method
     */
    public void clearDigestEntries(DigestEntryWrapper[] digestObjects) {

        DigestEntryLocalHome localHome = DigestEntryUtil.localHome();

        try {
            // Entries are removed one at a time in array order. The first failure stops the loop,
            // and entries removed before it are not restored here. An empty array removes nothing,
            // and a null array throws NullPointerException.
            for (int i = 0; i < digestObjects.length; i++) {
                DigestEntryWrapper digestObject = digestObjects[i];
                // the wrapper's id is the entry's primary key
                localHome.remove(digestObject.getId());
            }
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (EJBException e) {
            // EJBException is wrapped as well, so every removal failure reaches callers as
            // SfSystemException.
            throw new SfSystemException(e);
        }

    }

}
