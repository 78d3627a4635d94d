/*
 * Declares the local home that creates TemplateLocal instances, with the environment and
 * application JNDI names used to look it up.
 */
package com.jalvinex.sf.server.api.template;

/**
 * Local Home interface for Enterprise Bean: Template
 */
public interface TemplateLocalHome extends javax.ejb.EJBLocalHome {

    public static final String COMP_NAME="java:comp/env/ejb/TemplateLocal";
    public static final String JNDI_NAME="java:app/saturn/Template!com.jalvinex.sf.server.api.template.TemplateLocalHome";



    public com.jalvinex.sf.server.api.template.TemplateLocal create()throws javax.ejb.CreateException;

}
