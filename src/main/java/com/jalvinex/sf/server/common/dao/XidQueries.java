package com.jalvinex.sf.server.common.dao;

import java.util.List;

/**
 * Class of XidQueries - simply list of key queries for xid to id mapping,
 * the Query annotations are needed for the underlying DAOHandler.
 */

@SuppressWarnings("unchecked")
public interface XidQueries extends Queries {
	/**
	 * Returns NEW_ID rows, or an empty list when no mapping exists. xid and projectPath fill the
	 * placeholders in that order.
	 */
	@Query(sql = "select id as NEW_ID from xid_id_project_mapping "
			+ "where   xid = ? and project_path = ? ", param = "xid,project_path", input = "xid,project_path")
	public List getNewIdForProject(String xid, String projectPath);

	/**
	 * The Java parameter name does not matter. Binding uses the input name "xid" and argument
	 * position.
	 */
	@Query(sql = "select id as NEW_ID from xid_id_project_mapping "
			+ "where   xid = ? ", param = "xid", input = "xid")
	public List getNewIdWithoutProject(String id);

	@Query(sql = "select id as NEW_ID from xid_id_noproject_mapping "
			+ "where xid = ? ", param = "xid", input = "xid")
	public List getNewIdForNoProject(String id);

	@Query(sql = "select id as USER_ID from xid_id_user_mapping "
			+ "where xid = ? ", param = "xid", input = "xid")
	public List getNewIdForUser(String userDistinguishedName);

}
