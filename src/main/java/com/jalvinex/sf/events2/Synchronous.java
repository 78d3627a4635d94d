package com.jalvinex.sf.events2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an {@link EventListener} class that receives events synchronously, while the
 * change is made (it can change the data or abort the change).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Synchronous {

    /**
     * @return the topics of the events to receive (such as "object.item.Artifact.update")
     */
    String[] topic();

    /**
     * @return the rank of the listener: listeners of a topic are called in the order of their rank
     */
    int rank() default 1000;

    /**
     * @return the user the method runs as; empty for the user who caused the event
     */
    String user() default "";
}
