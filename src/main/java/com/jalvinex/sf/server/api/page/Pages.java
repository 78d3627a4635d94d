package com.jalvinex.sf.server.api.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * Interface to the Pages EJB.  The Pages EJB provides an API for accessing
 * logic related to project's pages.
 */
public interface Pages {

    /**
     * Creates a page in a given folder.
     *
     * @param userSessionKey session key of the user creating the page
     * @param projectKey     parent project's key
     * @param folderPath     path of the folder in which the new page will be created
     * @param name           new page's name
     * @param isHomePage     true if the page is going to be project's home page
     * @return page's data object
     * @throws NoSuchObjectException        if no such project exists
     * @throws ObjectAlreadyExistsException if page with this name already exists
     */
    public PageDO createPage(UserSessionKey userSessionKey, ProjectKey projectKey, FolderPath folderPath, String name, boolean isHomePage)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Creates a page in a given folder.
     *
     * @param userSessionKey session key of the user creating the page
     * @param projectKey     parent project's key
     * @param folderPath     path of the folder in which the new page will be created
     * @param name           new page's name
     * @param isHomePage     true if the page is going to be project's home page
     * @param freeform       whether its a freeform page
     * @return page's data object
     * @throws NoSuchObjectException        if no such project exists
     * @throws ObjectAlreadyExistsException if page with this name already exists
     */
    public PageDO createPage(UserSessionKey userSessionKey, ProjectKey projectKey, FolderPath folderPath, String name, boolean isHomePage,
            boolean freeform)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Sets the data about the given page.
     *
     * @param userSessionKey User session context.
     * @param pageDO         Page data object containing the modified data about the page.
     * @throws NoSuchObjectException    if a page with the given page key doesn't exist
     * @throws VersionMismatchException if the page data is obsolete (pageDO parameter was
     *                                  read before another call modified it
     */
    public void setPageData(UserSessionKey userSessionKey, PageDO pageDO)
            throws NoSuchObjectException, VersionMismatchException;

    /**
     * Creates a page directly in a project's root folder.
     *
     * @param userSessionKey session key of the user creating the page
     * @param projectKey     parent project's key
     * @param pageName       new page's name
     * @param isHomePage     true if the page is going to be project's home page
     * @return page's data object
     * @throws NoSuchObjectException        if no such project exists
     * @throws ObjectAlreadyExistsException if page with this name already exists
     */
    public PageDO createPage(UserSessionKey userSessionKey, ProjectKey projectKey, String pageName, boolean isHomePage)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Creates a page directly in a project's root folder.
     *
     * @param userSessionKey session key of the user creating the page
     * @param projectKey     parent project's key
     * @param pageName       new page's name
     * @param isHomePage     true if the page is going to be project's home page
     * @param freeform       whether its a freeform page
     * @return page's data object
     * @throws NoSuchObjectException        if no such project exists
     * @throws ObjectAlreadyExistsException if page with this name already exists
     */
    public PageDO createPage(UserSessionKey userSessionKey, ProjectKey projectKey, String pageName, boolean isHomePage, boolean freeform)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Moves a page from one folder to another.
     *
     * @param userSessionKey Session context.
     * @param oldPageKey     Page's current path.
     * @param newPageKey     Page's destination folder path.
     * @throws RBACPermissionDeniedException          if you don't have permissions to edit this page.
     */
    public void movePage(UserSessionKey userSessionKey, FolderPath oldPageKey, FolderPath newPageKey)
            throws RBACPermissionDeniedException;

    /**
     * Returns all of the project's pages.
     *
     * @param userSessionKey session key of the user making the call
     * @param projectKey     parent project's key
     * @return list of all project's pages
     * @throws NoSuchObjectException is thrown if no such project exist.
     */
    public PageList getProjectPages(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * Returns all of the pages stored in the projects's top-level folder.
     *
     * @param userSessionKey session key of the user making the call
     * @param projectKey     parent project's key
     * @return list of page's top-level pages
     * @throws NoSuchObjectException if no such project exists
     */
    public PageList getTopLevelProjectPages(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * List all the freeform pages for the given pageKey and its child pages
     * @param userSessionKey session key of the user making the call
     * @param pageKey        key of the page in question
     * @return list of all freeform pages
     * @throws NoSuchObjectException if no page with the given key exists
     */
    public PageList getFreeformPages(UserSessionKey userSessionKey, PageKey pageKey) throws NoSuchObjectException;

    /**
     * Returns the data about given page.
     *
     * @param userSessionKey session key of the user making the call
     * @param pageKey        key of the page in question
     * @return page's data
     * @throws NoSuchObjectException if no page with the given key exists
     */
    public PageDO getPageData(UserSessionKey userSessionKey, PageKey pageKey)
            throws NoSuchObjectException;

    /**
     * Returns data about all page components belonging to a given page, checking their versions.
     */
    public PageComponentDO[] getPageComponentDataWithVersionCheck(UserSessionKey userSessionKey, PageKey parentPageKey);

    /**
     * Returns true if the given page is the project's home page.
     *
     * @param userSessionKey session key of the user making the call
     * @param pageKey        key of the page in question
     * @return true if the given page is the project's home page, false otherwise
     * @throws NoSuchObjectException if no page with the given key exists
     */
    public boolean isHomePage(UserSessionKey userSessionKey, PageKey pageKey)
            throws NoSuchObjectException;

    /**
     * Returns page key of the given project's home page.
     *
     * @param userSessionKey session key of the user making the call
     * @param projectKey     key of project in question
     * @return page key of the project's home page
     * @throws NoSuchObjectException if project not found
     */
    public PageKey getProjectHomeKey(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * Creates new HTML page component attached to the given page and returns the
     * data about the newly created page component.
     *
     * @param userSessionKey  session key of the user making the call
     * @param pageKey         attached page's key
     * @param componentName   new component's name
     * @param html            HTML code associated with the new component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility visibility of the component
     * @return page component's data
     * @throws NoSuchObjectException        if page with the given page key doesn't exist
     * @throws ObjectAlreadyExistsException if the component with this name already
     *                                      is attached to the given page
     */
    public PageComponentDO createHtmlComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName, String html,
            boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Add a new Life Cycle Metrics component to a page.
     *
     * @param userSessionKey      Session context.
     * @param pageKey             Page key.
     * @param componentName       Component name.
     * @param title               The title string appearing in the component
     * @param metricValues        named metric values of the component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility visibility of the component
     * @return Component's data object.
     * @throws NoSuchObjectException        if the parent page does not exist.
     * @throws ObjectAlreadyExistsException if the component name is already there.
     */
    public PageComponentDO createLifeCycleMetricComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            String title, NamedValues metricValues, boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Create new news component.
     *
     * @param userSessionKey      Session context.
     * @param pageKey             parent page key
     * @param componentName       the name of the component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility visibility of the component
     * @return Newly created component's data object.
     * @throws NoSuchObjectException        if the parent page doesn't exist.
     * @throws ObjectAlreadyExistsException if object with this name already exists.
     */
    public PageComponentDO createNewsComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Create new graph component.
     *
     * @param userSessionKey          Session context.
     * @param pageKey                 parent page key
     * @param componentName           the name of the component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility     visibility of the component
     * @return Newly created component's data object.
     * @throws NoSuchObjectException        if the parent page doesn't exist.
     * @throws ObjectAlreadyExistsException if object with this name already exists.
     */
    public PageComponentDO createGraphComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Create new documents component.
     *
     * @param userSessionKey          Session context.
     * @param pageKey                 parent page key
     * @param componentName           the name of the component
     * @param legend                  text to display in the component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility     visibility of the component
     * @return Newly created component's data object.
     * @throws NoSuchObjectException        if the parent page doesn't exist.
     * @throws ObjectAlreadyExistsException if object with this name already exists.
     */
    public PageComponentDO createDocumentsComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            String legend, boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Create new tracker component.
     *
     * @param userSessionKey          Session context.
     * @param pageKey                 parent page key
     * @param componentName           the name of the component
     * @param trackerKeys             keys of the trackers to be tracked
     * @param where                   an SQL WHERE expression for filtering
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility     visibility of the component
     *
     * @return Newly created component's data object.
     * @throws NoSuchObjectException        if the parent page doesn't exist.
     * @throws ObjectAlreadyExistsException if object with this name already exists.
     */
    public PageComponentDO createTrackerComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            String[] trackerKeys, String where, boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Create new subprojects component.
     *
     * @param userSessionKey      Session context.
     * @param pageKey             parent page key
     * @param componentName       the name of the component
     * @param legend              text to display in the component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility visibility of the component
     *
     * @return Newly created component's data object.
     * @throws NoSuchObjectException        if the parent page doesn't exist.
     * @throws ObjectAlreadyExistsException if object with this name already exists.
     */
    public PageComponentDO createSubprojectsComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            String legend, boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Create an empty WIKI component.
     *
     * @param userSessionKey      Session context.
     * @param pageKey             parent page key
     * @param componentName       the name of the component
     * @param legend              text to display in the component
     * @param isFreeform      flag denoting whether freeform component or not
     * @param componentVisibility visibility of the component
     *
     * @return Newly created component's data object.
     * @throws NoSuchObjectException        if the parent page doesn't exist.
     * @throws ObjectAlreadyExistsException if object with this name already exists.
     */
    public PageComponentDO createWikiComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName, String legend,
            boolean isFreeform, ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Returns the data about given page component.
     *
     * @param userSessionKey   session key of the user making the call
     * @param pageComponentKey key of the page component in question
     * @return page component's data
     * @throws NoSuchObjectException if no page component with the given key exists
     */
    public PageComponentDO getPageComponentData(UserSessionKey userSessionKey, PageComponentKey pageComponentKey)
            throws NoSuchObjectException;

    /**
     * Returns data about all page components belonging to a given page.
     *
     * @param userSessionKey session key of the user making the call
     * @param pageKey        key of the page in question
     * @return page components data array
     */
    public PageComponentDO[] getPageComponentData(UserSessionKey userSessionKey, PageKey pageKey)
            throws NoSuchObjectException;

    /**
     * Sets the display order of the pages in the given folder.
     */
    public boolean setPageDisplayOrder(UserSessionKey userSessionKey, FolderKey parentKey, PageKey[] pageKeys)
            throws NoSuchObjectException;

    /**
     * Sets the display order of the components on the given page.
     */
    public void setComponentDisplayOrder(UserSessionKey userSessionKey, PageKey parentKey, PageComponentDO[] components)
            throws NoSuchObjectException;

    /**
     * Stores page component's data.
     *
     * @param userSessionKey key of the user making the call
     * @param pageComponent  modified page component data object
     * @throws NoSuchObjectException     if component with the given key doesn't exist
     * @throws VersionMismatchException  if the object's data is obsolete
     * @throws FieldValueLengthException if values for one of the fields exceed the maximum value length
     */
    public void setPageComponentData(UserSessionKey userSessionKey, PageComponentDO pageComponent)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    /**
     * Removes a page.
     *
     * @param userSessionKey session key of the user making the call
     * @param pageKey        key of the page to be deleted
     * @throws NoSuchObjectException          if the given page doesn't exist
     * @throws CannotDeleteHomePageException  if the page is the home page of some project
     */
    public void deletePage(UserSessionKey userSessionKey, PageKey pageKey)
            throws NoSuchObjectException, CannotDeleteHomePageException;

    /**
     * Removes a page component.
     *
     * @param userSessionKey   session key of the user making the call
     * @param pageComponentKey key of the page component to be deleted
     * @throws NoSuchObjectException if the given page component doesn't exist
     */
    public void deletePageComponent(UserSessionKey userSessionKey, PageComponentKey pageComponentKey)
            throws NoSuchObjectException;

    /**
     * Updates the project home page for a given project.
     *
     * @param userSessionKey session key of the user making the call
     * @param projectKey     key of the project whose home page is to be updated
     * @throws NoSuchObjectException if the given project doesn't exist
     */
    public void updateProjectHome(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * Adds a stored file as an image of the given project.
     */
    public AttachmentDO addImage(UserSessionKey userSessionKey, ProjectKey projectKey, StoredFileDO storedFile)
            throws NoSuchObjectException;


    /**
     * Lists the images of the given project.
     */
    public AttachmentList listImages(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
    * Lists all pages within a project accessible to the user.
    *
    * @param userSessionKey session key of the user making the call
    * @param projectKey the project to list the pages from
    * @return list of pages
    */
    public PageList listProjectPages(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException;

    /**
    * Lists page components of a page.
    *
    * @param userSessionKey session key of the user making the call
    * @param pageKey the page that components belong to
    * @return an array of page component data objects sorted by display order
    */
    public PageComponentDO[] listPageComponets(UserSessionKey userSessionKey, PageKey pageKey)
            throws RBACPermissionDeniedException;

    /**
    * Searches for pages within a project.
    *
    * @param userSessionKey session key of the user making the call
    * @param filter the filter the pages must match
    * @return list of matching pages
    */
    public PageList listPages(UserSessionKey userSessionKey, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Creates a page component for an integrated application.
     */
    public PageComponentDO createIntegratedAppPageComponent(UserSessionKey userSessionKey, PageKey pageKey, String componentName,
            String title, String[] parameters, boolean isFreeform, ComponentVisibility componentVisibility, String url)
            throws NoSuchObjectException;

    /**
     * Creates a chart component with the given x and y fields.
     */
    public PageComponentDO createChartComponent(UserSessionKey userSession,
            PageKey parentPage,
            String componentName,
            String[] componentSpecificParameters,
            String[] xFieldNames,
            String[] yFieldNames,
            boolean isFreeForm,
            ComponentVisibility componentVisibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Stores a chart component's data together with its parameters and x and y fields.
     */
    public void setChartComponentData(UserSessionKey userSession, PageComponentDO pageComponent, String[] parameterNames, String[] xFields, String[] yFields)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;
}
