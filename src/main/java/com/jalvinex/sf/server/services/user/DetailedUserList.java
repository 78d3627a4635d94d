/*
 * Extends the user list only at the query level: the rows stay those of UserList, and the base
 * query adds the users' detail text as a member so that filters can reach it.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;

import java.io.Serializable;

/**
 * List of users whose query also knows the user's detail text, so that the list can be filtered
 * and searched by it ({@link DetailedUserListFilter#DETAIL}). Its rows are the rows of a
 * {@link UserList}.
 */
public class DetailedUserList<E extends CustomDataRow> extends UserList<E> implements Cloneable, Serializable {

    public DetailedUserList() {
    }

    /**
     * Builds the base query: the user list's base query plus the member "detail", which is not
     * selected.
     *
     * @return The Query built.
     */
    public static Query getBaseQuery(UserFields fields) {
        // This method is static, so it hides UserList.getBaseQuery rather than overriding it;
        // callers must name DetailedUserList explicitly to get the detail member.
        Query query = UserList.getBaseQuery(fields);
        // this field is not selected
        query.addMember(fields.detail(), "detail");
        return query;
    }
}
