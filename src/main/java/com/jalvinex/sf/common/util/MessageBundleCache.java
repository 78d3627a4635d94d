package com.jalvinex.sf.common.util;

import com.jalvinex.sf.client.util.PropertyOverridesMessageResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The message bundles of the server, by bundle name, each loaded once.
 */
public class MessageBundleCache {

    private static final MessageBundleCache smInstance = new MessageBundleCache();

    private final Map<String, PropertyOverridesMessageResources> mBundles =
            new HashMap<String, PropertyOverridesMessageResources>();

    private MessageBundleCache() {
    }

    /**
     * @return the cache
     */
    public static MessageBundleCache getInstance() {
        return smInstance;
    }

    /**
     * @param bundleName the base name of a bundle
     * @return true if the bundle has been loaded
     */
    public synchronized boolean hasBundle(String bundleName) {
        return mBundles.containsKey(bundleName);
    }

    /**
     * @param bundleName the base name of a bundle
     * @return the messages of the bundle, loaded on first use
     */
    public synchronized PropertyOverridesMessageResources getBundle(String bundleName) {
        PropertyOverridesMessageResources bundle = mBundles.get(bundleName);
        if (bundle == null) {
            bundle = new PropertyOverridesMessageResources(bundleName);
            mBundles.put(bundleName, bundle);
        }
        return bundle;
    }

    /**
     * @return the bundles loaded so far
     */
    public synchronized Collection<PropertyOverridesMessageResources> getBundles() {
        return new ArrayList<PropertyOverridesMessageResources>(mBundles.values());
    }
}
