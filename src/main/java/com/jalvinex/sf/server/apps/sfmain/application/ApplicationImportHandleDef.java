/*
 * Holds one action handle's settings for application archive import, field for field the same as
 * ApplicationExportHandleDef. After construction sets the application name, readFromDescriptor
 * reads name, description, implementation class, version and the optional config-params list from
 * a handle element. Getters and setters then give direct access to each value. All fields are
 * Strings, an int or a HashMap.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Handle Definition used to hold information about an Action handle used in the
 * SourceForge application archive for import/export.
 */
public class ApplicationImportHandleDef
        implements Serializable {
    /**
     * Child element names used by readFromDescriptor to find each value in the descriptor.
     */
    public static final String TAG_HANDLE = "sf-handle";
    public static final String TAG_HANDLE_NAME = "handle-name";
    public static final String TAG_HANDLE_VERSION = "handle-version";
    public static final String TAG_HANDLE_DESC = "description";
    public static final String TAG_IMPLEMENTATION_CLASS = "implementation-class";
    public static final String TAG_HANDLE_PARAMETERS = "config-params";
    public static final String TAG_HANDLE_PARAMETER = "param";
    public static final String TAG_PARAMETER_NAME = "param-name";
    public static final String TAG_PARAMETER_VALUE = "param-value";

    private String mApplicationName;
    private String mName;
    private String mDescription;
    private String mImplementationClass;
    private int mVersion;
    /**
     * Holds param-name to param-value text pairs, filled by readFromDescriptor.
     */
    private HashMap mConfigParams;

    public ApplicationImportHandleDef(String appName) {
        mApplicationName = appName;

        mName = null;
        mImplementationClass = null;
        // Stays -1 until a descriptor supplies a version.
        mVersion = -1;
        mConfigParams = new HashMap();
    }

    void readFromDescriptor(Element memberEl) {
        setName(XmlHelper.getChildElementText(memberEl, TAG_HANDLE_NAME));
        setDescription(XmlHelper.getChildElementText(memberEl, TAG_HANDLE_DESC));
        setImplementationClass(XmlHelper.getChildElementText(memberEl,
                TAG_IMPLEMENTATION_CLASS));
        // Needs integer text such as 7, which yields 7. Other text makes parseInt throw
        // NumberFormatException, leaving earlier fields set and no params read.
        setVersion(Integer.parseInt(XmlHelper.getChildElementText(memberEl,
                TAG_HANDLE_VERSION)));

        Element params = XmlHelper.getFirstChildOfType(memberEl,
                TAG_HANDLE_PARAMETERS);
        // A handle without a config-params element adds nothing to the map.
        if (params != null) {
            for (Element param =
                    XmlHelper.getFirstChildOfType(params, TAG_HANDLE_PARAMETER); param != null;
                    param = XmlHelper.getNextChildOfType(param, TAG_HANDLE_PARAMETER)) {
                String pname =
                        XmlHelper.getChildElementText(param, TAG_PARAMETER_NAME);
                String pvalue =
                        XmlHelper.getChildElementText(param, TAG_PARAMETER_VALUE);
                // Names are map keys, so a later param with the same name overwrites the earlier
                // value.
                mConfigParams.put(pname, pvalue);
            }
        }
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImplementationClass() {
        return mImplementationClass;
    }

    public void setImplementationClass(String implementationClass) {
        mImplementationClass = implementationClass;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * Hands out the live map rather than a copy.
     */
    public HashMap getConfigParams() {
        return mConfigParams;
    }

    /**
     * Replaces the map; a later readFromDescriptor adds into the new one.
     */
    public void setConfigParams(HashMap configParams) {
        mConfigParams = configParams;
    }
}
