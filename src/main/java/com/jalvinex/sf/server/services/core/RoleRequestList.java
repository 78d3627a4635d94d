/*
 * Binds the generic custom-data list to RoleRequestRow as its row class.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of pending role requests (RoleRequestRow rows). Its rows are filled by column name through their bean setters.
 */
public class RoleRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public RoleRequestList() {
    }

    /**
     * Returns RoleRequestRow whatever E is bound to.
     */
    public Class getRowClass() {
        return RoleRequestRow.class;
    }
}
