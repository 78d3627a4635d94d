/*
 * Holds the definition of one message transport and moves it between two stores.
 * readFromDescriptor parses an XML descriptor into the fields. deployToRegistry writes them as
 * registry values under TRANSPORTS_ROOT/name, with the parameters in a config subkey, and
 * readFromRegistry loads that same layout back. Each read replaces every field and clears the
 * parameter map first, so one instance can be reused. The descriptor URL is kept only to name the
 * source when deployment fails; after a registry read it still holds the URL of the last
 * descriptor read, or null.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.common.deployer.DeploymentException;
import com.jalvinex.sf.server.common.deployer.DeploymentType;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.types.RegPath;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The definition of a message transport: its name, version, implementation class and
 * configuration parameters (e.g. mail.smtp.host). It is read from a transport descriptor at
 * deployment, written to the registry, and read back from the registry when the messaging
 * service starts.
 * <p/>
 * Descriptor format:
 * <pre>
 * &lt;transport&gt;
 *   &lt;transport-name&gt;EmailTransport&lt;/transport-name&gt;
 *   &lt;transport-version&gt;1.0&lt;/transport-version&gt;
 *   &lt;implementation-class&gt;...EmailTransport&lt;/implementation-class&gt;
 *   &lt;config-params&gt;
 *     &lt;param&gt;&lt;param-name&gt;mail.smtp.host&lt;/param-name&gt;&lt;param-value&gt;...&lt;/param-value&gt;&lt;/param&gt;
 *   &lt;/config-params&gt;
 * &lt;/transport&gt;
 * </pre>
 */
public class TransportDef {

    /** XML tags */
    public class Tag {
        /**
         * Element names that readFromDescriptor looks up, under the transport element or under
         * each param element.
         */
        public static final String TRANSPORT_NAME = "transport-name";
        public static final String TRANSPORT_VERSION = "transport-version";
        public static final String IMPLEMENTATION_CLASS = "implementation-class";
        public static final String CONFIG_PARAMS = "config-params";
        public static final String PARAM = "param";
        public static final String PARAM_NAME = "param-name";
        public static final String PARAM_VALUE = "param-value";
    }

    /**
     * Source of the last descriptor read; it is used only as the location reported in a
     * DeploymentException.
     */
    private URL mXmlUrl;
    private String mName;
    private String mVersion;
    private String mImplementationClass;
    /**
     * Parameter names to values, in descriptor order.
     */
    private Map mParameters = new LinkedHashMap();

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getImplementationClass() {
        return mImplementationClass;
    }

    /**
     * Reads the definition from the transport descriptor at the given URL.
     */
    public void readFromDescriptor(URL xmlUrl) throws XmlException, SfApplicationException {
        mXmlUrl = xmlUrl;
        Document descriptorDoc = XmlHelper.parseXml(xmlUrl);
        Element elTransport = descriptorDoc.getDocumentElement();

        // The name later becomes the transport's own key under TRANSPORTS_ROOT in
        // deployToRegistry; the third argument is passed to XmlHelper unchanged.
        mName = XmlHelper.getChildElementText(elTransport, Tag.TRANSPORT_NAME, "SfName");
        mVersion = XmlHelper.getChildElementText(elTransport, Tag.TRANSPORT_VERSION);
        mImplementationClass = XmlHelper.getChildElementText(elTransport, Tag.IMPLEMENTATION_CLASS);

        // Cleared before filling, so a second read on the same instance keeps no parameters from
        // the earlier descriptor.
        mParameters.clear();
        Element elConfigParams = XmlHelper.getFirstChildOfType(elTransport, Tag.CONFIG_PARAMS);
        // config-params is optional; without it the transport has no parameters.
        if (elConfigParams != null) {
            Element elParam = XmlHelper.getFirstChildOfType(elConfigParams, Tag.PARAM);
            while (elParam != null) {
                String paramName = XmlHelper.getChildElementText(elParam, Tag.PARAM_NAME, "SfName");
                String paramValue = XmlHelper.getChildElementText(elParam, Tag.PARAM_VALUE);
                // A repeated param-name overwrites the earlier value but keeps the position of its
                // first occurrence, because LinkedHashMap keeps the original insertion order when
                // a key is put again.
                mParameters.put(paramName, paramValue);
                // Moves to the next sibling param element until none is left.
                elParam = XmlHelper.getNextChildOfType(elParam, Tag.PARAM);
            }
        }
    }

    /**
     * Reads the definition from its registry key.
     *
     * @param regService   the registry
     * @param transportKey the key of the transport, under TransportRegistryKeys.TRANSPORTS_ROOT
     */
    public void readFromRegistry(RegistryService regService, RegPath transportKey) throws InvalidRegistryKeyException {
        // Reads the same value names that deployToRegistry writes, so the two methods must keep
        // using the same TransportRegistryKeys constants.
        mName = regService.getRegistryValue(transportKey, TransportRegistryKeys.TRANSPORT_NAME);
        mVersion = regService.getRegistryValue(transportKey, TransportRegistryKeys.TRANSPORT_VERSION);
        mImplementationClass = regService.getRegistryValue(transportKey, TransportRegistryKeys.IMPLEMENTATION_CLASS);
        mParameters.clear();
        // Every value under the config subkey becomes a parameter, replacing those of any earlier
        // read.
        mParameters.putAll(regService.getRegistryValues(new RegPath(transportKey, TransportRegistryKeys.CONFIG_KEY)));
    }

    /**
     * Writes the definition to the registry, replacing the values of an earlier deployment of the
     * same transport.
     */
    public void deployToRegistry(RegistryService regService) throws DeploymentException {
        try {
            // Both the transport key and its config key are created through createRegistryPath
            // before values are set under them. The transport key is named after mName, so a
            // second deployment with the same name writes to the same values.
            RegPath transportKey = regService.createRegistryPath(
                    new RegPath(TransportRegistryKeys.TRANSPORTS_ROOT, mName));
            regService.setRegistryValue(transportKey, TransportRegistryKeys.TRANSPORT_NAME, mName);
            regService.setRegistryValue(transportKey, TransportRegistryKeys.TRANSPORT_VERSION, mVersion);
            regService.setRegistryValue(transportKey, TransportRegistryKeys.IMPLEMENTATION_CLASS, mImplementationClass);

            RegPath configKey = regService.createRegistryPath(
                    new RegPath(transportKey, TransportRegistryKeys.CONFIG_KEY));
            // Iterates in descriptor order; each parameter becomes a registry value named after
            // the parameter.
            for (Iterator it = mParameters.entrySet().iterator(); it.hasNext();) {
                Map.Entry param = (Map.Entry) it.next();
                // The casts rely on the String keys and values put in by readFromDescriptor or by
                // the registry read.
                regService.setRegistryValue(configKey, (String) param.getKey(), (String) param.getValue());
            }
        } catch (Exception e) {
            // Any failure, from the registry or otherwise, is wrapped together with
            // DeploymentType.TRANSPORT and the descriptor URL.
            throw new DeploymentException(DeploymentType.TRANSPORT, mXmlUrl, e);
        }
    }
}
