package com.jalvinex.sf.server.services.etl;

import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.user.UserDO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis.AxisFault;

/**
 * Service for dealing with All things ETL notification
 */
public class EtlListener {

    /**
     * <code>Logger</code> for this class
     */
    private static final Logger smLogger = Logger.getLogger(EtlListener.class);

    /**
     * Rejects every caller when no shared secret is configured, because an empty configured value
     * never passes. A null input also fails, since equals(null) is false. The warning deliberately
     * omits both secret values.
     */
    private void validateSoapSharedSecretKey(String inputSharedSecretKey) throws AxisFault {

        SfConfiguration configuration = SfConfiguration.getConfiguration();
        String sharedSecretKey = configuration.getSoapSharedSecret();

        if (!StringUtil.isEmpty(sharedSecretKey) && sharedSecretKey.equals(inputSharedSecretKey)) {
            // validation successful
            return;
        }

        smLogger.warn("Invalid user credentials");
        throw new AxisFault("Invalid user credentials");
    }

    /**
 * Send an email notification to the site administrators, using a template.
 *
 * @param sharedSecretKey provide sharedSecretKey for context
 * @param jobName         job name
 * @param exceptionMessage exception message
 * @param eventTime         time of failure
 * @throws AxisFault on errors
 */

    public void sendTemplatedSystemEmailToAdmin(String sharedSecretKey, String jobName,
                                                String exceptionMessage, Date eventTime)
            throws AxisFault {
        // Checks the secret before anything else, so an invalid caller causes no lookups and sends
        // no mail.
        validateSoapSharedSecretKey(sharedSecretKey);
        Map context = new HashMap();
        context.put("failedJobName", jobName);
        context.put("exceptionMessage", exceptionMessage);
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // this method can run concurrently.
        DateFormat formatter = new SimpleDateFormat("EEE MMM dd yyyy hh:mm:ss z");
        formatter.setTimeZone(DateUtil.getDisplayTimezone());
        String modifiedTime = formatter.format(eventTime);
        context.put("time", modifiedTime);
        UserDO[] userDO=null;
        try {
            //get site admins
             userDO = ServiceUtil.getUserService().getSiteAdmins();
            ServiceUtil.getMessagingService().sendTemplatedSystemEmail(userDO,
                    "etl_job_failure_notification", context);
        }
        catch (TemplateDisabledException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug(e.getMessage());
            }
            // A disabled template is reported to the SOAP caller as a fault, keeping the cause.
            // The message is logged only at debug level.
            throw new AxisFault("Unable to etl notification failure to admin",e);
        }
    }

    /*
 * Delete the artifact history records up to the given date
 *
 * @param  sharedSecretKey soap shared secret key
 * @param  deleteUpto date up to which to delete the records
 * @throws AxisFault if the shared secret key is invalid
 */
    public void deleteArtifactHistory(String sharedSecretKey, Date deleteUpto) throws AxisFault {
        // The purge runs only after the shared secret has been accepted.
        validateSoapSharedSecretKey(sharedSecretKey);

        ServiceUtil.getEtlService().deleteArtifactHistory(deleteUpto);
    }
}
