package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentUtil;

import javax.ejb.FinderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The id prefixes of the integrated applications that are associated (linked) on this site, so that
 * ids of their objects (such as "abc_12" for the prefix "abc") can be found in SCM commit messages.
 * The prefixes are registered and unregistered as applications are linked and unlinked.
 */
public class PluggablePrefixUtil {

    private static final Logger smLogger = Logger.getLogger(PluggablePrefixUtil.class);

    private static final PluggablePrefixUtil smInstance = new PluggablePrefixUtil();

    private final Set<String> mPrefixes = new LinkedHashSet<String>();

    private PluggablePrefixUtil() {
    }

    /**
     * @return the instance
     */
    public static PluggablePrefixUtil getInstance() {
        return smInstance;
    }

    /**
     * Registers an associated prefix.
     * @param prefix the prefix
     */
    public synchronized void addPrefixToAssociatedPrefixes(String prefix) {
        if (!StringUtil.isEmptyContents(prefix)) {
            mPrefixes.add(prefix.trim());
        }
    }

    /**
     * Unregisters an associated prefix.
     * @param prefix the prefix
     */
    public synchronized void removePrefixFromAssociatedPrefixes(String prefix) {
        if (prefix != null) {
            mPrefixes.remove(prefix.trim());
        }
    }

    /**
     * @return the registered prefixes
     */
    public synchronized List<String> getPluggableComponentPrefixes() {
        return new ArrayList<String>(mPrefixes);
    }

    /**
     * Groups the registered prefixes by the id pattern of their integrated application (the regular
     * expression that the part of an id after "prefix_" matches). Prefixes whose application has no
     * id pattern are left out.
     * @return the prefixes by id pattern
     */
    public Map<String, List<String>> getPrefixPatternMap() {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        for (String prefix : getPluggableComponentPrefixes()) {
            String pattern = findIdPattern(prefix);
            if (StringUtil.isEmptyContents(pattern)) {
                continue;
            }
            List<String> prefixes = map.get(pattern);
            if (prefixes == null) {
                prefixes = new ArrayList<String>();
                map.put(pattern, prefixes);
            }
            prefixes.add(prefix);
        }
        return map;
    }

    private static String findIdPattern(String prefix) {
        try {
            Collection components = PluggableComponentUtil.localHome().findByPluggableComponentPrefix(prefix);
            for (Iterator it = components.iterator(); it.hasNext();) {
                String pattern = ((PluggableComponentLocal) it.next()).getIdPattern();
                if (!StringUtil.isEmptyContents(pattern)) {
                    return pattern;
                }
            }
        }
        catch (FinderException e) {
            smLogger.debug("No integrated application for prefix " + prefix, e);
        }
        return null;
    }
}
