/*
 * Mutable holder pairing an array of page components with an int version; it keeps the array
 * reference it is given, not a copy, so later changes to that array show through.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.services.page.PageComponentDO;

public class PageCache {
    private PageComponentDO[] mComponents;
    private int mVersion;

    public PageCache(PageComponentDO[] components, int version) {
        mComponents = components;
        mVersion = version;
    }

    public PageComponentDO[] getComponents() {
        return mComponents;
    }

    public void setComponents(PageComponentDO[] components) {
        mComponents = components;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }
}
