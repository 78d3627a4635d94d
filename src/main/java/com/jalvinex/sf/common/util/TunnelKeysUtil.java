package com.jalvinex.sf.common.util;

/**
 * Builds the authorized_keys file of the tunnel user of an SCM server, through which the users reach
 * the repositories over SSH.
 */
public class TunnelKeysUtil {

    private TunnelKeysUtil() {
    }

    /**
     * Appends the entry of one user: a comment line "# user: &lt;username&gt;" followed by the user's
     * public keys, one a line (blank lines and lines that are comments are left out).
     * @param buffer         the file being built
     * @param username       the user name
     * @param authorizedKeys the user's public keys, one a line; may be null
     */
    public static void appendUserEntry(StringBuffer buffer, String username, String authorizedKeys) {
        if (StringUtil.isEmptyContents(authorizedKeys)) {
            return;
        }
        buffer.append("# user: ").append(username).append('\n');
        String[] lines = authorizedKeys.split("\r\n|\r|\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                buffer.append(line).append('\n');
            }
        }
    }
}
