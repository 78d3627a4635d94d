package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents a message template descriptor XML file.
 */
public class MessageTemplateDef implements Serializable {

    /////////////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////////////
    /**
     * XML tag containing the name of a message template.
     */
    public static final String TAG_NAME = "name";

    /**
     * XML tag containing the description of a message template
     */
    public static final String TAG_DESCRIPTION = "description";

    /**
     * XML tag containing the title of a message template
     */
    public static final String TAG_TITLE = "title";

    /**
     * XML tag containing the body of a message template
     */
    public static final String TAG_BODY = "body";


    /////////////////////////////////////////////////////////////////////////////
    // Instance Fields
    /////////////////////////////////////////////////////////////////////////////

    /**
     * the application name
     */
    private String mApplicationName;

    /**
     * the URL to the message template resource
     */
    private String mURL;

    /**
     * the name of the message template
     */
    private String mName;

    /**
     * the locale of the message template
     */
    private String mLocale;

    /**
     * the description of the message template
     */
    private String mDescription;

    /**
     * the title of the message template
     */
    private String mTitle;

    /**
     * the body of the message template
     */
    private String mBody;


    /////////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Default constructor.
     *
     * @param appName the name of the application to which this template belongs.
     */
    public MessageTemplateDef(String appName) {

        // Only the application name gets a value here. mURL, like the fields nulled below, stays
        // null until readFromDescriptor or a setter fills it.
        mApplicationName = appName;
        mName = null;
        mLocale = null;
        mDescription = null;
        mTitle = null;
        mBody = null;
    }


    /////////////////////////////////////////////////////////////////////////////
    // Public Methods
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Read the XML content for a template
     *
     * @param xmlUrl  the URL to the XML file
     * @param locale  the locale for this template
     * @param xmlPath the path to the XML file
     */
    void readFromDescriptor(URL xmlUrl, String locale, String xmlPath) throws XmlException {
        // Read the XML into a Document object
        Document messageTemplateDoc = XmlHelper.parseXml(xmlUrl);
        // parseXml above runs before any field is set, so an XmlException leaves this definition
        // unchanged.
        Element messageTemplateEl = messageTemplateDoc.getDocumentElement();

        // Save the fields
        setName(XmlHelper.getChildElementText(messageTemplateEl, TAG_NAME));
        // The stored URL is the xmlPath string, not xmlUrl; xmlUrl is used only to read the
        // document.
        setURL(xmlPath);
        // The locale is kept as the given string without being parsed.
        setLocale(locale);
        setDescription(XmlHelper.getChildElementText(messageTemplateEl, TAG_DESCRIPTION));
        // Title and body go through the CDATA reader, while name and description go through the
        // plain text reader.
        setTitle(XmlHelper.getChildElementCdata(messageTemplateEl, TAG_TITLE));
        setBody(XmlHelper.getChildElementCdata(messageTemplateEl, TAG_BODY));
    }


    /**
     * Get the application name
     *
     * @return the name to the application
     */
    public String getApplicationName() {
        return mApplicationName;
    }


    /**
     * Set the application name
     *
     * @param applicationName to the application
     */
    public void setApplicationName(String applicationName) {
        mApplicationName = applicationName;
    }


    /**
     * Get the URL to the metadata resource
     *
     * @return the URL to the reource
     */
    public String getURL() {
        return mURL;
    }


    /**
     * Set the URL to the message template resource
     *
     * @param url the URL to the message template
     */
    public void setURL(String url) {
        mURL = url;
    }


    /**
     * Get the name of the message template
     *
     * @return the name of the message template
     */
    public String getName() {
        return mName;
    }


    /**
     * Set the name of the message template
     *
     * @param name to the message template
     */
    public void setName(String name) {
        // The setters are public, so values read from the descriptor can be overwritten
        // afterwards.
        mName = name;
    }


    /**
     * Get the locale of the message template
     *
     * @return the locale of the message template
     */
    public String getLocale() {
        return mLocale;
    }


    /**
     * Set the locale of the message template
     *
     * @param locale of the message template
     */
    public void setLocale(String locale) {
        mLocale = locale;
    }


    /**
     * Get the description of the message template
     *
     * @return the description of the message template
     */
    public String getDescription() {
        return mDescription;
    }


    /**
     * Set the description of the message template
     *
     * @param description for the message template
     */
    public void setDescription(String description) {
        mDescription = description;
    }


    /**
     * Get the title of the message template
     *
     * @return the title of the message template
     */
    public String getTitle() {
        return mTitle;
    }


    /**
     * Set the title of the message template
     *
     * @param title of the message template
     */
    public void setTitle(String title) {
        mTitle = title;
    }


    /**
     * Get the body of the message template
     *
     * @return the body of the message template
     */
    public String getBody() {
        return mBody;
    }


    /**
     * Set the body of the message template
     *
     * @param body of the message template
     */
    public void setBody(String body) {
        mBody = body;
    }
}
