package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FieldValueKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface FieldValueRelationshipLocalHome extends SfEntityLocalHome
{
    /**
     * COMP_NAME is the component-scoped reference; JNDI_NAME is the application-scoped name the
     * lookup helpers use.
     */
    String COMP_NAME = "java:comp/env/ejb/FieldValueRelationshipLocal";
    /**
     * The WebSphere lookup uses this same name behind a "local:ejb/" prefix, so renaming it means
     * changing that literal too.
     */
    String JNDI_NAME = "java:app/saturn/FieldValueRelationship!com.jalvinex.sf.server.apps.sfmain.field.FieldValueRelationshipLocalHome";

    /**
     * Parent and child are passed as keys, while every finder below takes plain strings.
     */
    FieldValueRelationshipLocal create( FieldValueKey parent, FieldValueKey child ) throws CreateException;

    /**
     * returns a collection of FieldValueRelationshipLocal objects that have the FieldValueKey(parentValue) as
     * the parentKey for the relationship.
     * @param parentValue FieldValueKey as a string
     * @return Collection of FieldValueRelationshipLocal objects associated with the parent value
     * @throws FinderException .
     */
    Collection findByParentValue( String parentValue ) throws FinderException;

    /**
     * Returns a collection of FieldValueRelationshipLocal objects that have the FieldValueKey(childValue) as
     * the childkey for the relationship.
     * @param childValue FieldValueKey as a string
     * @return Collection of FieldValueRelationshipLocal objects associated with the child value.
     * @throws FinderException .
     */
    Collection findByChildValue( String childValue ) throws FinderException;

    Collection findByChildField( String childField ) throws FinderException;

    Collection findByParentField( String parentField ) throws FinderException;

    /**
     * Takes the id string that getId() returns, not a key object.
     */
    FieldValueRelationshipLocal findByPrimaryKey( String primaryKey ) throws FinderException;
}
