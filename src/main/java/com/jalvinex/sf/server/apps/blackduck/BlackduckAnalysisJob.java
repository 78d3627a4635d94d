package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.blackduck.BlackduckJobUtil;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.types.BlackduckProjectKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz job that starts Blackduck analysis for the projects scheduled in the current day and
 * run-time slot. Its state is static, so every instance in the JVM shares it.
 */
public class BlackduckAnalysisJob implements Job, Serializable {

	private static final Logger smLogger = Logger.getLogger (BlackduckAnalysisJob.class);
	/**
	 * Run time of the last completed run, or -1 before the first one. It is static because Quartz
	 * normally builds a new Job instance for each execution, so an instance field would not
	 * survive between runs.
	 */
	private static int smLastJobRunTime = -1;

	public BlackduckAnalysisJob () {
	}

	public void execute (JobExecutionContext jobExecutionContext) throws JobExecutionException {
		if (smLogger.isDebugEnabled ()) {
			smLogger.debug ("Starting BlackduckAnalysisJob");
		}

		// Returns without recording a run time, so the first run after enabling is never
		// suppressed by the duplicate check below.
		if (!isBlackduckEnabled ()) {
			return;
		}

		Calendar cal = Calendar.getInstance ();
		int dayOfWeek = cal.get (Calendar.DAY_OF_WEEK);
		int runTime = BlackduckJobUtil.getRunTime (cal);
		// Several triggers can fall inside one slot. Only the first one that reaches the end of
		// execute does any work.
		if (smLastJobRunTime == runTime) {
			// Do not run this job more than once per time interval

			return;
		}

		// Check to make sure it's not been more than one run interval period since the last time we ran

		checkExpectedRunTime (cal, runTime);
		// checkExpectedRunTime moves cal to the last run's time, so dayOfWeek and runTime must be
		// read from it before that call. This line uses only those saved values.
		List bdProjectIdList = BlackduckJobUtil.getBlackduckProjectListForAnalysis (dayOfWeek, runTime);
		// Failures of the two caught exception types are only logged, so the slot is still
		// recorded below. Any other exception skips that assignment.
		beginBlackduckAnalysis (bdProjectIdList);

		// Save our time, so we know if we've already run this job for the time period.  This avoids the
		// blackduck analysis starting multiple times within the same time period.

		smLastJobRunTime = runTime;
	}

	private boolean isBlackduckEnabled () {

		// First check to see if blackduck is enabled in the configuration

		ConfigurationService configService = ServiceUtil.getConfigurationService ();
		if (!configService.getConfiguration ().getIsBlackduckEnabled ()) {
			return false;
		}

		// If the above is true, BUT there are no bd servers configured, blackduck is not usable

		IntegrationService integrationService = ServiceUtil.getIntegrationService ();
		ExternalSystemList serverList = integrationService.listExternalSystems ("BLACKDUCK");
		if ((serverList == null) || serverList.isEmpty ()) {
			return false;
		}

		return true;
	}

	/**
	 * Starts each project on its own. ExternalSystemInvalidException or BlackduckAnalysisException
	 * only adds that key to failedKeys, and the loop goes on. An empty list logs nothing.
	 */
	private void beginBlackduckAnalysis (List bdProjectIdList) {
		List failedKeys = new ArrayList ();
		if (!bdProjectIdList.isEmpty ()) {
			BlackduckService bdService = ServiceUtil.getBlackduckService ();
			for (Iterator iterator = bdProjectIdList.iterator (); iterator.hasNext (); ) {
				BlackduckProjectKey blackduckProjectKey = (BlackduckProjectKey) iterator.next ();
				try {
					if (smLogger.isDebugEnabled ()) {
						smLogger.debug ("Starting scheduled analysis for " + blackduckProjectKey);
					}

					bdService.beginAnalysis (blackduckProjectKey);
				} catch (ExternalSystemInvalidException e) {
					failedKeys.add (blackduckProjectKey);
				} catch (BlackduckAnalysisException e) {
					failedKeys.add (blackduckProjectKey);
				}
			}
		}

		if (!failedKeys.isEmpty ()) {

			// Something went wrong with BD analysis.  Log an error.

			StringBuffer keyBuffer = new StringBuffer ("The following blackduck projects failed to start analysis: [ ");
			// Joins GUIDs with ", " inside brackets, e.g. "[ g1, g2 ]".
			for (Iterator iterator = failedKeys.iterator (); iterator.hasNext (); ) {
				BlackduckProjectKey blackduckProjectKey = (BlackduckProjectKey) iterator.next ();
				keyBuffer.append (blackduckProjectKey.getGuid ());

				if (iterator.hasNext ()) {
					keyBuffer.append (", ");
				}
			}

			keyBuffer.append (" ]");
			smLogger.error (keyBuffer.toString ());
		}
	}

	/**
	 * This method is used to detect if saturn went down.  If it takes too long between the last time we ran a job,
	 * and this time, we need to log this fact and skip over any missed projects.
	 *
	 * @param cal The current calendar
	 * @param runTime The current jobs run time
	 */
	private void checkExpectedRunTime (Calendar cal, int runTime) {
		// Run times are read as minutes since midnight. Example: 870 gives minute 30 and hour 14;
		// adding 15 minutes gives 14:45. With -1 the fields become hour 0 and minute -1, which the
		// lenient Calendar rolls back to 23:59 of the previous day before the 15 minutes are
		// added.
		int lastRunMinute = smLastJobRunTime % 60;
		int lastRunHour = (smLastJobRunTime - lastRunMinute) / 60;

		cal.set (Calendar.HOUR_OF_DAY, lastRunHour);
		cal.set (Calendar.MINUTE, lastRunMinute);
		cal.add (Calendar.MINUTE, 15);

		int expectedNextRunTime = BlackduckJobUtil.getRunTime (cal);
		if (expectedNextRunTime != runTime) {
			// Only logs. Missed slots are not run later.
			smLogger.info ("Analsysis time later than expected.  Skipping missed jobs (Expected: " + expectedNextRunTime + ", Found: " + runTime + ")");
		}
	}
}
