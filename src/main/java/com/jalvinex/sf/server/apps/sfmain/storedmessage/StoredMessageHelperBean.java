package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.StoredMessageFields;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.storedmessage.MessageDeserializationException;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageDO;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Contains helper methods that operate on StoredMessage entities
 */
public abstract class StoredMessageHelperBean extends SfSessionBean {

    public StoredMessageHelperBean() {
    }

    public void ejbCreate() throws CreateException {
    }


    // **** StoredMessage-related helper methods ****

    /**
     * Creates a StoredMessage, with the given queue name and content
     * @param queue the name of the queue to place this stored message onto
     * @param content the content of the message
     * @return the GuidKey of the stored message
     */
    public GuidKey createStoredMessage(String queue, Object content) {
        try {
            StoredMessageLocalHome storedMessageHome = StoredMessageUtil.localHome();
            // Content is serialized during creation; non-serializable content fails with
            // EJBException, not SfSystemException.
            StoredMessageLocal storedMessage = storedMessageHome.create(queue, content);
            return storedMessage.key();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns a list of StoredMessage stored in the given <code>queue</code>
     * @param queue the queue to fetch messages for
     * @param count max number number of messages to fetch
     * @param suppressDebugLogging <code>true</code> to suppress debug logging of query generation, or
     * <code>false</code> to debug query generation as per standard logging settings
     * @return the selected messages
     */
    public List getStoredMessages(String queue, int count, boolean suppressDebugLogging) {

        Query query = new Query();
        query.setSuppressDebugQuery(suppressDebugLogging);

        // add fields
        StoredMessageFields storedMessagesFields = new StoredMessageFields();
        // Only the id is selected; queue and sequence are added for filtering and ordering.
        FieldElement messageId = query.addMember(storedMessagesFields.id(), "messageId");
        // Exact match on the queue name, so "$Ignored" queues are never returned here.
        FieldElement messageQueue = query.addMember(storedMessagesFields.queue(), "messageQueue");
        // Sequence is the creation time in ms, so rows come back by creation time.
        FieldElement sequence = query.addMember(storedMessagesFields.sequence(), "sequence");

        // select
        query.addSelect(messageId);

        // where
        query.addWhere(new EqualityClause(messageQueue, QueryConstants.EQUAL, queue));

        // order by
        query.addOrderByColumn(sequence, 0);

        // set the boundary condition for selection : only <count> number of records to be returned
        if (count > 0) {
            // For count 10 the bounds are 0 and 9, giving ten rows; a count of zero or less leaves
            // the result unbounded.
            query.setSelectionBounds(0, count - 1);
        }

        // execute the query
        return query.selectSingle(null);
    }

    /**
     * Returns the number of entries stored in the given <code>queue</code>
     * @param queue the queue to fetch message count
     * @return number of messages in the given <code>queue</code>
     */
    public int getStoredMessagesCount(String queue) {

        Query query = new Query();

        StoredMessageFields storedMessagesFields = new StoredMessageFields();

        // add fields
        FieldElement messageId = query.addMember(storedMessagesFields.id(), "messageId");
        // Counts message ids in the queue; the count is the only column selected.
        FieldElement count = query.addOperator(Aggregators.COUNT, messageId, "count");
        FieldElement messageQueue = query.addMember(storedMessagesFields.queue(), "messageQueue");

        // select
        query.addSelect(count);

        // where
        query.addWhere(new EqualityClause(messageQueue, QueryConstants.EQUAL, queue));

        StoredMessageLocalHome storedMessageHome = StoredMessageUtil.localHome();
        try {
            // Called only for its side effect before the direct query: a finder makes the
            // container write pending entity changes, so messages created in this transaction are
            // counted.
            storedMessageHome.findToFlushChanges();
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        // execute the query
        DataList dataList = query.execute();
        DataListIterator iterator = dataList.getListIterator();
        // The aggregate always yields one row, so next() is not checked.
        iterator.next();

        // returns number of 'stored messages'
        if (iterator.getColumnData("count") == null) {
            // A null count is treated as an empty queue.
            return 0;
        }
        return iterator.getInt("count");
    }

    /**
     * Returns the StoredMessageDO representing the StoredMessage with the given id
     * @param messageId the GuidKey of the StoredMessage to fetch
     * @return the StoredMessageDO representing the specified StoredMessage
     * @throws NoSuchObjectException if the specified StoredMessage does not exist
     * @throws MessageDeserializationException if error reading the serialized object
     */
    public StoredMessageDO getStoredMessageData(GuidKey messageId)
            throws NoSuchObjectException, MessageDeserializationException {
        try {
            StoredMessageLocalHome storedMessageHome = StoredMessageUtil.localHome();
            StoredMessageLocal storedMessage = storedMessageHome.findByPrimaryKey(messageId.getGuid());
            StoredMessageDO messageData = new StoredMessageDO();
            messageData.setQueue(storedMessage.getQueue());
            // The sequence holds the creation time in ms, so it doubles as the creation date.
            messageData.setDateCreated(new Date(storedMessage.getSequence()));
            messageData.setContent(storedMessage.getContent());
            return messageData;
        } catch (FinderException e) {
            // Any finder failure is reported as a missing message, with the GUID as detail.
            throw new NoSuchObjectException(messageId.getGuid());
        }
    }

    /**
     * Deletes the StoredMessage represented by the given <code>messageId</code>
     * @param messageId the GuidKey of the StoredMessage to delete
     * @throws NoSuchObjectException if the specified StoredMessage does not exist
     */
    public void deleteStoredMessage(GuidKey messageId) throws NoSuchObjectException {
        try {
            StoredMessageLocalHome storedMessageHome = StoredMessageUtil.localHome();
            StoredMessageLocal storedMessage = storedMessageHome.findByPrimaryKey(messageId.getGuid());
            // Removing the entity deletes its stored row.
            storedMessage.remove();
        } catch (FinderException e) {
            throw new NoSuchObjectException(messageId.getGuid());
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Flags a message as ignored, by appending the text '$Ignored' to the
     * queue name. Subsequent requests to [getStoredMessages] will therefore not fetch ignored
     * messages
     * @param messageId the GuidKey of the StoredMessage to ignore
     */
    public void ignoreStoredMessage(GuidKey messageId) throws NoSuchObjectException {
        try {
            StoredMessageLocalHome storedMessageHome = StoredMessageUtil.localHome();
            StoredMessageLocal storedMessage = storedMessageHome.findByPrimaryKey(messageId.getGuid());
            // Ignoring the same message twice appends the suffix twice.
            storedMessage.setQueue(storedMessage.getQueue() + "$Ignored");
        } catch (FinderException e) {
            throw new NoSuchObjectException(messageId.getGuid());
        }
    }

}
