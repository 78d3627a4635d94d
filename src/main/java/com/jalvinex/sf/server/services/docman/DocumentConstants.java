package com.jalvinex.sf.server.services.docman;

/**
 * Constants for the document manager.
 */
public class DocumentConstants {
    /**
     * The string used to indicate that a document review is open.
     */
    public static final String REVIEW_STATUS_OPEN = "open";

    /**
     * The string used to indicate that a document review is closed.
     */
    public static final String REVIEW_STATUS_CLOSED = "closed";

    /**
     * The string used to indicate that a document version is a draft.
     */
    public static final String VERSION_STATUS_DRAFT = "draft";

    /**
     * The string used to indicate that a document version is under review.
     */
    public static final String VERSION_STATUS_REVIEW = "review";

    /**
     * The string used to indicate that a document version is final.
     */
    public static final String VERSION_STATUS_FINAL = "final";

    /**
     * The token used for an empty comment.
     */
    public static final String EMPTY_COMMENT = "---";

    /**
     * The display title of the document application folder.
     */
    public static final String APPLICATION_FOLDER_TITLE = "Documents";

    /**
     * The description of the document application folder.
     */
    public static final String APPLICATION_FOLDER_DESCRIPTION = "Document application folder.";

    /**
     * The toplevel folder name.
     */
    public static final String ROOT_FOLDER_NAME = "root";

    /**
     * These are static final String constants, so the compiler inlines them into the classes that
     * use them. After a change, those classes see the new value only once they are recompiled.
     */
    public static final String TRACKER_ASSOCIATION = "TrackerArtifact";

    public static final String ANY_ASSOCIATION = "Any";
}
