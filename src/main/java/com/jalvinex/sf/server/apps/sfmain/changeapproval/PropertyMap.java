/*
 * Builds a table from each JavaBeans property of one class to its getter, setter and type, using
 * java.beans introspection in the constructor. Lookups go through getMethodMap, so a name not
 * found during introspection raises UnknownPropertyException. A property that is found but lacks a
 * getter or setter gives a null Method instead.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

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

public class PropertyMap  {
    
    private String mBeanName;
    private Map mPropertyMap = new HashMap();
    
    private static final String WRITE_KEY = "write";
    private static final String READ_KEY = "read";
    private static final String TYPE_KEY = "type";
            
    /**
     * getBeanInfo is called without a stop class, so properties inherited up to Object are
     * included, such as "class" from getClass. For example, a bean with only getName and setName
     * yields "name" and "class", and size() returns 2.
     */
    PropertyMap( Class beanClass ) {
        mBeanName = beanClass.getName();
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo( beanClass );
        }
        catch(IntrospectionException e) {
            // Introspection failure is rethrown unchecked, so no PropertyMap is ever built
            // half-filled.
            throw new SfSystemException( e );
        }
        
        PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();
        for(int i = 0; i < properties.length; i++) {
            PropertyDescriptor property = properties[i];
            // Each property gets its own three-entry map. A read-only property stores null under
            // the write key, and a write-only one stores null under the read key.
            Map methodMap = new HashMap();
            methodMap.put( READ_KEY, property.getReadMethod() );
            methodMap.put( WRITE_KEY, property.getWriteMethod() );
            methodMap.put( TYPE_KEY, property.getPropertyType() );
            mPropertyMap.put( property.getName(), methodMap );
        }
    }
    
    String getBeanName() {
        return mBeanName;
    }
    
    private Map getMethodMap( String propertyName ) throws UnknownPropertyException {
        // Checking containsKey first makes an unknown name an exception, while a known property
        // with no accessor returns null from the getters below.
        if( !mPropertyMap.containsKey(propertyName) ) {
            throw new UnknownPropertyException( propertyName );
        }
        return (Map)mPropertyMap.get( propertyName );
    }
    
    Method getReadMethod( String propertyName ) throws UnknownPropertyException {
        return (Method)getMethodMap( propertyName ).get( READ_KEY );
    }
    
    Method getWriteMethod( String propertyName ) throws UnknownPropertyException {
        return (Method)getMethodMap( propertyName ).get( WRITE_KEY ); 
    }
    
    public Set getPropertyNames() {
        // This is the HashMap's key view, not a copy, so removing a name from it also drops that
        // property from the lookups.
        return mPropertyMap.keySet();
    }

    public Class getType( String propertyName ) throws UnknownPropertyException {
        return (Class)getMethodMap( propertyName ).get( TYPE_KEY );
    }
    
    public int size() {
        return mPropertyMap.size();
    }
    
}
