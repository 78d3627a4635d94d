package com.jalvinex.sf.server.api.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote EJB view of the page service. Every method takes the caller's UserSessionKey first and
 * declares RemoteException, because each call crosses RMI and arguments and results travel
 * serialized.
 */
public interface PagesRemote extends EJBObject {
    /**
     * Positions the new page using a FolderPath. The five-argument overload adds a trailing
     * boolean, and the four-argument String overloads take no path at all.
     */
    PageDO createPage(UserSessionKey sessionKey, ProjectKey projectKey, FolderPath preceedingPagePath, String name, boolean isHomePage)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Differs from the overload above only by the trailing boolean, so the argument count selects
     * which one runs.
     */
    PageDO createPage(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            FolderPath parentPath,
            String name,
            boolean isHomePage,
            boolean first)
    throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Besides a missing object or a bad session, callers must handle VersionMismatchException,
     * which ties this update to the PageDO they pass in.
     */
    void setPageData(UserSessionKey sessionKey, PageDO page)
        throws NoSuchObjectException, VersionMismatchException, InvalidSessionKeyException, RemoteException;

    PageDO createPage(UserSessionKey sessionKey, ProjectKey projectKey, String name, boolean isHomePage)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException,  RemoteException;

    /**
     * Same as the four-argument form plus an addToBeginning flag. Overloads are chosen by arity,
     * not by name.
     */
    PageDO createPage(UserSessionKey sessionKey, ProjectKey projectKey, String name, boolean isHomePage, boolean addToBeginning)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Unlike most methods here, this declares RBACPermissionDeniedException but not
     * NoSuchObjectException.
     */
    void movePage(UserSessionKey sessionKey, FolderPath fromPath, FolderPath toPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

	/**
	 * Of the three project PageList methods (this one, getTopLevelProjectPages and
	 * listProjectPages), only listProjectPages declares RBACPermissionDeniedException.
	 */
	PageList getProjectPages(UserSessionKey sessionKey, ProjectKey projectKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Retrieves all the top level page data for the given project. This will not retrieve
     * any pages within any sub-folders of the project.
     *
     * @param sessionKey the current user's key.
     * @param projectKey the unique key for the desired project.
     * @return the top level pages within the project. Note this will only return the top folder's
     * pages.
     * @throws NoSuchObjectException if the requested project does not exist.
     * @throws InvalidSessionKeyException if the project session key is not valid.
     * @throws RemoteException if any system-level error occurs.
     */
    PageList getTopLevelProjectPages(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Retrieves all the pages within the folder specified by the given page's parent.
     *
     * @param sessionKey the current user's key.
     * @param pageKey the page whose parent folder will be searched for the freeform pages.
     * @return a list of the pages that are within the same freeform folder that the specified page
     * resides.
     * @throws NoSuchObjectException if the requested page does not exist.
     * @throws InvalidSessionKeyException if the page session key is not valid.
     * @throws RemoteException if any system-level error occurs.
     */
    PageList getFreeformPages(UserSessionKey sessionKey, PageKey pageKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    PageDO getPageData(UserSessionKey sessionKey, PageKey pageKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Unlike both getPageComponentData overloads, this does not declare NoSuchObjectException.
     */
    PageComponentDO[] getPageComponentDataWithVersionCheck(UserSessionKey sessionKey, PageKey pageKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Lets a caller check a page before deletePage, which declares CannotDeleteHomePageException.
     */
    boolean isHomePage(UserSessionKey sessionKey, PageKey pageKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    PageKey getProjectHomeKey(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The create*Component methods take the target PageKey, a writeable flag and a
     * ComponentVisibility, and return the created PageComponentDO. All but
     * createIntegratedAppPageComponent also declare ObjectAlreadyExistsException.
     */
    PageComponentDO createHtmlComponent(
            UserSessionKey sessionKey,
            PageKey pageKey,
            String pageName,
            String htmlText,
            boolean writeable,
            ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    PageComponentDO createLifeCycleMetricComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, String reportSpec, NamedValues inputParameters, boolean writeable, ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    PageComponentDO createNewsComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, boolean writeable, ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    PageComponentDO createGraphComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, boolean writeable, ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    PageComponentDO createDocumentsComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, String componentType, boolean writeable, ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    PageComponentDO createTrackerComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, String[] componentAttributes, String componentType, boolean writeable, ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * The boolean in the position where the other creators take writeable is named visible here.
     */
    PageComponentDO createSubprojectsComponent(UserSessionKey sessionKey, PageKey pageKey, String name, String attributeListString, boolean visible, ComponentVisibility visibility)
        throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    PageComponentDO createWikiComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, String componentContentType, boolean writable, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Looks up one component by its own key. The overload below returns an array for every
     * component on a page.
     */
    PageComponentDO getPageComponentData(UserSessionKey sessionKey, PageComponentKey pageComponentKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    PageComponentDO[] getPageComponentData(UserSessionKey sessionKey, PageKey pageKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Order is set per folder through folderKey. It returns a boolean, while
     * setComponentDisplayOrder returns nothing.
     */
    boolean setPageDisplayOrder(UserSessionKey sessionKey, FolderKey folderKey, PageKey[] pageDisplayOrder)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes full PageComponentDO objects rather than keys, so callers pass the components in the
     * order they want.
     */
    void setComponentDisplayOrder(UserSessionKey sessionKey, PageKey pageKey, PageComponentDO[] components)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds FieldValueLengthException to the version check of setPageData, so an over-long field
     * value is a declared failure.
     */
    void setPageComponentData(UserSessionKey sessionKey, PageComponentDO pageComponent)
        throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidSessionKeyException, RemoteException;

    /**
     * CannotDeleteHomePageException is declared separately from NoSuchObjectException, so a home
     * page is a distinct refusal.
     */
    void deletePage(UserSessionKey sessionKey, PageKey pageKey)
        throws NoSuchObjectException, CannotDeleteHomePageException, InvalidSessionKeyException, RemoteException;

    void deletePageComponent(UserSessionKey sessionKey, PageComponentKey pageComponentKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    void updateProjectHome(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    AttachmentDO addImage(UserSessionKey sessionKey, ProjectKey projectKey, StoredFileDO imageFile)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    AttachmentList listImages(UserSessionKey sessionKey, ProjectKey projectKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The list* methods declare RBACPermissionDeniedException instead of NoSuchObjectException.
     */
    PageList listProjectPages(UserSessionKey sessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    PageComponentDO[] listPageComponets(UserSessionKey sessionKey, PageKey pageKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * A Filter can also produce SearchQuerySyntaxException, which no other method here declares.
     */
    PageList listPages(UserSessionKey sessionKey, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Appends an integrated application component to the given page.
     * @param sessionKey the current user's session key.
     * @param pageKey the page where the component will be added.
     * @param name the initial name of the new component.
     * @param componentTypeServiceName the name of this component as it is exposed by the web service.
     * @param options the code options that must be configured on the component to fully describe it.
     * @param writeable true if the component is writeable by the user viewing the component; false otherwise.
     * @param visibility the visibility type to assign to the new component.
     * @param appName the name of the application
     * @return the new component just added to the page.
     * @throws NoSuchObjectException if the page or project does not exist.
     * @throws InvalidSessionKeyException if the page or project session key is not valid.
     * @throws RemoteException if any system-level error occurs.
     */
    PageComponentDO createIntegratedAppPageComponent(
            UserSessionKey sessionKey,
            PageKey pageKey,
            String name,
            String componentTypeServiceName,
            String[] options,
            boolean writeable,
            ComponentVisibility visibility,
            String appName)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Chart data arrives as three separate arrays: names, values and labels. setChartComponentData
     * takes the same three.
     */
    PageComponentDO createChartComponent(UserSessionKey sessionKey, PageKey pageKey, String pageName, String[] names, String[] values, String[] labels, boolean writeable, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares the same version and field-length failures as setPageComponentData, plus the three
     * chart arrays.
     */
    void setChartComponentData(UserSessionKey sessionKey, PageComponentDO pageComponent, String[] names, String[] values, String[] labels)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidSessionKeyException, RemoteException;
}
