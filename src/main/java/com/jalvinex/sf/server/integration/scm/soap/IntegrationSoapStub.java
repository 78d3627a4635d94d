/*
 * Base class for SOAP clients of an SCM integration server. initialize builds the service URL
 * once, creating the SOAP helper and a SecureRandom, and invoke needs both, so it must not be
 * called before initialize. Each invoke creates a new request key from a random int and the
 * current time in seconds, Base64-encodes it and places it before the caller's parameters. It then
 * calls the helper with a timeout taken from the "scm.soap.timeout" option. Two test setters can
 * corrupt the key or age its timestamp.
 */
package com.jalvinex.sf.server.integration.scm.soap;

import com.jalvinex.sf.common.SoapClientHelper;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DecryptLicenseUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;

import java.net.MalformedURLException;
import java.security.SecureRandom;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Random;

import javax.xml.rpc.ServiceException;

import org.apache.axis.encoding.Base64;

public abstract class IntegrationSoapStub {

    /**
     * Debug logger.
     */
    private static final Logger smLogger = Logger.getLogger(IntegrationSoapStub.class);

    /**
     * Used when "scm.soap.timeout" is unset, empty or not an integer; according to the error log
     * message, the value is in milliseconds.
     */
    private static final Integer DEFAULT_SOAP_HELPER_TIMEOUT = Integer.MAX_VALUE;

    /**
     * Stays null until initialize succeeds; a non-null value marks the stub as initialized.
     */
    private SoapClientHelper mSoapHelper = null;

    private Random mRandomGen;

    private boolean mDistortKey;

    private int mKeyDelay;

    protected IntegrationSoapStub() {
    }

    public IntegrationSoapStub(boolean secure, String host, int port, String servicePath) throws ExternalSystemInvalidException {
        initialize(secure, host, port, servicePath);
    }

    protected void initialize(boolean secure, String host, int port, String servicePath) throws ExternalSystemInvalidException {
        // Later calls keep the first URL even if they pass a different host, port or path.
        if (mSoapHelper != null) {
            // already initialized
            return;
        }
        String soapUrl = (secure ? "https://" : "http://") + host + ":" + port + servicePath;
        try {
            mSoapHelper = new SoapClientHelper(soapUrl);
        } catch (MalformedURLException e) {
            throw new ExternalSystemInvalidException("Invalid URL: " + soapUrl);
        }
        // Set only after the helper has been created, so a malformed URL leaves both fields null.
        mRandomGen = new SecureRandom();
    }

    public void testSetKeyDistortion() {
        mDistortKey = true;
    }

    public void testSetKeyDelay(int delay) {
        mKeyDelay = delay;
    }

    protected Object invoke(String methodName, Object[] parameters)
            throws RemoteException, ServiceException {
        // First generate a new key for each request
        int rand = mRandomGen.nextInt();
        // Seconds since the epoch, cast to int.
        int timestamp = (int)(new Date().getTime() / 1000);
        if (mKeyDelay > 0) {
            // Moves the timestamp back by the delay in seconds; a delay of 60 makes the key look
            // one minute old.
            timestamp -= mKeyDelay;
        }
        byte[] key = DecryptLicenseUtil.makeScmRequestKey(rand, timestamp);
        if (mDistortKey) {
            //cause key to become corrupted so that appscm will spew a mismatch error
            key[key.length - 1]++;
        }
        //Base64 encode the request key
        String requestKey = Base64.encode(key);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("IntegrationSoapStub: generated key");
        }
        // prepend this key to the parameter array as the first element
        Object[] newParam = new Object[parameters.length + 1];
        // Copies the caller's parameters to start at index 1, leaving index 0 for the key, so [a,
        // b] becomes [key, a, b].
        System.arraycopy(parameters, 0, newParam, 1, parameters.length);
        newParam[0] = requestKey;
        
        Integer scmSoapTimeout = DEFAULT_SOAP_HELPER_TIMEOUT;
        String specifiedScmSoapTimeout = SfGlobalOptionsManager.getOptions().getOption("scm.soap.timeout");
        try {
            // The option is read on every call. A value that does not parse logs an error and
            // keeps the default, while a parsed value of any sign is passed on unchanged.
            if (!StringUtil.isEmpty(specifiedScmSoapTimeout)) {
                scmSoapTimeout = Integer.parseInt(specifiedScmSoapTimeout);
            }
        } catch (NumberFormatException e) {
            smLogger.error("Could not read scm soap timeout value from config file.  Using default: " + scmSoapTimeout + " ms", e);
        }
        return mSoapHelper.invoke(methodName, newParam, scmSoapTimeout);
    }

    public abstract void verifyExternalSystem(String parameter) throws IntegrationFault;

}
