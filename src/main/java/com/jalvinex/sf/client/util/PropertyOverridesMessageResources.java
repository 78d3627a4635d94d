/*
 * Looks up localized messages, preferring per-site override files in the data directory over the
 * class-path bundle. getMessage(locale, key) first asks getOverride, which loads and merges that
 * locale's override files once and keeps the result in mOverrides. Only when no override has the
 * key does it fall back to ResourceBundle. The formatting variant builds a MessageFormat from that
 * text and caches it per locale and key in mMessageFormats. Callers refresh overrides by clearing
 * the live set and map returned by the two getters; nothing in this class clears them.
 */
package com.jalvinex.sf.client.util;

import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * The messages of one resource bundle (a properties bundle on the class path, such as
 * "com.jalvinex.sf.i18n.common"), where a site can override single messages: a file
 * <code>&lt;last part of the bundle name&gt;[_&lt;locale&gt;].properties</code> in the directory
 * {@value #OVERRIDES_DIR} of the data directory ({@link SfPaths#dataPath(String)}) replaces the
 * messages it names. The override files of a locale are read once, on the first message of that
 * locale; {@link #getOverrideLocales()} lists the locales read, so that clearing it (and
 * {@link #getMessageFormats()}, the cache of formatted messages) makes them be read again.
 */
public class PropertyOverridesMessageResources {

    /** Directory of the override files, in the data directory. */
    public static final String OVERRIDES_DIR = "branding";

    private static final Logger smLogger = Logger.getLogger(PropertyOverridesMessageResources.class);

    private final String mBundleName;
    /**
     * Marks the locales whose files have been merged. The set is handed out live, so removing a
     * locale makes the next lookup read its files again and replace its mOverrides entry.
     */
    private final Set<Locale> mOverrideLocales = Collections.synchronizedSet(new HashSet<Locale>());
    /**
     * Keyed by the locale as passed in, after a null locale becomes the default, so Locale("en")
     * and Locale("en","US") each get their own merged Properties.
     */
    private final Map<Locale, Properties> mOverrides = Collections.synchronizedMap(new HashMap<Locale, Properties>());
    /**
     * Keys are "<locale>.<key>". The cached formats hold text taken from overrides or the bundle,
     * so re-reading the overrides alone leaves already formatted messages unchanged until this map
     * is cleared too.
     */
    private final Map<String, MessageFormat> mMessageFormats =
            Collections.synchronizedMap(new HashMap<String, MessageFormat>());

    /**
     * @param bundleName the base name of the resource bundle
     */
    public PropertyOverridesMessageResources(String bundleName) {
        mBundleName = bundleName;
    }

    /**
     * @return the base name of the resource bundle
     */
    public String getBundleName() {
        return mBundleName;
    }

    /**
     * @return the locales whose override files have been read
     */
    public Set<Locale> getOverrideLocales() {
        return mOverrideLocales;
    }

    /**
     * @return the cache of message formats, by locale and key
     */
    public Map<String, MessageFormat> getMessageFormats() {
        return mMessageFormats;
    }

    /**
     * @param locale the locale
     * @param key    the message key
     * @return the message, from the overrides or else from the bundle, or null if there is none
     */
    public String getMessage(Locale locale, String key) {
        // A null locale is treated as the JVM default, for both the override lookup and the bundle
        // lookup.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Overrides are checked first, so a site file can replace any bundle message, even one the
        // bundle lacks.
        String message = getOverride(locale, key);
        if (message != null) {
            return message;
        }
        try {
            // getBundle applies the usual ResourceBundle fallback (more specific locale, then the
            // default locale, then the base bundle). It throws MissingResourceException only when
            // no bundle of this name exists at all.
            ResourceBundle bundle = ResourceBundle.getBundle(mBundleName, locale);
            // Checking containsKey first means an absent key returns null instead of getString
            // throwing MissingResourceException.
            return bundle.containsKey(key) ? bundle.getString(key) : null;
        }
        catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * @param locale the locale
     * @param key    the message key
     * @param args   the values for the placeholders {0}, {1}, ... of the message
     * @return the formatted message, or null if there is none
     */
    public String getMessage(Locale locale, String key, Object[] args) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // For example Locale("en","US") and key "login.title" give "en_US.login.title".
        String cacheKey = locale + "." + key;
        MessageFormat format = mMessageFormats.get(cacheKey);
        if (format == null) {
            String message = getMessage(locale, key);
            // A missing message is not cached, so a message added later, for example in a re-read
            // override file, is found on the next call.
            if (message == null) {
                return null;
            }
            format = new MessageFormat(message, locale);
            mMessageFormats.put(cacheKey, format);
        }
        // A MessageFormat is not thread safe, and one cached instance is shared by every caller of
        // this locale and key, so formatting is serialized on it.
        synchronized (format) {
            // Null args become an empty array; MessageFormat then leaves placeholders such as {0}
            // in the output as they are.
            return format.format(args == null ? new Object[0] : args);
        }
    }

    /**
     * For Locale("en","US") the suffixes are "_en_US_", "_en_US", "_en" and "". getOverrides skips
     * the first because it ends with "_".
     */
    private String getOverride(Locale locale, String key) {
        // most specific first: language_country_variant, language_country, language, no locale
        String[] suffixes = {
            "_" + locale.getLanguage() + "_" + locale.getCountry() + "_" + locale.getVariant(),
            "_" + locale.getLanguage() + "_" + locale.getCountry(),
            "_" + locale.getLanguage(),
            ""
        };
        // The suffixes are only used the first time a locale is seen; after that the merged
        // Properties come from mOverrides.
        Properties overrides = getOverrides(locale, suffixes);
        return overrides.getProperty(key);
    }

    /**
     * Merges every existing override file for the locale into one Properties, only the first time
     * that locale is seen, and returns the cached merge. A file that cannot be read is logged and
     * skipped, and the other files still count.
     */
    private Properties getOverrides(Locale locale, String[] suffixes) {
        if (!mOverrideLocales.contains(locale)) {
            Properties merged = new Properties();
            // For "com.jalvinex.sf.i18n.common" this is "common". A name with no dot gives
            // lastIndexOf -1, so the whole name is used.
            String simpleName = mBundleName.substring(mBundleName.lastIndexOf('.') + 1);
            File dir = new File(SfPaths.dataPath(OVERRIDES_DIR));
            // least specific first, so that the more specific files win
            for (int i = suffixes.length - 1; i >= 0; i--) {
                // A suffix ending in "_" comes from an empty country or variant ("_en__" or
                // "_en_US_"), so it names no real file. The "" suffix at the last index is never
                // skipped.
                if (i < suffixes.length - 1 && suffixes[i].endsWith("_")) {
                    continue;
                }
                // With the example above the files tried are common.properties,
                // common_en.properties and common_en_US.properties, in that order.
                File file = new File(dir, simpleName + suffixes[i] + ".properties");
                if (file.isFile()) {
                    InputStream in = null;
                    try {
                        in = new FileInputStream(file);
                        // Each load overwrites keys already loaded, so a key in
                        // common_en_US.properties replaces the same key from common_en.properties
                        // or common.properties.
                        merged.load(in);
                    }
                    catch (IOException e) {
                        smLogger.warn("Could not read message overrides " + file, e);
                    }
                    finally {
                        // Runs after both success and failure, so the stream is closed even when
                        // load throws.
                        FileUtil.close(in);
                    }
                }
            }
            // The entry is stored before the locale is marked as read, so a thread that sees the
            // mark finds the entry.
            mOverrides.put(locale, merged);
            mOverrideLocales.add(locale);
        }
        Properties overrides = mOverrides.get(locale);
        // The set is exposed live, so a locale can be marked without a map entry; an empty
        // Properties then stands in and no override applies.
        return overrides == null ? new Properties() : overrides;
    }
}
