package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Knows the API protocols of this installation and the default one. The protocols are read once,
 * from the settings resource {@link #SETTINGS_RESOURCE}:
 * <pre>
 * &lt;api-protocols&gt;
 *   &lt;default-protocol&gt;local&lt;/default-protocol&gt;
 *   &lt;api-protocol&gt;
 *     &lt;protocol-name&gt;local&lt;/protocol-name&gt;
 *     &lt;protocol-class&gt;com.jalvinex.sf.server.api.LocalProtocol&lt;/protocol-class&gt;
 *     &lt;config-param&gt;&lt;param-name&gt;...&lt;/param-name&gt;&lt;param-value&gt;...&lt;/param-value&gt;&lt;/config-param&gt;
 *   &lt;/api-protocol&gt;
 *   ...
 * &lt;/api-protocols&gt;
 * </pre>
 * Without that resource only the "local" protocol is known, and it is the default. In the default
 * protocol and the parameter values, "${name:default}" stands for the system property "name" (or
 * "default" while it is not set).
 */
public class ApiProtocolManager {
    /** Class path resource holding the protocol settings. */
    public static final String SETTINGS_RESOURCE = "/com/jalvinex/sf/server/api/ApiProtocolManager.xml";

    /** Name of the protocol used when no settings are found. */
    public static final String LOCAL_PROTOCOL_NAME = "local";

    /** Element names of the settings. */
    public static class Tag {
        public static final String DEFAULT_PROTOCOL = "default-protocol";
        public static final String API_PROTOCOL = "api-protocol";
        public static final String PROTOCOL_NAME = "protocol-name";
        public static final String PROTOCOL_CLASS = "protocol-class";
        public static final String CONFIG_PARAM = "config-param";
        public static final String PARAM_NAME = "param-name";
        public static final String PARAM_VALUE = "param-value";
    }

    /** A system property in a setting: ${name} or ${name:default}. */
    private static final Pattern SYSTEM_PROPERTY = Pattern.compile("\\$\\{([^:}]+)(?::([^}]*))?\\}");

    private static Logger smLogger = Logger.getLogger(ApiProtocolManager.class);

    /** Protocols by name; null until the settings are read. */
    private static Map smProtocols;
    private static String smDefaultProtocolName;

    private ApiProtocolManager() {
    }

    /**
     * @return the name of the default protocol, or null when the settings name none
     */
    public static String getDefaultProtocolName() {
        loadProtocols();
        return smDefaultProtocolName;
    }

    /**
     * @param protocolName name of a protocol, such as "local" or "soap"
     * @return the initialized protocol of that name, or null when no such protocol is configured
     */
    public static ApiProtocol getApiProtocolByName(String protocolName) {
        loadProtocols();
        return (ApiProtocol) smProtocols.get(protocolName);
    }

    private static synchronized void loadProtocols() {
        if (smProtocols != null) {
            return;
        }
        Map protocols = new HashMap();
        URL settingsUrl = ApiProtocolManager.class.getResource(SETTINGS_RESOURCE);
        if (settingsUrl == null) {
            smLogger.info("No " + SETTINGS_RESOURCE + " found; using the local protocol only.");
            LocalProtocol local = new LocalProtocol();
            local.initialize(LOCAL_PROTOCOL_NAME, new Properties());
            protocols.put(LOCAL_PROTOCOL_NAME, local);
            smDefaultProtocolName = LOCAL_PROTOCOL_NAME;
        } else {
            try {
                smDefaultProtocolName = readSettings(settingsUrl, protocols);
            } catch (XmlException e) {
                throw new ProtocolException("Unable to read the API protocol settings " + settingsUrl, e);
            }
        }
        smProtocols = protocols;
    }

    private static String readSettings(URL settingsUrl, Map protocols) throws XmlException {
        Document doc = XmlHelper.parseXml(settingsUrl);
        Element elDocument = doc.getDocumentElement();
        String defaultProtocol = resolve(XmlHelper.getChildElementText(elDocument, Tag.DEFAULT_PROTOCOL));

        Element elProtocol = XmlHelper.getFirstChildOfType(elDocument, Tag.API_PROTOCOL);
        while (elProtocol != null) {
            String name = XmlHelper.getChildElementText(elProtocol, Tag.PROTOCOL_NAME);
            String className = XmlHelper.getChildElementText(elProtocol, Tag.PROTOCOL_CLASS);

            Properties configParams = new Properties();
            Element elParam = XmlHelper.getFirstChildOfType(elProtocol, Tag.CONFIG_PARAM);
            while (elParam != null) {
                String paramName = XmlHelper.getChildElementText(elParam, Tag.PARAM_NAME);
                String paramValue = XmlHelper.getChildElementText(elParam, Tag.PARAM_VALUE);
                if (paramName != null && paramValue != null) {
                    configParams.put(paramName, resolve(paramValue));
                }
                elParam = XmlHelper.getNextChildOfType(elParam, Tag.CONFIG_PARAM);
            }

            ApiProtocol protocol;
            try {
                protocol = (ApiProtocol) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new ProtocolException("Invalid API protocol class for " + name + ": " + className, e);
            }
            protocol.initialize(name, configParams);
            protocols.put(name, protocol);

            elProtocol = XmlHelper.getNextChildOfType(elProtocol, Tag.API_PROTOCOL);
        }
        return defaultProtocol;
    }

    private static String resolve(String value) {
        if (value == null) {
            return null;
        }
        Matcher matcher = SYSTEM_PROPERTY.matcher(value);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            String property = System.getProperty(matcher.group(1), matcher.group(2));
            matcher.appendReplacement(resolved, Matcher.quoteReplacement(property == null ? "" : property));
        }
        return matcher.appendTail(resolved).toString();
    }
}
