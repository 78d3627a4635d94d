/*
 * Local home for workflow transition entities: creates one from a field and two value strings, and
 * finds transitions by field, by either or both values, or by id.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for workflow transition entity.
 */
public interface TransitionLocalHome extends SfEntityLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/TransitionLocal";
    String JNDI_NAME = "java:app/saturn/Transition!com.jalvinex.sf.server.apps" +
        ".sfmain.field.TransitionLocalHome";

    TransitionLocal create(FieldLocal fieldKey, String fromValue, String toValue)
            throws CreateException;

    Collection findByField(FieldLocal field) throws FinderException;

    /**
     * Matches on both value strings without a field, so it can return transitions from several
     * fields.
     */
    Collection findByValues(String fromValue, String toValue) throws FinderException;

    /**
     * @param value either fromValue or toValue can be this value
     *
     * @return a Collection of matching transitions
     *
     * @throws FinderException if failed
     */
    Collection findByEitherValue(String value) throws FinderException;

    Collection findByToValue(String toValue) throws FinderException;

    /**
     * One of two finders that return a single transition rather than a collection; the other is
     * findByPrimaryKey.
     */
    TransitionLocal findByFieldAndValues(FieldLocal field, String fromValue, String toValue)
            throws FinderException;

    Collection findByFieldAndFromValue(FieldLocal field, String fromValue)
            throws FinderException;

    TransitionLocal findByPrimaryKey(String id) throws FinderException;
}
