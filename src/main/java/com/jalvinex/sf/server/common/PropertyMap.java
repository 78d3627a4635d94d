/*
 * Introspects a bean class once, in the constructor, and keeps each property's getter, setter and
 * type in a small map stored under the property name. Every lookup by name goes through
 * getMethodMap, which throws UnknownPropertyException for a name that was not found. A found
 * property without a getter or setter instead returns null, so callers can tell the two cases
 * apart. getPropertyNames returns the internal map's key set view, not a copy.
 */
package com.jalvinex.sf.server.common;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PropertyMap {

    private String mBeanName;
    private Map mPropertyMap = new HashMap();

    private static final String WRITE_KEY = "write";
    private static final String READ_KEY = "read";
    private static final String TYPE_KEY = "type";

    public PropertyMap(Class beanClass) {
        mBeanName = beanClass.getName();
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(beanClass);
        } catch (IntrospectionException e) {
            throw new SfSystemException(e);
        }
        // Without a stop class the descriptors include the read-only "class" property from
        // Object.getClass, so size and getPropertyNames count it too.
        PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();

        for (int i = 0; i < properties.length; i++) {
            PropertyDescriptor property = properties[i];
            Map methodMap = new HashMap();
            methodMap.put(READ_KEY, property.getReadMethod());
            // A read-only property stores null here, yet its name is still a key, so
            // getWriteMethod returns null rather than throwing.
            methodMap.put(WRITE_KEY, property.getWriteMethod());
            methodMap.put(TYPE_KEY, property.getPropertyType());
            mPropertyMap.put(property.getName(), methodMap);
        }
    }

    public String getBeanName() {
        return mBeanName;
    }

    private Map getMethodMap(String propertyName) throws UnknownPropertyException {
        if (!mPropertyMap.containsKey(propertyName)) {
            throw new UnknownPropertyException(propertyName);
        }
        return (Map) mPropertyMap.get(propertyName);
    }

    public Method getReadMethod(String propertyName) throws UnknownPropertyException {
        return (Method) getMethodMap(propertyName).get(READ_KEY);
    }

    public Method getWriteMethod(String propertyName) throws UnknownPropertyException {
        return (Method) getMethodMap(propertyName).get(WRITE_KEY);
    }

    public Set getPropertyNames() {
        return mPropertyMap.keySet();
    }

    public Class getType(String propertyName) throws UnknownPropertyException {
        return (Class) getMethodMap(propertyName).get(TYPE_KEY);
    }

    public int size() {
        return mPropertyMap.size();
    }

}
