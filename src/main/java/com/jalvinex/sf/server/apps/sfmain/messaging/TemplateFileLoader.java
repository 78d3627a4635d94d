/*
 * Loads one mail template from the data directory and records it in TemplateList under its name.
 * loadTemplateFile resolves the file and passes it to readTemplate only when it exists;
 * readTemplate splits the text into subject and body at marker lines.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.messaging.MessagingConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads mail template files into TemplateList. A template "name" is the file
 * &lt;data&gt;/templates/mail/name.vm, in UTF-8, holding a line "##subject" followed by the subject
 * template and a line "##body" followed by the body template.
 */
public class TemplateFileLoader {

    private static final Logger smLogger = Logger.getLogger(TemplateFileLoader.class);

    /**
     * The private constructor leaves only the static methods usable.
     */
    private TemplateFileLoader() {
    }

    /**
     * (Re)loads the named template from its file into TemplateList. When the file does not exist
     * or cannot be read, TemplateList records that the template has no file.
     *
     * @param templateName the template name, e.g. "foo" or "foo_de_DE"
     */
    public static void loadTemplateFile(String templateName) {
        // The first character of EMAIL_TEMPLATES_DIR is dropped before dataPath resolves it, so
        // changing that constant's form changes the path.
        File templateDir = new File(SfPaths.dataPath(MessagingConstants.EMAIL_TEMPLATES_DIR.substring(1)));
        File templateFile = new File(templateDir, templateName + MessagingConstants.TEMPLATES_FILE_EXTN);
        // These stay null unless the read succeeds, so a missing file and an unreadable one are
        // recorded the same way.
        String subject = null;
        String body = null;
        if (templateFile.isFile()) {
            try {
                String[] template = readTemplate(templateFile);
                subject = template[0];
                body = template[1];
            } catch (IOException e) {
                // The failure is logged rather than thrown, so the template is still recorded,
                // with a null subject and body.
                smLogger.error("Could not read mail template file " + templateFile, e);
            }
        }
        TemplateList.putTemplate(templateName, subject, body);
    }

    /**
     * @return the subject and the body of the template file
     */
    private static String[] readTemplate(File templateFile) throws IOException {
        // A section stays null until its marker appears, so a file with no subject marker gives a
        // null subject rather than an empty one.
        StringBuffer subject = null;
        StringBuffer body = null;
        // Because current starts null, any lines before the first marker are dropped.
        StringBuffer current = null;
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(templateFile), MessagingConstants.FILE_ENCODING));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Markers match after trimming; repeating a marker starts that section over and
                // discards its earlier text.
                if (line.trim().equals(MessagingConstants.SUBJECT)) {
                    subject = new StringBuffer();
                    current = subject;
                } else if (line.trim().equals(MessagingConstants.BODY)) {
                    body = new StringBuffer();
                    current = body;
                } else if (current != null) {
                    // Separators go only between lines, so "a" and "b" become "a\nb"; leading
                    // blank lines vanish because an empty buffer gets no separator.
                    if (current.length() > 0) {
                        current.append('\n');
                    }
                    current.append(line);
                }
            }
        } finally {
            // The finally block closes the reader even when readLine throws.
            reader.close();
        }
        // Only the subject is trimmed; the body keeps its trailing whitespace.
        return new String[]{subject == null ? null : subject.toString().trim(), body == null ? null : body.toString()};
    }
}
