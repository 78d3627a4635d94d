/*
 * Holds a relationship as two strings, its name and its class name, and rebuilds the Java
 * relationship from them. javaRelationship loads the stored class and calls its one-String
 * constructor with the stored name.
 */
package com.jalvinex.sf.server.relationships;

import com.jalvinex.sf.common.SfSystemException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SoapRelationship
{
    private String mRelationshipName;
    private String mRelationshipClass;


    /**
     * Leaves both fields null, so both setters must be called before javaRelationship;
     * Class.forName(null) throws an uncaught NullPointerException.
     */
    public SoapRelationship()
    {
    }

    /**
     * Create a soap relationship based on a relationship that is plain java object
     * @param javaRelationship The relationship to wrap
     */
    public SoapRelationship(final Relationship javaRelationship)
    {
        setRelationshipName(javaRelationship.getName());
        setRelationshipClass(javaRelationship.getClass().getName());
    }

    public String getRelationshipClass()
    {
        return mRelationshipClass;
    }

    public void setRelationshipClass(final String relationshipClass)
    {
        this.mRelationshipClass = relationshipClass;
    }

    public String getRelationshipName()
    {
        return mRelationshipName;
    }

    public void setRelationshipName(final String relationshipName)
    {
        this.mRelationshipName = relationshipName;
    }

    public Relationship javaRelationship()
    {
        // A class that isn't a Relationship makes asSubclass throw ClassCastException, which isn't
        // caught; only the five checked reflection exceptions are wrapped in SfSystemException.
        try
        {
            // Only Relationship classes may be instantiated from the class name
            final Class relationshipClass = Class.forName(getRelationshipClass()).asSubclass(Relationship.class);
            // The class needs a public constructor taking just a String, or NoSuchMethodException
            // is thrown.
            final Constructor constructor = relationshipClass.getConstructor(new Class[]{String.class});
            return (Relationship) constructor.newInstance(new Object[]{getRelationshipName()});
        }
        catch (ClassNotFoundException e)
        {
            throw new SfSystemException(e);
        }
        catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (NoSuchMethodException e)
        {
            throw new SfSystemException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new SfSystemException(e);
        }
    }
}
