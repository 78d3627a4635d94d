/*
 * Builds and parses the dash-joined list names and mail addresses of discussion forums, and
 * derives a short hex hash for confirmation mail. The format methods put the list name first and
 * the project name second, and the two parsing methods split such a name at its first dash.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.types.ProjectPath;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Discussion utilities
 */
public class DiscussionUtil {

    /**
     * List name, a dash, then project name, so list "dev" in project "alpha" gives "dev-alpha".
     */
    private static final String FORUM_LIST_NAME_FORMAT = "{0}-{1}";
    private static final String FORUM_LIST_EMAIL_FORMAT = "{0}-{1}@{2}";
    /**
     * Display form: the full list name, a space, then the post id and suffix joined by an at sign
     * inside angle brackets.
     */
    private static final String FORUM_POST_EMAIL_FORMAT = "{0}-{1} <{2}@{3}>";

    /**
     * Get the full mail address of a Discussion forum.
     *
     * @param projectPath
     * @param listName
     * @param suffix
     * @return the full mail address of the forum
     */
    public static String getFullForumListAddress(ProjectPath projectPath, String listName, String suffix) {

        // All arguments are Strings, so MessageFormat inserts them unchanged; a null projectPath
        // throws NullPointerException.
        return MessageFormat.format(FORUM_LIST_EMAIL_FORMAT, listName, projectPath.getProjectName(), suffix);
    }

    /**
     * Get the full mail address of a Discussion post.
     *
     * @param projectPath
     * @param listName
     * @param postId
     * @param suffix
     * @return the full mail address of the post
     */
    public static String getFullForumPostAddress(ProjectPath projectPath, String listName, String postId, String suffix) {
        return MessageFormat.format(FORUM_POST_EMAIL_FORMAT, listName, projectPath.getProjectName(), postId, suffix);
    }

    public static String getFullForumListName(ProjectPath projectPath, String listName) {

        return MessageFormat.format(FORUM_LIST_NAME_FORMAT, listName, projectPath.getProjectName());
    }

    public static String getListNameFromFullListName(String inFullListName) {

        int dashIndex = inFullListName.indexOf("-");

        // Splits at the first dash, so "dev-alpha" gives "dev" and "a-b-c" gives "a"; a name with
        // no dash gives null.
        if (dashIndex >= 0 && dashIndex != inFullListName.length())
            return inFullListName.substring(0, dashIndex);
        else
            return null;
    }

    public static String getProjectNameFromFullListName(String inFullListName) {

        int dashIndex = inFullListName.indexOf("-");

        // Keeps everything after the first dash, lowercased with the default locale, so
        // "dev-Alpha" gives "alpha".
        if (dashIndex >= 0 && dashIndex != inFullListName.length())
            return inFullListName.substring(dashIndex + 1).toLowerCase();
        else
            return null;
    }

    /**
     * Hex string of the first four bytes of the SHA-1 digest of the creation time and subscribe level.
     */
    public static String getHashpartForConfirmEmail(Date inCreatedDate, String inSubscribeLevel) {

        String createdTime = Long.toString(inCreatedDate.getTime());
        String timeAndLevel = createdTime + inSubscribeLevel;
        StringBuffer hexString = new StringBuffer("");
        try {

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset; the input is the millisecond digits
            // followed by the level, so time 1000 and level "2" hash "10002".
            md.update(timeAndLevel.getBytes());

            byte byteData[] = md.digest();

            int count = byteData.length;
            // SHA-1 yields 20 bytes, so count becomes 4 and the result is 8 hex digits.
            if (byteData.length >= 5) {
                count = 4;
            }

            for (int i = 0; i < count; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                // Masking gives 0 to 255, and single-digit values are padded, so byte 10 becomes
                // "0a".
                if (hex.length() == 1)
                    hexString.append('0');

                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {

            //do nothing
        }
        // If SHA-1 is unavailable the exception is swallowed and the still-empty buffer is
        // returned.
        return hexString.toString();
    }

}
