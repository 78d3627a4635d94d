/*
 * Types the generic custom-data list for user request rows; it sets no row class or columns, so
 * those come from CustomDataList.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of pending user account requests (rows of UserRequestRow). Its rows are filled by column name through their bean setters.
 */
public class UserRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public UserRequestList() {
    }
}
