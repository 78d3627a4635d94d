/*
 * Reacts to wiki page creates and updates by asking WikiHelperLocal to process the references in
 * the page's content. WikiEventFilter passes only ItemEvents whose operation is "update" or
 * "create" and whose update object is a WikiPageDO. notifyEvent casts to those types without
 * checking, so it depends on events having passed that filter first.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;

/**
 * This class listens for events related to WikiPage objects being created/updated and processes the references in
 * the content of that page.
 */

public class WikiPageAssociationListener implements EventListener {

    /**
     * @see com.jalvinex.sf.server.services.event.EventListener#notifyEvent(Event)
     */
    public void notifyEvent(Event event) throws SfApplicationException {
        // Both casts assume an ItemEvent carrying a WikiPageDO, which is exactly what
        // WikiEventFilter lets through.
        ItemEvent wikiEvent = (ItemEvent) event;
        WikiPageDO theWikiPage = (WikiPageDO) wikiEvent.getUpdateDO();
        // A page without a file key is skipped and its references are not processed.
        if (theWikiPage.getFileKey() == null) {
            // Nothing to check
            return;
        }

        WikiHelperLocal wikiHelper = getWikiHelper(); // Helper class
        wikiHelper.processWikiPageReferences(theWikiPage);
    }

    private WikiHelperLocal getWikiHelper() {
        // The helper is fetched from ServiceLocator on each event rather than stored in a field.
        return ServiceLocator.INSTANCE.getWikiHelperLocal();
    }

    /**
     * A filter for wiki events.
     */
    public static class WikiEventFilter implements EventFilter {

        /**
         * @see com.jalvinex.sf.server.services.event.EventFilter#filterPass(Event)
         */
        public boolean filterPass(Event event) throws EventFilterException {

            if (event instanceof ItemEvent) {
                ItemEvent itemEvent = (ItemEvent) event;
                String operation = itemEvent.getEventOperation();
                // The constant strings are the receivers of equals, so a null operation yields
                // false instead of a NullPointerException.
                return ("update".equals(operation) || "create".equals(operation))
                    && itemEvent.getUpdateDO() instanceof WikiPageDO;
            } else {
                // Events of any other type never reach the listener.
                return false;
            }
        }
    }
}
