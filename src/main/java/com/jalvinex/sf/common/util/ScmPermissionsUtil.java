package com.jalvinex.sf.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Decides whether a user may view or commit a path of an SCM repository, from the user's path
 * permissions ({@link ScmPermissionsCallback}), which are cached per user, system and repository
 * until {@link #clearCache()}.
 * <p>
 * A path is given as "&lt;repository name&gt;/&lt;path in the repository&gt;" (a leading "/" is
 * ignored). The permission at a path is that of the most specific entry whose path is the path or
 * one of its ancestors; with none, the user has no permission. The access types are:
 * <ul>
 * <li>"view": the permission at the path is view or commit;</li>
 * <li>"commit": the permission at the path is commit;</li>
 * <li>"view-any": the user may view the path or something below it.</li>
 * </ul>
 */
public class ScmPermissionsUtil {

    public static final String ACCESS_VIEW = "view";
    public static final String ACCESS_COMMIT = "commit";
    public static final String ACCESS_VIEW_ANY = "view-any";

    private static final String TYPE_NONE = "none";

    private static final ScmPermissionsUtil smInstance = new ScmPermissionsUtil();

    private final Map<String, String[]> mCache = Collections.synchronizedMap(new HashMap<String, String[]>());

    private ScmPermissionsUtil() {
    }

    /**
     * @return the instance
     */
    public static ScmPermissionsUtil getInstance() {
        return smInstance;
    }

    /**
     * Drops the cached permissions (after a change of roles or path permissions).
     */
    public void clearCache() {
        mCache.clear();
    }

    /**
     * @param username   the user name
     * @param systemId   the id of the SCM system
     * @param path       the repository name and the path in it
     * @param accessType "view", "commit" or "view-any"
     * @param callback   the source of the user's permissions
     * @return true if the user has that access to the path
     */
    public boolean hasPermission(String username, String systemId, String path, String accessType,
            ScmPermissionsCallback callback) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        int slash = trimmed.indexOf('/');
        String repositoryName = slash < 0 ? trimmed : trimmed.substring(0, slash);
        String repositoryPath = normalize(slash < 0 ? "/" : trimmed.substring(slash));

        String cacheKey = username + "\n" + systemId + "\n" + repositoryName;
        String[] perms = mCache.get(cacheKey);
        if (perms == null) {
            perms = callback.retrieveScmPermissions(username, systemId, repositoryName);
            if (perms == null) {
                perms = new String[0];
            }
            mCache.put(cacheKey, perms);
        }

        String type = permissionAt(perms, repositoryPath);
        boolean canView = ACCESS_VIEW.equals(type) || ACCESS_COMMIT.equals(type);
        if (ACCESS_COMMIT.equals(accessType)) {
            return ACCESS_COMMIT.equals(type);
        }
        if (ACCESS_VIEW_ANY.equals(accessType)) {
            return canView || viewableBelow(perms, repositoryPath);
        }
        return canView;
    }

    /**
     * @return the type of the most specific entry at or above the path, or "none"
     */
    private static String permissionAt(String[] perms, String path) {
        String[] pathSegments = segments(path);
        String best = TYPE_NONE;
        int bestDepth = -1;
        boolean bestExact = false;
        for (int i = 0; i < perms.length; i++) {
            int colon = perms[i].indexOf(':');
            if (colon < 0) {
                continue;
            }
            String type = perms[i].substring(0, colon);
            String[] entrySegments = segments(normalize(perms[i].substring(colon + 1)));
            if (entrySegments.length > pathSegments.length || !matches(entrySegments, pathSegments)) {
                continue;
            }
            boolean exact = perms[i].indexOf('*') < 0;
            if (entrySegments.length > bestDepth || (entrySegments.length == bestDepth && exact && !bestExact)) {
                best = type;
                bestDepth = entrySegments.length;
                bestExact = exact;
            }
        }
        return best;
    }

    /**
     * @return true if an entry below the path grants view or commit
     */
    private static boolean viewableBelow(String[] perms, String path) {
        String[] pathSegments = segments(path);
        for (int i = 0; i < perms.length; i++) {
            int colon = perms[i].indexOf(':');
            if (colon < 0) {
                continue;
            }
            String type = perms[i].substring(0, colon);
            if (!ACCESS_VIEW.equals(type) && !ACCESS_COMMIT.equals(type)) {
                continue;
            }
            String[] entrySegments = segments(normalize(perms[i].substring(colon + 1)));
            if (entrySegments.length > pathSegments.length) {
                String[] prefix = new String[pathSegments.length];
                System.arraycopy(entrySegments, 0, prefix, 0, prefix.length);
                if (matchesPrefix(prefix, pathSegments)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** entry segments (patterns) match the first segments of the path */
    private static boolean matches(String[] entrySegments, String[] pathSegments) {
        for (int i = 0; i < entrySegments.length; i++) {
            if (!segmentMatches(entrySegments[i], pathSegments[i])) {
                return false;
            }
        }
        return true;
    }

    /** the path's segments match the entry's first segments (patterns) */
    private static boolean matchesPrefix(String[] entryPrefix, String[] pathSegments) {
        return matches(entryPrefix, pathSegments);
    }

    private static boolean segmentMatches(String pattern, String segment) {
        if (pattern.indexOf('*') < 0) {
            return pattern.equals(segment);
        }
        StringBuilder regex = new StringBuilder();
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(parts[i]));
        }
        return segment.matches(regex.toString());
    }

    private static String normalize(String path) {
        String p = path == null ? "/" : path.trim();
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/+", "/");
    }

    private static String[] segments(String normalizedPath) {
        return "/".equals(normalizedPath) ? new String[0] : normalizedPath.substring(1).split("/");
    }
}
