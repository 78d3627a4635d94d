/*
 * Holds one locale's message texts for an integrated application as a locale string and a raw
 * key-to-text map, and PluggableComponentDO keeps an array of these bundles. Equality and hashing
 * look only at those two fields, and toString prints both of them.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;
import java.util.Map;

/**
 * The message resources of an integrated application for one locale: keys to localized texts.
 */
public class IntegratedAppResourceBundleDO implements Cloneable, Serializable {

    private String mLocale;
    private Map mResources;

    public IntegratedAppResourceBundleDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so the clone shares the same resources map, and
        // changing entries in one shows in the other.
        return super.clone();
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public Map getResources() {
        return mResources;
    }

    public void setResources(Map resources) {
        mResources = resources;
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IntegratedAppResourceBundleDO other = (IntegratedAppResourceBundleDO) object;
        return DOUtil.compare(getLocale(), other.getLocale()) &&
                DOUtil.compare(getResources(), other.getResources());
    }

    public int hashCode() {
        // The locale hash plus 31 times the map hash, with each null counting as 0; with both
        // fields null the result is 0.
        return (mLocale == null ? 0 : mLocale.hashCode()) * 1 + (mResources == null ? 0 : mResources.hashCode()) * 31;
    }

    public String toString() {
        // Prints both fields, each followed by ", ", so the text ends in ", ]".
        StringBuffer buffer = new StringBuffer("[IntegratedAppResourceBundleDO ");
        buffer.append("locale = ").append(mLocale).append(", ");
        buffer.append("resources = ").append(mResources).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
