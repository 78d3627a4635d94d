package com.jalvinex.sf.server.relationships;

import com.jalvinex.sf.server.services.application.NoSuchRelationshipTypeException;

import java.lang.reflect.Method;

/**
 * Factory for retrieving Relationship objects.  This looks up classes by name.
 */
public class RelationshipFactory
{
    /**
     * Returns the {@link Relationship} object associated with
     * the relationship name.
     *
     * @param relationshipName name of relationship to lookup
     * @return relationship
     * @throws NoSuchRelationshipTypeException If the class name cannot be found.
     */
    public static Relationship getRelationship(final String relationshipName) throws NoSuchRelationshipTypeException
    {
        final String packageName = Relationship.class.getPackage().getName();
        // Name "Foo" maps to class "FooRelationship" in Relationship's package. That class's
        // public static no-argument getRelationship supplies the instance.
        final String relationshipClassName = packageName + '.' + relationshipName + "Relationship";

        try
        {
            final Class relationshipClass = Class.forName(relationshipClassName);
            final Method getRelationshipMethod = relationshipClass.getMethod("getRelationship", (Class[]) null);
            return (Relationship) getRelationshipMethod.invoke((Object) null, (Object[]) null);
        }
        catch (Exception e)
        {
            // Every failure is reported as an unknown relationship type and the cause is dropped.
            // This covers a missing class, a missing method, or an exception thrown by the method.
            throw new NoSuchRelationshipTypeException(relationshipName);
        }
    }
}
