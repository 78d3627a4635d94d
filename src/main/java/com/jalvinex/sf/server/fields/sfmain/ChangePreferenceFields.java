/*
 * Builds context, objectTypeString, preferenceName and preferenceValue paths as plain strings;
 * there is no id accessor and no nested builder, so any lookup must be phrased with these four
 * paths alone.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ChangePreference"; nested builders extend this prefix.
 */
public class ChangePreferenceFields extends AbstractFields {
    public ChangePreferenceFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ChangePreferenceFields() {
        super("SfMain.ChangePreference");
    }

    public String context() {
        return append("context");
    }

    public String objectTypeString() {
        return append("objectTypeString");
    }

    public String preferenceName() {
        return append("preferenceName");
    }

    public String preferenceValue() {
        return append("preferenceValue");
    }
}
