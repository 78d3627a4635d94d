/*
 * Holds one path of the graph with the permission type each role set directly on it, and resolves
 * one final type by the precedence commit over view over none. Without wildcards, calculatePerm
 * also takes in the roles of the nearest ancestor that has permissions, except roles set directly
 * here, and records whether the result equals that ancestor's. The result and its roles are cached
 * on the first call, so later calls return it unchanged whatever flag they pass.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RolePathNode {
    private static final String TYPE_NONE = "none";
    private static final String TYPE_VIEW = "view";
    private static final String TYPE_COMMIT = "commit";

    private RolePathNode mParentNode;
    private Set<RolePathNode> mChildrenNodeSet = new HashSet<RolePathNode>();

    /**
     * Role identifier to the type it set on this path; a later addPerm for the same role replaces
     * the earlier type.
     */
    private Map<String, String> mRoleToPermMap = new HashMap<String, String>();
    private String mFinalPerm = null;
    /**
     * Roles behind the winning type; when view wins this is the same set object as mViewPermRoles.
     */
    private Set<String> mFinalPermRoles = new HashSet<String>();
    /**
     * Filled with view roles even when commit wins, so a child of a commit node can still inherit
     * them as view.
     */
    private Set<String> mViewPermRoles = new HashSet<String>();

    private String mFullPathString;
    private boolean mSamePermissionAsParent = false;

    public RolePathNode(String fullPath) {
        mFullPathString = fullPath;
    }

    public String getFullPath() {
        return mFullPathString;
    }

    public boolean hasPerm() {
        return mRoleToPermMap.size() > 0;
    }

    public void addPerm(String roleIdentifier, String permType) {
        mRoleToPermMap.put(roleIdentifier, permType);
    }

    public String calculatePerm(boolean hasWildCard) {
        // Cached after the first call; the hasWildCard argument is then ignored.
        if (mFinalPerm != null) {
            return mFinalPerm;
        }

        boolean commitDefined = false;
        boolean viewDefined = false;
        boolean noneDefined = false;
        Set<String> commitRoles = new HashSet<String>();
        Set<String> noneRoles = new HashSet<String>();

        Set<Map.Entry<String, String>> entrySet = mRoleToPermMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String roleIdentifier = entry.getKey();
            String perm = entry.getValue();

            // Type strings other than the three are skipped; a node holding only such types and
            // inheriting nothing throws below.
            if (TYPE_COMMIT.equals(perm)) {
                commitDefined = true;
                commitRoles.add(roleIdentifier);
            } else if (TYPE_VIEW.equals(perm)) {
                viewDefined = true;
                mViewPermRoles.add(roleIdentifier);
            } else if (TYPE_NONE.equals(perm)) {
                noneDefined = true;
                noneRoles.add(roleIdentifier);
            }
        }

        RolePathNode ancestorNode = null;
        String parentPerm = null;
        // Inherit roles from the nearest ancestor with permissions, unless wildcards are in use
        if(!hasWildCard) {
            ancestorNode = getAncestorNode();
            if (ancestorNode != null) {
                parentPerm = ancestorNode.calculatePerm(false);
                // A none ancestor passes down nothing; a commit ancestor passes its commit roles
                // as commit and its view roles as view, and a view ancestor passes its roles as
                // view. E.g. role A commit on "/" and role B view on "/trunk" give "/trunk" commit
                // with roles {A} and view roles {B}; had A set none on "/trunk", A is not
                // inherited and "/trunk" resolves to none.
                if (!TYPE_NONE.equals(parentPerm)) {
                    Set<String> ancestorRoles = ancestorNode.getFinalPermRoles();
                    Set<String> inheritedRoles = getInheritedRoles(ancestorRoles);
                    if (TYPE_COMMIT.equals(parentPerm)) {
                        if (inheritedRoles.isEmpty() == false) {
                            commitDefined = true;
                            commitRoles.addAll(inheritedRoles);
                        }

                        Set<String> ancestorViewRoles = ancestorNode.getViewPermRoles();
                        Set<String> inheritedViewRoles = getInheritedRoles(ancestorViewRoles);
                        if (inheritedViewRoles.isEmpty() == false) {
                            viewDefined = true;
                            mViewPermRoles.addAll(inheritedViewRoles);
                        }
                    } else {
                        if (inheritedRoles.isEmpty() == false) {
                            viewDefined = true;
                            mViewPermRoles.addAll(inheritedRoles);
                        }
                    }
                }
            }
        }

        if (commitDefined) {
            mFinalPerm = TYPE_COMMIT;
            mFinalPermRoles = commitRoles;
        } else if (viewDefined) {
            mFinalPerm = TYPE_VIEW;
            mFinalPermRoles = mViewPermRoles;
        } else if (noneDefined) {
            mFinalPerm = TYPE_NONE;
            mFinalPermRoles = noneRoles;
        } else {
            // should never reach here, if it does then something is wrong!
            throw new SfSystemException("calculatePerm called on bad node: " + getFullPath());
        }

        if(hasWildCard) {
            return mFinalPerm;
        }
        
        // Compared with the nearest ancestor having permissions, which may sit above the direct
        // parent; a none node under a none ancestor also counts as the same.
        if (ancestorNode != null && mFinalPerm.equals(parentPerm)) {
            mSamePermissionAsParent = true;
        }

        return mFinalPerm;
    }

    public Set<String> getInheritedRoles(Set<String> ancestorRoles) {
        Set<String> roles = new HashSet<String>();
        for (String roleIdentifier : ancestorRoles) {
            // Any type set directly here, including none, keeps the role from being inherited.
            if (!mRoleToPermMap.containsKey(roleIdentifier)) {
                roles.add(roleIdentifier);
            }
        }

        return roles;
    }

    public Set<String> getFinalPermRoles() {
        return mFinalPermRoles;
    }

    public Set<String> getViewPermRoles() {
        return mViewPermRoles;
    }

    public RolePathNode getAncestorNode() {
        RolePathNode rolePathNode = getParentNode();
        // Skips parents without permissions; returns null when no ancestor, root included, has
        // any.
        while (rolePathNode != null && rolePathNode.hasPerm() == false) {
            rolePathNode = rolePathNode.getParentNode();
        }

        return rolePathNode;
    }

    private RolePathNode getParentNode() {
        return mParentNode;
    }

    private void setParentNode(RolePathNode parentNode) {
        mParentNode = parentNode;
    }

    public void addChild(RolePathNode childNode) {
        mChildrenNodeSet.add(childNode);
        // Links both ways; children are kept by identity, since this class does not override
        // equals.
        childNode.setParentNode(this);
    }

    public Set<RolePathNode> getChildrenNodes() {
        return mChildrenNodeSet;
    }

    public boolean isSamePermissionAsParent() {
        return mSamePermissionAsParent;
    }
}
