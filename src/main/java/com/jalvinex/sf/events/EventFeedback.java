/*
 * Collects error messages from custom event handlers in the order they are added, and can merge in
 * another feedback's messages.
 */
package com.jalvinex.sf.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages that custom event handlers give back about an event (errors that explain why an
 * event was aborted, and others).
 */
public class EventFeedback implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Callers only ever see this list through an unmodifiable view, so it changes only through
     * addErrorMessage or addAll.
     */
    private final List<String> mErrorMessages = new ArrayList<String>();

    /**
     * @param message an error message
     */
    public void addErrorMessage(String message) {
        // Null and duplicate messages are stored as given.
        mErrorMessages.add(message);
    }

    /**
     * @return the error messages, in the order given
     */
    public List<String> getErrorMessages() {
        return Collections.unmodifiableList(mErrorMessages);
    }

    /**
     * Adds the messages of another feedback; null is ignored.
     * @param feedback the other feedback
     */
    public void addAll(EventFeedback feedback) {
        // Merging a feedback into itself is skipped, since appending the list to itself would
        // double its messages.
        if (feedback != null && feedback != this) {
            mErrorMessages.addAll(feedback.mErrorMessages);
        }
    }
}
