/*
 * Keeps one map from wiki page id to cached page object, shared by all callers through static
 * methods, together with a listener and filter that empty it. The filter lets through only item
 * events whose operation is create or delete and whose original or updated data object is a wiki
 * page. The listener then drops every entry, not just the one page.
 */
package com.jalvinex.sf.common.wiki.jspwiki;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache of wiki pages that the wiki page provider keeps in this server, by page id. Creating or
 * deleting a wiki page changes which pages exist (and so how links to them render), so the
 * {@link WikiPageCreateOrDeleteListener}, registered by the wiki service with the
 * {@link WikiEventFilter}, empties the cache on those events.
 */
public class CollabNetWikiPageCachingProvider {

    /**
     * A ConcurrentHashMap, so reads, puts and clears from many threads need no extra locking. It
     * rejects null keys and values, which is why getPage and putPage screen them out first.
     */
    private static final Map<String, Object> smPageCache = new ConcurrentHashMap<String, Object>();

    private CollabNetWikiPageCachingProvider() {
    }

    /**
     * @param pageId the id of a wiki page
     * @return the cached page, or null
     */
    public static Object getPage(String pageId) {
        // ConcurrentHashMap.get throws on a null key, so a null id is answered with null here
        // instead.
        return pageId == null ? null : smPageCache.get(pageId);
    }

    /**
     * @param pageId the id of a wiki page
     * @param page   the page to cache
     */
    public static void putPage(String pageId, Object page) {
        // A null id or null page is ignored silently, because the map would throw on either.
        if (pageId != null && page != null) {
            smPageCache.put(pageId, page);
        }
    }

    /**
     * Empties the cache.
     */
    public static void clearCache() {
        smPageCache.clear();
    }

    /**
     * Empties the cache when a wiki page is created or deleted.
     */
    public static class WikiPageCreateOrDeleteListener implements EventListener {

        public void notifyEvent(Event event) {
            // The event itself is never inspected. Which events arrive depends on the filter this
            // listener is registered with, so without that filter it would clear the cache on
            // every event.
            clearCache();
        }
    }

    /**
     * Passes the create and delete events of wiki pages.
     */
    public static class WikiEventFilter implements EventFilter {

        public boolean filterPass(Event event) {
            // Events that are not item events carry no operation or data objects, so they never
            // pass.
            if (!(event instanceof ItemEvent)) {
                return false;
            }
            ItemEvent itemEvent = (ItemEvent) event;
            String operation = itemEvent.getEventOperation();
            // It is enough for either data object to be a wiki page, so an event that carries only
            // the original or only the updated object still passes.
            return ("create".equals(operation) || "delete".equals(operation))
                    && (itemEvent.getUpdateDO() instanceof WikiPageDO || itemEvent.getOriginalDO() instanceof WikiPageDO);
        }
    }
}
