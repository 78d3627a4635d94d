/*
 * Keeps an in-memory map from a key made by joining an application name and a page name with an
 * underscore to the list of parameter ids added for that pair. A single shared instance is created
 * when the class loads and is returned by getInstance, but the public constructor also allows
 * separate empty caches. Adding appends to the pair's list, and deleting scans every entry and
 * drops any entry whose only id was the one removed.
 */
package com.jalvinex.sf.server.api.pluggable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntegratedSnippetsCache {

    /**
     * Created eagerly, so getInstance always returns this same object and never null.
     */
    private static IntegratedSnippetsCache smInstance = new IntegratedSnippetsCache();

    /**
     * Raw lists hold paramId strings; add does no duplicate check, so the same id can appear
     * several times.
     */
    private Map<String, List> mSnippetHash;

    public IntegratedSnippetsCache () {
        mSnippetHash = new HashMap<String, List>();
    }

    public static IntegratedSnippetsCache getInstance() {
        return smInstance;
    }

    public void addSnippetToCache (String appName, String pageName, String paramId) {
        // Example: ("crm", "home", "p1") looks up "crm_home"; on first use get returns null and a
        // new list is made.
        List paramList =  mSnippetHash.get(appName+ "_" + pageName);

        if (paramList == null) {
            paramList = new ArrayList();
        }

        paramList.add(paramId);

        // Needed for a new list; for an existing list it stores the same object again.
        mSnippetHash.put(appName + "_" + pageName, paramList);
    }

    public void deleteSnippetToCache(String paramId) {

        Set localSet = mSnippetHash.entrySet();
        Iterator inHash = localSet.iterator();
        List listInHash;
        Map.Entry localMap;
        while(inHash.hasNext()) {
            localMap = (Map.Entry)inHash.next();

            listInHash = (List)localMap.getValue();

            // remove(Object) drops only the first equal element, so a list ["p1", "p1"] has size 2
            // and keeps one "p1" after this call.
            if(listInHash.contains(paramId)){
                if (listInHash.size() == 1) {
                    // The map is being iterated, so the entry is removed through the iterator.
                    inHash.remove();
                } else
                    listInHash.remove(paramId);
            }
        }
    }

    /**
     * Returns the stored list itself, or null when nothing was added for the pair, so callers that
     * change it change the cache.
     */
    public List<String> getSnippetForPage(String appName, String pageName) {
        return mSnippetHash.get(appName + "_" + pageName);
    }

    /**
     * True from the first add for the pair until a delete removes its last id.
     */
    public boolean snippetExists (String appName, String pageName) {
        return mSnippetHash.containsKey(appName + "_" + pageName);
    }
}
