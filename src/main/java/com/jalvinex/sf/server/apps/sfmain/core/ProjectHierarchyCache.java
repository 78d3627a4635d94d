package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A cache to store the hierarchy path for every project in the system.
 * <p>
 * The cache is lazily populated.
 */
public class ProjectHierarchyCache
{
    /**
     * Single shared instance. Its constructor reads the configuration service, so that service
     * must be available when this class is first used.
     */
    private static final ProjectHierarchyCache CACHE = new ProjectHierarchyCache();

    /**
     * Set only by setCacheReady, which also resolves the root project id. It is never reset.
     */
    private static boolean smIsCacheReady = false;

    /**
     * Keyed by project guid. A node adds itself to this map in its constructor, so creating a node
     * also caches it.
     */
    private Hashtable<String, ProjectHierarchyNode> mHierarchyPaths = new Hashtable<String, ProjectHierarchyNode>( 50 );

    private ProjectHierarchyCacheEventListener mListener = new ProjectHierarchyCacheEventListener();

    private ProjectHierarchyCacheEventFilter mFilter = new ProjectHierarchyCacheEventFilter();

    private ProjectHierarchyCacheProjectDeleteEventListener mProjectDeleteListener = new ProjectHierarchyCacheProjectDeleteEventListener();

    /**
     * Cached value of the root project Id.
     */
    private String mProjectsProjectId = null;

    /**
     * Built once from configuration. For example, a separator "/" becomes " / ", so paths read "A
     * / B".
     */
    private String mProjectPathSeparator = null;

    private ProjectHierarchyCache()
    {
        ConfigurationService configurationService = ServiceUtil.getConfigurationService();
        ConfigurationDO configurationDO = configurationService.getConfiguration();
        mProjectPathSeparator = " " + configurationDO.getProjectPathSeparator() + " ";
    }

    /**
     * Returns the hierarchy path for the specified project.
     * 
     * @param projectId the ID of the project
     * @return the path to the project
     */
    public static final String getProjectHierarchyPathString( String projectId )
    {
    	// Leaves out the project itself, so the result lists only its ancestors, without the root
    	// project.
    	return CACHE.getHierarchyPathString( projectId, false );
    }

    /**
     * Returns the hierarchy path for the specified project.
     * 
     * @param projectId the ID of the project
     * @param includeCurrentProject whether to include the current project in the returned path string
     * @return the path to the project
     */
    private final String getHierarchyPathString( String projectId, boolean includeCurrentProject )
    {
    	//If the hierarchy path is not in the cache, refresh the cache
        ProjectHierarchyNode currentProjectNode = null;

		ArrayList<String> hierarchy = new ArrayList<String>();
        ProjectHierarchyNode startNode = null;

        // On a miss, the project's ancestor chain is loaded from the core service before the node
        // is read.
        if( !mHierarchyPaths.containsKey( projectId ) )
        {
            refreshCacheForProject( projectId );
        }
        currentProjectNode = mHierarchyPaths.get( projectId );
        if ( currentProjectNode == null )
        {
            return "";
        }

        //need explicit synchronization for operations on the projectNode object
        synchronized ( currentProjectNode )
        {
            if ( includeCurrentProject )
            {
                startNode = currentProjectNode;
            }
            else
            {
                // Starting at the parent keeps the project's own title out of the path.
                startNode = currentProjectNode.getParentProjectNode();
            }
			loadHierarchyPath( hierarchy, startNode );
			return getHierarchyPathString( hierarchy );
        }
    }

	/**
	 * Returns the hierarchy path string from a list of hierachical path
	 * elements.
	 * 
	 * @param hierarchy The list of hierarchical path elements.
	 * @return the hierarchy path string.
	 */
	private final String getHierarchyPathString( ArrayList<String> hierarchy )
	{
		// Puts the separator only between elements. ["A","B","C"] gives "A / B / C", and an empty
		// list gives "".
		Iterator<String> it = hierarchy.iterator();
		String returnPath = "";
		while ( it.hasNext() )
		{
			String path = it.next();
			returnPath = returnPath + path;
			if ( it.hasNext() )
			{
				returnPath = returnPath + mProjectPathSeparator;
			}
		}
		return returnPath;
    }

    /**
     * Updates the cached title of the specified project and recomputes its path if its parent changed.
     *
     * @param projectData the data of the project whose path should be computed
     * @param newParentId the id of the project's new parent, or null
     */
    private final void refreshCacheForProject( ProjectDO projectData, final String newParentId )
    {
        String projectId = projectData.getId().getGuid();

        //update the project's title
        setProjectData( projectId, projectData );

        //now update the appropriate hierarchy paths if necessary
        refreshCacheForProject( projectId, newParentId );
    }

    /**
     * Reloads the ancestor chain only when the node has no cached parent or its cached parent
     * differs from newParentId. A title-only change keeps the existing links. The node must
     * already be cached.
     */
    private final void refreshCacheForProject( String projectId, String newParentId )
    {
        ProjectHierarchyNode node = mHierarchyPaths.get( projectId );
        ProjectHierarchyNode parentnode = node.getParentProjectNode();

        if ( parentnode != null )
        {
            final String currentParentId = parentnode.getCurrentProjectGuid();
            if ( !currentParentId.equals( newParentId ) )
            {
                refreshCacheForProject( projectId );
            }
        }
        else
        {
            refreshCacheForProject( projectId );
        }
		
	}
	
    /**
     * Rebuilds links from the core service. Each row holds the project key, title, parent key and
     * parent title at indexes 0 to 3.
     */
    private final void refreshCacheForProject( String projectId )
	{
		CoreService coreService = ServiceUtil.getCoreService();
		DataList hierarchyPathList = coreService.getProjectHierarchyPathDataList( projectId );

		// With no path rows, the project is cached as a node without a parent. If the project no
		// longer exists, it is removed instead.
		if ( hierarchyPathList.size() > 0 )
		{
			for ( final Iterator<GenericDataRow> iter = hierarchyPathList.iterator(); iter.hasNext(); )
			{
				final GenericDataRow row = iter.next();
				String projectIdStr = ( (ProjectKey)row.get( 0 ) ).getGuid();
				String projectTitleStr = (String)row.get( 1 );
				String parentProjectIdStr = ( (ProjectKey)row.get( 2 ) ).getGuid();
				String parentProjectTitleStr = (String)row.get( 3 );
				setHierarchyPath( projectIdStr, projectTitleStr, parentProjectIdStr, parentProjectTitleStr );
			}
        }
        else
        {
			ProjectKey projectKey = new ProjectKey( projectId );
			try
			{
				ProjectDO currentProjectDO = coreService.getProjectData( projectKey, false, false );
				setHierarchyPath( projectId, currentProjectDO.getTitle(), null, null );
			}
			catch ( NoSuchObjectException e )
			{
				removeProject( projectId );
            }
        }
    }

    /**
     * Existing nodes are reused, so cached titles and child links survive. An existing node keeps
     * its cached title; only setProjectData changes titles. A null parentProjectId detaches the
     * project from any earlier parent.
     */
    private final void setHierarchyPath( String projectId, String projectTitle, String parentProjectId,
                                         String parentProjectTitle )
    {
        ProjectHierarchyNode projectNode = mHierarchyPaths.get( projectId );
        ProjectHierarchyNode parentProjectNode = null;

        if ( projectNode == null )
        {
            projectNode = new ProjectHierarchyNode( projectId, projectTitle );
        }

        if ( parentProjectId != null )
        {
            parentProjectNode = mHierarchyPaths.get( parentProjectId );
            if ( parentProjectNode == null )
            {
                parentProjectNode = new ProjectHierarchyNode( parentProjectId, parentProjectTitle );
            }
        }

        projectNode.setParentProjectNode( parentProjectNode );
    }

    /**
     * Recurses to the top first and appends on the way back, so titles come out from the top down.
     * For root > A > B, starting at B gives [A, B]. The root project is never added. Until
     * setCacheReady runs, the chain goes up to the topmost cached node.
     */
    private final void loadHierarchyPath( ArrayList<String> hierarchy, ProjectHierarchyNode node )
    {
        if ( node != null )
        {
            String projectId = node.getCurrentProjectGuid();
            if ( projectId.equals( mProjectsProjectId ) )
            {
                return;
            }
            String projectTitle = node.getCurrentProjectTitle();
            loadHierarchyPath( hierarchy, node.getParentProjectNode() );
            hierarchy.add( projectTitle );
		}
	}

    /**
     * Children are re-read from the core service before this node drops its links and leaves the
     * map. A project that is not cached is ignored.
     */
    private final void removeProject( String projectId )
    {
        ProjectHierarchyNode projectNode = mHierarchyPaths.get( projectId );
        if ( projectNode != null )
        {
            //need synchronization for operations on the projectNode object
            synchronized ( projectNode )
            {
                projectNode.refreshChildrenHierarchy();
                projectNode.remove(); //also removes the parent link
            }
        }
    }

    /**
     * Creates and registers the node if it is absent, otherwise changes only its title. Parent
     * links are not touched.
     */
    private final void setProjectData( String projectId, ProjectDO projectDO )
    {
        ProjectHierarchyNode projectNode = mHierarchyPaths.get( projectId );
        if ( projectNode == null )
        {
            projectNode = new ProjectHierarchyNode( projectId, projectDO.getTitle() );
        }
        projectNode.setCurrentProjectTitle( projectDO.getTitle() );
    }

    public static ProjectHierarchyCacheEventListener getEventListener()
    {
        return CACHE.mListener;
    }

    public static ProjectHierarchyCacheProjectDeleteEventListener getProjectDeleteEventListener()
    {
        return CACHE.mProjectDeleteListener;
    }

	public static ProjectHierarchyCacheEventFilter getEventFilter()
	{
		return CACHE.mFilter;
	}

    /**
     * On create, loads the new project's ancestor chain. On update, applies a title change and
     * re-links the project if its parent changed.
     */
    public class ProjectHierarchyCacheEventListener implements EventListener
    {
        @Override
        public void notifyEvent( Event event )
        {
            ObjectEvent objectEvent = (ObjectEvent)event;

            if ( "create".equals( event.getEventOperation() ) )
            {
                ProjectDO projectData = (ProjectDO)objectEvent.getUpdateDO();
                refreshCacheForProject( projectData.getId().getGuid() );
            }
            else if ( "update".equals( event.getEventOperation() ) )
            {
                ProjectDO oldProjectData = (ProjectDO)objectEvent.getOriginalDO();
                ProjectDO projectData = (ProjectDO)objectEvent.getUpdateDO();
                ProjectKey newParent = projectData.getParentProjectId();

                String oldTitle = oldProjectData.getTitle();
                String newTitle = projectData.getTitle();
                if ( !oldTitle.equals( newTitle ) )
                {
                    setProjectData( projectData.getId().getGuid(), projectData );
                }
                // A null parent key becomes a null id. This never equals a cached parent id, so
                // the project's chain is reloaded.
                String newParentId = null;
                if ( newParent != null )
                {
                    newParentId = newParent.getGuid();
                }
                refreshCacheForProject( projectData, newParentId );
            }
        }
    }

    /**
     * Takes the deleted project's id from the event's update data object.
     */
    public class ProjectHierarchyCacheProjectDeleteEventListener implements EventListener
    {
        @Override
        public void notifyEvent( Event event )
        {
            ObjectEvent objectEvent = (ObjectEvent)event;

            if ( "delete".equals( event.getEventOperation() ) )
            {
                ProjectDO projectData = (ProjectDO)objectEvent.getUpdateDO();
                String projectId = projectData.getId().getGuid();
                removeProject( projectId );
            }
        }
    }

    /**
     * Passes only update and delete operations in the object.project category, so create events
     * are rejected.
     */
    public class ProjectHierarchyCacheEventFilter implements EventFilter
    {
        @Override
        public boolean filterPass( Event event )
        {
            boolean filterPass = ( "update".equals( event.getEventOperation() ) || "delete".equals( event.getEventOperation() ) )
                    && event.eventInCategory( "object.project" );
            return filterPass;
        }
    }

    /**
     * Nodes are equal by guid alone, so child sets treat two nodes for the same project as one
     * entry.
     */
    private class ProjectHierarchyNode
    {
        private ProjectHierarchyNode mParentProjectNode;
        private final String mCurrentProjectGuid;
        private String mCurrentProjectTitle;
        private HashSet<ProjectHierarchyNode> mChildProjects = new HashSet<ProjectHierarchyNode>();

        public ProjectHierarchyNode( String id, String projectTitle )
        {
            this.mCurrentProjectGuid = id;
            this.mCurrentProjectTitle = projectTitle;
            // Registering here replaces any node already stored under the same guid.
            mHierarchyPaths.put( mCurrentProjectGuid, this );
        }

        public void refreshChildrenHierarchy()
        {
            //refresh the hierarchy paths of all children
            // Iterates over a copy because refreshing a child re-links it, which removes it
            // from mChildProjects while the loop is still running.
            HashSet<ProjectHierarchyNode> childProjectsClone = new HashSet<ProjectHierarchyNode>();
            synchronized ( mChildProjects )
            {
                childProjectsClone.addAll( mChildProjects );
            }
            for ( ProjectHierarchyNode child : childProjectsClone )
            {
                refreshCacheForProject( child.getCurrentProjectGuid() );
            }
        }

        public ProjectHierarchyNode getParentProjectNode()
        {
            return mParentProjectNode;
        }

        /**
         * Keeps both directions consistent: the node leaves its old parent's child set before
         * joining the new one. Passing null only detaches it.
         */
        public void setParentProjectNode( ProjectHierarchyNode parentProjectNode )
        {
            //need explicit synchronization for operations on the projectNode object
            synchronized ( this )
            {
                if ( mParentProjectNode != null )
                {
                    mParentProjectNode.removeChildProjectNode( this );
                }
                mParentProjectNode = parentProjectNode;
                if ( parentProjectNode != null )
                {
                    parentProjectNode.addChildProjectNode( this );
                }
            }
        }

        public void removeParentProjectNode()
        {
            setParentProjectNode( null );
        }

        public String getCurrentProjectTitle()
        {
            return mCurrentProjectTitle;
        }

        public void setCurrentProjectTitle( String currentProjectTitle )
        {
            this.mCurrentProjectTitle = currentProjectTitle;
        }

        public String getCurrentProjectGuid()
        {
            return mCurrentProjectGuid;
        }

        private void addChildProjectNode( ProjectHierarchyNode childNode )
        {
            synchronized ( mChildProjects )
            {
                mChildProjects.add( childNode );
            }
        }

        private boolean removeChildProjectNode( ProjectHierarchyNode childNode )
        {
            synchronized ( mChildProjects )
            {
                return mChildProjects.remove( childNode );
            }
        }

        private void removeAllChildren()
        {
            synchronized ( mChildProjects )
            {
                mChildProjects.clear();
            }
        }

        /**
         * Detaches from the parent, drops the children, then leaves the map. Children are not
         * re-linked here; removeProject refreshes them first.
         */
        public void remove()
        {
            removeParentProjectNode();
            removeAllChildren();
            mHierarchyPaths.remove( getCurrentProjectGuid() );
        }

        @Override
        public boolean equals( Object other )
        {
            if ( null == other )
            {
                return false;
            }
            if ( !( other instanceof ProjectHierarchyNode ) )
            {
                return false;
            }
            if ( mCurrentProjectGuid.equals( ((ProjectHierarchyNode)other).mCurrentProjectGuid ) )
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        @Override
        public int hashCode()
        {
            return mCurrentProjectGuid.hashCode();
        }
    }

    /**
     * Checks if potentialParentProjectId is the direct parent of potentialChildProjectId
     *
     * @param potentialParentProjectId
     * @param potentialChildProjectId
     * @return true if the cached parent of the child project is the given parent project
     */
    private boolean areProjectsInHierarchy( String potentialParentProjectId, String potentialChildProjectId )
    {
        // A miss for either id triggers one reload. If the child is still missing after that, the
        // project does not exist.
        ProjectHierarchyNode cachedPotentialParentNode = mHierarchyPaths.get( potentialParentProjectId );
        ProjectHierarchyNode cachedActualParentNode;

        ProjectHierarchyNode cachedPotentialChildNode = mHierarchyPaths.get( potentialChildProjectId );
        if ( cachedPotentialChildNode == null )
        {
            //refresh the potential child project node
            refreshCacheForProject( potentialChildProjectId );
            cachedPotentialChildNode = mHierarchyPaths.get( potentialChildProjectId );
            if ( cachedPotentialChildNode == null )
            {
                // even after refreshing, potentialChildProjectId is not in the cache => project does not exist
                return false;
            }
        }

        cachedActualParentNode = cachedPotentialChildNode.getParentProjectNode();

		if ( cachedPotentialParentNode == null )
		{
			//refresh the potential parent node
			refreshCacheForProject( potentialParentProjectId );
			cachedPotentialParentNode = mHierarchyPaths.get( potentialParentProjectId );
		}

        //either there is no actual parent, the parentProjectId is not in the cache, or the parentProjectId != cachedActualParentId
        if ( cachedPotentialParentNode != null && cachedPotentialParentNode.equals( cachedActualParentNode ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Checks if potentialParentProjectId is the direct parent of potentialChildProjectId
     *
     * @param potentialParentProjectId
     * @param potentialChildProjectId
     * @return true if the cached parent of the child project is the given parent project
     */
    public static boolean checkHierarchy( String potentialParentProjectId, String potentialChildProjectId )
    {
        return CACHE.areProjectsInHierarchy( potentialParentProjectId, potentialChildProjectId );
    }

    /**
     * Checks to see if the project identified by <code>projectGuid</code> has a parent project,
     * by checking whether its hierarchy path is non-empty.
     *
     * @param projectGuid The guid of the project to check.
     * @return A Boolean value indicating if there is a parent project or not.
     */
    public static boolean hasParent( String projectGuid )
    {
    	// Paths leave out the root project, so once the cache is ready, a project directly under
    	// the root gets "" and counts as having no parent.
    	String hierarchyPath = getProjectHierarchyPathString( projectGuid );
    	return ! StringUtil.isEmpty( hierarchyPath );
    }

    public static boolean isCacheReady()
    {
        return smIsCacheReady;
    }

    /**
     * Must run before paths can leave out the root. Until the root id is set here, every cached
     * ancestor appears in a path.
     */
    public static void setCacheReady()
    {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectKey rootProjectKey = coreService.getProjectKey( ProjectPath.PROJECTS_BRANCH );
        CACHE.mProjectsProjectId = rootProjectKey.getGuid();
        smIsCacheReady = true;
        return;
    }
}
