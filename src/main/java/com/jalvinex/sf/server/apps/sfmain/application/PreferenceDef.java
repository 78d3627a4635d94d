package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * PreferenceDef is a container of preference element defined in application xml file.
 */
public class PreferenceDef implements Serializable {

	/* the application that this preference belongs to */
	private ApplicationDef mApplicationDef;

	private String mPreferenceName;

	private String mPreferenceValue;

	/**
	 * Reads from descriptor.
	 *
	 * @param applicationDef
	 *            the application def
	 * @param elPreference
	 *            the el preference
	 */
	public void readFromDescriptor(ApplicationDef applicationDef, Element elPreference) {
		// Fields are only set here and there are no setters, so the name and value stay as read
		// until readFromDescriptor is called again.
		mApplicationDef = applicationDef;
		readPreferenceNameFromXml(elPreference);
		readPreferenceValueFromXml(elPreference);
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
	 * Gets the preference name.
	 *
	 * @return the preference name
	 */
	public String getPreferenceName() {
		// Returns null if readFromDescriptor has not been called.
		return mPreferenceName;
	}

	/**
	 * Gets the preference value.
	 *
	 * @return the preference value
	 */
	public String getPreferenceValue() {
		return mPreferenceValue;
	}

	/**
	 * Tags for application XML descriptor file.
	 */
	public class Tag {

		/** XML element under PREFERENCE for preference-name. */
		public static final String PREFERENCE_NAME = "preference-name";

		/** XML element under PREFERENCE for preference-value. */
		public static final String PREFERENCE_VALUE = "preference-value";
	}

	/**
	 * Reads the preference name from the XML tree and populates the internal data
	 * structure. 
	 */
	private void readPreferenceNameFromXml(Element elPreference) {
		// The name and the value are read with different third arguments, "SfName" and "String",
		// so the two elements are read differently.
		mPreferenceName = XmlHelper.getChildElementText(elPreference, Tag.PREFERENCE_NAME, "SfName");
	}

	/**
	 * Reads the preference value from the XML tree and populates the internal data
	 * structure
	 */
	private void readPreferenceValueFromXml(Element elPreference) {
		// The value is stored as text; any conversion is left to whoever reads the preference.
		mPreferenceValue = XmlHelper.getChildElementText(elPreference, Tag.PREFERENCE_VALUE, "String");
	}
}
