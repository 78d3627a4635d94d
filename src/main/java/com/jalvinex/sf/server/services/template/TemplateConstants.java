/*
 * Defines the template content choices twice, as the Choice enum and as string constants whose
 * text equals the enum constant names. A choice can therefore travel as text and be turned back
 * into a Choice by fromString. The two sets must stay in step: a string constant with no enum
 * constant of the same name fails fromString.
 */
package com.jalvinex.sf.server.services.template;

/**
 * The content choices of a project template: which content of the source project is copied into
 * the template. A choice travels as a string (one of the constants below, which is the name of its
 * {@link Choice}); {@link #fromString(String)} gives back the Choice.
 */
public class TemplateConstants {

    /**
     * The content choices.
     */
    public enum Choice {
        /** Copies all of the project content. */
        INCLUDE_ALL_CONTENT,
        /** Copies the project pages. */
        INCLUDE_PROJECT_PAGES,
        /** Copies the planning folders. */
        INCLUDE_PLANNING_FOLDERS,
        /** Copies the tracker content. */
        INCLUDE_TRACKER_CONTENT,
        /** Copies the documents. */
        INCLUDE_DOCUMENTS_CONTENT,
        /** Copies the tasks. */
        INCLUDE_TASKS_CONTENT,
        /** Copies the discussions. */
        INCLUDE_DISCUSSIONS_CONTENT,
        /** Copies the reports. */
        INCLUDE_REPORTS_CONTENT,
        /** Copies the wiki pages. */
        INCLUDE_WIKI_CONTENT,
        /** Copies the saved searches. */
        INCLUDE_SAVED_SEARCHES
    }

    /** Choice that copies all of the project content. */
    public static final String INCLUDE_ALL_CONTENT = "INCLUDE_ALL_CONTENT";

    /** Choice that copies the project pages. */
    public static final String INCLUDE_PROJECT_PAGES = "INCLUDE_PROJECT_PAGES";

    /** Choice that copies the planning folders. */
    public static final String INCLUDE_PLANNING_FOLDERS = "INCLUDE_PLANNING_FOLDERS";

    /** Choice that copies the tracker content. */
    public static final String INCLUDE_TRACKER_CONTENT = "INCLUDE_TRACKER_CONTENT";

    /** Choice that copies the documents. */
    public static final String INCLUDE_DOCUMENTS_CONTENT = "INCLUDE_DOCUMENTS_CONTENT";

    /** Choice that copies the tasks. */
    public static final String INCLUDE_TASKS_CONTENT = "INCLUDE_TASKS_CONTENT";

    /** Choice that copies the discussions. */
    public static final String INCLUDE_DISCUSSIONS_CONTENT = "INCLUDE_DISCUSSIONS_CONTENT";

    /** Choice that copies the reports. */
    public static final String INCLUDE_REPORTS_CONTENT = "INCLUDE_REPORTS_CONTENT";

    /** Choice that copies the wiki pages. */
    public static final String INCLUDE_WIKI_CONTENT = "INCLUDE_WIKI_CONTENT";

    /** Choice that copies the saved searches. */
    public static final String INCLUDE_SAVED_SEARCHES = "INCLUDE_SAVED_SEARCHES";

    /**
     * No instances: the class holds only static members.
     */
    private TemplateConstants() {
    }

    /**
     * @param choice a content choice, one of the constants of this class
     * @return the Choice of that name
     * @throws IllegalArgumentException if the text is no content choice
     */
    public static Choice fromString(String choice) {
        // Enum valueOf throws NullPointerException for null, so null is turned away first, giving
        // IllegalArgumentException for every bad input.
        if (choice == null) {
            throw new IllegalArgumentException("No content choice: null");
        }
        try {
            // trim drops surrounding whitespace, so " INCLUDE_TASKS_CONTENT " gives
            // INCLUDE_TASKS_CONTENT; the match stays case-sensitive, so lower-case text fails.
            return Choice.valueOf(choice.trim());
        } catch (IllegalArgumentException e) {
            // The message shows the input as given, before trimming.
            throw new IllegalArgumentException("No content choice: " + choice);
        }
    }
}
