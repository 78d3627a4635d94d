package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * ObjectTypeDef is a meta-information class that provides access to information in
 * XML application descriptor files.
 */
public class ObjectTypeDef implements Serializable {

	private ApplicationDef mApplicationDef;

	private String mObjectTypeName;

	private String mObjectTypePrefix;

	private String mTitle;

	private String mDescription;

	private String mSearchExportHandleName;

	private Map mOperationCategoryDefs = new HashMap();

	private AutoMonitoringDef mAutoMonitoringDef;

	/**
	 * A place to track our logging events.
	 */
	private static final Logger smLogger = Logger.getLogger(ObjectTypeDef.class);

	/**
	 * Reads from descriptor.
	 *
	 * @param applicationDef
	 *            the application def
	 * @param elObjectType
	 *            the el object type
	 */
	public void readFromDescriptor(ApplicationDef applicationDef, Element elObjectType) {
		// The application def is set before any reader runs, because operation categories and
		// auto-monitoring are handed this object and can reach the application through it.
		mApplicationDef = applicationDef;
		readObjectTypeNameFromXml(elObjectType);
		// Throws IllegalArgumentException on a bad prefix, which ends the read with the name set
		// but title, description, operations and auto-monitoring left unread.
		readObjectTypePrefixFromXml(elObjectType);
		readTitleFromXml(elObjectType);
		readDescriptionFromXml(elObjectType);
		readSearchExportHandleNameFromXml(elObjectType);
		readOperationsFromXml(elObjectType);
		readAutoMonitoringFromXml(elObjectType);
	}

	/**
	 * Gets the application def.
	 *
	 * @return the application def
	 */
	public ApplicationDef getApplicationDef() {
		return mApplicationDef;
	}

	/**
	 * Sets the application def.
	 *
	 * @param def
	 *            the new application def
	 */
	public void setApplicationDef(ApplicationDef def) {
		mApplicationDef = def;

	}

	/**
	 * Sets the object type name.
	 *
	 * @param name
	 *            the new object type name
	 */
	public void setObjectTypeName(String name) {
		this.mObjectTypeName = name;
	}

	/**
	 * Gets the object type name.
	 *
	 * @return the object type name
	 */
	public String getObjectTypeName() {
		return mObjectTypeName;
	}

	/**
	 * Gets the object type prefix.
	 *
	 * @return the object type prefix
	 */
	public String getObjectTypePrefix() {
		return mObjectTypePrefix;
	}

	/**
	 * Sets the object type prefix.
	 *
	 * @param objectTypePrefix
	 *            the new object type prefix
	 */
	public void setObjectTypePrefix(String objectTypePrefix) {
		mObjectTypePrefix = objectTypePrefix;
	}

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * Returns the handle name associated with this Artifact Type or null if none
	 * is set.
	 * 
	 * @return handleName corresponding to this Artifact Type or null if not set.
	 */
	public String getSearchExportHandleName() {
		return mSearchExportHandleName;
	}

	/**
	 * Gets the operation category names.
	 *
	 * @return the operation category names
	 */
	public String[] getOperationCategoryNames() {
		// Returns a new array in HashMap key order, so the order is not fixed; with no categories
		// the array is empty.
		return (String[]) mOperationCategoryDefs.keySet().toArray(new String[mOperationCategoryDefs.size()]);
	}

	/**
	 * Gets the operation category def.
	 *
	 * @param categoryName
	 *            the category name
	 * @return the operation category def
	 */
	public OperationCategoryDef getOperationCategoryDef(String categoryName) {
		// Returns null when no category of that name was read or added.
		return (OperationCategoryDef) mOperationCategoryDefs.get(categoryName);
	}

	/**
	 * Gets the auto monitoring def.
	 *
	 * @return the auto monitoring def
	 */
	public AutoMonitoringDef getAutoMonitoringDef() {
		return mAutoMonitoringDef;
	}

	/**
	 * Dynamically obtains the corresponding object type class for this
	 * object-type definition.
	 *
	 * @return the object type
	 */
	public ObjectType getObjectType() {
		try {
			// The class is found by naming convention, e.g. an object type name "Task" loads
			// "<ObjectType's package>.TaskType".
			String packageName = ObjectType.class.getPackage().getName();

			// look up the "<name>Type" class in the ObjectType package
			Class clazz = Class.forName(packageName + "." + mObjectTypeName + "Type");
			// A null parameter-type array selects the no-argument getType, and invoking with a
			// null target requires it to be static.
			Method method = clazz.getMethod("getType", (Class[]) null);
			return (ObjectType) method.invoke(null, (Object[]) null);
		} catch (Exception e) {
			// Any failure, such as a missing class or method, an exception thrown by getType or a
			// result that is not an ObjectType, is logged and rethrown as an unchecked
			// SfSystemException.
			smLogger.error("ObjectType class unavailable: " + mObjectTypeName);
			throw new SfSystemException(e);
		}
	}

	/**
	 * Tags for application XML descriptor.
	 */
	public class Tag {

		/** XML element under OBJECT_TYPE for item-type-name. */
		public static final String ITEM_TYPE_NAME = "item-type-name";

		/**  XML element under OBJECT_TYPE for item-type-prefix. */
		public static final String ITEM_TYPE_PREFIX = "item-type-prefix";

		/** XML element under OBJECT_TYPE for title. */
		public static final String TITLE = "title";

		/** XML element under OBJECT_TYPE for description. */
		public static final String DESCRIPTION = "description";

		/** Child element under the OBJECT_TYPE element. */
		public static final String CONTAINER = "container";

		/** Optional search-export-handle-name corresponding to this ObjectType. */
		public static final String SEARCH_EXPORT_HANDLE_NAME = "search-export-handle-name";

		/** XML element under OBJECT_TYPE for operations. */
		public static final String OPERATIONS = "operations";

		/** XML element under OPERATIONS for operation-category. */
		public static final String OPERATION_CATEGORY = "operation-category";
	}

	/**
	 * Reads the type name from the XML tree and populates the internal data
	 * structure. 
	 */
	private void readObjectTypeNameFromXml(Element elObjectType) {
		mObjectTypeName = XmlHelper.getChildElementText(elObjectType, Tag.ITEM_TYPE_NAME, "SfName");
	}

	/**
	 * Reads object type prefix from xml; the prefix must be non-empty and
	 * consist of letters only.
	 *
	 * @param elObjectType
	 *            the el object type
	 */
	private void readObjectTypePrefixFromXml(Element elObjectType) {
		mObjectTypePrefix = XmlHelper.getChildElementText(elObjectType, Tag.ITEM_TYPE_PREFIX);
		// A missing or empty prefix is rejected before the character check runs.
		if (StringUtil.isEmpty(mObjectTypePrefix)) {
			throw new IllegalArgumentException("Object type prefix must be specific.");
		} else {
			char[] ch = mObjectTypePrefix.toCharArray();
			for (int i = 0; i < ch.length; i++) {
				char c = ch[i];
				// Character.isLetter accepts letters from any script but rejects digits, spaces
				// and punctuation, so "AB1" or "A_B" fail.
				if (!Character.isLetter(c))
					throw new IllegalArgumentException("Object type prefix invalid: non-alpha characters found.");
			}
		}
	}

	/**
	 * Reads the type title from the XML tree and populates the internal data
	 * structure. 
	 */
	private void readTitleFromXml(Element elObjectType) {
		mTitle = XmlHelper.getChildElementText(elObjectType, Tag.TITLE);
	}

	/**
	 * Reads the type description from the XML tree and populates the internal data
	 * structure.
	 */
	private void readDescriptionFromXml(Element elObjectType) {
		mDescription = XmlHelper.getChildElementText(elObjectType, Tag.DESCRIPTION);
	}

	/**
	 * Reads the SearchExportHandle name from the given parent element in the XML
	 * tree and populates the internal data structure.
	 * 
	 * @param elObjectType
	 *            Parent element containing the XML Dom child.
	 */
	private void readSearchExportHandleNameFromXml(Element elObjectType) {
		mSearchExportHandleName = XmlHelper.getChildElementText(elObjectType, Tag.SEARCH_EXPORT_HANDLE_NAME);
	}

	/**
	 * Reads operations from the XML tree and populates the internal data structure.
	 */
	private void readOperationsFromXml(Element elObjectType) {
		Element elOperations = XmlHelper.getFirstChildOfType(elObjectType, Tag.OPERATIONS);
		// The operations element is optional; without it the category map keeps whatever it
		// already held.
		if (elOperations != null) {
			for (Element elOperationCategory = XmlHelper.getFirstChildOfType(elOperations,
					Tag.OPERATION_CATEGORY); elOperationCategory != null; elOperationCategory = XmlHelper
					.getNextChildOfType(elOperationCategory, Tag.OPERATION_CATEGORY)) {
				// create the OperationCategoryDef
				OperationCategoryDef operationCategory = new OperationCategoryDef();
				operationCategory.readFromDescriptor(this, elOperationCategory);
				// Categories are keyed by name, so a later category with the same name replaces an
				// earlier one.
				mOperationCategoryDefs.put(operationCategory.getCategoryName(), operationCategory);
			}
		}
	}

	/**
	 * read object type def from db
	 * 
	 * @param operationName
	 * @param title
	 * @param description
	 */
	public void readObjectTypeDefFromDb(String operationName, String title, String description) {
		// The map can be null after setMOperationCategoryDefs(null), so it is recreated here
		// before adding.
		if (mOperationCategoryDefs == null) {
			mOperationCategoryDefs = new HashMap();
		}
		// Adds one category per call; a category whose name is already present replaces the
		// existing entry.
		OperationCategoryDef operationCategory = new OperationCategoryDef();
		operationCategory.readOperationCategoryFromDb(this, operationName, title, description);
		// map simple category name to OperationCategoryDef
		mOperationCategoryDefs.put(operationCategory.getCategoryName(), operationCategory);
	}

	/**
	 * Reads the auto-monitoring settings for the object type from the XML tree and
	 * populates the internal data structure
	 */
	private void readAutoMonitoringFromXml(Element elObjectType) {
		// An AutoMonitoringDef is always created and is given the object-type element itself, not
		// a child of it.
		mAutoMonitoringDef = new AutoMonitoringDef();
		mAutoMonitoringDef.readFromDescriptor(this, elObjectType);
	}

	/**
	 * @return mOperationCategoryDefs
	 */
	public Map getMOperationCategoryDefs() {
		// Returns the live map, so changes made by the caller change this definition's categories.
		return mOperationCategoryDefs;
	}

	/**
	 * @param operationCategoryDefs
	 *            the mOperationCategoryDefs to set
	 */
	public void setMOperationCategoryDefs(Map operationCategoryDefs) {
		// The map is stored by reference; only readObjectTypeDefFromDb copes with a null map,
		// while the category getters require one.
		this.mOperationCategoryDefs = operationCategoryDefs;
	}
}
