package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;

import java.io.Serializable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * The ProcessDigestCronjob class is a job that is triggered by the Quartz scheduling framework.
 * It is used to send messages out in digest format.
 */
public class ProcessDigestCronjob implements Job, Serializable {

    //~ Static fields/initializers .............................................

    private static Logger smLogger = Logger.getLogger(ProcessDigestCronjob.class);

    //~ Methods ................................................................

    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Any exception from sending propagates to the scheduler, and the end message is still
        // logged.
        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("ProcessDigestCronjob.execute start");
            }
            // Each trigger sends all digest messages in a single call.
            ServiceUtil.getMessagingService().sendAllDigestMessages();
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("ProcessDigestCronjob.execute end");
            }
        }
    }
}
