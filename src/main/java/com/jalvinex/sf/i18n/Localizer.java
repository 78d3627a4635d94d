/*
 * Static facade that resolves message keys against bundles from MessageBundleCache. It uses either
 * the common bundle or one per application, whose name is the prefix followed by the application
 * name. The get methods fall back to the key itself. The has methods report whether a real message
 * exists, which is the only way to tell a missing key from a message. clearBrandingOverrideCache
 * empties the override data held in each cached bundle.
 */
package com.jalvinex.sf.i18n;

import com.jalvinex.sf.client.util.PropertyOverridesMessageResources;
import com.jalvinex.sf.common.util.MessageBundleCache;

import java.util.Locale;

/**
 * Localized messages of the server. The common messages are in the resource bundle
 * {@value #COMMON_BUNDLE}, those of an application (such as "discussion") in the bundle
 * {@value #APPLICATION_BUNDLE_PREFIX}&lt;application name&gt;; a site can override single messages
 * (see {@link PropertyOverridesMessageResources}). A message that is missing is given as its key.
 */
public class Localizer {

    /** Base name of the bundle of the common messages. */
    public static final String COMMON_BUNDLE = "com.jalvinex.sf.i18n.common";

    /** Prefix of the base names of the application bundles. */
    public static final String APPLICATION_BUNDLE_PREFIX = "com.jalvinex.sf.i18n.";

    private Localizer() {
    }

    /**
     * @param localeString a locale as text ("en", "en_US", "en_US_variant"; "-" may stand for "_")
     * @return the locale, or null for null or empty text
     */
    public static Locale getLocaleFromString(String localeString) {
        // Null, empty or whitespace-only text gives null rather than a root locale.
        if (localeString == null || localeString.trim().length() == 0) {
            return null;
        }
        // The limit of 3 keeps any further separators inside the variant. For example,
        // "en_US_POSIX_x" splits into en, US and POSIX_x.
        String[] parts = localeString.trim().split("[_-]", 3);
        // "en" gives a locale with only a language.
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        // "en-US" gives language en and country US, since "-" is split on like "_".
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static String getLocalizedCommonString(String key, Locale locale) {
        // A missing message comes back as the key itself.
        return orKey(bundle(COMMON_BUNDLE).getMessage(locale, key), key);
    }

    public static String getLocalizedCommonString(String key, Object[] args, Locale locale) {
        // The args fill the message's placeholders. If there is no message, the bare key is
        // returned with no args applied.
        return orKey(bundle(COMMON_BUNDLE).getMessage(locale, key, args), key);
    }

    public static boolean hasLocalizedCommonString(String key, Locale locale) {
        return bundle(COMMON_BUNDLE).getMessage(locale, key) != null;
    }

    public static String getLocalizedApplicationString(String key, String applicationName, Locale locale) {
        // For example, the application name "discussion" selects the bundle named by the prefix
        // followed by "discussion". A null name is concatenated as the text "null".
        return orKey(bundle(APPLICATION_BUNDLE_PREFIX + applicationName).getMessage(locale, key), key);
    }

    public static String getLocalizedApplicationString(String key, Object[] args, String applicationName,
            Locale locale) {
        return orKey(bundle(APPLICATION_BUNDLE_PREFIX + applicationName).getMessage(locale, key, args), key);
    }

    public static boolean hasLocalizedApplicationString(String key, String applicationName, Locale locale) {
        return bundle(APPLICATION_BUNDLE_PREFIX + applicationName).getMessage(locale, key) != null;
    }

    /**
     * Drops the site's message overrides read so far, so that they are read again.
     */
    public static void clearBrandingOverrideCache() {
        // Only each cached bundle's override locales and message formats are cleared. The bundles
        // themselves stay in the cache.
        for (PropertyOverridesMessageResources bundle : MessageBundleCache.getInstance().getBundles()) {
            bundle.getOverrideLocales().clear();
            bundle.getMessageFormats().clear();
        }
    }

    private static PropertyOverridesMessageResources bundle(String name) {
        return MessageBundleCache.getInstance().getBundle(name);
    }

    private static String orKey(String message, String key) {
        // Only null counts as missing, so an empty message is returned as it is.
        return message == null ? key : message;
    }
}
