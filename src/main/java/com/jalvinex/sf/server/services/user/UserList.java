/*
 * Builds lists of user rows from query results. getBaseQuery selects user columns under the
 * aliases defined in UserListAlias. Each result row's values, ordered like the list's available
 * columns, go to addRow. addRow switches on each column id to call the matching UserRow setter,
 * then appends the row. Flag columns accept numbers, strings or Booleans and turn each into a
 * boolean. add requires every element to be a UserRow, and column name and id lookups are passed
 * to UserListAlias.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents a list of user rows.
 *
 */
public class UserList < E extends CustomDataRow >
        extends CustomDataList < E >
        implements Cloneable, Serializable
{

    public UserList()
    {
        // Do nothing
    }


    /**
     * @see java.util.Collection#add(java.lang.Object)
     */
    public boolean add(final E o)
    {
        // Every element must be a UserRow. Any other row type fails this cast with
        // ClassCastException before anything is added.
        final UserRow dataRow = (UserRow) o;
        // The parent's result is ignored; this method returns true whenever it completes.
        super.add((E)dataRow);
        return true;
    }


    /**
     * Tells the base list which row type its rows are.
     */
    public Class getRowClass()
    {
        return UserRow.class;
    }


    /** @see com.jalvinex.sf.server.services.core.CustomDataList#addRow(Object[]) */
    public E addRow(Object[] columnData)
    {
        // Creates a fresh UserRow and fills it through the two-argument overload.
        return addRow(columnData, new UserRow());
    }


    /**
     * This overload fills a row supplied by the caller, so a UserRow subclass can be populated by
     * the same column switch.
     */
    public E addRow(Object[] columnData, UserRow dataRow)
    {
        // Requires exactly one value per available column. A null array, or for example 19 values
        // when getColumnCount() is 20, throws IllegalArgumentException with no message.
        if ((columnData == null) || (columnData.length != this.getColumnCount()))
        {
            throw new IllegalArgumentException();
        }

        // Position i of columnData belongs to columnIds[i]. For available columns {1, 7},
        // columnData[0] is the username and columnData[1] the full name.
        final int[] columnIds = this.getAvailableColumns();
        int columnId;
        for (int i = 0; i < columnIds.length; i++)
        {
            columnId = columnIds[i];
            switch (columnId)
            {
                case UserListAlias.i_ID:
                    // Each value is cast to the setter's type. A value of another type throws
                    // ClassCastException, while null passes the cast unchanged.
                    dataRow.setId((UserKey)columnData[i]);
                    break;
                case UserListAlias.i_USERNAME:
                    dataRow.setUsername((String)columnData[i]);
                    break;
                case UserListAlias.i_EMAIL:
                    dataRow.setEmail((String)columnData[i]);
                    break;
                case UserListAlias.i_ALTERNATE_EMAIL1:
                    dataRow.setAlternateEmail1((String)columnData[i]);
                    break;
                case UserListAlias.i_ALTERNATE_EMAIL2:
                    dataRow.setAlternateEmail2((String)columnData[i]);
                    break;
                case UserListAlias.i_ALTERNATE_EMAIL3:
                    dataRow.setAlternateEmail3((String)columnData[i]);
                    break;
                case UserListAlias.i_DATE_CREATED:
                    dataRow.setDateCreated((Date)columnData[i]);
                    break;
                case UserListAlias.i_FULL_NAME:
                    dataRow.setFullName((String)columnData[i]);
                    break;
                case UserListAlias.i_COMPANY_NAME:
                    dataRow.setCompanyName((String)columnData[i]);
                    break;
                case UserListAlias.i_IS_SUPER_USER:
                {
                    // Flag columns take three forms. Any Number is true unless its intValue is 0,
                    // so 2 gives true and 0 gives false.
                    if (columnData[i] instanceof Number)
                    {
                        dataRow.setIsSuperUser(((Number) columnData[i]).intValue() != 0);
                    }
                    else if (columnData[i] instanceof String)
                    {
                        // Strings mean false only when they are "0" or "false", ignoring case and
                        // surrounding whitespace. " FALSE " gives false, while "1" or "yes" gives
                        // true. The pattern is compiled again on each call.
                        final Pattern pattern = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                        final Matcher matcher = pattern.matcher((String)columnData[i]);
                        dataRow.setIsSuperUser(!matcher.matches());
                    }
                    else
                    {
                        // A value that is neither a Number nor a String must be a Boolean, or the
                        // cast throws ClassCastException.
                        dataRow.setIsSuperUser((Boolean)columnData[i]);
                    }
                    break;
                }
                case UserListAlias.i_IS_RESTRICTED_USER:
                {
                    // Same number, string and Boolean rule as the super-user column.
                    if (columnData[i] instanceof Number)
                    {
                        dataRow.setIsRestrictedUser(((Number) columnData[i]).intValue() != 0);
                    }
                    else if (columnData[i] instanceof String)
                    {
                        final Pattern pattern = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                        final Matcher matcher = pattern.matcher((String)columnData[i]);
                        dataRow.setIsRestrictedUser(!matcher.matches());
                    }
                    else
                    {
                        dataRow.setIsRestrictedUser((Boolean)columnData[i]);
                    }
                    break;
                }
                case UserListAlias.i_STATUS:
                    dataRow.setStatus((String)columnData[i]);
                    break;
                case UserListAlias.i_IS_EULA_ACCEPTED:
                {
                    // Same number, string and Boolean rule as the super-user column.
                    if (columnData[i] instanceof Number)
                    {
                        dataRow.setIsEulaAccepted(((Number) columnData[i]).intValue() != 0);
                    }
                    else if (columnData[i] instanceof String)
                    {
                        final Pattern pattern = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                        final Matcher matcher = pattern.matcher((String)columnData[i]);
                        dataRow.setIsEulaAccepted(!matcher.matches());
                    }
                    else
                    {
                        dataRow.setIsEulaAccepted((Boolean)columnData[i]);
                    }
                    break;
                }
                case UserListAlias.i_VERSION:
                    // Must be exactly an Integer. A Long here fails the cast, even though the flag
                    // columns accept any Number.
                    dataRow.setVersion((Integer)columnData[i]);
                    break;
                case UserListAlias.i_DELETED:
                {
                    // Same number, string and Boolean rule as the super-user column.
                    if (columnData[i] instanceof Number)
                    {
                        dataRow.setDeleted(((Number) columnData[i]).intValue() != 0);
                    }
                    else if (columnData[i] instanceof String)
                    {
                        final Pattern pattern = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                        final Matcher matcher = pattern.matcher((String)columnData[i]);
                        dataRow.setDeleted(!matcher.matches());
                    }
                    else
                    {
                        dataRow.setDeleted((Boolean)columnData[i]);
                    }
                    break;
                }
                case UserListAlias.i_LOCALE:
                    dataRow.setLocale((String)columnData[i]);
                    break;
                case UserListAlias.i_PASSWORD:
                    dataRow.setPassword((String)columnData[i]);
                    break;
                case UserListAlias.i_PASSWORD_LAST_CHANGE_DATE:
                    // This column is read as an Integer, not as a Date.
                    dataRow.setPasswordLastChangeDate((Integer)columnData[i]);
                    break;
                case UserListAlias.i_LICENSE_TYPE:
                    dataRow.setLicenseType((String)columnData[i]);
                    break;
                case UserListAlias.i_LAST_LOGIN:
                    dataRow.setLastLogin((Date)columnData[i]);
                    break;
                case UserListAlias.i_SEARCH_SCORE:
                    // Must be a Float; a Double fails the cast.
                    dataRow.setSearchScore((Float)columnData[i]);
                    break;
                // Ids without a case, such as those from UserListAlias.getNextColumnId() (21)
                // upward, are skipped and leave the row's fields untouched.
                default:
                {
                    // do nothing
                    break;
                }
            }
        }

        // The row goes through add, which checks it is a UserRow again, and the same object is
        // returned.
        add((E)dataRow);

        return (E)dataRow;
    }


    protected String getColumnName(int columnId) throws InvalidColumnIndexException
    {
        // Resolved through the shared two-way map in UserListAlias.
        return(UserListAlias.getColumnName(columnId));
    }


    protected int getColumnId(String columnName) throws InvalidColumnNameException
    {
        // Resolved through the same two-way map. An unknown name throws
        // InvalidColumnNameException.
        return(UserListAlias.getColumnId(columnName));
    }


    /** @return base query that selects the user properties */
    public static Query getBaseQuery(final UserFields fields)
    {
        // Each field is registered under its UserListAlias name and then selected. Result columns
        // therefore carry the names that getColumnId maps to the ids addRow switches on.
        final Query query = new Query();
        FieldElement id = query.addMember(fields.id(), UserListAlias.ID);
        query.addSelect(id);
        FieldElement username = query.addMember(fields.username(), UserListAlias.USERNAME);
        query.addSelect(username);
        FieldElement email = query.addMember(fields.email(), UserListAlias.EMAIL);
        query.addSelect(email);
        FieldElement alternateEmail1 = query.addMember(fields.alternateEmail1(), UserListAlias.ALTERNATE_EMAIL1);
        query.addSelect(alternateEmail1);
        FieldElement alternateEmail2 = query.addMember(fields.alternateEmail2(), UserListAlias.ALTERNATE_EMAIL2);
        query.addSelect(alternateEmail2);
        FieldElement alternateEmail3 = query.addMember(fields.alternateEmail3(), UserListAlias.ALTERNATE_EMAIL3);
        query.addSelect(alternateEmail3);
        FieldElement dateCreated = query.addMember(fields.dateCreated(), UserListAlias.DATE_CREATED);
        query.addSelect(dateCreated);
        FieldElement fullName = query.addMember(fields.fullName(), UserListAlias.FULL_NAME);
        query.addSelect(fullName);
        FieldElement companyName = query.addMember(fields.companyName(), UserListAlias.COMPANY_NAME);
        query.addSelect(companyName);
        FieldElement isSuperUser = query.addMember(fields.isSuperUser(), UserListAlias.IS_SUPER_USER);
        query.addSelect(isSuperUser);
        FieldElement isRestrictedUser = query.addMember(fields.isRestrictedUser(), UserListAlias.IS_RESTRICTED_USER);
        query.addSelect(isRestrictedUser);
        FieldElement status = query.addMember(fields.status(), UserListAlias.STATUS);
        query.addSelect(status);
        FieldElement isEulaAccepted = query.addMember(fields.isEulaAccepted(), UserListAlias.IS_EULA_ACCEPTED);
        query.addSelect(isEulaAccepted);
        FieldElement version = query.addMember(fields.version(), UserListAlias.VERSION);
        query.addSelect(version);
        FieldElement deleted = query.addMember(fields.deleted(), UserListAlias.DELETED);
        query.addSelect(deleted);
        FieldElement localeString = query.addMember(fields.localeString(), UserListAlias.LOCALE);
        query.addSelect(localeString);
        FieldElement password = query.addMember(fields.password(), UserListAlias.PASSWORD);
        query.addSelect(password);
        // passwordLastChangeDate is not selected
        FieldElement licenseType = query.addMember(fields.licenseType(), UserListAlias.LICENSE_TYPE);
        query.addSelect(licenseType);
        // searchScore, which addRow accepts, is also not selected by this base query.
        FieldElement lastLogin = query.addMember(fields.lastLogin(), UserListAlias.LAST_LOGIN);
        query.addSelect(lastLogin);
        // A new Query is built on each call, so a caller can add to it without affecting other
        // callers.
        return query;
    }
}
