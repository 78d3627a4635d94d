/*
 * Describes pluggable component parameter values in the "Pluggable" application as a single shared
 * object type, supplying the "pavl" key prefix, PluggableComponentParameterValueKey as the key
 * class and a fields class loaded by name. Its operation map stays empty, so findOperationByName
 * throws NoSuchOperationException for any name it is given.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class PluggableComponentParameterValueType
  extends ObjectType
  implements Serializable
{
  //~ Static
  // ---------------------------------------------------------------

  private static ObjectType smType = new PluggableComponentParameterValueType(  );

  //~ Constructors
  // -----------------------------------------------------------

  private PluggableComponentParameterValueType(  )
  {
    super( "Pluggable", "PluggableComponentParameterValue" );
  }

  /**
   * Lets subclasses supply their own application and type names; the shared instance is built
   * through the private constructor.
   */
  protected PluggableComponentParameterValueType( String applicationName,
    String objectTypeName )
  {
    super( applicationName, objectTypeName );
  }

  //~ Methods
  // ------------------------------------------------------------

  public static ObjectType getType(  )
  {
    return smType;
  }

  public String getPrefix(  )
  {
    return "pavl";
  }

  public Class getKeyClass(  )
  {
    return PluggableComponentParameterValueKey.class;
  }

  private static HashMap mOperationMap = new HashMap(  );

  public Operation findOperationByName( String operationName )
    throws NoSuchOperationException
  {
    // Nothing is ever put into the map, so this lookup is null for any name and the throw below
    // always runs.
    Operation operation = (Operation) mOperationMap.get( operationName );

    if ( operation == null )
    {
      throw new NoSuchOperationException( operationName, getType(  ) );
    }
    else
    {
      return operation;
    }
  }

  public AbstractFields getFields(  )
  {
    try
    {
      // Loaded by name and instantiated on each call; a missing class gives null, while
      // instantiation or access failures become SfSystemException.
      return (AbstractFields) Class.forName( 
        "com.jalvinex.sf.server.fields.pluggable.PluggableComponentParameterValueFields" )
        .newInstance(  );
    }
    catch ( InstantiationException e )
    {
      throw new SfSystemException( e );
    }
    catch ( IllegalAccessException e )
    {
      throw new SfSystemException( e );
    }
    catch ( java.lang.ClassNotFoundException e )
    {
      // Do nothing
    }
    return null;
  }
}
