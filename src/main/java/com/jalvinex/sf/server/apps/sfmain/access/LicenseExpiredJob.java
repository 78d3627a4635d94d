/*
 * Quartz job that reads the license days remaining from the access control service, forces the
 * expiration to be recalculated, and sends an expiration notification email carrying the day count
 * read earlier. Any exception from these calls is caught and logged only at debug level, so it is
 * not passed to the scheduler as a JobExecutionException.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;

import java.io.Serializable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class LicenseExpiredJob implements Job, Serializable {
    /**
     * Class logger.
     */
    private static Logger smLogger = Logger.getLogger(LicenseExpiredJob.class);


    public void execute(JobExecutionContext jobExecutionContext)
            throws JobExecutionException {

        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("LicenseExpiredJob.execute start");
            }
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            // The count is read before forceCalculateExpiration runs, so the email reports the
            // value as it stood before recalculation.
            int expirationDaysRemaining = accessControlService.getLicenseDaysRemaining(true);
            accessControlService.forceCalculateExpiration();
            accessControlService.sendExpirationNotificationEmail(expirationDaysRemaining);
        } catch (Exception ex) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("LicenseExpiredJob.execute error" + ex.getMessage());
            }
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("LicenseExpiredJob.execute end");
            }
        }
    }
}
