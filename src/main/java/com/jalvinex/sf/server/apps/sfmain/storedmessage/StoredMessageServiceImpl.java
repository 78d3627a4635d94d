package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.storedmessage.MessageDeserializationException;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageDO;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * Implementation of StoredMessageService.
 */
public class StoredMessageServiceImpl extends Service implements StoredMessageService {

    /**
     * A reference to the backing session bean.
     */
    private StoredMessageHelperLocal mStoredMessageHelper = null;

    /**
     * Tracks the last creation time of a message for each queue, as the system time at creation.
     */
    private Map mLastMessageCreationTimes = new HashMap();

    /**
     * @see com.jalvinex.sf.server.services.Service#initialize
     */
    public void initialize(ServiceMetaData serviceInfo) throws SfApplicationException {
        // No initialization is currently required.
    }

    /**
     * @see com.jalvinex.sf.server.services.Service#start
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Nothing to do here either.
    }

    /**
     * @see com.jalvinex.sf.server.services.Service#status
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Service running normally.";
    }

    /**
     * @see StoredMessageService#createStoredMessage
     */
    public GuidKey createStoredMessage(String queue, Object content) {
        // The helper persists the message first; the creation time is recorded only if this call
        // returns without throwing.
        GuidKey messageId = getStoredMessageHelper().createStoredMessage(queue, content);

        // Save the current time as the last message creation time for this queue.
        mLastMessageCreationTimes.put(queue, Long.valueOf(System.currentTimeMillis()));
        return messageId;
    }

    /**
     * @return the creation time of the last message put in the specified queue, in milliseconds from 1/1/1970 GMT.
     * @see com.jalvinex.sf.server.services.storedmessage.StoredMessageService#getLastMessageTime
     */
    public long getLastMessageTime(String queue) {
        // The map lives only in this service instance, so a queue with no message created through
        // it yields 0. For example, before any createStoredMessage on "EventQueue" this returns
        // 0L.
        Long lastMessageCreationTime = (Long) mLastMessageCreationTimes.get(queue);
        return (lastMessageCreationTime == null) ? 0L : lastMessageCreationTime.longValue();
    }

    /**
     * @see StoredMessageService#getStoredMessages
     */
    public List getStoredMessages(String queue, int count) {
        // Debug logging stays on for this overload.
        return getStoredMessageHelper().getStoredMessages(queue, count, false);
    }

    /**
     * @see StoredMessageService#getStoredMessages(java.lang.String, int, boolean)
     */
    public List getStoredMessages(String queue, int count, boolean suppressDebugLogging) {
        return getStoredMessageHelper().getStoredMessages(queue, count, suppressDebugLogging);
    }

    /**
     * @see StoredMessageService#getStoredMessageData
     */
    public StoredMessageDO getStoredMessageData(GuidKey messageId) throws NoSuchObjectException, MessageDeserializationException {
        return getStoredMessageHelper().getStoredMessageData(messageId);
    }

    /**
     * @see StoredMessageService#deleteStoredMessage
     */
    public void deleteStoredMessage(GuidKey messageId) throws NoSuchObjectException {
        getStoredMessageHelper().deleteStoredMessage(messageId);
    }

    /**
     * @see StoredMessageService#ignoreStoredMessage
     */
    public void ignoreStoredMessage(GuidKey messageId) throws NoSuchObjectException {
        getStoredMessageHelper().ignoreStoredMessage(messageId);
    }

    /**
     * Lazily obtains access to the stored message helper bean, which we use to persist our messages.
     */
    private StoredMessageHelperLocal getStoredMessageHelper() {
        // The helper is created once and reused for every later call on this service.
        if (mStoredMessageHelper != null) {
            return mStoredMessageHelper;
        }

        try {
            mStoredMessageHelper = StoredMessageHelperUtil.localHome().create();
        } catch (CreateException e) {
            // CreateException is checked, so a failed bean creation reaches callers as an
            // unchecked SfSystemException. The field stays null, so the next call tries again.
            throw new SfSystemException(e);
        }

        return mStoredMessageHelper;
    }

    /**
     * @see StoredMessageService#waitForEmptyEventQueue()
     */
    public boolean waitForEmptyEventQueue() {
        // Wait until both the EventQueue and the Event2Queue are empty.
        return waitForEmptyEventQueue("EventQueue")
                && waitForEmptyEventQueue("Event2Queue");
    }

    /**
     * @see StoredMessageService#waitForAllEmptyEventQueues()
     */
    public boolean waitForAllEmptyEventQueues() {
        // Wait until all three queues are empty.
        return waitForEmptyEventQueue("EventQueue")
                && waitForEmptyEventQueue("SearchQueue")
                && waitForEmptyEventQueue("Event2Queue");
    }

    /**
     * Waits until the event queue is empty. This method will keep trying until the given number of cycles is complete or until the event queue gets empty.
     *
     * @param queueName the queue to wait on.
     * @return true if the queue emptied, or false if the method times out.
     */
    public boolean waitForEmptyEventQueue(String queueName) {
        // Obtained once before polling, so every poll uses the same helper.
        StoredMessageHelperLocal helperLocal = getStoredMessageHelper();

        // Polls at most 100 times with a 2000 ms pause after each non-empty count. A queue that
        // never drains returns false after about 200 seconds.
        for (int i = 0; i < 100; i++) {
            int count = helperLocal.getStoredMessagesCount(queueName);

            if (count == 0) {
                // We're done!
                return true;
            }

            // An interrupt only cuts the current pause short; polling carries on with the next
            // iteration.
            try {
                // Wait a little bit to see if the queue will empty out.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
            }
        }

        // The queue didn't empty within the maximum number of iterations.
        return false;
    }
}
