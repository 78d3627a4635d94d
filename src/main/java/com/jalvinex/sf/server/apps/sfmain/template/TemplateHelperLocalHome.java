/*
 * Declares the local home that creates TemplateHelper session beans, plus the names used to find
 * it. TemplateServiceImpl calls create on the home that TemplateHelperUtil resolves.
 */
package com.jalvinex.sf.server.apps.sfmain.template;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * Local home interface for session bean: TemplateHelper
 */
public interface TemplateHelperLocalHome extends SfSessionLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/TemplateHelperLocal";

    public static final String JNDI_NAME = "java:app/saturn/TemplateHelper!com.jalvinex.sf.server.apps.sfmain.template.TemplateHelperLocalHome";

    public TemplateHelperLocal create() throws CreateException;

}
