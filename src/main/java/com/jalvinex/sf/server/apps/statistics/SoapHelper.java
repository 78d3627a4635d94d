/*
 * Wraps Apache Axis client calls to a remote statistics web service whose endpoint, credentials
 * and service name are fixed per instance. Each operation builds a fresh Call in prepareCall, then
 * invokes it in executeCall, which reads the String reply as a boolean. Failures are logged and
 * rethrown as SfDotNetIntegrationException carrying only the message.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SfDotNetIntegrationException;

import java.util.Date;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

public class SoapHelper {

    private final static Logger smDotNetLogger = Logger.getLogger("dotNetService");
    private String mUsername;
    private String mPassword;
    private String mUrl;
    private String mServiceName;

    /**
     * Creates a new Service and Call for each request, sets the credentials and endpoint, and
     * names the operation with the service name as its namespace.
     */
    public Call prepareCall(String method) throws SfDotNetIntegrationException {
        Service service = new Service();
        try {
            smDotNetLogger.debug("calling WS method " + method);


            Call call = (Call) service.createCall();

            call.setUsername(mUsername);
            call.setPassword(mPassword);
            call.setTargetEndpointAddress(mUrl);

            call.setOperationName(new QName(mServiceName, method));

            return call;
        } catch (Throwable e) {
            smDotNetLogger.error("error", e);
            throw new SfDotNetIntegrationException(e.getMessage());
        }
    }

    public boolean executeCall(Call call, Object[] params) throws SfDotNetIntegrationException {
        try {
            String returnValue = (String) call.invoke(params);
            smDotNetLogger.debug("returnValue from WS =" + returnValue);
            // Boolean.valueOf gives true only for the text true in any case, so a null or any
            // other reply counts as false. A non-String reply fails the cast and is reported as an
            // integration exception.
            return Boolean.valueOf(returnValue).booleanValue();
        } catch (Throwable e) {
            smDotNetLogger.error("error", e);
            throw new SfDotNetIntegrationException(e.getMessage());
        }
    }

    public boolean call(String method, Object[] params) throws SfDotNetIntegrationException {
        Call call = prepareCall(method);
        return executeCall(call, params);
    }

    public void verifyDotNetIntegration(String[] keys, String[] values) throws SfDotNetConfigurationException {

        try {
            boolean mappingCorrect;
            // For the service named SfDotNetService, checkAccount runs first and its result is
            // ignored, so only a thrown failure stops the check. The mapping is then sent as two
            // array arguments, values before keys.
            if (mServiceName.equals("SfDotNetService")) {

                call("checkAccount", new Object[]{});
                mappingCorrect = call("checkProjectMapping", new Object[]{values, keys});
            } else {

                Call call = prepareCall("checkProjectMapping");
                call.setProperty("sendXsiTypes", Boolean.FALSE);

                // Other services get the arrays flattened into one list of string arguments,
                // values first and keys second, which expects equal lengths. With three of each,
                // params holds v0, v1, v2, k0, k1, k2, named arg0 three times then arg1 three
                // times.
                int arrayLength = 2 * keys.length;
                Object[] params = new String[arrayLength];

                for (int i = 0; i < values.length; i++) {
                    params[i] = values[i];
                    call.addParameter("arg0", XMLType.XSD_STRING, ParameterMode.IN);
                }

                for (int i = 0; i < keys.length; i++) {
                    params[i + keys.length] = keys[i];
                    call.addParameter("arg1", XMLType.XSD_STRING, ParameterMode.IN);
                }
                mappingCorrect = executeCall(call, params);
            }

            // A false reply from either branch is reported as a configuration error, and
            // integration failures are converted to the same type.
            if (!mappingCorrect) {
                smDotNetLogger.error("error in the project mapping");
                throw new SfDotNetConfigurationException("Error in the project mapping");
            }
        } catch (SfDotNetIntegrationException e) {
            smDotNetLogger.error("error", e);
            throw new SfDotNetConfigurationException(e.getMessage());
        }
    }

    public boolean loadStatistics(String sfDotNetProjectId, String sfceProfectId, Date activityDate,
                                  long downloadCount,
                                  long siteHitCount, long cvsCommitCount, long fileReleaseCount,
                                  long projectAdminLoginCount,
                                  long artifactCreatedCount, long postCount) throws SfDotNetIntegrationException {

        Call call = prepareCall("loadStatistics");

        // Turns off xsi:type attributes in the request, since the parameters are declared
        // explicitly below.
        call.setProperty("sendXsiTypes", Boolean.FALSE);

        call.addParameter("arg0", XMLType.XSD_STRING, ParameterMode.IN);
        call.addParameter("arg1", XMLType.XSD_STRING, ParameterMode.IN);
        call.addParameter("arg2", XMLType.XSD_DATETIME, ParameterMode.IN);

        // Declares arg3 to arg10, so the call carries eleven parameters in total.
        for (int i = 3; i < 11; i++) {
            call.addParameter("arg" + i, XMLType.XSD_STRING, ParameterMode.IN);
        }

        // The ninth value, sent as arg9, is always the string 0; every count is sent as its
        // decimal string.
        return executeCall(call, new Object[]{sfDotNetProjectId, sfceProfectId, activityDate,
                String.valueOf(downloadCount), String.valueOf(siteHitCount), String.valueOf(cvsCommitCount),
                String.valueOf(fileReleaseCount), String.valueOf(projectAdminLoginCount),
                String.valueOf(artifactCreatedCount), String.valueOf(0), String.valueOf(postCount)});
    }

    private SoapHelper(String username, String password, String serviceUrl, String serviceName) {
        smDotNetLogger.debug("username is " + username);
        smDotNetLogger.debug("serviceURL is " + serviceUrl);
        smDotNetLogger.debug("serviceName is " + serviceName);
        mUsername = username;
        mPassword = password;
        mUrl = serviceUrl;
        mServiceName = serviceName;
    }

    public static SoapHelper getHelper(String username, String password, String serviceURL, String serviceName) {
        return new SoapHelper(username, password, serviceURL, serviceName);
    }

}
