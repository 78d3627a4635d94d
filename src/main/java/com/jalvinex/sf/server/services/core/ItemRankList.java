/*
 * Declares the list type for item rank rows; beyond what CustomDataList already does, it only
 * reports ItemRankRow as its row class.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of item ranks (ItemRankRow rows). Its rows are filled by column name through their bean setters.
 */
public class ItemRankList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ItemRankList() {
    }

    public Class getRowClass() {
        return ItemRankRow.class;
    }
}
