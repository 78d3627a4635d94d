package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.core.ProjectStatus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SfType
{
    private static final transient Logger smLogger = Logger.getLogger(SfType.class);
    private static Map smTypeHandlerMap = new HashMap();

    /**
     * These names do not resolve to a "<Name>Handler" class or a type class, so they are
     * registered before the first lookup. The three path names share the PathHandler type.
     */
    static
    {
        // Special types that we
        // have implemented that do
        // not correctly follow the
        // naming convention.

        smTypeHandlerMap.put("ProjectStatus", new ProjectStatus());
        smTypeHandlerMap.put("ProjectPath", new PathHandler());
        smTypeHandlerMap.put("FolderPath", new PathHandler());
        smTypeHandlerMap.put("ItemPath", new PathHandler());
    }

    /**
     * The values match the path keys registered in the static block above.
     */
    public final static String PROJECT_PATH = "ProjectPath";
    public final static String FOLDER_PATH = "FolderPath";
    public final static String ITEM_PATH = "ItemPath";

    public static final String INTEGER = "Integer";
    public static final String LONG = "Long";
    public static final String BOOLEAN = "Boolean";
    public static final String STRING = "String";
    public static final String DATE = "Date";
    public static final String NUMBER = "Number";
    public static final String LOCALE = "Locale";
    public static final String TIMEZONE = "TimeZone";
    public static final String SF_NAME = "SfName";
    public static final String SF_PROJECT_NAME = "SfProjectName";

    public final static String SF_USER = "SfUser";

    /**
     * Get a type handler for the specified type
     *
     */

    public static TypeHandler getHandler(String pType)
    {
        // Only successful lookups are stored. A failed name is searched again and throws again on
        // every call.
        if (!smTypeHandlerMap.containsKey(pType))
        {
            TypeHandler handler = getHandlerInstance(pType);
            if (handler != null)
            {
                smTypeHandlerMap.put(pType, handler);
            }
            else
            {
                smLogger.error("Cannot locate type handler for: " + pType);
                throw new SfSystemException("Cannot locate type handler for: " + pType);
            }
        }
        return (TypeHandler)smTypeHandlerMap.get(pType);
    }

    /**
     * Attempt to instantiate the TypeHandler. Uses the following rules: 1)
     * Attempt to load the class named <TypeName>Handler. If successful call
     * its newInstance. Otherwise go to step 2. 2) Attempt to load the
     * class named <Typename>. If successful, attempt to call the static
     * typeHandler method of the class. If this method is not found, simply call
     * the newInstance method of the class. 3) Attempt to load the super class
     * of the class named <Typename>. If successful, then attempt to instantiate
     * the super class type handler as described above. 4) fail.
     *
     * @param pTypeName
     *            name of the type for which to instantiate a handler.
     *
     * @return the handler or null if unable to find handler or instantiate
     *         the handler.
     */

    private static TypeHandler getHandlerInstance(String pTypeName)
    {
        // Searches in this order: a "<Name>Handler" class, then the type class itself, then its
        // superclass. The first match wins.
        Class handlerClass = null;

        try
        {
            // Try to load the handler first
            handlerClass = Class.forName("com.jalvinex.sf.server.types." + pTypeName + "Handler");

            // If the class exists then attempt to instantiate it.

            if (handlerClass != null && TypeHandler.class.isAssignableFrom(handlerClass))
            {
                // A handler class that cannot be instantiated is a hard failure, unlike the same
                // case for the type class below.
                return (TypeHandler)handlerClass.newInstance();
            }
        }
        catch (ClassNotFoundException e)
        {
            // do nothing
        }
        catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }

        Class typeClass = null;

        try
        {
            // Try to load the class. This catches the scenario where
            // the static typeHandler method exists but we have no
            // file named "<Type>Handler"

            typeClass = Class.forName("com.jalvinex.sf.server.types." + pTypeName);

            // A class that is found but does not implement TypeHandler skips to the superclass
            // step. typeClass stays set for that step.
            if (typeClass != null && TypeHandler.class.isAssignableFrom(typeClass))
            {
                // If the typehandler method exists, then use that. Note that
                // typeHandler may return a static instance of the type handler
                // or a newly created instance if necessary.

                try
                {
                    // Looks up a public no-argument typeHandler method. invoke is called with a
                    // null target, so the method is expected to be static.
                    Method method = typeClass.getMethod("typeHandler", (Class[])null);
                    return (TypeHandler)method.invoke(null, (Object[])null);
                }
                catch (NoSuchMethodException e)
                {
                    // Since the method didn't exist, then instantiate
                    // the type handler itself.

                    return (TypeHandler)typeClass.newInstance();
                }
                catch (InvocationTargetException e)
                {
                    // An exception thrown inside typeHandler is wrapped, not passed on to the
                    // superclass search.
                    throw new SfSystemException(e);
                }

            }
        }
        catch (ClassNotFoundException e)
        {
            // do nothing
        }
        catch (InstantiationException e)
        {
            // do nothing
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }

        // Check the super class of the specified type. If found,
        // attempt to instantiate the super class type handler.

        if (typeClass != null)
        {
            Class superClass = typeClass.getSuperclass();
            if (superClass != null)
            {
                // Recurses using the superclass's name. It ends when no class is found or no
                // superclass remains, and then returns null.
                String superName = superClass.getName();
                return getHandlerInstance(superName.substring(superName.lastIndexOf('.') + 1));
            }
        }

        // Unable to find a suitable Handler class or super class handler.

        return null;
    }

    /**
     * Returns the live cache, not a copy. Changes made by callers affect every later getHandler
     * call.
     */
    static Map getHandlerMap()
    {
        return smTypeHandlerMap;
    }
}
