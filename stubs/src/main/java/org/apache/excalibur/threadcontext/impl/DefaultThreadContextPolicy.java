/*
 * Stand-in for excalibur-threadcontext, which no package registry serves (see README, "Stand-ins").
 * Written from the calls of the Avalon Phoenix 4.0.4 engine: it puts the application's class loader
 * under CLASSLOADER.
 */
package org.apache.excalibur.threadcontext.impl;

import org.apache.excalibur.threadcontext.ThreadContextPolicy;

import java.util.Map;

/**
 * Makes the context's class loader the thread's context class loader while the context is set, so
 * that what the application's blocks load by name (and what RMI reads for the objects they export)
 * comes from the application.
 */
public class DefaultThreadContextPolicy implements ThreadContextPolicy {
    public static final String CLASSLOADER = ClassLoader.class.getName();

    private final ThreadLocal m_previous = new ThreadLocal();

    public void activate(Map context) {
        ClassLoader loader = (ClassLoader) context.get(CLASSLOADER);
        if (loader != null) {
            m_previous.set(Thread.currentThread().getContextClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    public void deactivate(Map context) {
        if (context.get(CLASSLOADER) != null) {
            Thread.currentThread().setContextClassLoader((ClassLoader) m_previous.get());
            m_previous.remove();
        }
    }
}
