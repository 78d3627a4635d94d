/*
 * Caches mail templates from template files by name, each as a subject and body pair. A lookup
 * first checks the map. On a miss it calls TemplateFileLoader.loadTemplateFile and then reads the
 * map again, so the result is whatever the loader stored through putTemplate, or null if it stored
 * nothing. A name mapped to null records that no file holds the template, so later lookups return
 * null without loading again.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * The mail templates read from template files, by template name (with the locale appended for
 * the non-English ones, e.g. "foo_de_DE"). A template missing here is taken from the database.
 * A name is looked up in the template files the first time it is asked for; TemplateFileLoader
 * reloads it on request.
 */
public class TemplateList {

    /**
     * Template name to a String[2] of subject and body, or to null when no file holds the
     * template.
     */
    private static final Map smTemplates = new HashMap();

    /**
     * Indexes into the String[2] array stored for each template.
     */
    private static final int SUBJECT = 0;
    private static final int BODY = 1;

    private TemplateList() {
    }

    /**
     * @return the subject template of the given template, or null if no template file holds it
     */
    public static String getSubjectTemplate(String templateName) {
        String[] template = getTemplate(templateName);
        return template == null ? null : template[SUBJECT];
    }

    /**
     * @return the body template of the given template, or null if no template file holds it
     */
    public static String getBodyTemplate(String templateName) {
        String[] template = getTemplate(templateName);
        return template == null ? null : template[BODY];
    }

    /**
     * Records a template read from its file, or its absence (null subject and body).
     */
    static void putTemplate(String templateName, String subject, String body) {
        synchronized (smTemplates) {
            // When both are null, a null value is stored rather than the name being removed, so
            // containsKey in getTemplate still finds the name and the files are not searched
            // again.
            if (subject == null && body == null) {
                smTemplates.put(templateName, null);
            } else {
                smTemplates.put(templateName, new String[]{subject, body});
            }
        }
    }

    private static String[] getTemplate(String templateName) {
        synchronized (smTemplates) {
            // containsKey is used, not get() != null, to tell a cached absence (a null value) from
            // a name that was never looked up.
            if (smTemplates.containsKey(templateName)) {
                return (String[]) smTemplates.get(templateName);
            }
        }
        // The loader runs without holding the map lock; its putTemplate call takes the lock
        // itself.
        TemplateFileLoader.loadTemplateFile(templateName);
        synchronized (smTemplates) {
            // If the loader stored nothing under this name, get returns null, the same answer as a
            // recorded absence.
            return (String[]) smTemplates.get(templateName);
        }
    }
}
