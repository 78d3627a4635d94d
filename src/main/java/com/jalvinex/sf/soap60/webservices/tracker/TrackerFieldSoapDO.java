/*
 * Describes a field definition on top of ObjectSoapDO: its name, the folder it belongs to, value
 * type, display size and lines, three flags, default text, help text and a pattern. All are plain
 * stored values, set independently and without checks.
 */
package com.jalvinex.sf.soap60.webservices.tracker;

import com.jalvinex.sf.soap60.webservices.cemain.ObjectSoapDO;

/**
 * The SOAP data object of a tracker field, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class TrackerFieldSoapDO extends ObjectSoapDO {
    private String mName;
    /**
     * The folder is referenced by id alone; no folder object is held here.
     */
    private String mFolderId;
    private String mValueType;
    /**
     * Both display figures default to 0 and accept any int, negative values included.
     */
    private int mDisplaySize;
    private int mDisplayLines;
    /**
     * All three flags read false until set, so an unset field is optional, enabled and shown on
     * create.
     */
    private boolean mRequired;
    private boolean mDisabled;
    private boolean mHiddenOnCreate;
    private String mDefaultTextValue;
    private String mHelpText;
    /**
     * Held as a plain string; it is neither compiled nor checked here, so an invalid pattern is
     * stored unchanged.
     */
    private String mPattern;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    public String getValueType() {
        return mValueType;
    }

    public void setValueType(String valueType) {
        mValueType = valueType;
    }

    public int getDisplaySize() {
        return mDisplaySize;
    }

    public void setDisplaySize(int displaySize) {
        mDisplaySize = displaySize;
    }

    public int getDisplayLines() {
        return mDisplayLines;
    }

    public void setDisplayLines(int displayLines) {
        mDisplayLines = displayLines;
    }

    public boolean getRequired() {
        return mRequired;
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

    public boolean getDisabled() {
        return mDisabled;
    }

    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    public boolean getHiddenOnCreate() {
        return mHiddenOnCreate;
    }

    public void setHiddenOnCreate(boolean hiddenOnCreate) {
        mHiddenOnCreate = hiddenOnCreate;
    }

    public String getDefaultTextValue() {
        return mDefaultTextValue;
    }

    public void setDefaultTextValue(String defaultTextValue) {
        mDefaultTextValue = defaultTextValue;
    }

    public String getHelpText() {
        return mHelpText;
    }

    public void setHelpText(String helpText) {
        mHelpText = helpText;
    }

    public String getPattern() {
        return mPattern;
    }

    public void setPattern(String pattern) {
        mPattern = pattern;
    }
}
