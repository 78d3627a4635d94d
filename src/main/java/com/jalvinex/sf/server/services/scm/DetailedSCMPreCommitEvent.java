/*
 * Wraps a DetailedSCMPreCommitDO in an event of category scm.detailedPreCommit with action create
 * and sends it through the base Event's notifyEvent. Callers use only the static notifyCreate and
 * then read the same object for the listeners' verdict.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Event sent before a commit is accepted, so that listeners (such as integrated applications)
 * can check it. The listeners give their verdict by writing into the event's
 * {@link DetailedSCMPreCommitDO}, which the sender reads after {@link #notifyCreate}.
 */
public class DetailedSCMPreCommitEvent extends Event {
    private static final long serialVersionUID = 1L;

    public static final String PRE_COMMIT_CATEGORY = "scm.detailedPreCommit";

    private DetailedSCMPreCommitDO mPreCommit;

    /**
     * Private, so notifyCreate is the only way to send this event. The object is kept by
     * reference, not copied.
     */
    private DetailedSCMPreCommitEvent(DetailedSCMPreCommitDO preCommit) {
        super(PRE_COMMIT_CATEGORY, "create");
        mPreCommit = preCommit;
    }

    /**
     * Sends the event for a commit about to be made.
     */
    public static void notifyCreate(DetailedSCMPreCommitDO preCommit) {
        new DetailedSCMPreCommitEvent(preCommit).notifyEvent();
    }

    public DetailedSCMPreCommitDO getPreCommit() {
        return mPreCommit;
    }

    /**
     * @return the key of the repository committed to, or null
     */
    public SfKey getKey() {
        String repositoryId = mPreCommit.getRepositoryId();
        // Builds a new RepositoryKey on each call from the current repository id, so a listener
        // that changes the id changes the key seen afterwards.
        return repositoryId == null ? null : new RepositoryKey(repositoryId);
    }
}
