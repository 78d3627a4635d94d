/*
 * Carries one service's name, version, title, description, implementation class and configuration
 * parameters. readFromDescriptor parses a descriptor XML document and fills every field, and fails
 * when the name or the class is absent. The two-argument constructor sets only the name and the
 * class, for a service registered without a descriptor. ServiceManager uses the class name to
 * instantiate the service and the service name to register it.
 */
package com.jalvinex.sf.server.services;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The information on a service, read from its deployment descriptor:
 * <pre>
 * &lt;service&gt;
 *   &lt;service-name&gt;CoreService&lt;/service-name&gt;
 *   &lt;service-version&gt;1.0&lt;/service-version&gt;
 *   &lt;title&gt;...&lt;/title&gt;
 *   &lt;description&gt;...&lt;/description&gt;
 *   &lt;service-class&gt;com.jalvinex.sf.server.apps.sfmain.core.CoreServiceImpl&lt;/service-class&gt;
 *   &lt;config-params&gt;
 *     &lt;param&gt;&lt;param-name&gt;...&lt;/param-name&gt;&lt;param-value&gt;...&lt;/param-value&gt;&lt;/param&gt;
 *   &lt;/config-params&gt;
 * &lt;/service&gt;
 * </pre>
 * The service name is the name that {@link ServiceManager#getService(String)} hands the service
 * out by.
 */
public class ServiceMetaData implements Serializable
{
    static final long serialVersionUID = 1L;

    /** XML tags */
    public static class Tag
    {
        public static final String SERVICE_NAME = "service-name";
        public static final String SERVICE_VERSION = "service-version";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String SERVICE_CLASS = "service-class";
        public static final String CONFIG_PARAMS = "config-params";
        public static final String PARAM = "param";
        public static final String PARAM_NAME = "param-name";
        public static final String PARAM_VALUE = "param-value";
    }

    private String mServiceName;
    private String mServiceVersion;
    private String mTitle;
    private String mDescription;
    private String mServiceClassName;
    /**
     * A LinkedHashMap keeps the parameters in descriptor order, which getParameters exposes; the
     * map is only ever cleared, never replaced.
     */
    private Map mParameters = new LinkedHashMap();

    public ServiceMetaData()
    {
    }

    /**
     * Meta data for a service that is registered without a descriptor.
     */
    public ServiceMetaData(String serviceName, String serviceClassName)
    {
        // Version, title and description stay null here, and the parameters stay empty.
        mServiceName = serviceName;
        mServiceClassName = serviceClassName;
    }

    /**
     * Reads the meta data from the descriptor at the given URL.
     *
     * @throws SfApplicationException when the service name or class is missing
     */
    public void readFromDescriptor(URL xmlUrl) throws XmlException, SfApplicationException
    {
        Document descriptorDoc = XmlHelper.parseXml(xmlUrl);
        Element elService = descriptorDoc.getDocumentElement();

        // The check below treats an absent element as null text.
        mServiceName = XmlHelper.getChildElementText(elService, Tag.SERVICE_NAME);
        mServiceVersion = XmlHelper.getChildElementText(elService, Tag.SERVICE_VERSION);
        mTitle = XmlHelper.getChildElementText(elService, Tag.TITLE);
        mDescription = XmlHelper.getChildElementText(elService, Tag.DESCRIPTION);
        mServiceClassName = XmlHelper.getChildElementText(elService, Tag.SERVICE_CLASS);
        // Only the name and the class are required; the other texts may be null. A failure here
        // leaves the name and class already overwritten while the old parameters remain.
        if (mServiceName == null || mServiceClassName == null)
        {
            throw new SfApplicationException("Service descriptor without " + Tag.SERVICE_NAME + " or "
                    + Tag.SERVICE_CLASS + ": " + xmlUrl);
        }

        // Cleared so that reading a second descriptor replaces the parameters instead of merging
        // them.
        mParameters.clear();
        Element elParams = XmlHelper.getFirstChildOfType(elService, Tag.CONFIG_PARAMS);
        if (elParams != null)
        {
            // Walks the param siblings in document order. A repeated name keeps its first position
            // but takes the last value. A param with no name would be stored under a null key,
            // which LinkedHashMap accepts.
            Element elParam = XmlHelper.getFirstChildOfType(elParams, Tag.PARAM);
            while (elParam != null)
            {
                mParameters.put(XmlHelper.getChildElementText(elParam, Tag.PARAM_NAME),
                        XmlHelper.getChildElementText(elParam, Tag.PARAM_VALUE));
                elParam = XmlHelper.getNextChildOfType(elParam, Tag.PARAM);
            }
        }
    }

    public String getServiceName()
    {
        return mServiceName;
    }

    public String getServiceVersion()
    {
        return mServiceVersion;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getServiceClassName()
    {
        return mServiceClassName;
    }

    /**
     * @return the value of a configuration parameter, or null
     */
    public String getParameter(String name)
    {
        // Both an unknown name and a param with no value give null.
        return (String) mParameters.get(name);
    }

    /**
     * @return the configuration parameters by name, read-only
     */
    public Map getParameters()
    {
        // An unmodifiable view, not a copy, so it reflects a later readFromDescriptor.
        return Collections.unmodifiableMap(mParameters);
    }

    public String toString()
    {
        // Gives e.g. "CoreService (com.jalvinex.sf.server.apps.sfmain.core.CoreServiceImpl)", the
        // form ServiceManager logs on deployment.
        return mServiceName + " (" + mServiceClassName + ")";
    }
}
