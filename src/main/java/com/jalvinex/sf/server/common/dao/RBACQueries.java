/*
 * Counts role usage across the project hierarchy. Each call through a DAO proxy runs one count(*)
 * query, so the list holds a single row map with ROLES_COUNT and ROLES_COUNT_string. The param
 * names fill the question marks left to right, and input names the method arguments in order.
 */
package com.jalvinex.sf.server.common.dao;

import java.util.List;

/**
 * Role related queries; the Query annotations are interpreted by
 * the underlying DAOHandler.
 */

@SuppressWarnings("unchecked")
public interface RBACQueries extends Queries {
	/**
	 * The single projectId fills all four placeholders. The query counts roles created in a
	 * project listed as an ancestor of projectId that a user or group holds either in projectId or
	 * in a project listed with projectId as its ancestor.
	 */
	@Query(sql = "select count(*) as  ROLES_COUNT "
			+ "from role r " + "left join ancestor_project ancestors on ancestors.project_id=? "
			+ "left join ancestor_project children on children.ancestor_project_id = ? "
			+ "left join role_user ru on ru.role_id = r.id "
			+ "left join role_group rg on rg.role_id = r.id " 
			+ "where  r.created_in_project= ancestors.ancestor_project_id "
			+ "and (ru.project_id = children.project_id or rg.project_id=children.project_id "
			+ "or ru.project_id = ? or rg.project_id=?) ", 
					param = "projectId,projectId,projectId,projectId", input = "projectId")
	public List isParentRolesUsedByMeOrMyChildren(String projectId);

	/**
	 * Same count as above, further limited to roles created in newParentProjectId or in a project
	 * listed as one of its ancestors. That is why newParentProjectId fills the third and sixth
	 * placeholders.
	 */
	@Query(sql = "select count(*) as ROLES_COUNT "
			+ "from role r " + "left join ancestor_project ancestors on ancestors.project_id=? "
			+ "left join ancestor_project children on children.ancestor_project_id = ? "
			+ "left join ancestor_project newparentancestors on newparentancestors.project_id=? "
			+ "  and newparentancestors.ancestor_project_id=r.created_in_project "
			+ "left join role_user ru on ru.role_id = r.id "
			+ "left join role_group rg on rg.role_id = r.id "
			+ "where  r.created_in_project= ancestors.ancestor_project_id "
			+ "and (ru.project_id = children.project_id or rg.project_id=children.project_id "
			+ "or ru.project_id = ? or rg.project_id=?) "
			+ "and (newparentancestors.ancestor_project_id is not null "
			+ " or r.created_in_project=?)",
						param = "projectId,projectId,newParentProjectId,projectId,projectId,newParentProjectId", 
						input = "projectId,newParentProjectId")
	public List isParentRolesVisibleWithNewParent(String projectId, String newParentProjectId);
 

	/**
	 * Counts roles created in projectId that a user or group holds in a project listed with
	 * projectId as its ancestor.
	 */
	@Query(sql = "select count(*) as  ROLES_COUNT " 
		+ "from role r " 
		+ "left join ancestor_project ap on ap.ancestor_project_id = ? "
		+ "left join role_user ru on ru.role_id = r.id "
		+ "left join role_group rg on rg.role_id = r.id "
		+ "where  r.created_in_project= ap.ancestor_project_id " 
		+ "and (ru.project_id = ap.project_id or rg.project_id=ap.project_id)", param = "projectId", input = "projectId")
	public List isMyRolesUsedInMyChildren(String projectId);

}
