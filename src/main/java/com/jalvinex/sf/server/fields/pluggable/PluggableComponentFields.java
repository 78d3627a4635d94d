/*
 * Builds property path strings for a pluggable component, rooted at "Pluggable.PluggableComponent"
 * by the no-argument constructor or at a supplied prefix. Each accessor passes one property name
 * to the inherited append and returns its result; only iconId wraps that result in another fields
 * class, StoredFileFields, so paths can continue into the icon's stored file.
 */
package com.jalvinex.sf.server.fields.pluggable;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;

public class PluggableComponentFields extends AbstractFields {
    public PluggableComponentFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PluggableComponentFields() {
        super("Pluggable.PluggableComponent");
    }

    public String id() {
        return append("id");
    }

    /**
     * Property names are passed verbatim, so the lowercase url in baseurl stays distinct from the
     * camel case in goUrl and adminUrl.
     */
    public String baseurl() {
        return append("baseurl");
    }

    public String iconKey() {
        return append("iconKey");
    }

    public StoredFileFields iconId() {
        return new StoredFileFields(append("iconId"));
    }

    public String name() {
        return append("name");
    }

    public String prefix() {
        return append("prefix");
    }

    public String goUrl() {
        return append("goUrl");
    }

    public String description() {
        return append("description");
    }

    public String endPoint() {
        return append("endPoint");
    }

    public String prefixInXml() {
        return append("prefixInXml");
    }

    public String isScmRequired() {
        return append("isScmRequired");
    }

    public String adminUrl() {
        return append("adminUrl");
    }

    /**
     * The four pce-prefixed accessors share one name prefix but are built the same way as the
     * rest.
     */
    public String pceInputType() {
        return append("pceInputType");
    }

    public String isPageComponentRequired() {
        return append("isPageComponentRequired");
    }

    public String pceResultFormat() {
        return append("pceResultFormat");
    }

    public String pceDescription() {
        return append("pceDescription");
    }

    public String pceTitle() {
        return append("pceTitle");
    }

    public String enabled() {
        return append("enabled");
    }

    public String idPattern() {
        return append("idPattern");
    }

    public String serviceType() {
        return append("serviceType");
    }
}
