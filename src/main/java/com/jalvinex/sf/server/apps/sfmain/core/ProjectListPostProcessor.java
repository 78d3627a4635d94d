package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * Fills optional fields on project list rows. Each enabled flag adds one lookup per row.
 */
public class ProjectListPostProcessor extends AbstractPostProcessor
{
	private boolean mIncludeHierarchyPath;
	private boolean mIncludeParentProjectId;

	/** Construct a post processor for fetching Project data.
	 * 
	 * @param includeHierarchyPath True if the hierarchy path should be included in the result, false
	 * if it should not.
	 * @param includeParentProjectId True if the parent project id should be included in the result, false
	 * if it should not.
	 */
	public ProjectListPostProcessor( boolean includeHierarchyPath, boolean includeParentProjectId )
	{
		super();
		
		mIncludeHierarchyPath = includeHierarchyPath;
		mIncludeParentProjectId = includeParentProjectId;
	}

	@Override
	public boolean protectedProcessRow( DataRow dataRow )
	{
		ProjectRow projectRow = (ProjectRow) dataRow;
		String projectId = projectRow.getId().getGuid();

		if ( mIncludeHierarchyPath )
		{
			// Comes from the hierarchy cache and lists only the project's ancestors, not the
			// project itself.
			String hierarchyPath = ProjectHierarchyCache.getProjectHierarchyPathString( projectId );
			projectRow.setHierarchyPath( hierarchyPath );
		}
		
		if ( mIncludeParentProjectId )
		{
			String parentProjectId = ServiceUtil.getCoreService().getPrimaryParent( projectId );
			// For a project without a primary parent, the row's parent id is left unset.
			if( parentProjectId!= null )
			{
				projectRow.setParentProjectId( new ProjectKey( parentProjectId) );
			}
		}
		
		// Returns true for every row.
		return true;
	}
}
