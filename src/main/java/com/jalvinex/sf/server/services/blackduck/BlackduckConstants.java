/*
 * Names, titles, analysis status labels and scheduling settings for the Blackduck integration,
 * with the job interval driving both the cron schedule and run-time rounding.
 */
package com.jalvinex.sf.server.services.blackduck;

public class BlackduckConstants {
   public static final String APPLICATION_FOLDER_TITLE = "Blackduck";
   public static final String APPLICATION_FOLDER_DESCRIPTION = "Application Folder for Blackduck Integration";
   public static final String SYSTEM_TITLE="Blackduck System";
   public static final String SYSTEM_DESCRIPTION="A blackduck integration server";
   public static final String ANALYSIS_STATUS_RUNNING="Started";
   public static final String ANALYSIS_STATUS_CANCELLED="Cancelled";
   public static final String ANALYSIS_STATUS_COMPLETED="Completed";
   public static final String ANALYSIS_STATUS_ERROR="Error";
   /**
    * Minutes between analysis runs; at 15 the cron string is "0 0/15 * * * ?", firing at minutes
    * 0, 15, 30 and 45, and getRunTime rounds down to those same marks.
    */
   public static final int ANALYSIS_JOB_INTERVAL = 15;

   // For the schedule related things
   public static final String CRONSTRING_ANALYSIS_INTERVAL = "0 0/" + ANALYSIS_JOB_INTERVAL + " * * * ?";

   /**
    * Group and name keys under which the analysis job and its trigger are registered.
    */
   public static final String BLACKDUCK_JOB_GROUP = "blackduckJobGroup";

   public static final String BLACKDUCK_TRIGGER_GROUP = "blackduckTriggerGroup";

   public static final String BLACKDUCK_ANALYSIS_TRIGGER = "blackduckAnalysisTrigger";

   public static final String BLACKDUCK_ANALYSIS_JOB = "blackduckAnalysisJob";

   
}
