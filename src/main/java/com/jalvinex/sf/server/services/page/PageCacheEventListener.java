/*
 * Evicts entries from named caches in the cache service when pages, page components or the page
 * application folder change. getEventFilter supplies a filter that admits only chosen operations
 * in those three categories, and notifyEvent then branches on whether the event is a FolderEvent
 * or an ItemEvent. A page "reorderItem" clears only that page's component cache. Every other
 * folder event clears the project's page cache, and a page create, delete, move or visibility
 * change also clears the project's hidden-page cache. Item events clear the component cache of the
 * component's owning page, and the listener keeps no state between calls.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.types.PageAppFolderType;
import com.jalvinex.sf.server.types.PageComponentType;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.PageType;

/**
 * Clears the page caches when pages or page components change.
 */
public class PageCacheEventListener implements EventListener
{
    public PageCacheEventListener()
    {
    }

    public void notifyEvent(Event vaEvent) throws SfApplicationException
    {

        // Looked up on each event rather than held in a field.
        CacheService cacheService = ServiceUtil.getCacheService();

        if (vaEvent instanceof FolderEvent)
        {
            // do all the proper cache cleanup based on the folder event

            String pageCategory = FolderEvent.getEventCategory(PageType.getType());
            FolderEvent fEvent = (FolderEvent) vaEvent;

            // For a page "reorderItem" only the component cache of that page is cleared; the
            // project page cache is left alone.
            if (fEvent.eventInCategory(pageCategory) && "reorderItem".equals(fEvent.getEventOperation()))
            {
                // Assumes the update data object of a page folder event is a PageDO; any other
                // type raises ClassCastException.
                PageDO pdo = (PageDO) fEvent.getUpdateDO();
                cacheService.removeCachedObject("PageComponentCache",pdo.key());
            }
            else
            {
                // get project data object for cleanup
                ProjectDO projectDO = fEvent.getProjectData();

                // cleanup ProjectPageCache for this page category or other page operations
                cacheService.removeCachedObject("ProjectPageCache",projectDO.key());

                //
                // check if a page was deleted, created or moved -
                // if so, fire a clean of the PageHiddenCache for this project
                if (fEvent.eventInCategory(pageCategory) &&
                    ("delete".equals(fEvent.getEventOperation()) ||
                     "create".equals(fEvent.getEventOperation()) ||
                     "move".equals(fEvent.getEventOperation())))
                {
                    // The hidden-page cache is keyed by the project path string, unlike the other
                    // caches, which are keyed by data-object keys.
                    cacheService.removeCachedObject("PageHiddenCache", projectDO.getPath().getProjectPathString());
                }
                else if (fEvent.eventInCategory(pageCategory) &&
                    "update".equals(fEvent.getEventOperation()))
                {
                    // Both the before and the after data object are needed to tell whether
                    // visibility changed.
                    PageDO oldPageData = (PageDO) fEvent.getOriginalDO();
                    PageDO newPageData = (PageDO) fEvent.getUpdateDO();

                    // Only a change of the visible flag clears the hidden-page cache; a title-only
                    // update, for example, keeps it.
                    if (oldPageData.getVisible() != newPageData.getVisible())
                    {
                        cacheService.removeCachedObject("PageHiddenCache", projectDO.getPath().getProjectPathString());
                    }

                    // Any page update clears the page's component cache, whether or not visibility
                    // changed.
                    cacheService.removeCachedObject("PageComponentCache",newPageData.key());
                }
            }
        }
        else if (vaEvent instanceof ItemEvent)
        {
            // The filter below admits only page-component events for items, so the update data
            // object is taken to be a PageComponentDO.
            ItemEvent iEvent = (ItemEvent) vaEvent;
            PageComponentDO pdo = (PageComponentDO) iEvent.getUpdateDO();
            // The component's folder id is the key of the page that contains it, which is the key
            // under which its page's components are cached.
            PageKey fKey = (PageKey) pdo.getFolderId();
            cacheService.removeCachedObject("PageComponentCache",fKey);
        }
    }

    /**
     * A new filter is created on each call.
     */
    public EventFilter getEventFilter()
    {
        return new PageCacheEventFilter();
    }

    class PageCacheEventFilter implements EventFilter
    {
        public boolean filterPass(Event vaEvent) throws EventFilterException
        {
            // The category strings are recomputed for every event.
            String pageCategory = FolderEvent.getEventCategory(PageType.getType());
            String pageCompCategory = ItemEvent.getEventCategory(PageComponentType.getType());
            String pageAppFolderCategory = FolderEvent.getEventCategory(PageAppFolderType.getType());

            // The categories are tested in turn with else-if, so an event in the page category is
            // never checked against the other two.
            if (vaEvent.eventInCategory(pageCategory))
            {
                if ((vaEvent.getEventOperation().equals("delete")))
                    return true;
                if ((vaEvent.getEventOperation().equals("create")))
                    return true;
                if ((vaEvent.getEventOperation().equals("move")))
                    return true;
                // A page "reorder" gets no dedicated branch in notifyEvent and lands in the
                // general branch that clears the project page cache.
                if ((vaEvent.getEventOperation().equals("reorder")))
                    return true;
                if ((vaEvent.getEventOperation().equals("update")))
                    return true;
                // "reorderItem" is admitted only for pages, never for components.
                if (vaEvent.getEventOperation().equals("reorderItem"))
                    return true;
            }
            else if ( vaEvent.eventInCategory(pageAppFolderCategory))
            {
                 // The page application folder admits "reorder" alone.
                 if ((vaEvent.getEventOperation().equals("reorder")))
                    return true;
            }
            else if (vaEvent.eventInCategory(pageCompCategory))
            {
                if ((vaEvent.getEventOperation().equals("delete")))
                    return true;
                if ((vaEvent.getEventOperation().equals("create")))
                    return true;
                if ((vaEvent.getEventOperation().equals("move")))
                    return true;
                if ((vaEvent.getEventOperation().equals("reorder")))
                    return true;
                if ((vaEvent.getEventOperation().equals("update")))
                    return true;
            }

            // Any other operation, or any event outside the three categories, is dropped before
            // notifyEvent sees it.
            return false;
        }
    }
}
