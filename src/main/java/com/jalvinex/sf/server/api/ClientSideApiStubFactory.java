package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.InvalidValueException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.services.application.NoSuchApplicationException;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class provides a location from which to retrieve objects which implement a specific business API interface. It
 * handles all of the interface mapping associated with the transparent delivery of a business interface. It will return
 * only those classes which implement the associated business interface defined by the user application deployment
 * descriptor.
 * <p/>
 * This factory supports multiple application server environments by parsing its information from a dynamically-defined
 * deployment descriptor file associated with each business interface API.
 */
public class ClientSideApiStubFactory {
    /** Singleton instance of the factory. */
    private static ClientSideApiStubFactory smTheFactory = new ClientSideApiStubFactory();

    /**
     * HashMap containing all API interface stubs keyed by the API interface name. Inner HashMap has API protocol names
     * as the key, with the value being a fully-initialized API Stub.
     */
    private Map mClientSideApiStubs = Collections.synchronizedMap(new HashMap());

    /** SfLogger manager for this class. */
    private static Logger smLogger = Logger.getLogger(ClientSideApiStubFactory.class);

    //
    // This "inner class" is used as a convenience to subclasses. It contains
    // literals which are the names of the elements in the XML deployment details.
    //
    public class Tag {
        /**
         * These literals are the element names looked up in the XML descriptor. Renaming one
         * changes which elements are found, and any descriptor already written against the old
         * name stops matching.
         */
        public static final String APPLICATION_NAME = "application-name";
        public static final String API_STUB = "api-stub";
        public static final String PROTOCOL_NAME = "protocol-name";
        public static final String STUB_CLASS = "stub-class";
        public static final String CONFIG_PARAM = "config-param";
        public static final String PARAM_NAME = "param-name";
        public static final String PARAM_VALUE = "param-value";
    }

    /**
     * Default constructor set to private to ensure the singleton behavior of the factory.
     */
    private ClientSideApiStubFactory() {
    }

    /**
     * Retrieve an object that implements an application's business interface using the default protocol. This method is
     * useful for remotely calling business methods.
     *
     * @param apiInterface The business interface we wish to use.
     * @return Object implementing the business interface.
     * @throws NoSuchApplicationException Application does not exist in any configured deployment descriptor.
     */
    public static ApplicationApi getClientSideApiStub(Class apiInterface)
            throws NoSuchApplicationException, ProtocolNotSupportedException {
        // Get the default protocol name.
        String defaultProtocolName = ApiProtocolManager.getDefaultProtocolName();
        // A null or empty default name fails here with "<default>" in the message, instead of a
        // lookup under an empty name.
        if (StringUtil.isEmpty(defaultProtocolName)) {
            throw new NoSuchProtocolException("<default>");
        }

        return ClientSideApiStubFactory.getClientSideApiStub(apiInterface, defaultProtocolName);
    }

    /**
     * Retrieve an object that implements a application's business interface using the specified protocol.
     *
     * @param apiInterface The business interface we wish to use.
     * @param protocol He API protocol name we wish to use.
     * @return Object implementing the business interface.
     * @throws InvalidApiInterfaceException Application does not exist in any configured deployment descriptor.
     * @throws NoSuchProtocolException Protocol does not exist.
     * @throws ProtocolNotSupportedException Specified protocol is not supported by the given application.
     */
    public static ApplicationApi getClientSideApiStub(Class apiInterface, String protocol)
            throws InvalidApiInterfaceException, NoSuchProtocolException, ProtocolNotSupportedException {
        ClientSideApiStub apiInterfaceStub;

        // The protocol is checked before the descriptor is loaded, so an unregistered protocol
        // never causes the descriptor to be parsed or cached.
        if (ApiProtocolManager.getApiProtocolByName(protocol) == null) {
            throw new NoSuchProtocolException(protocol);
        }

        // Get the hashmap of stubs associated with the specified business api
        HashMap apiInterfaceStubs = (HashMap)smTheFactory.mClientSideApiStubs.get(apiInterface.getName());

        // Does that API interface not exist in our hashmap?
        if (apiInterfaceStubs == null) {
            // Load the api stubs for the specified application name.
            apiInterfaceStubs = smTheFactory.loadApiInterfaceStubs(apiInterface);
        }

        // Obtain the stub for the specified API protocol.
        apiInterfaceStub = (ClientSideApiStub)apiInterfaceStubs.get(protocol);
        // Null covers two cases: the descriptor has no api-stub for this protocol, or its api-stub
        // named a protocol that was not registered and was skipped while parsing.
        if (apiInterfaceStub == null) {
            throw new ProtocolNotSupportedException(apiInterface, protocol);
        }

        // Prepare the stub's connection before handing it out.
        try {
            // The cached stub instance is the same object for every caller. initConnection runs on
            // each handout, and anything it sets is shared by all holders of that stub.
            apiInterfaceStub.initConnection();
        } catch (Exception e) {
            // Checked failures from initConnection are rethrown unchecked, with the original as
            // the cause.
            throw new SfSystemException(e);
        }

        return apiInterfaceStub;
    }

    /**
     * Load the stubs for an API interface from the associated XML application descriptor.
     *
     * @param apiInterface Name of application whose stubs are to be loaded.
     * @return Hashmap of API stubs associated with the specified application.
     * @throws InvalidApiInterfaceException XML application descriptor could not be found for the business interface
     *         specified.
     */
    private synchronized HashMap loadApiInterfaceStubs(Class apiInterface)
            throws InvalidApiInterfaceException {
        HashMap apiInterfaceStubs;

        // Try to get the hashmap of stubs once more.
        apiInterfaceStubs = (HashMap)mClientSideApiStubs.get(apiInterface.getName());
        // Checked again under the lock because the read in getClientSideApiStub, made outside this
        // lock, can miss for two threads at once. The second thread reuses the first thread's map and does not
        // build a second set of stubs.
        if (apiInterfaceStubs != null) {
            return apiInterfaceStubs;
        }

        // Obtain the URL of the associated XML application descriptor.
        String configPath = "/" + apiInterface.getName().replace('.', '/') + ".xml";
        // For com.example.FooApi the path is "/com/example/FooApi.xml". The leading slash makes
        // getResource treat it as absolute rather than relative to the interface's package.
        URL xmlConfigUrl = apiInterface.getResource(configPath);
        // A missing descriptor is not cached, so every later request for this interface searches
        // again and fails again.
        if (xmlConfigUrl == null) {
            throw new InvalidApiInterfaceException(apiInterface);
        }

        // Now load (and initialize) the stubs associated with this api.
        try {
            // The map is cached only after the whole descriptor has parsed and every stub has
            // initialized. On any failure nothing is cached, and the cause is wrapped with the
            // interface name.
            apiInterfaceStubs = getApiInterfaceStubs(xmlConfigUrl);
            mClientSideApiStubs.put(apiInterface.getName(), apiInterfaceStubs);

        } catch (Exception e) {
            throw new InvalidApiInterfaceException(apiInterface, e);
        }

        return apiInterfaceStubs;
    }

    /**
     * Parse the XML application descriptor for the given API interface.
     *
     * @param xmlConfigUrl URL of the XML deployment descriptor for a given business interface.
     * @return Hashmap of APIs associated with the given business interface API.
     * @throws XmlException Any exception associated with reading or parsing the XML deployment file.
     */
    private HashMap getApiInterfaceStubs(URL xmlConfigUrl) throws XmlException {
        Element elApiStub, elConfigParam;

        // Parse the XML file
        Document apiConfigDoc = XmlHelper.parseXml(xmlConfigUrl);
        Element elDocument = apiConfigDoc.getDocumentElement();

        // Get the application name associated with the XML file
        String applicationName = XmlHelper.getChildElementText(elDocument, Tag.APPLICATION_NAME, "SfName");

        // Get the first API stub in the XML file
        HashMap apiInterfaceStubs = new HashMap();
        // Elements are visited in document order. A later api-stub with the same protocol name
        // replaces the earlier one in the map.
        elApiStub = XmlHelper.getFirstChildOfType(elDocument, Tag.API_STUB);
        while (elApiStub != null) {
            // Get the protocol name associated with the stub
            String protocolName = XmlHelper.getChildElementText(elApiStub, Tag.PROTOCOL_NAME, "SfName");
            // Get the class name of the stub
            String apiStubClassName = XmlHelper.getChildElementText(elApiStub, Tag.STUB_CLASS);

            // Validate the protocol name
            ApiProtocol protocol = ApiProtocolManager.getApiProtocolByName(protocolName);
            // Stubs whose protocol is not registered are skipped without an error, so a descriptor
            // may list protocols that this side has not configured.
            if (protocol != null) {
                // Protocol is supported. Load the stub class.
                Class apiStubClass;
                try {
                    // Exceptions come first and are reported as a missing class. Any other
                    // Throwable, such as a linkage error, becomes a bare SfSystemException; its
                    // cause only goes to the log.
                    apiStubClass = Class.forName(apiStubClassName);
                } catch (Exception e) {
                    smLogger.error("No such API stub class found: " + apiStubClassName, e);
                    throw new InvalidValueException("No such API stub class found: " + apiStubClassName);
                } catch (Throwable e) {
                    smLogger.error("Exception getting class: " + e.getMessage(), e);
                    throw new SfSystemException();
                }

                Properties configParams = new Properties();
                // Get config params for this api stub
                elConfigParam = XmlHelper.getFirstChildOfType(elApiStub, Tag.CONFIG_PARAM);
                while (elConfigParam != null) {
                    // Add this value to the config params
                    String paramName = XmlHelper.getChildElementText(elConfigParam, Tag.PARAM_NAME, "SfName");
                    String paramValue = XmlHelper.getChildElementText(elConfigParam, Tag.PARAM_VALUE);
                    // If a param-name repeats, the last value wins.
                    configParams.put(paramName, paramValue);

                    // Get next config param
                    elConfigParam = XmlHelper.getNextChildOfType(elConfigParam, Tag.CONFIG_PARAM);
                }

                // Create the API stub instance and initialize it.
                ClientSideApiStub apiStub;
                try {
                    // This needs a public no-arg constructor. A class that does not implement
                    // ClientSideApiStub fails the cast here, and a failing initialize is reported
                    // the same way, as an invalid stub class.
                    apiStub = (ClientSideApiStub)apiStubClass.newInstance();
                    apiStub.initialize(applicationName, protocol, configParams);
                } catch (Exception e) {
                    smLogger.error("Invalid API stub class: " + apiStubClassName, e);
                    throw new InvalidValueException("Invalid API stub class: " + apiStubClassName);
                }

                // Add it to the hashmap
                apiInterfaceStubs.put(protocolName, apiStub);
            }

            // Get next API stub element
            elApiStub = XmlHelper.getNextChildOfType(elApiStub, Tag.API_STUB);
        }
        // The map may be empty. An empty map is still cached, and then every protocol request
        // gives ProtocolNotSupportedException.
        return apiInterfaceStubs;
    }
}
