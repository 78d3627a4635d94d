/*
 * Describes the Statistics ArtifactStatistic object type through one shared instance from getType,
 * naming ArtifactStatisticKey and the "arts" prefix for its keys. Its operation map is created
 * empty and never filled, so findOperationByName throws for any name. Field definitions come from
 * instantiating, by reflection, a class found by name, with null when that class is absent.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ArtifactStatisticType extends ObjectType implements Serializable
{
    /**
     * The instance built by the private constructor; both getType and the NoSuchOperationException
     * thrown below use it.
     */
    private static ObjectType smType = new ArtifactStatisticType();

    private ArtifactStatisticType()
    {
        super("Statistics", "ArtifactStatistic");
    }

    protected ArtifactStatisticType(String application, String id)
    {
        super(application, id);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "arts";
    }

    public Class getKeyClass()
    {
        return ArtifactStatisticKey.class;
    }

    private static HashMap mOperationMap;

    static
    {
        mOperationMap = new HashMap();
    }

    public Operation findOperationByName(String name)
            throws NoSuchOperationException
    {
        // A null name also yields null here, so it throws too.
        Operation operation = (Operation) mOperationMap.get(name);
        if (operation == null)
        {
            throw new NoSuchOperationException(name, getType());
        }
        return operation;
    }

    /**
     * {@inheritDoc}
     */
    public AbstractFields getFields()
    {
        Class objectClass = null;
        try
        {
            objectClass = Class
                    .forName("com.jalvinex.sf.server.fields.statistics.ArtifactStatisticFields");
            // Built fresh on each call through the no-argument constructor; a class that isn't an
            // AbstractFields fails with ClassCastException.
            return (AbstractFields) objectClass.newInstance();
        } catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e)
        {
            return null; // handles case where there are no persistent fields
        }
    }
}
