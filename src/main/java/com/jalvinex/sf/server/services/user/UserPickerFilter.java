/*
 * Carries the options of a user picker search as a mutable serializable bean. A new filter starts
 * with every reference null and both item flags false. The copy constructor gives a separate
 * filter whose later setter calls do not affect the original.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.types.Path;

import java.io.Serializable;

/**
 * The scope of a user picker search: the path (project, folder or item) the users are picked
 * for, the operation they must be allowed to do there, which project users to search
 * ("all_users", "project_search_all_users", "members_project", ...), whether the creators and
 * editors of the items under the path are included, and a wildcard search text.
 */
public class UserPickerFilter implements Serializable {

    private Path mPathScope;
    private Operation mOperationScope;
    /**
     * Kept as a plain String; the setter accepts any value, including null and values outside the
     * listed scope names.
     */
    private String mScopeProjectMembers;
    /**
     * Both flags default to false, so item creators and editors are left out unless they are set.
     */
    private boolean mItemCreators;
    private boolean mItemEditors;
    /**
     * Stored as given; this class applies no wildcard syntax to it.
     */
    private String mWildCard;

    public UserPickerFilter() {
    }

    /**
     * Creates a filter with the same scope as the given one.
     *
     * @param other the filter to copy
     */
    public UserPickerFilter(UserPickerFilter other) {
        // Copies field by field, so the Path and Operation objects are shared with the original
        // rather than duplicated; a null argument throws NullPointerException.
        mPathScope = other.mPathScope;
        mOperationScope = other.mOperationScope;
        mScopeProjectMembers = other.mScopeProjectMembers;
        mItemCreators = other.mItemCreators;
        mItemEditors = other.mItemEditors;
        mWildCard = other.mWildCard;
    }

    /**
     * @return the path the users are picked for, or null for no context
     */
    public Path getPathScope() {
        return mPathScope;
    }

    public void setPathScope(Path pathScope) {
        mPathScope = pathScope;
    }

    /**
     * @return the operation the picked users must be allowed to do on the path, or null for none
     */
    public Operation getOperationScope() {
        return mOperationScope;
    }

    public void setOperationScope(Operation operationScope) {
        mOperationScope = operationScope;
    }

    /**
     * @return which users of the project are searched
     */
    public String getScopeProjectMembers() {
        return mScopeProjectMembers;
    }

    public void setScopeProjectMembers(String scopeProjectMembers) {
        mScopeProjectMembers = scopeProjectMembers;
    }

    /**
     * @return whether the users who created items under the path are included
     */
    public boolean isItemCreators() {
        return mItemCreators;
    }

    public void setItemCreators(boolean itemCreators) {
        mItemCreators = itemCreators;
    }

    /**
     * @return whether the users who modified items under the path are included
     */
    public boolean isItemEditors() {
        return mItemEditors;
    }

    public void setItemEditors(boolean itemEditors) {
        mItemEditors = itemEditors;
    }

    /**
     * @return the wildcard search text, or null for none
     */
    public String getWildCard() {
        return mWildCard;
    }

    public void setWildCard(String wildCard) {
        mWildCard = wildCard;
    }
}
