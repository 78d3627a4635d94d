package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;

import java.util.Map;

/**
 * Local interface for ActivityStatisticHelperBean.
 *
 */
public interface ActivityStatisticHelperLocal extends SfSessionLocal {
    /** Adds a business method declaration for the activity calculation. */
    public Map calculateProjectActivity();

    /**
     * Already declared by SfSessionLocal; this override adds no new contract.
     */
    @Override
    public String getContextClass();
}
