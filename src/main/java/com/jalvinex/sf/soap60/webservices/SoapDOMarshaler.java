/*
 * Copies properties by reflection between a server data object and a SOAP data object, with the
 * two classes fixed by each subclass constructor. rmiToSoap and soapToRmi make a fresh target with
 * instantiate; copy then walks the target's public setters, findGetter picks the source getter,
 * and convert adapts the value. The only state is the two final class references. Any reflective
 * failure ends the call in SfSystemException, and no partly filled result is returned.
 */
package com.jalvinex.sf.soap60.webservices;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.types.EnumeratedType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.SfKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns a server data object (…DO) into the SOAP data object that custom event handlers and event
 * listeners get, and back. The SOAP data object carries the properties of the data object under
 * the same names (a boolean "IsX" of the data object is "X" in the SOAP one): keys become their
 * guid, paths, locales, time zones and enumerated values their text, dates and plain values stay
 * as they are; keys and paths are read back. Each marshaler class that ApiHelper loads by name
 * (with its static getInstance()) names its two classes.
 */
public class SoapDOMarshaler {
    /**
     * Getters and setters are looked up on this declared class, not on the runtime class of the
     * object passed in, so the extra properties of a subclass are not copied.
     */
    private final Class mDataClass;
    private final Class mSoapClass;

    protected SoapDOMarshaler(Class dataClass, Class soapClass) {
        mDataClass = dataClass;
        mSoapClass = soapClass;
    }

    /**
     * @param object the server data object
     * @return a new SOAP data object with its values
     */
    public Object rmiToSoap(Object object) {
        return copy(object, mDataClass, instantiate(mSoapClass), mSoapClass);
    }

    /**
     * @param object the SOAP data object
     * @return a new server data object with its values
     */
    public Object soapToRmi(Object object) {
        return copy(object, mSoapClass, instantiate(mDataClass), mDataClass);
    }

    /**
     * Needs a public no-argument constructor; without one, every call ends in SfSystemException.
     */
    private static Object instantiate(Class type) {
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /** Sets every property of the target that the source has and whose value converts. */
    private static Object copy(Object source, Class sourceClass, Object target, Class targetClass) {
        try {
            // getMethods includes inherited public setters, such as those of ObjectSoapDO, and
            // returns them in no fixed order, so no setter may depend on another having run first.
            for (Method setter : targetClass.getMethods()) {
                String name = setter.getName();
                if (!name.startsWith("set") || setter.getParameterTypes().length != 1
                        || Modifier.isStatic(setter.getModifiers())) {
                    continue;
                }
                Method getter = findGetter(sourceClass, name.substring(3));
                if (getter != null) {
                    Class type = setter.getParameterTypes()[0];
                    Object value = convert(getter.invoke(source), type);
                    // A null value never reaches a primitive setter, so the target keeps 0 or
                    // false there; a reference setter is called even with null.
                    if (value != null || !type.isPrimitive()) {
                        setter.invoke(target, value);
                    }
                }
            }
            return target;
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    private static Method findGetter(Class type, String property) {
        // Example: when soapToRmi fills setIsLocked, it tries getIsLocked, getIsIsLocked and
        // isIsLocked, then getLocked on the SOAP class.
        String[] names = {"get" + property, "getIs" + property, "is" + property,
            property.startsWith("Is") ? "get" + property.substring(2) : null};
        for (String name : names) {
            try {
                return name == null ? null : type.getMethod(name);
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Converts a value to the type of a setter; null where it has no form of that type (such as a
     * list of other data objects, or a locale read back).
     */
    private static Object convert(Object value, Class type) throws Exception {
        if (value == null || type.isPrimitive() || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            // SfKey is tested first, so a value that is also an EnumeratedType goes out as its
            // guid.
            if (value instanceof SfKey) {
                return ((SfKey) value).getGuid();
            } else if (value instanceof EnumeratedType) {
                return ((EnumeratedType) value).getValue();
            } else if (value instanceof TimeZone) {
                return ((TimeZone) value).getID();
            }
            return value instanceof Path || value instanceof Locale ? value.toString() : null;
        }
        if (value instanceof String && SfKey.class.isAssignableFrom(type)) {
            // Interfaces count as abstract too; such a type cannot be built, so the guid is
            // resolved through the registry, and the result is dropped if the key is of another
            // type.
            if (Modifier.isAbstract(type.getModifiers())) {
                ObjectKey key = ServiceUtil.getApplicationRegistryService().getObjectKey((String) value);
                return type.isInstance(key) ? key : null;
            }
            Constructor constructor = type.getConstructor(String.class);
            return constructor.newInstance(value);
        }
        if (value instanceof String && Path.class.isAssignableFrom(type)) {
            // through its static createXFromString(String)
            for (Method method : type.getMethods()) {
                // Picks the first public static method that returns exactly this type from one
                // String, whatever its name; if there is none, the value becomes null.
                if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == type
                        && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == String.class) {
                    return method.invoke(null, value);
                }
            }
        }
        return null;
    }
}
