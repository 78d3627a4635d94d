/*
 * Reads an integration adapter's descriptor XML into plain fields that the getters expose.
 * readFromDescriptor parses the URL, takes the root element and runs one reader per field in a
 * fixed order, each overwriting its field. Until it has been called, every getter returns null and
 * the param getters throw NullPointerException. Parameters are kept as two lists of NamedValue,
 * one holding values and one holding types, each with one entry per param element.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.InvalidValueException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.types.NamedValue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * AdapterDef is the information about an integration adapter, parsed from
 * the descriptor xml file provided during deployment.
 */ 
public class AdapterDef
{
    /** XML tags */
    public class Tag
    {
        /**
         * Element names looked up as direct children of the descriptor's root element; the
         * PARAM_NAME, PARAM_VALUE and PARAM_TYPE names are looked up inside each param element
         * under config-params.
         */
        public static final String CATEGORY_NAME = "category-name";
        public static final String ADAPTER_NAME = "adapter-name";
        public static final String ADAPTER_VERSION = "adapter-version";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String ADAPTER_CLASS = "adapter-class";
        public static final String CONFIG_PARAMS = "config-params";
        public static final String PARAM = "param";
        public static final String PARAM_NAME = "param-name";
        public static final String PARAM_VALUE = "param-value";
        public static final String PARAM_TYPE = "param-type";
    }

    // ==========================================================================
    // Private Data
    // ==========================================================================
    private String mAdapterName;
    private String mAdapterVersion;
    private String mCategoryName;
    private String mTitle;
    private String mDescription;
    /**
     * Resolved by Class.forName while parsing; it keeps its earlier value when the class name read
     * from the descriptor is null.
     */
    private Class mAdapterClass;
    /**
     * Name/value pairs, sorted by name once parsing finishes; mAdapterParamTypes below keeps
     * document order.
     */
    private List mAdapterParams;
    private List mAdapterParamTypes;

    // ==========================================================================
    // Public Queries
    // ==========================================================================
    public String getAdapterName()
    {
        return mAdapterName;
    }

    public String getAdapterVersion()
    {
        return mAdapterVersion;
    }

    public String getCategoryName()
    {
        return mCategoryName;
    }

    public String getTitle()
    {
        return mTitle;
    }


    public String getDescription()
    {
        return mDescription;
    }

    public Class getAdapterClass()
    {
        return mAdapterClass;
    }

    // ==========================================================================
    // XML Parsing
    // ==========================================================================

     /**
      * Read an AdapterDef from the descriptor at the given URL. Note that
      * this contains only information, not the method to instantiate an
      * Adapter.
      */
     public void readFromDescriptor(URL xmlUrl)
             throws
             XmlException,
             SfApplicationException
     {
         Document descriptorDoc = null;
         descriptorDoc = XmlHelper.parseXml(xmlUrl);
         // The root element itself plays the adapter element, so every field is read from its
         // children.
         Element elAdapter = descriptorDoc.getDocumentElement();

         // If readAdapterClass throws, the fields read before it are already replaced while the
         // param lists are not rebuilt.
         readAdapterName(elAdapter);
         readAdapterVersion(elAdapter);
         readCategoryName(elAdapter);
         readTitle(elAdapter);
         readDescription(elAdapter);
         readAdapterClass(elAdapter);
         readAdapterParams(elAdapter);
     }

     private void readAdapterName(Element elAdapter)
     {
         mAdapterName = XmlHelper.getChildElementText(elAdapter,
                 Tag.ADAPTER_NAME,
                 "SfName");
     }

     private void readAdapterVersion(Element elAdapter)
     {
         mAdapterVersion = XmlHelper.getChildElementText(elAdapter,
                 Tag.ADAPTER_VERSION);
     }

     private void readCategoryName(Element elAdapter)
     {
         mCategoryName = XmlHelper.getChildElementText(elAdapter,
                 Tag.CATEGORY_NAME,
                 "SfName");
     }

     private void readTitle(Element elAdapter)
     {
         mTitle = XmlHelper.getChildElementText(elAdapter,
                 Tag.TITLE);
     }

     private void readDescription(Element elAdapter)
     {
        mDescription = XmlHelper.getChildElementText(elAdapter,
                Tag.DESCRIPTION);
    }

     private void readAdapterClass(Element elAdapter)
     {
         try
         {
            String className = XmlHelper.getChildElementText(elAdapter,
                    Tag.ADAPTER_CLASS);

            // A null class name is tolerated rather than treated as an error.
            if (className != null)
            {
                // Class.forName loads and initializes the class with the class loader of
                // AdapterDef, so the adapter class has to be visible there.
                mAdapterClass = Class.forName(className);
            }
         }
         catch (ClassNotFoundException e)
         {
            // InvalidValueException is unchecked, as this method declares nothing, and its message
            // names only the tag, e.g. "<adapter-class>"; the ClassNotFoundException is not passed
            // along.
            throw new InvalidValueException("<" + Tag.ADAPTER_CLASS + ">");
         }
    }


    private void readAdapterParams(Element elAdapter)
    {
        // Fresh lists on every read, so a second readFromDescriptor never appends to earlier
        // params.
        mAdapterParams = new ArrayList();
        mAdapterParamTypes = new ArrayList();

        Element elConfigParams =
                XmlHelper.getFirstChildOfType(elAdapter, Tag.CONFIG_PARAMS);

        // Without a config-params element both lists stay empty and the getters return zero-length
        // arrays.
        if (elConfigParams != null)
        {
            Element elConfigParam =
                    XmlHelper.getFirstChildOfType(elConfigParams, Tag.PARAM);

            // Visits the param elements one after another through getFirstChildOfType and
            // getNextChildOfType until none is left.
            while (elConfigParam != null)
            {
                String paramName = XmlHelper.getChildElementText(elConfigParam,
                        Tag.PARAM_NAME,
                        "SfName");
                String paramValue = XmlHelper.getChildElementText(elConfigParam,
                        Tag.PARAM_VALUE);
                String paramType = XmlHelper.getChildElementText(elConfigParam,
                        Tag.PARAM_TYPE);
                // Each param adds one entry to both lists, so a repeated name appears twice in
                // each.
                mAdapterParams.add(new NamedValue(paramName,paramValue));
                mAdapterParamTypes.add(new NamedValue(paramName,paramType));

                elConfigParam = XmlHelper.getNextChildOfType(elConfigParam,
                        Tag.PARAM);
            }
        }

        // Only the value list is sorted: params declared as b then a give values in the order a, b
        // and types in the order b, a. If a name read back is null, String.compareTo throws
        // NullPointerException here.
        Collections.sort(mAdapterParams, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                NamedValue a = (NamedValue)o1;
                NamedValue b = (NamedValue)o2;
                return a.getName().compareTo(b.getName());
            }
        });

    }

    /**
     * Builds a new NamedValue from each stored one into an array sized to the list, in name order.
     */
    public NamedValue[] getAdapterParams()
    {
        // copy from the protected internal data structure
        NamedValue[] result = new NamedValue[mAdapterParams.size()];
        int i = 0;
        for (Iterator iterator = mAdapterParams.iterator(); iterator.hasNext(); )
        {
            result[i++] = new NamedValue((NamedValue) iterator.next());
        }
        return result;
    }

    /**
     * Same as getAdapterParams but over the type list, which is in document order.
     */
    public NamedValue[] getAdapterParamTypes()
    {
        // copy from the protected internal data structure
        NamedValue[] result = new NamedValue[mAdapterParamTypes.size()];
        int i = 0;
        for (Iterator iterator = mAdapterParamTypes.iterator(); iterator.hasNext(); )
        {
            result[i++] = new NamedValue((NamedValue) iterator.next());
        }

        return result;
    }
}
