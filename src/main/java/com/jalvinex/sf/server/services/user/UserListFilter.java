/*
 * Describes which columns of a user list can be filtered, and how. Each public constant is a
 * stateless descriptor that names a UserListAlias column and the operations it allows; the get and
 * is methods map an incoming filter name to one of these descriptors. String filters cover the id,
 * username, email, full name, company and status columns, and four of them also allow search. The
 * two boolean flags allow only equality, and USER searches by object type. Names not handled here
 * fall through to FilterableCollection, so the get and is method of each kind must list the same
 * names.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.BooleanFilterable;
import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserType;

/**
 * Stores the available filters of a UserList. The field names are the column names of
 * {@link UserListAlias}, under which the user list query selects its columns.
 */
public class UserListFilter extends FilterableCollection {

    /** Provides the filter metadata for the id filter. */
    public static final IdFilter ID = new IdFilter();

    /** A filter on the id field. */
    private static class IdFilter implements StringFilterable {

        public String getFieldName() {
            return UserListAlias.ID;
        }

        public int[] getStringFilterOperations() {
            // Only exact-match operations are offered, so ids are compared whole, never by prefix
            // or substring. A new array is built on each call, so a caller that changes it affects
            // no one else.
            return new int[]{StringFilter.EQUALS, StringFilter.NOT_EQUALS, StringFilter.IN};
        }
    }

    /** Provides the filter metadata for the username filter. */
    public static final UsernameFilter USERNAME = new UsernameFilter();

    /** A filter on the username field. */
    private static class UsernameFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return UserListAlias.USERNAME;
        }

        public int[] getStringFilterOperations() {
            // The four text fields share this same list of six operations, including the partial
            // matches.
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.EQUALS, StringFilter.NOT_EQUALS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            // Search hits are keyed by the user id column, the same column the ID filter uses.
            return UserListAlias.ID;
        }

        public ObjectType getObjectType() {
            // Returns null here, whereas USER returns UserType; the text-field search filters
            // carry a field name instead of an object type.
            return null;
        }
    }

    /** Provides the filter metadata for the email filter. */
    public static final EmailFilter EMAIL = new EmailFilter();

    /** A filter on the email field. */
    private static class EmailFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return UserListAlias.EMAIL;
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.EQUALS, StringFilter.NOT_EQUALS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return UserListAlias.ID;
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /** Provides the filter metadata for the fullName filter. */
    public static final FullNameFilter FULL_NAME = new FullNameFilter();

    /** A filter on the fullName field. */
    private static class FullNameFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return UserListAlias.FULL_NAME;
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.EQUALS, StringFilter.NOT_EQUALS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return UserListAlias.ID;
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /** Provides the filter metadata for the companyName filter. */
    public static final CompanyNameFilter COMPANY_NAME = new CompanyNameFilter();

    /** A filter on the companyName field. */
    private static class CompanyNameFilter implements StringFilterable, SearchFilterable {

        public String getFieldName() {
            return UserListAlias.COMPANY_NAME;
        }

        public int[] getStringFilterOperations() {
            return new int[]{StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.EQUALS, StringFilter.NOT_EQUALS, StringFilter.IN};
        }

        public String getPrimaryKeyName() {
            return UserListAlias.ID;
        }

        public ObjectType getObjectType() {
            return null;
        }
    }

    /** Provides the filter metadata for the status filter. */
    public static final StatusFilter STATUS = new StatusFilter();

    /** A filter on the status field. */
    private static class StatusFilter implements StringFilterable {

        public String getFieldName() {
            return UserListAlias.STATUS;
        }

        public int[] getStringFilterOperations() {
            // Status offers only exact operations, like ID, and is not offered for search.
            return new int[]{StringFilter.EQUALS, StringFilter.NOT_EQUALS, StringFilter.IN};
        }
    }

    /** Provides the filter metadata for the isSuperUser filter. */
    public static final IsSuperUserFilter IS_SUPER_USER = new IsSuperUserFilter();

    /** A filter on the isSuperUser field. */
    private static class IsSuperUserFilter implements BooleanFilterable {

        public String getFieldName() {
            return UserListAlias.IS_SUPER_USER;
        }

        public int[] getBooleanFilterOperations() {
            // The boolean flags allow only EQUALS, so a negated test is written as EQUALS false.
            return new int[]{BooleanFilter.EQUALS};
        }
    }

    /** Provides the filter metadata for the isRestrictedUser filter. */
    public static final IsRestrictedUserFilter IS_RESTRICTED_USER = new IsRestrictedUserFilter();

    /** A filter on the isRestrictedUser field. */
    private static class IsRestrictedUserFilter implements BooleanFilterable {

        public String getFieldName() {
            return UserListAlias.IS_RESTRICTED_USER;
        }

        public int[] getBooleanFilterOperations() {
            return new int[]{BooleanFilter.EQUALS};
        }
    }

    /** Provides the filter metadata for the search of user objects. */
    public static final UserFilter USER = new UserFilter();

    /** A filter on the user object type; it selects by object type, not by a field. */
    private static class UserFilter implements SearchFilterable {

        public String getFieldName() {
            // Because the field name is null, none of the by-name lookups below can ever return
            // USER; it is reachable only through the public constant.
            return null;
        }

        public String getPrimaryKeyName() {
            return UserListAlias.ID;
        }

        public ObjectType getObjectType() {
            return UserType.getType();
        }
    }

    /**
     * equals is called on the constant's name, so a null filterName matches nothing and reaches
     * the superclass instead of throwing here; the first matching constant wins.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        if (ID.getFieldName().equals(filterName)) {
            return ID;
        }
        if (USERNAME.getFieldName().equals(filterName)) {
            return USERNAME;
        }
        if (EMAIL.getFieldName().equals(filterName)) {
            return EMAIL;
        }
        if (FULL_NAME.getFieldName().equals(filterName)) {
            return FULL_NAME;
        }
        if (COMPANY_NAME.getFieldName().equals(filterName)) {
            return COMPANY_NAME;
        }
        if (STATUS.getFieldName().equals(filterName)) {
            return STATUS;
        }
        // Names not listed above are left to FilterableCollection, whose version declares
        // NoSuchFilterException.
        return super.getStringFilterable(filterName);
    }

    /**
     * Must answer true for exactly the names that getStringFilterable returns a descriptor for; a
     * name added to only one of the two methods makes them disagree.
     */
    public boolean isStringFilterable(String filterName) {
        if (ID.getFieldName().equals(filterName)) {
            return true;
        }
        if (USERNAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (EMAIL.getFieldName().equals(filterName)) {
            return true;
        }
        if (FULL_NAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (COMPANY_NAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (STATUS.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }

    /**
     * Only the four text fields are searchable here; ID and STATUS are string filters, but for
     * search they fall through to the superclass.
     */
    public SearchFilterable getSearchFilterable(String filterName) throws NoSuchFilterException {
        if (USERNAME.getFieldName().equals(filterName)) {
            return USERNAME;
        }
        if (EMAIL.getFieldName().equals(filterName)) {
            return EMAIL;
        }
        if (FULL_NAME.getFieldName().equals(filterName)) {
            return FULL_NAME;
        }
        if (COMPANY_NAME.getFieldName().equals(filterName)) {
            return COMPANY_NAME;
        }
        return super.getSearchFilterable(filterName);
    }

    /**
     * Keeps the same name set as getSearchFilterable, under the same pairing rule as the string
     * methods.
     */
    public boolean isSearchFilterable(String filterName) {
        if (USERNAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (EMAIL.getFieldName().equals(filterName)) {
            return true;
        }
        if (FULL_NAME.getFieldName().equals(filterName)) {
            return true;
        }
        if (COMPANY_NAME.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isSearchFilterable(filterName);
    }

    /**
     * Checks the two flag filters by name, then defers to the superclass in the same way as the
     * string lookup.
     */
    public BooleanFilterable getBooleanFilterable(String filterName) throws NoSuchFilterException {
        if (IS_SUPER_USER.getFieldName().equals(filterName)) {
            return IS_SUPER_USER;
        }
        if (IS_RESTRICTED_USER.getFieldName().equals(filterName)) {
            return IS_RESTRICTED_USER;
        }
        return super.getBooleanFilterable(filterName);
    }

    public boolean isBooleanFilterable(String filterName) {
        if (IS_SUPER_USER.getFieldName().equals(filterName)) {
            return true;
        }
        if (IS_RESTRICTED_USER.getFieldName().equals(filterName)) {
            return true;
        }
        return super.isBooleanFilterable(filterName);
    }
}
