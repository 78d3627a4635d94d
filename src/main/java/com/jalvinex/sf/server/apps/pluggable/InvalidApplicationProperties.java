/*
 * Signals that an integrated application's application properties are invalid. It keeps the
 * message key and its arguments alongside a message resolved once, at construction, from the
 * sfmain application strings through Localizer in English.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.i18n.Localizer;

import java.util.Locale;

/**
 * This exception will be thrown when the application properties of an integrated application are invalid.
 *
 */
public class InvalidApplicationProperties extends Exception {
	private static final long serialVersionUID = -2567018924725041512L;
	
	private static final String APPLICATION_NAME = "sfmain";
	
	private static final Locale LOCALE = Localizer.getLocaleFromString("en");
	
	/**
	 * The raw key, returned by getMessageKey so the same error can be localized again.
	 */
	private String mMessageKey;
	
	/**
	 * Arguments substituted into the message; null when a key-only constructor was used.
	 */
	private Object[] mMessageValues;
	
	/**
	 * Each constructor resolves the text with the fixed English locale before storing the key.
	 */
	public InvalidApplicationProperties(String messageKey, Object[] messageValues, Throwable cause) {
		super(Localizer.getLocalizedApplicationString(messageKey, messageValues, APPLICATION_NAME, LOCALE), cause);
		mMessageKey = messageKey;
		mMessageValues = messageValues;
	}
	
	public InvalidApplicationProperties(String messageKey, Object[] messageValues) {
		super(Localizer.getLocalizedApplicationString(messageKey, messageValues, APPLICATION_NAME, LOCALE));
		mMessageKey = messageKey;
		mMessageValues = messageValues;
	}
	
	public InvalidApplicationProperties(String messageKey, Throwable cause) {
		super(Localizer.getLocalizedApplicationString(messageKey, APPLICATION_NAME, LOCALE), cause);
		mMessageKey = messageKey;
	}
	
	public InvalidApplicationProperties(String messageKey) {
		super(Localizer.getLocalizedApplicationString(messageKey, APPLICATION_NAME, LOCALE));
		mMessageKey = messageKey;
	}
	
	public String getMessageKey() {
		return mMessageKey;
	}
	
	public Object[] getMessageValues() {
		return mMessageValues;
	}
}
