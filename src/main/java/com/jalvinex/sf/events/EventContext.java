/*
 * Immutable, serializable holder of the five values that describe an event for a custom handler.
 * Each field is set once in the constructor and only read afterward.
 */
package com.jalvinex.sf.events;

import java.io.Serializable;

/**
 * What a custom event handler (see {@link EventHandler}) is told about the event: the type of the
 * object ("artifact", "folder", ...), the operation ("create", "update", ...), the user who caused
 * it, the comment given with the change and the id of the project.
 */
public class EventContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mType;
    private final String mOperation;
    private final String mUsername;
    private final String mComment;
    private final String mProjectId;

    /**
     * No argument is checked. Any of them may be null, and the matching getter then returns null.
     */
    public EventContext(String type, String operation, String username, String comment, String projectId) {
        mType = type;
        mOperation = operation;
        mUsername = username;
        mComment = comment;
        mProjectId = projectId;
    }

    public String getType() {
        return mType;
    }

    public String getOperation() {
        return mOperation;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getComment() {
        return mComment;
    }

    public String getProjectId() {
        return mProjectId;
    }
}
