/*
 * Holds the parsed descriptor as a tree of serializable beans: the outer object owns lists of
 * Param, Permission, Snippet and Bundle, plus a PageComponent that in turn holds
 * PageComponentDetails, and each Snippet owns its own Param list. Every setter stores the
 * reference it is given without copying or checking it, so a list set here stays shared with
 * whoever built it. Yes/no settings are kept as the descriptor's text, except Param's editable
 * flag, which is a boolean. The option and resource maps start out empty and have no setters; they
 * are filled through their getters and keep insertion order.
 */
package com.jalvinex.sf.server.apps.pluggable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application descriptor of an integrated application: its name, the prefix of its object
 * ids, its configuration parameters, permissions, page component, snippets and message bundles.
 * The element names of the descriptor are the property names (see IntegratedApplicationParser).
 * A section missing from the descriptor is null.
 */
public class IntegratedAppApplicationProperties implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old id fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String mName;
    private String mDescription;
    private String mPrefix;
    /**
     * Kept as text: nothing here turns it into a boolean, so an absent element reads as null, not
     * false, and any comparison with "true" is left to callers.
     */
    private String mRequireprefixproject;
    /**
     * Same text convention as mRequireprefixproject: null when the descriptor omits it.
     */
    private String mRequirescmintegration;
    private String mIdPattern;
    private PageComponent mPageComponent;
    /**
     * The list fields below are held by reference: the setters assign without copying, so later
     * changes to a list that was passed in show through the getters.
     */
    private List<Param> mConfigParams;
    private List<Permission> mPermissions;
    private List<Snippet> mSnippets;
    private List<Bundle> mBundles;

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

    /**
     * @return the prefix of the object ids, or several separated by commas
     */
    public String getPrefix() {
        return mPrefix;
    }

    /**
     * Stored verbatim; a comma-separated value such as "ABC,XYZ" is not split here, so callers
     * that need single prefixes must split and trim it themselves.
     */
    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    /**
     * @return "true" when each project gives the application its own prefix
     */
    public String getRequireprefixproject() {
        return mRequireprefixproject;
    }

    public void setRequireprefixproject(String requireprefixproject) {
        mRequireprefixproject = requireprefixproject;
    }

    /**
     * @return "true" when the application works with the SCM integration
     */
    public String getRequirescmintegration() {
        return mRequirescmintegration;
    }

    public void setRequirescmintegration(String requirescmintegration) {
        mRequirescmintegration = requirescmintegration;
    }

    /**
     * @return the regular expression of the object ids, or null
     */
    public String getIdPattern() {
        return mIdPattern;
    }

    /**
     * Stored without being compiled, so an invalid expression is not rejected here.
     */
    public void setIdPattern(String idPattern) {
        mIdPattern = idPattern;
    }

    public PageComponent getPageComponent() {
        return mPageComponent;
    }

    public void setPageComponent(PageComponent pageComponent) {
        mPageComponent = pageComponent;
    }

    public List<Param> getConfigParams() {
        return mConfigParams;
    }

    /**
     * Keeps the caller's list itself; it is not copied, and null is accepted.
     */
    public void setConfigParams(List<Param> configParams) {
        mConfigParams = configParams;
    }

    public List<Permission> getPermissions() {
        return mPermissions;
    }

    public void setPermissions(List<Permission> permissions) {
        mPermissions = permissions;
    }

    public List<Snippet> getSnippets() {
        return mSnippets;
    }

    public void setSnippets(List<Snippet> snippets) {
        mSnippets = snippets;
    }

    public List<Bundle> getBundles() {
        return mBundles;
    }

    public void setBundles(List<Bundle> bundles) {
        mBundles = bundles;
    }

    /**
     * Whether the application offers a page component, and what it is.
     */
    public static class PageComponent implements Serializable {
        /**
         * A text flag like the top-level ones; null unless the descriptor sets it.
         */
        private String mRequirePageComponent;
        /**
         * Set independently of the flag above: nothing here ties a "true" flag to non-null details
         * or the reverse.
         */
        private PageComponentDetails mPageComponentDetails;

        /**
         * @return "true" when the application offers a page component
         */
        public String getRequirePageComponent() {
            return mRequirePageComponent;
        }

        public void setRequirePageComponent(String requirePageComponent) {
            mRequirePageComponent = requirePageComponent;
        }

        public PageComponentDetails getPageComponentDetails() {
            return mPageComponentDetails;
        }

        public void setPageComponentDetails(PageComponentDetails pageComponentDetails) {
            mPageComponentDetails = pageComponentDetails;
        }
    }

    /**
     * The page component: the input it takes, the format of its result, its title and
     * description.
     */
    public static class PageComponentDetails implements Serializable {
        private String mInputtype;
        private String mResultformat;
        /**
         * Title and description of the page component itself, separate from the application's own
         * description in the outer class.
         */
        private String mTitle;
        private String mDescription;

        public String getInputtype() {
            return mInputtype;
        }

        public void setInputtype(String inputtype) {
            mInputtype = inputtype;
        }

        public String getResultformat() {
            return mResultformat;
        }

        public void setResultformat(String resultformat) {
            mResultformat = resultformat;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }
    }

    /**
     * A configuration parameter. Its type is "snippet" for the parameters of snippets.
     */
    public static class Param implements Serializable {
        private String mName;
        private String mTitle;
        private String mDescription;
        private String mDisplaytype;
        private String mValuetype;
        /**
         * A primitive int, so a missing element cannot be told apart from an explicit 0.
         */
        private int mMaxlength;
        private String mDefaultvalue;
        /**
         * Defaults to true, so a parameter stays editable unless the parser calls
         * setEditable(false); unlike the text flags, this one is never null.
         */
        private boolean mEditable = true;
        /**
         * Not validated; any string, or null, is kept.
         */
        private String mParamType;
        /**
         * Option names to values, in descriptor order.
         */
        private Map<String, String> mOptions = new LinkedHashMap<String, String>();

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        /**
         * @return how the parameter is shown, e.g. "TEXT" or "DROPDOWN"
         */
        public String getDisplaytype() {
            return mDisplaytype;
        }

        public void setDisplaytype(String displaytype) {
            mDisplaytype = displaytype;
        }

        /**
         * @return the type of the value, e.g. "String", "Integer", "Long" or "Float"
         */
        public String getValuetype() {
            return mValuetype;
        }

        public void setValuetype(String valuetype) {
            mValuetype = valuetype;
        }

        /**
         * @return the maximal length of a text value, 0 when not given
         */
        public int getMaxlength() {
            return mMaxlength;
        }

        public void setMaxlength(int maxlength) {
            mMaxlength = maxlength;
        }

        public String getDefaultvalue() {
            return mDefaultvalue;
        }

        public void setDefaultvalue(String defaultvalue) {
            mDefaultvalue = defaultvalue;
        }

        public boolean getEditable() {
            return mEditable;
        }

        public void setEditable(boolean editable) {
            mEditable = editable;
        }

        public String getParamType() {
            return mParamType;
        }

        public void setParamType(String paramType) {
            mParamType = paramType;
        }

        /**
         * Returns the live map rather than a copy; since there is no setter, options are added by
         * calling put on it, and iteration follows insertion order, e.g. putting "low" then "high"
         * lists them in that order.
         */
        public Map<String, String> getOptions() {
            return mOptions;
        }
    }

    /**
     * A permission: its name, the default access permission it maps to (e.g. "View") and
     * whether it makes the user an administrator of the tool ("true" or "false").
     */
    public static class Permission implements Serializable {
        private String mName;
        private String mToolAdmin;
        /**
         * Kept as the descriptor's text, such as "View"; it is not checked here against the known
         * default permissions.
         */
        private String mDapMappedTo;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getToolAdmin() {
            return mToolAdmin;
        }

        public void setToolAdmin(String toolAdmin) {
            mToolAdmin = toolAdmin;
        }

        public String getDapMappedTo() {
            return mDapMappedTo;
        }

        public void setDapMappedTo(String dapMappedTo) {
            mDapMappedTo = dapMappedTo;
        }
    }

    /**
     * A snippet: configuration parameters that the application adds to an action of a site
     * application.
     */
    public static class Snippet implements Serializable {
        private String mAppName;
        private String mAction;
        /**
         * Separate from the top-level config params: each snippet owns its own list, which the
         * setter stores without copying.
         */
        private List<Param> mParams;

        public String getAppName() {
            return mAppName;
        }

        public void setAppName(String appName) {
            mAppName = appName;
        }

        public String getAction() {
            return mAction;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public List<Param> getParams() {
            return mParams;
        }

        public void setParams(List<Param> params) {
            mParams = params;
        }
    }

    /**
     * The messages of the application in one locale.
     */
    public static class Bundle implements Serializable {
        /**
         * The locale as written in the descriptor; it is not parsed into a java.util.Locale here.
         */
        private String mLocale;
        /**
         * Created empty and never replaced, so getResources never returns null, even for a bundle
         * with no messages.
         */
        private Map<String, String> mResources = new LinkedHashMap<String, String>();

        public String getLocale() {
            return mLocale;
        }

        public void setLocale(String locale) {
            mLocale = locale;
        }

        /**
         * Live map: callers add each message key and text with put, and the keys are read back in
         * the order they were added.
         */
        public Map<String, String> getResources() {
            return mResources;
        }
    }
}
