/*
 * Turns an XML application descriptor into an in-memory definition and answers lookups on it.
 * readFromDescriptor parses the file once, sets the scalar fields, then fills one map per section,
 * handing each section entry to its *Def class. initializeManager, run afterwards, instantiates
 * the manager class named in the descriptor and passes it the name, version, title, description
 * and folder read before. Message templates are kept two levels deep, by template name and then by
 * locale string, and are handed out as fresh MessagingTemplateDO objects. An unknown name gives
 * null from the type, bean, table and relationship getters but an exception from the template,
 * preference and handle lookups.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.EntityBeanDef;
import com.jalvinex.sf.server.services.application.NoSuchPreferenceException;
import com.jalvinex.sf.server.services.application.TableSchemaDef;
import com.jalvinex.sf.server.services.applicationexport.NoSuchExportHandleException;
import com.jalvinex.sf.server.services.applicationimport.NoSuchImportHandleException;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ApplicationDef is a meta-information class that provides access to the information in an XML
 * application descriptor file, and holds the manager of the application once
 * {@link #initializeManager()} has created it. The descriptor is read by
 * {@link #readFromDescriptor(URL)}; the name of its root element is not checked. Its format:
 * <pre>
 * &lt;application&gt;
 *   &lt;application-name&gt;Tracker&lt;/application-name&gt;          (required; the name the registry knows)
 *   &lt;application-version&gt;1.0&lt;/application-version&gt;
 *   &lt;title&gt;...&lt;/title&gt;
 *   &lt;description&gt;...&lt;/description&gt;
 *   &lt;vendor&gt;...&lt;/vendor&gt;
 *   &lt;copyright&gt;...&lt;/copyright&gt;
 *   &lt;application-folder&gt;tracker&lt;/application-folder&gt;     (name of the application's root folder in a project)
 *   &lt;manager-class&gt;com.jalvinex.sf.server.apps.tracker.TrackerApplicationManager&lt;/manager-class&gt;
 *                                                          (an ApplicationManager with a public no-argument constructor)
 *   &lt;object-types&gt;
 *     &lt;object-type&gt;                                        (see ObjectTypeDef: item-type-name, item-type-prefix,
 *       ...                                                 title, description, search-export-handle-name,
 *     &lt;/object-type&gt;                                       operations/operation-category, auto-monitoring)
 *   &lt;/object-types&gt;
 *   &lt;entity-beans&gt;
 *     &lt;entity-bean name="..." table="..."&gt;&lt;member name="..." type="..." column="..."/&gt;...&lt;/entity-bean&gt;
 *   &lt;/entity-beans&gt;
 *   &lt;tables&gt;
 *     &lt;table name="..."&gt;&lt;field name="..." type="..." size="..." nullable="..."/&gt;...&lt;/table&gt;
 *   &lt;/tables&gt;
 *   &lt;relationship-types&gt;
 *     &lt;relationship-type&gt;                                  (see RelationshipTypeDef: relationship-type-name,
 *       ...                                                 origin-member, target-member, cardinality, mutable,
 *     &lt;/relationship-type&gt;                                 description)
 *   &lt;/relationship-types&gt;
 *   &lt;message-templates&gt;
 *     &lt;message-template&gt;
 *       &lt;path&gt;templates/tracker_artifact_create.xml&lt;/path&gt;  (relative to this descriptor; the file holds
 *       &lt;locale&gt;en_US&lt;/locale&gt;                           name, description, title and body, see
 *     &lt;/message-template&gt;                                  MessageTemplateDef; no locale: the default template)
 *   &lt;/message-templates&gt;
 *   &lt;preferences&gt;
 *     &lt;preference&gt;&lt;preference-name/&gt;&lt;preference-value/&gt;&lt;/preference&gt;
 *   &lt;/preferences&gt;
 *   &lt;export-handles&gt;
 *     &lt;sf-handle&gt;                                          (see ApplicationExportHandleDef: handle-name,
 *       ...                                                 handle-version, description, implementation-class,
 *     &lt;/sf-handle&gt;                                         config-params/param/param-name, param-value)
 *   &lt;/export-handles&gt;
 *   &lt;import-handles&gt;&lt;sf-handle&gt;...&lt;/sf-handle&gt;&lt;/import-handles&gt;
 * &lt;/application&gt;
 * </pre>
 * Every element but application-name is optional.
 */
public class ApplicationDef implements Serializable {

    /**
     * Locale key of a message template that has no locale.
     */
    private static final String DEFAULT_LOCALE = "";

    /**
     * Set first by readFromDescriptor and never empty after a successful read. Message template
     * and export and import handle definitions are constructed with it, and it opens the message
     * of a manager failure.
     */
    private String mApplicationName;

    private String mApplicationVersion;

    private String mTitle;

    private String mDescription;

    private String mVendor;

    private String mCopyright;

    private String mApplicationFolder;

    /**
     * Loaded by name with Class.forName in initializeManager; null or empty means the application
     * has no manager.
     */
    private String mManagerClassName;

    /**
     * The manager; null until initializeManager has run.
     */
    private transient ApplicationManager mApplicationManager;

    /**
     * ObjectTypeDef by object type name.
     */
    private Map mObjectTypeDefs = new TreeMap();

    /**
     * EntityBeanDef by bean name.
     */
    private Map mEntityBeanDefs = new TreeMap();

    /**
     * TableSchemaDef by table name.
     */
    private Map mTableSchemaDefs = new TreeMap();

    /**
     * RelationshipTypeDef by relationship type name.
     */
    private Map mRelationshipTypeDefs = new TreeMap();

    /**
     * By template name, a map of MessageTemplateDef by locale string ("" for the default).
     */
    private Map mMessageTemplateDefs = new TreeMap();

    /**
     * Preference values by preference name.
     */
    private HashMap mPreferences = new HashMap();

    /**
     * ApplicationExportHandleDef by handle name.
     */
    private Map mExportHandleDefs = new LinkedHashMap();

    /**
     * ApplicationImportHandleDef by handle name.
     */
    private Map mImportHandleDefs = new LinkedHashMap();

    /**
     * Reads the application descriptor at the given URL.
     *
     * @param xmlUrl the URL of the descriptor
     * @throws XmlException           if the descriptor or a message template cannot be parsed
     * @throws SfApplicationException if a table schema cannot be read
     * @throws MalformedURLException  if the path of a message template is not a valid URL
     */
    public void readFromDescriptor(URL xmlUrl) throws XmlException, SfApplicationException, MalformedURLException {
        // The descriptor's URL stays in use below as the base against which message template paths
        // are resolved.
        Document document = XmlHelper.parseXml(xmlUrl);
        Element elApplication = document.getDocumentElement();

        // Read and checked before every other element, because the message template and handle
        // definitions are constructed with this name. A missing or empty name fails the read
        // before any other field or map is filled.
        mApplicationName = XmlHelper.getChildElementText(elApplication, Tag.APPLICATION_NAME);
        if (mApplicationName == null || mApplicationName.length() == 0) {
            throw new XmlException("Application descriptor without " + Tag.APPLICATION_NAME + ": " + xmlUrl);
        }
        mApplicationVersion = XmlHelper.getChildElementText(elApplication, Tag.APPLICATION_VERSION);
        mTitle = XmlHelper.getChildElementText(elApplication, Tag.TITLE);
        mDescription = XmlHelper.getChildElementText(elApplication, Tag.DESCRIPTION);
        mVendor = XmlHelper.getChildElementText(elApplication, Tag.VENDOR);
        mCopyright = XmlHelper.getChildElementText(elApplication, Tag.COPYRIGHT);
        mApplicationFolder = XmlHelper.getChildElementText(elApplication, Tag.APPLICATION_FOLDER);
        mManagerClassName = XmlHelper.getChildElementText(elApplication, Tag.MANAGER_CLASS);

        // Each section loop starts at the first entry inside the section's list element and steps
        // to the next sibling of the same name until there is none. The TreeMaps keep names
        // sorted, and a name that appears twice keeps the later definition.
        for (Element el = firstChild(elApplication, Tag.OBJECT_TYPES, Tag.OBJECT_TYPE); el != null;
                el = XmlHelper.getNextChildOfType(el, Tag.OBJECT_TYPE)) {
            ObjectTypeDef objectTypeDef = new ObjectTypeDef();
            // ObjectTypeDef, RelationshipTypeDef and PreferenceDef are handed this object while it
            // is only partly read. Only the fields and sections above their loop are filled when
            // they run, so reordering the loops changes what they can find on it.
            objectTypeDef.readFromDescriptor(this, el);
            mObjectTypeDefs.put(objectTypeDef.getObjectTypeName(), objectTypeDef);
        }
        for (Element el = firstChild(elApplication, Tag.ENTITY_BEANS, Tag.ENTITY_BEAN); el != null;
                el = XmlHelper.getNextChildOfType(el, Tag.ENTITY_BEAN)) {
            EntityBeanDef entityBeanDef = new EntityBeanDef();
            // Entity beans and table schemas are read from their own element alone and are not
            // handed this object.
            entityBeanDef.readFromDescriptor(el);
            mEntityBeanDefs.put(entityBeanDef.getName(), entityBeanDef);
        }
        for (Element el = firstChild(elApplication, Tag.TABLES, Tag.TABLE); el != null;
                el = XmlHelper.getNextChildOfType(el, Tag.TABLE)) {
            TableSchemaDef tableSchemaDef = new TableSchemaDef();
            // A schema that cannot be read ends the whole read with SfApplicationException. The
            // sections read before it stay filled in and the ones after it stay empty, leaving the
            // object half read.
            tableSchemaDef.readFromDescriptor(el);
            mTableSchemaDefs.put(tableSchemaDef.getTableName(), tableSchemaDef);
        }
        for (Element el = firstChild(elApplication, Tag.RELATIONSHIP_TYPES, Tag.RELATIONSHIP_TYPE); el != null;
                el = XmlHelper.getNextChildOfType(el, Tag.RELATIONSHIP_TYPE)) {
            RelationshipTypeDef relationshipTypeDef = new RelationshipTypeDef();
            relationshipTypeDef.readFromDescriptor(this, el);
            mRelationshipTypeDefs.put(relationshipTypeDef.getRelationshipTypeName(), relationshipTypeDef);
        }
        // A template's name comes from its own file, not from the descriptor, so entries are
        // grouped by that name and then keyed by locale string. For example, a file named
        // taskCreated declared once with locale en_US and once without a locale gives one inner
        // map with the keys en_US and DEFAULT_LOCALE under taskCreated. The inner maps are
        // HashMaps, so their order is unspecified.
        for (Element el = firstChild(elApplication, Tag.MESSAGE_TEMPLATES, Tag.MESSAGE_TEMPLATE); el != null;
                el = XmlHelper.getNextChildOfType(el, Tag.MESSAGE_TEMPLATE)) {
            String path = XmlHelper.getChildElementText(el, Tag.PATH);
            String locale = XmlHelper.getChildElementText(el, Tag.LOCALE, DEFAULT_LOCALE);
            MessageTemplateDef messageTemplateDef = new MessageTemplateDef(mApplicationName);
            // new URL(xmlUrl, path) resolves the path against the descriptor's location. A
            // descriptor at .../tracker/application.xml with path templates/a.xml reads
            // .../tracker/templates/a.xml, and the raw path is also passed to the template
            // definition.
            messageTemplateDef.readFromDescriptor(new URL(xmlUrl, path), locale, path);
            Map byLocale = (Map) mMessageTemplateDefs.get(messageTemplateDef.getName());
            if (byLocale == null) {
                byLocale = new HashMap();
                mMessageTemplateDefs.put(messageTemplateDef.getName(), byLocale);
            }
            // When the same name and locale are declared twice, the later file replaces the
            // earlier one.
            byLocale.put(locale, messageTemplateDef);
        }
        for (Element el = firstChild(elApplication, Tag.PREFERENCES, Tag.PREFERENCE); el != null;
                el = XmlHelper.getNextChildOfType(el, Tag.PREFERENCE)) {
            PreferenceDef preferenceDef = new PreferenceDef();
            preferenceDef.readFromDescriptor(this, el);
            // Only the name and value are kept; the PreferenceDef is dropped, so anything else it
            // reads from the element cannot be reached through this class.
            mPreferences.put(preferenceDef.getPreferenceName(), preferenceDef.getPreferenceValue());
        }
        // Handle entries are named by each Def class's TAG_HANDLE, not by Tag. The LinkedHashMaps
        // keep descriptor order, and a repeated name replaces the earlier handle but keeps the
        // position of the first one.
        for (Element el = firstChild(elApplication, Tag.EXPORT_HANDLES, ApplicationExportHandleDef.TAG_HANDLE);
                el != null; el = XmlHelper.getNextChildOfType(el, ApplicationExportHandleDef.TAG_HANDLE)) {
            ApplicationExportHandleDef handleDef = new ApplicationExportHandleDef(mApplicationName);
            handleDef.readFromDescriptor(el);
            mExportHandleDefs.put(handleDef.getName(), handleDef);
        }
        for (Element el = firstChild(elApplication, Tag.IMPORT_HANDLES, ApplicationImportHandleDef.TAG_HANDLE);
                el != null; el = XmlHelper.getNextChildOfType(el, ApplicationImportHandleDef.TAG_HANDLE)) {
            ApplicationImportHandleDef handleDef = new ApplicationImportHandleDef(mApplicationName);
            handleDef.readFromDescriptor(el);
            mImportHandleDefs.put(handleDef.getName(), handleDef);
        }
    }

    /**
     * @return the first element named childTag in the element named listTag under parent, or null
     */
    private static Element firstChild(Element parent, String listTag, String childTag) {
        return XmlHelper.getFirstChildOfType(XmlHelper.getFirstChildOfType(parent, listTag), childTag);
    }

    /**
     * Creates the manager of the application (an instance of the manager class of the descriptor)
     * and initializes it with the meta data of the application. An application without a manager
     * class gets no manager.
     *
     * @throws ApplicationRegistryException if the manager cannot be created or initialized
     */
    public void initializeManager() throws ApplicationRegistryException {
        // An empty element counts as no manager class, so such a descriptor gets no manager and no
        // error, and getApplicationManager keeps returning null.
        if (mManagerClassName == null || mManagerClassName.length() == 0) {
            return;
        }
        try {
            // The class needs a public no-argument constructor and must implement
            // ApplicationManager, or the cast fails. It is loaded through Class.forName, so it
            // must be visible to the class loader of this class.
            ApplicationManager manager = (ApplicationManager) Class.forName(mManagerClassName).newInstance();
            manager.initialize(new ApplicationMetaData(mApplicationName, mApplicationVersion, mTitle, mDescription,
                    mApplicationFolder));
            // Assigned only after initialize returns, so a manager whose initialize throws is
            // never exposed. Calling this method again builds a new manager and replaces the old
            // one.
            mApplicationManager = manager;
        } catch (Exception e) {
            // Every failure is wrapped together with its cause: a missing class, a failed
            // construction, a wrong type or an exception from initialize. The message is the
            // application name followed by the class name in parentheses, such as Tracker
            // (TrackerApplicationManager's full name).
            throw new ApplicationRegistryException(mApplicationName + " (" + mManagerClassName + ")", e);
        }
    }

    /**
     * @return the manager of the application, or null if it has none or it is not initialized
     */
    public ApplicationManager getApplicationManager() {
        // The field is transient, so a copy made by serialization holds null here until
        // initializeManager runs on it, while the descriptor data travels with the copy.
        return mApplicationManager;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getVendor() {
        return mVendor;
    }

    public String getCopyright() {
        return mCopyright;
    }

    /**
     * @return the name of the application's root folder in a project
     */
    public String getApplicationFolder() {
        return mApplicationFolder;
    }

    /**
     * @return the names of the object types of the application
     */
    public String[] getObjectTypeNames() {
        // Returns a new array on each call, in sorted order because the map is a TreeMap; later
        // changes to the map do not reach it. The other name arrays below are built the same way.
        return (String[]) mObjectTypeDefs.keySet().toArray(new String[mObjectTypeDefs.size()]);
    }

    /**
     * @param objectTypeName an object type name
     * @return the object type, or null if the application has none of that name
     */
    public ObjectTypeDef getObjectTypeDef(String objectTypeName) {
        return (ObjectTypeDef) mObjectTypeDefs.get(objectTypeName);
    }

    /**
     * @return the live map of ObjectTypeDef by object type name
     */
    public Map getObjectTypeDefs() {
        return mObjectTypeDefs;
    }

    /**
     * @return the names of the entity beans of the application
     */
    public String[] getEntityBeanNames() {
        return (String[]) mEntityBeanDefs.keySet().toArray(new String[mEntityBeanDefs.size()]);
    }

    /**
     * @param beanName a bean name
     * @return the entity bean, or null if the application has none of that name
     */
    public EntityBeanDef getEntityBeanDef(String beanName) {
        return (EntityBeanDef) mEntityBeanDefs.get(beanName);
    }

    /**
     * @return the names of the tables of the application
     */
    public String[] getTableNames() {
        return (String[]) mTableSchemaDefs.keySet().toArray(new String[mTableSchemaDefs.size()]);
    }

    /**
     * @param tableName a table name
     * @return the table schema, or null if the application has none of that name
     */
    public TableSchemaDef getTableSchemaDef(String tableName) {
        return (TableSchemaDef) mTableSchemaDefs.get(tableName);
    }

    /**
     * @return the names of the relationship types of the application
     */
    public String[] getRelationshipTypeNames() {
        return (String[]) mRelationshipTypeDefs.keySet().toArray(new String[mRelationshipTypeDefs.size()]);
    }

    /**
     * @param relationshipTypeName a relationship type name
     * @return the relationship type, or null if the application has none of that name
     */
    public RelationshipTypeDef getRelationshipTypeDef(String relationshipTypeName) {
        return (RelationshipTypeDef) mRelationshipTypeDefs.get(relationshipTypeName);
    }

    /**
     * @return the names of the message templates of the application
     */
    public String[] getMessageTemplateNames() {
        return (String[]) mMessageTemplateDefs.keySet().toArray(new String[mMessageTemplateDefs.size()]);
    }

    /**
     * Returns the default message template of the given name: the one without locale, else any.
     *
     * @param templateName a template name
     * @return the template data
     * @throws NoSuchObjectException if the application has no template of that name
     */
    public MessagingTemplateDO getMessageTemplateData(String templateName) throws NoSuchObjectException {
        // Passes a null locale, so the locale and language lookups are skipped and the search
        // starts at the default key.
        return toMessagingTemplateData(findMessageTemplateDef(templateName, null));
    }

    /**
     * Returns the message template of the given name for the locale: the one of the locale, else
     * the one of its language, else the default one.
     *
     * @param templateName a template name
     * @param locale       the locale, or null for the default
     * @return the template data
     * @throws NoSuchObjectException if the application has no template of that name
     */
    public MessagingTemplateDO getMessageTemplateData(String templateName, Locale locale) throws NoSuchObjectException {
        return toMessagingTemplateData(findMessageTemplateDef(templateName, locale));
    }

    /**
     * Tries keys in a fixed order: the whole locale string, then its language, then
     * DEFAULT_LOCALE, then whichever entry comes first. For Locale("de", "CH") with templates
     * under de and DEFAULT_LOCALE, de_CH misses and the de template is returned; for Locale("fr",
     * "FR") the default one is returned. The result is never null, since the inner map is
     * non-empty once past the first check.
     */
    private MessageTemplateDef findMessageTemplateDef(String templateName, Locale locale) throws NoSuchObjectException {
        Map byLocale = (Map) mMessageTemplateDefs.get(templateName);
        if (byLocale == null || byLocale.isEmpty()) {
            throw new NoSuchObjectException(templateName);
        }
        MessageTemplateDef def = null;
        if (locale != null) {
            def = (MessageTemplateDef) byLocale.get(locale.toString());
            if (def == null) {
                def = (MessageTemplateDef) byLocale.get(locale.getLanguage());
            }
        }
        if (def == null) {
            def = (MessageTemplateDef) byLocale.get(DEFAULT_LOCALE);
        }
        if (def == null) {
            // Reached only when no template has the default key; the pick is the first entry the
            // HashMap iterates, and which one that is is not specified.
            Iterator i = byLocale.values().iterator();
            def = (MessageTemplateDef) i.next();
        }
        return def;
    }

    private MessagingTemplateDO toMessagingTemplateData(MessageTemplateDef def) {
        // Builds a new object on every call, so changes to it do not reach the stored definition;
        // the template's title and body become the title and body templates of the result.
        MessagingTemplateDO data = new MessagingTemplateDO();
        data.setName(def.getName());
        data.setLocale(def.getLocale());
        data.setDescription(def.getDescription());
        data.setTitleTemplate(def.getTitle());
        data.setBodyTemplate(def.getBody());
        return data;
    }

    /**
     * @return the preference values of the application, by preference name
     */
    public HashMap getPreferences() {
        // Returns a shallow copy, so adding or removing entries in it leaves the application's
        // preferences unchanged.
        return new HashMap(mPreferences);
    }

    /**
     * @param preferenceName a preference name
     * @return the value of the preference
     * @throws NoSuchPreferenceException if the application has no preference of that name
     */
    public String getPreferenceValue(String preferenceName) throws NoSuchPreferenceException {
        // containsKey decides, not a null check, so a preference stored with a null value returns
        // null instead of throwing.
        if (!mPreferences.containsKey(preferenceName)) {
            throw new NoSuchPreferenceException(preferenceName);
        }
        return (String) mPreferences.get(preferenceName);
    }

    /**
     * @return the names of the export handles of the application
     */
    public Set getApplicationExportHandleNames() {
        // Returns the live key set of a LinkedHashMap: names come in descriptor order, and
        // removing a name through the set removes that handle. getApplicationImportHandleNames
        // behaves the same way.
        return mExportHandleDefs.keySet();
    }

    /**
     * @param handleName a handle name
     * @return the export handle
     * @throws NoSuchExportHandleException if the application has no export handle of that name
     */
    public ApplicationExportHandleDef getApplicationExportHandleDef(String handleName) throws NoSuchExportHandleException {
        ApplicationExportHandleDef handleDef = (ApplicationExportHandleDef) mExportHandleDefs.get(handleName);
        if (handleDef == null) {
            throw new NoSuchExportHandleException(handleName);
        }
        return handleDef;
    }

    /**
     * @return the names of the import handles of the application
     */
    public Set getApplicationImportHandleNames() {
        return mImportHandleDefs.keySet();
    }

    /**
     * @param handleName a handle name
     * @return the import handle
     * @throws NoSuchImportHandleException if the application has no import handle of that name
     */
    public ApplicationImportHandleDef getApplicationImportHandleDef(String handleName) throws NoSuchImportHandleException {
        ApplicationImportHandleDef handleDef = (ApplicationImportHandleDef) mImportHandleDefs.get(handleName);
        if (handleDef == null) {
            throw new NoSuchImportHandleException(handleName);
        }
        return handleDef;
    }

    /**
     * Tags for application XML descriptor.
     */
    public class Tag {

        /**
         * Root-level element names come first, then, for each section, the list element followed
         * by the name of its entries; handle entries use the TAG_HANDLE of the handle Def classes
         * instead.
         */
        public static final String APPLICATION_NAME = "application-name";

        public static final String APPLICATION_VERSION = "application-version";

        public static final String TITLE = "title";

        public static final String DESCRIPTION = "description";

        public static final String VENDOR = "vendor";

        public static final String COPYRIGHT = "copyright";

        public static final String APPLICATION_FOLDER = "application-folder";

        public static final String MANAGER_CLASS = "manager-class";

        public static final String OBJECT_TYPES = "object-types";

        public static final String OBJECT_TYPE = "object-type";

        public static final String ENTITY_BEANS = "entity-beans";

        public static final String ENTITY_BEAN = "entity-bean";

        public static final String TABLES = "tables";

        public static final String TABLE = "table";

        public static final String RELATIONSHIP_TYPES = "relationship-types";

        public static final String RELATIONSHIP_TYPE = "relationship-type";

        public static final String MESSAGE_TEMPLATES = "message-templates";

        public static final String MESSAGE_TEMPLATE = "message-template";

        /**
         * PATH and LOCALE are looked up inside each message-template entry, not under the root
         * element.
         */
        public static final String PATH = "path";

        public static final String LOCALE = "locale";

        public static final String PREFERENCES = "preferences";

        public static final String PREFERENCE = "preference";

        public static final String EXPORT_HANDLES = "export-handles";

        public static final String IMPORT_HANDLES = "import-handles";
    }
}
