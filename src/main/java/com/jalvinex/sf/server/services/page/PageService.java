package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * Server-side interface for the PageService.
 */
public interface PageService {

  /**
   * The string equals this interface's simple name. If the interface is renamed, check the name
   * too.
   */
  public static final String SERVICE_NAME = "PageService";

  /**
   * This is a separate overload from initialize(ServiceMetaData) below. It takes a project and
   * folder key and declares no checked exception, so callers need not handle
   * SfApplicationException here.
   */
  public void initialize(ProjectKey projectKey, FolderKey folderKey);

  /**
   * Create a page in the specifed folder.  If name conflict occurs, a suffix number  is appended to the name.
   * Permission check is not made.
   *
   * @param projectKey the project from which information for the creation of the home page is retrieved
   * @param folderPath Path of the folder in which the page is to be created
   * @param name Name of the page
   * @param freeform If true creates a free form page, otherwise creates a defined page
   * @return Page data object
   *
   * @throws NoSuchObjectException if the folder represented by the specified path could not be found
   * @throws ObjectAlreadyExistsException if the specified name is already in use by another page in
   * this folder
   */
  public PageDO createPage(ProjectKey projectKey, FolderPath folderPath, String name, boolean freeform)
      throws com.jalvinex.sf.common.NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page in the specifed folder.  If name conflict occurs, a suffix number  is appended to the name.
   * Permission check is not made.
   *
   * @param projectKey the project from which information for the creation of the home page is retrieved
   * @param folderPath Path of the folder in which the page is to be created
   * @param name Name of the page
   * @param freeform If true creates a free form page, otherwise creates a defined page
   * @param append append flag for name conflicts
   * @return Page data object
   *
   * @throws NoSuchObjectException if the folder represented by the specified path could not be found
   * @throws ObjectAlreadyExistsException if the specified name is already in use by another page in
   * this folder
   */
  public PageDO createPage(ProjectKey projectKey, FolderPath folderPath, String name, boolean freeform, boolean append)
      throws com.jalvinex.sf.common.NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * @param page to stored in the database
   * @throws NoSuchObjectException
   * @throws VersionMismatchException
   */
  public void setPageData(PageDO page) throws NoSuchObjectException, VersionMismatchException;

  /**
   * Create a page in the specifed folder.  If name conflict occurs, a suffix number  is appended to the name.
   * Permission check is not made.
   *
   * @param projectKey Key of the project in which the page is to be created
   * @param name Name of the page
   * @param freeform If true creates a free form page, otherwise creates a defined page
   * @return Page data object
   *
   * @throws NoSuchObjectException if the folder represented by the specified path could not be found
   * @throws ObjectAlreadyExistsException if the specified name is already in use by another page in
   * this folder
   */
  public PageDO createPage(ProjectKey projectKey, String name, boolean freeform)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page in the specifed folder.  If name conflict occurs, a suffix number  is appended to the name.
   * Permission check is not made.
   *
   * @param projectKey Key of the project in which the page is to be created
   * @param name Name of the page
   * @param freeform If true creates a free form page, otherwise creates a defined page
   * @param append append flag for name conflicts
   * @return Page data object
   *
   * @throws NoSuchObjectException if the folder represented by the specified path could not be found
   * @throws ObjectAlreadyExistsException if the specified name is already in use by another page in
   * this folder
   */
  public PageDO createPage(ProjectKey projectKey, String name, boolean freeform, boolean append)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Moves a page to a sibling page under the same parent
   *
   * @param fromPath Path to original page
   * @param toPath Path after move is complete
   */
  public void movePage(FolderPath fromPath, FolderPath toPath)
      throws RBACPermissionDeniedException;

  /**
   * Get all of the project pages (page folders) <br>
   * (RBAC Check: READ by Friendly name on the project) <br>
   * (Orphans Check: orphans ARE included)
   *
   * @param projectKey
   * @return PageList with the project pages
   */
  public PageList getProjectPages(ProjectKey projectKey) throws NoSuchObjectException;

  /**
   * Get all top-level project pages, i.e. those without a parent <br>
   * (RBAC Check: READ by Friendly name on the project) <br>
   * (Orphans Check: orphans ARE included)
   *
   * @param projectKey
   * @return Returns a list with the top-level project pages
   */
  public PageList getTopLevelProjectPages(ProjectKey projectKey) throws NoSuchObjectException;

  /**
   * Gets the Freeform pages that are direct topLevel siblings of the given page <br>
   * (RBAC Check: READ by Friendly name on the project and READ by Friendly name for pages) <br>
   *
   * @param folderKey key of the page
   * @return a PageList
   * @throws NoSuchObjectException
   */
  public PageList getFreeformPages(PageKey folderKey)
      throws NoSuchObjectException;

  /**
   *
   * @param pageKey
   * @return data object of the folder (page) specified by pageKey
   * @throws NoSuchObjectException
   * (RBAC Check: READ by Friendly name for pages) <br>
   */
  public PageDO getPageData(PageKey pageKey) throws NoSuchObjectException;
  
  /**
   * Load components of the page and do the version check of all these components
   * 
   * @param pageKey
   * @return the components of the page
   */
  public PageComponentDO[] getPageComponentDataWithVersionCheck(PageKey pageKey);

  /**
   * 
   * @param key
   * @return true if this page is a home page.
   * @throws NoSuchObjectException
   * 
   */
  public boolean isHomePage(PageKey key) throws NoSuchObjectException;
  
  /**
   * 
   * @param projectKey
   * @return Key of HomePage for this project.
   */
  public PageKey getProjectHomeKey(ProjectKey projectKey) throws NoSuchObjectException;

  // Page Component methods

  /**
   * Create a new page main component with HTML
   *
   * @param pageKey Key of page to add an html component to
   * @param name Name of the html component
   * @param html HTML source for the html component
   * @return PageComponentDO Created page component
   *
   * @throws NoSuchObjectException thrown when the pageKey or the HtmlComponentType cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createHtmlComponent(PageKey pageKey, String name, String html, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * This takes the same arguments as createHtmlComponent plus a NamedValues of configuration
   * fields. It declares the same two exceptions, so a missing page and a name conflict reach the
   * caller as for the other component creators.
   */
  public PageComponentDO createLifeCycleMetricComponent(PageKey pageKey,
                          String name,
                          String html,
                          NamedValues configurationFields,
                          boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page main component of type news.
   *
   * @param pageKey Key of page to add an news component to
   * @param name Name of the news component
   * @return PageComponentDO Created page component
   * @throws NoSuchObjectException thrown when the pageKey or the HtmlComponentType cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createNewsComponent(PageKey pageKey, String name, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page main component of type graph.
   *
   * @param pageKey Key of page to add a graph component to
   * @param name Name of the component
   * @param newWindowEnabled if set to true, a new page frame will be open in a new window
   * @return PageComponentDO Created page component
   * @throws NoSuchObjectException thrown when the pageKey or the component type cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createGraphComponent(PageKey pageKey, String name, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page main component of type documents.
   *
   * @param folderPath Path of the folder associated to this component
   *
   * @param name name of the component
   * @param pageKey Key of page to add a documents component to
   * @return PageComponentDO Created page component
   * @throws NoSuchObjectException thrown when the pageKey or the component type cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createDocumentsComponent(PageKey pageKey, String name, String folderPath, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page main component of type tracker.
   *
   * @param pageKey Key of page to add a tracker component to
   * @param name the name of the component
   * @param trackerIds tracker ids associated to this component
   * @param newWindowEnabled if set to true, a new page frame will be open in a new window
   * @return PageComponentDO Created page component
   * @throws NoSuchObjectException thrown when the pageKey or the component type cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createTrackerComponent(PageKey pageKey, String name, String[] trackerIds, String sql, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page main component of type subprojects.
   * The component defines a sql which is executed to retrieve the subprojects id to be displayed
   * as part of this component.
   *
   * @param name Name of the component
   * @param sql query to retrieve the subprojects id
   * @param newWindowEnabled is set to true a new page frame will be open in a new window
   * @return PageComponentDO Created page component
   * @throws NoSuchObjectException thrown when the pageKey or the SubprojectsComponentType cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createSubprojectsComponent(PageKey pageKey, String name, String sql, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Create a page main component of type wiki.
   * @param pageKey Key of page to add a wiki component to
   * @param wikiDoc the wiki document to be rendered in this page
   * @param newWindowEnabled true if the document should be displayed in new popup window
   * @return PageComponentDO Created page component
   * @throws NoSuchObjectException thrown when the pageKey or the component type cannot be found
   * @throws ObjectAlreadyExistsException thrown when a name conflict occurs on the name of this component
   */
  public PageComponentDO createWikiComponent(PageKey pageKey, String wikiDoc, String name, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * @param componentKey
   * @return data object of the pageComponent specified by componentKey
   * @throws NoSuchObjectException when the user does not have access to this component
   */
  public PageComponentDO getPageComponentData(PageComponentKey componentKey)
              throws NoSuchObjectException;

  /**
   * This returns every component of a page as an array, where the overload above takes one
   * component key. It declares NoSuchObjectException. getPageComponentDataWithVersionCheck
   * declares none, and listPageComponets declares RBACPermissionDeniedException instead, so each
   * caller handles a different failure.
   */
  public PageComponentDO[] getPageComponentData(PageKey pageKey)
                throws NoSuchObjectException;
  /**
   * Set the dislay order of the pages. If there is problem with pages, it leaves the original order unchanges.
   *
   * @param folderKey Key of the folder containing the pages
   * @param pageKeys Keys of the pages to reorder in the desired display order
   * @return true when the display order is change, false when not
   */
  public boolean setPageDisplayOrder(FolderKey folderKey, PageKey[] pageKeys)
      throws NoSuchObjectException;

  /**
   * Set the display order of the components of a page.
   *
   * @param pageKey Key of the page containing the components
   * @param components Components in the desired display order
   */
  public void setComponentDisplayOrder(PageKey pageKey, PageComponentDO[] components)
      throws NoSuchObjectException;

  /**
   * @param componentData MainPageComponent DO
   * @throws NoSuchObjectException
   * @throws VersionMismatchException
   * @throws FieldValueLengthException
   */
  public void setPageComponentData(PageComponentDO componentData) throws
                                 NoSuchObjectException,
                                 VersionMismatchException,
                                 FieldValueLengthException;

  /**
   * @param componentData Key of the page to delete
   * @throws NoSuchObjectException
   * @throws CannotDeleteHomePageException
   */
  public void deletePage(PageKey componentData) throws NoSuchObjectException, CannotDeleteHomePageException;
  /**
   * @param componentData Key of the page component to delete
   * @throws NoSuchObjectException
   */
  public void deletePageComponent(PageComponentKey componentData) throws NoSuchObjectException;

  /**
   * Update the project home page with the latest version of project data
   * @param projectKey Key of the project for which the home page data is to be updated
   * @throws NoSuchObjectException thrown if the specified project or its home page cannot be found
   */
  public void updateProjectHome(ProjectKey projectKey) throws NoSuchObjectException;

  /**
   * Add an image to the specified project
   *
   * @param projectKey Key of the project to store the attachment with
   * @param file Image file to store as an attachment
   * @return Returns metadata for the stored attachment
   * @throws NoSuchObjectException if the specified project does not exist
   */
  public AttachmentDO addImage(ProjectKey projectKey, StoredFileDO file) throws NoSuchObjectException;

  /**
   * List images associated with the specified project
   *
   * @param projectKey Key of the project to list images from
   * @return Returns the list of attached images
   * @throws NoSuchObjectException if the specified project does not exist
   */
  public AttachmentList listImages(ProjectKey projectKey) throws NoSuchObjectException;
  /**
   * Returns the list of project's page for the given project ID.
    *
    * @param projectKey: Key of the project to find pages for.
    * @return list of pages
   * @throws RBACPermissionDeniedException
   */
  public PageList listProjectPages(ProjectKey projectKey) throws RBACPermissionDeniedException;

  /**
   * The name is spelled as it stands; callers must use that spelling. Unlike
   * getPageComponentData(PageKey), a refused read surfaces here as RBACPermissionDeniedException
   * rather than NoSuchObjectException.
   */
  public PageComponentDO[] listPageComponets(PageKey pageKey)
    throws RBACPermissionDeniedException;

  /**
   * Transform tracker links embedded in html components to new format and optionally to absolute URLS.
   * @param projectKey
   * @param project DO object. Tro create <code>absoluteURLBase</code>
   * @param oldFormats list of 'old' front-ends URLs which shell be transformed to new format.
   *                   if null, the default list is used.
   * @param absolute specify if new URLs to tracker ite shell be abolute or relative.
   */
  public void transformHtmlLinks(ProjectKey projectKey, ProjectDO project,
                                 String[] oldFormats, boolean absolute);

  /**
   * List pages of the given type.
   *
   * @param filter the filter to use for the list query.  The object type
   * of the filter determines the type of the query.
   * @return the list of pages
   * @throws RBACPermissionDeniedException if the current user does not have permission to see any of the pages
   * @throws SearchQuerySyntaxException thrown when an error is found with the syntax for the specified search query
   */
  public PageList listPages(Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

  /**
   * Unlike the other component creators, this declares only NoSuchObjectException and no
   * ObjectAlreadyExistsException. Callers of this method are therefore not forced to handle a name
   * conflict. The app is named by appName; params and config are passed as plain strings.
   */
  public PageComponentDO createIntegratedAppPageComponent(PageKey pageKey, String name, String appName, String[] params, boolean newWindowEnabled, ComponentVisibility visibility, String config)
    throws NoSuchObjectException;
  
  /**
   * Add a new chart component to a page. If there is a name conflict, a suffix file number is appended to the name.
   * @param pageKey Key of the page to add the chart component to.
   * @return the created page component
   * @throws NoSuchObjectException
   * @throws ObjectAlreadyExistsException
   */
  public PageComponentDO createChartComponent(PageKey pageKey, String name, String[] categories, String[] values, String[] precision, boolean newWindowEnabled, ComponentVisibility visibility)
      throws NoSuchObjectException, ObjectAlreadyExistsException;

  /**
   * Update the page data of the chart component.
   * @param componentData
   * @throws NoSuchObjectException
   * @throws VersionMismatchException
   * @throws FieldValueLengthException
   */
  public void setChartComponentData(PageComponentDO componentData, String[] categories, String[] values, String[] precision)
      throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

  /**
   * Initialize the service with any resources that it requires
   *
   * @param metaData Metadata for the current service invocation
   */
  public void initialize(ServiceMetaData metaData) throws SfApplicationException;

  /**
   * Clean up the service with any resources that it requires
   *
   * @param metaData Metadata for the current service invocation
   */
  public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
