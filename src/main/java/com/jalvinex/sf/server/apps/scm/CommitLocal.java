package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.types.CommitKey;

import javax.ejb.EJBLocalObject;

/**
 * Interface for the Commit bean. This interface provides base-level,
 * non-remoting, local access to a Commit.
 */
public interface CommitLocal extends EJBLocalObject {

    /**
     * Get the ID. This is defined to be the GUID of the database record, and is immutable.
     */
    String getId();

    void setId(String id);

    /**
     * Typed key built from the stored id.
     */
    CommitKey key();

    /**
     * The message is set at creation. Folder and title are kept on the item extension instead.
     */
    String getCommitMessage();

    void setCommitMessage(String commitMessage);
}
