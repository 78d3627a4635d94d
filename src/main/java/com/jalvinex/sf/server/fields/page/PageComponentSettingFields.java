/*
 * Offers a single id path built by the inherited append; unlike PageComponentFields it extends
 * AbstractFields directly, so no item-extension paths are available here.
 */
package com.jalvinex.sf.server.fields.page;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Page.PageComponentSetting"; nested builders extend this prefix.
 */
public class PageComponentSettingFields extends AbstractFields {
    public PageComponentSettingFields(String pathPrefix) {
        super(pathPrefix);
    }

    public PageComponentSettingFields() {
        super("Page.PageComponentSetting");
    }

    public String id() {
        return append("id");
    }
}
