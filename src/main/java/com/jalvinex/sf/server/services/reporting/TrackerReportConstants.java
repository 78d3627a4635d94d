/*
 * Collects the tracker report's name, its parameter keys, and the aliases used for release and
 * closed-date filtering. It also builds three singleton filter descriptors from those aliases. The
 * two release descriptors are string filters over release ids and report the release object type.
 * The closed-date descriptor allows date comparisons and reports the artifact type. Each
 * descriptor's getFieldName returns its alias constant, so changing an alias changes the field
 * that is filtered.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.DateFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ReleaseType;

public class TrackerReportConstants
{
    public static final String REPORT_NAME = "tracker_report";

    public static final String PARAMETER_TRACKERS = "trackers";

    public static final String PARAMETER_PRIORITY = "priority";

    /**
     * Kept as a separate prefix string, apart from PARAMETER_STATUS, whose value is plain
     * "status".
     */
    public static final String PREFIX_META_STATUS = "meta!!";

    public static final String PARAMETER_STATUS = "status";

    public static final String PARAMETER_CATEGORY = "category";

    public static final String PARAMETER_REPORTED_IN_RELEASES = "reportedInReleases";

    public static final String PARAMETER_FIXED_IN_RELEASES = "fixedInReleases";

    public static final String PARAMETER_PLANNING_FOLDER = "planningFolder";

    public static final String PARAMETER_ASSIGNED_TO = "assignedTo";

    public static final String PARAMETER_CREATED_BY = "createdBy";

    // Report date ranges
    public static final String PARAMETER_MIN_CREATED_DATE = "minCreatedDate";

    public static final String PARAMETER_MAX_CREATED_DATE = "maxCreatedDate";

    public static final String PARAMETER_MIN_EDITED_DATE = "minEditedDate";

    public static final String PARAMETER_MAX_EDITED_DATE = "maxEditedDate";

    public static final String PARAMETER_MIN_CLOSED_DATE = "minClosedDate";

    public static final String PARAMETER_MAX_CLOSED_DATE = "maxClosedDate";

    /**
     * Used as the field name by FILTER_REPORTED_IN_RELEASE below.
     */
    public static final String ALIAS_REPORTED_IN_RELEASE_ID = "reportedInReleaseId";

    /**
     * The field name differs from the parameter name: fixed-in releases are filtered on
     * "resolvedInReleaseId", not on "fixedInReleases".
     */
    public static final String ALIAS_FIXED_IN_RELEASE_ID = "resolvedInReleaseId";

    public static final ReportedInReleaseFilter FILTER_REPORTED_IN_RELEASE = new ReportedInReleaseFilter();

    private static class ReportedInReleaseFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return ALIAS_REPORTED_IN_RELEASE_ID;
        }

        public int[] getStringFilterOperations()
        {
            // Literal operation codes, whereas FixedInReleaseFilter names StringFilter.EQUALS and
            // IN; a new array is built on each call.
            return new int[]{4, 6};
        }

        /**
         * Ties the filtered ids to the release object type; ReleaseType.getType() is called anew
         * on each call.
         */
        public ObjectType getObjectType()
        {
            return ReleaseType.getType();
        }
    }

    public static final FixedInReleaseFilter FILTER_FIXED_IN_RELEASE = new FixedInReleaseFilter();

    private static class FixedInReleaseFilter implements StringFilterable
    {
        public String getFieldName()
        {
            return ALIAS_FIXED_IN_RELEASE_ID;
        }

        public int[] getStringFilterOperations()
        {
            // Only exact or set matches are allowed on release ids; there are no substring
            // operations.
            return new int[]{StringFilter.EQUALS, StringFilter.IN};
        }

        public ObjectType getObjectType()
        {
            return ReleaseType.getType();
        }
    }

    public static final String COMMON_FILTER = "common";

    public static final String ALIAS_CLOSED_DATE = "closeDate";

    public static final ClosedDateFilter FILTER_CLOSED_DATE = new ClosedDateFilter();

    private static class ClosedDateFilter implements DateFilterable
    {
        public String getFieldName()
        {
            return ALIAS_CLOSED_DATE;
        }

        public int[] getDateFilterOperations()
        {
            // Three date operations are permitted, AFTER, BEFORE and ON; no BETWEEN-style range is
            // listed, so a range needs two filters.
            return new int[]{DateFilter.AFTER, DateFilter.BEFORE, DateFilter.ON};
        }

        public ObjectType getObjectType()
        {
            // Reports the artifact object type, while the two release filters report the release
            // type.
            return ArtifactType.getType();
        }
    }
}
