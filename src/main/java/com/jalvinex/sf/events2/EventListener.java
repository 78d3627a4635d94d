package com.jalvinex.sf.events2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class of a custom event jar as an event listener. The class needs a public no-argument
 * constructor; its public methods marked {@link Synchronous} or {@link Asynchronous} receive the
 * events. A method takes an {@link EventContext}, or the object id (String) and the EventContext, or
 * nothing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventListener {

    /**
     * @return the SOAP API version of the data objects passed to the listener
     */
    SoapVersion version() default SoapVersion.SOAP_60;
}
