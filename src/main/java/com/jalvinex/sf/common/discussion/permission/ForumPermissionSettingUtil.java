/*
 * Caps a forum's email posting and email monitoring levels by optional numeric limits for the site
 * and for a project, taken from the global settings. Both public methods share one path:
 * mostRestrictive takes the site limit, then the project limit whose key is the site option name
 * plus the project path, and min keeps the lowest value. limit treats a missing, empty or
 * non-numeric setting as no limit. Settings are read on every call, so a reload applies at once.
 */
package com.jalvinex.sf.common.discussion.permission;

import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Combines a forum's email settings (who may post by email, who may monitor it by email; see
 * DiscussionConstants, where a smaller value is more restrictive) with the limits set above the
 * forum: a project may be given a limit with the settings
 * <code>discussion.email_posting.max.&lt;project path&gt;</code> and
 * <code>discussion.email_monitoring.max.&lt;project path&gt;</code>, the site with
 * {@value #EMAIL_POSTING_MAX} and {@value #EMAIL_MONITORING_MAX}. The most restrictive of the forum's
 * value and the limits applies; without limits, the forum's value.
 */
public class ForumPermissionSettingUtil {

    /** Setting giving the site's limit of the email posting settings. */
    public static final String EMAIL_POSTING_MAX = "discussion.email_posting.max";

    /** Setting giving the site's limit of the email monitoring settings. */
    public static final String EMAIL_MONITORING_MAX = "discussion.email_monitoring.max";

    private static final Logger smLogger = Logger.getLogger(ForumPermissionSettingUtil.class);

    private ForumPermissionSettingUtil() {
    }

    /**
     * @param projectPath  the project of the forum
     * @param emailPosting the forum's email posting setting, may be null
     * @return the most restrictive of the forum's setting and the limits, or null if the forum's is null
     */
    public static Integer getMostRestrictiveForumEmailPosting(ProjectPath projectPath, Integer emailPosting) {
        return mostRestrictive(EMAIL_POSTING_MAX, projectPath, emailPosting);
    }

    /**
     * @param projectPath     the project of the forum
     * @param emailMonitoring the forum's email monitoring setting, may be null
     * @return the most restrictive of the forum's setting and the limits, or null if the forum's is null
     */
    public static Integer getMostRestrictiveForumEmailMonitoring(ProjectPath projectPath, Integer emailMonitoring) {
        return mostRestrictive(EMAIL_MONITORING_MAX, projectPath, emailMonitoring);
    }

    private static Integer mostRestrictive(String option, ProjectPath projectPath, Integer forumValue) {
        // With no forum value there is nothing to restrict. No limit is read and null is returned.
        if (forumValue == null) {
            return null;
        }
        Integer result = forumValue;
        // The order of the two limits does not matter because the lowest one wins, e.g. forum 3,
        // site 2 and project 1 give 1.
        result = min(result, limit(option));
        if (projectPath != null) {
            // The project key is the option name, a dot and the project path string. It is skipped
            // when no project is given.
            result = min(result, limit(option + "." + projectPath.getProjectPathString()));
        }
        return result;
    }

    private static Integer min(Integer value, Integer limit) {
        // Keeps the limit only when it is strictly lower. A null limit or an equal limit keeps the
        // value. Callers pass a non-null value.
        return limit != null && limit.intValue() < value.intValue() ? limit : value;
    }

    private static Integer limit(String option) {
        String value = SfGlobalOptionsManager.getOptions().getOption(option);
        // getOption already trims, so a setting of only spaces arrives here empty and counts as no
        // limit.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // Integer.valueOf accepts a leading sign, so "-1" parses as -1.
            return Integer.valueOf(value);
        }
        catch (NumberFormatException e) {
            // A malformed limit is logged on each lookup and then ignored, so the caller is not
            // failed.
            smLogger.warn("Invalid setting " + option + ": " + value);
            return null;
        }
    }
}
