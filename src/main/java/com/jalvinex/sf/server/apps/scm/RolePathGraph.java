/*
 * Builds a tree of repository paths from per-role permissions and flattens it into "type:path"
 * strings. Each added path is split on '/', and its nodes are made once and found again by full
 * path, so roles sharing a path share one node. calculatePerms walks the tree breadth first and
 * asks each node holding permissions for its final type. Once any added path contains '*', every
 * such node is listed and inheritance is skipped.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RolePathRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RolePathGraph {
    private static final String PATH_SEPARATOR = "/";

    public static final String IDENTIFIER_ROLES = "rbac";
    public static final String IDENTIFIER_FGP = "fgp";

    public static final RolePathRow ROW_NONE = new RolePathRow();
    public static final RolePathRow ROW_VIEW = new RolePathRow();
    public static final RolePathRow ROW_COMMIT = new RolePathRow();

    static {
        ROW_NONE.setType("none");
        ROW_NONE.setValue(PATH_SEPARATOR);
        ROW_VIEW.setType("view");
        ROW_VIEW.setValue(PATH_SEPARATOR);
        ROW_COMMIT.setType("commit");
        ROW_COMMIT.setValue(PATH_SEPARATOR);
    }

    /**
     * Set for the graph's lifetime by the first path containing '*'; nothing here resets it.
     */
    private boolean mHasWildCard = false;

    /**
     * Full path to node, seeded with the root under "/" by the constructor.
     */
    private Map<String, RolePathNode> mFullPathToNodeMap = new HashMap<String, RolePathNode>();
    private RolePathNode mRootNode = new RolePathNode(PATH_SEPARATOR);

    public RolePathGraph() {
        mFullPathToNodeMap.put(PATH_SEPARATOR, mRootNode);
    }

    public RolePathNode getRootNode() {
        return mRootNode;
    }

    public void addRolePaths(String roleIdentifier, RolePathList rolePathList) {
        if (rolePathList != null) {
            for (Object aRolePathList : rolePathList) {
                RolePathRow rolePathRow = (RolePathRow) aRolePathList;
                addRolePath(roleIdentifier, rolePathRow.getType(), rolePathRow.getValue());
            }
        }
    }

    /**
     * Adds permissions given as "type:path" strings to the graph as role paths.
     *
     * @param roleIdentifier
     * @param perms
     */
    public void addPerms(String roleIdentifier, String[] perms) {
        if (perms != null) {
            for (String perm : perms) {
                // Splits on every ':', so only the first two parts are used; a string without ':'
                // throws ArrayIndexOutOfBoundsException.
                String[] permParts = perm.split(":");
                addRolePath(roleIdentifier, permParts[0], permParts[1]);
            }
        }
    }

    public void addRolePath(String roleIdentifier, RolePathRow rolePathRow) {
        String type = rolePathRow.getType();
        String path = rolePathRow.getValue();
        addRolePath(roleIdentifier, type, path);
    }

    public void addRolePath(String roleIdentifier, String pathType, String pathValue) {
        if (!mHasWildCard && pathValue.indexOf('*') != -1) {
            mHasWildCard = true;
        }

        // For "/trunk/src" this gives ["", "trunk", "src"]; for "/" alone it gives an empty array,
        // since split drops trailing empty strings.
        String[] pathParts = pathValue.split(PATH_SEPARATOR);

        RolePathNode parentNode = null;
        String curNodePath;
        RolePathNode curNode;

        for (String pathPart : pathParts) {
            // The first segment, empty for a path starting with '/', always maps to the root; the
            // root's path already ends in '/', so its children get no second separator: "/trunk",
            // then "/trunk/src".
            if (parentNode == null) {
                curNodePath = PATH_SEPARATOR;
            } else if (getRootNode().equals(parentNode)) {
                curNodePath = parentNode.getFullPath() + pathPart;
            } else {
                curNodePath = parentNode.getFullPath() + PATH_SEPARATOR + pathPart;
            }

            curNode = mFullPathToNodeMap.get(curNodePath);
            if (curNode == null) {
                curNode = new RolePathNode(curNodePath);
                if (parentNode != null) {
                    parentNode.addChild(curNode);
                }

                mFullPathToNodeMap.put(curNode.getFullPath(), curNode);
            }

            parentNode = curNode;
        }

        // No segments means the path was "/" or only separators, so the permission goes on the
        // root.
        if (pathParts.length == 0) {
            parentNode = getRootNode();
        }

        if (parentNode != null) {
            // Only the last node of the path gets the permission; a second call for the same role
            // and node replaces its type.
            parentNode.addPerm(roleIdentifier, pathType);
        }
    }

    public String[] calculatePerms() {
        List<String> cumulatedPermList = new ArrayList<String>();
        LinkedList<RolePathNode> nodeQueue = new LinkedList<RolePathNode>();

        nodeQueue.offer(getRootNode());
        while (!nodeQueue.isEmpty()) {
            RolePathNode currentNode = nodeQueue.poll();
            if (currentNode.hasPerm()) {
                String curPerm = currentNode.calculatePerm(mHasWildCard);
                // Without wildcards a node whose final type equals that of its nearest ancestor
                // with permissions is dropped, e.g. role B view on "/trunk" under role A commit on
                // "/" leaves only "commit:/".
                if (mHasWildCard || !currentNode.isSamePermissionAsParent()) {
                    cumulatedPermList.add(curPerm + ":" + currentNode.getFullPath());
                }
            }

            nodeQueue.addAll(currentNode.getChildrenNodes());
        }

        return cumulatedPermList.toArray(new String[cumulatedPermList.size()]);
    }
}
