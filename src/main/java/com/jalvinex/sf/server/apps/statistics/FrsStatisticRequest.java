package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

/**
 * <code>FrsStatisticRequest</code>s represent requests for modifying an
 * existing frs statistic.
 *
 */
public class FrsStatisticRequest extends StatisticRequest {

    /**
     * Type passed to StatisticRequest for every request built by this class.
     */
    public static final String TYPE_FILE_RELEASE = "file_release";

    /**
     * Property values name FrsStatisticLocal accessors after their first letter is capitalised, so
     * they have to stay in step with them.
     */
    public static final String PROPERTY_DOWNLOADED = "downloaded";
    public static final String PROPERTY_EDITED = "edited";
    public static final String PROPERTY_CREATED = "created";

    /**
     * Constructor
     *
     * @param context         (required)
     * @param statDate      (required)
     * @param property (required)
     * @param action   (required)
     */
    public FrsStatisticRequest( String context, Date statDate, String property, int action ) {
        // The type is always TYPE_FILE_RELEASE. Action 2 decrements, 3 leaves the value unchanged,
        // and any other value increments.
        super( context, statDate, TYPE_FILE_RELEASE, property, action );
    }
}
