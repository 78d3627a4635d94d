/*
 * A Quartz job that runs the daily password check as the admin user. Each run opens an admin
 * session without a password and passes its key to performDailyCheck through the client-side
 * SfMain stub. It then clears the session context in finally, whether or not the check succeeded.
 * Any exception from session creation or the check reaches the scheduler as a
 * JobExecutionException; failures in the lookups before the try propagate unwrapped.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.Serializable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Scheduled job for performing daily password check.
 */
public class PasswordDailyCheckCronJob implements Job, Serializable {

    private static Logger smLogger = Logger.getLogger(PasswordDailyCheckCronJob.class);

    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        UserDO adminUser = ServiceUtil.getUserService().getAdminUserData();
        // create a session for the timed event to operate under
        UserSessionKey sessionKey = null;
        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("PasswordDailyCheckCronJob.execute start");
            }
            // performDailyCheck needs a session key, so the session must exist first; each run
            // passes a newly generated GUID.
            sessionKey = authService.createUserSessionWithoutCredentials(
                    adminUser.getUsername(), GuidKey.newKey().getGuid());
            sfMain.performDailyCheck(sessionKey);
        } catch (Exception ex) {
            throw new JobExecutionException(ex);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("PasswordDailyCheckCronJob.execute end");
            }
            // Also runs when session creation or the check failed, so every run ends with the
            // session context cleared.
            authService.clearSessionContext();
        }
    }
}
