/*
 * Local home of the FieldValue entity bean: it creates a value tied to a FieldLocal with its text,
 * value class, display order and default flag. Its finders look values up by field, by artifact
 * and field ids, by field plus value text, by folder plus field name plus value, or by id. Finders
 * that return one FieldValueLocal signal no match with a FinderException. Collection finders
 * return an empty collection instead.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

/**
 * Local home interface for Enterprise Bean: FieldValue
 */
public interface FieldValueLocalHome extends com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome {
    /**
     * Creates an instance for Entity Bean: FieldValue
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal create(com.jalvinex.sf.server.apps.sfmain.field.FieldLocal field, java.lang.String value, java.lang.String valueClass, int displayOrder, boolean isDefaultValue) throws javax.ejb.CreateException;

    /**
     * findByField
     */
    public java.util.Collection findByField(com.jalvinex.sf.server.apps.sfmain.field.FieldLocal field) throws javax.ejb.FinderException;

    /**
     * findByArtifactAndField
     */
    public java.util.Collection findByArtifactAndField(java.lang.String artifactId, java.lang.String fieldId) throws javax.ejb.FinderException;

    /**
     * findByFieldAndValue
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal findByFieldAndValue(com.jalvinex.sf.server.apps.sfmain.field.FieldLocal field, java.lang.String value) throws javax.ejb.FinderException;

    /**
     * findByFolderAndNameAndValue
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal findByFolderAndNameAndValue(com.jalvinex.sf.server.apps.sfmain.core.FolderLocal folder, java.lang.String fieldName, java.lang.String value) throws javax.ejb.FinderException;

    /**
     * findByPrimaryKey
     */
    public com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal findByPrimaryKey(java.lang.String id) throws javax.ejb.FinderException;

    /**
     * Name under the component's own environment, used when the reference is declared on the
     * calling bean.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/FieldValueLocal";
    /**
     * Portable application-scoped name: module saturn, bean FieldValue, then the home interface
     * after the exclamation mark.
     */
    public static final String JNDI_NAME = "java:app/saturn/FieldValue!com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocalHome";
}
