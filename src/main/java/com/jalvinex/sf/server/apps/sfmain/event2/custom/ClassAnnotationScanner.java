package com.jalvinex.sf.server.apps.sfmain.event2.custom;

import com.jalvinex.sf.common.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Class that encapsulates the logic to obtain a list of classes containing a certain annotation.
 * 
 */
public class ClassAnnotationScanner {
    
    private File mJar;
    private Class<? extends Annotation> mAnnotation;
    
    private static Logger smLogger = Logger.getLogger(ClassAnnotationScanner.class);
    
    public ClassAnnotationScanner(File jar, Class<? extends Annotation> annotation) {
        mJar = jar;
        mAnnotation = annotation;
    }

    /**
     * Method that uses a class loader to obtain the classes of a jar file and iterates through them to obtain those that have a
     * certain annotation.
     * 
     * @return a list with all the classes having the given annotation
     * @throws IOException
     *             thrown if there are any errors reading the jar file
     */
    public List<Class<?>> listClasses() throws IOException {
        // The parent is this class's loader, so annotation types resolve to the same Class objects
        // that isAnnotationPresent compares against. The returned classes keep this loader
        // reachable.
        ClassLoader cl = new URLClassLoader(new URL[] {mJar.toURI().toURL()}, this.getClass().getClassLoader());
        JarFile jarFile = new JarFile(mJar);
        List<Class<?>> result = new ArrayList<Class<?>>();
        Class<?> clazz;
        JarEntry entry;
        Enumeration<JarEntry> enumeration = jarFile.entries();
        while (enumeration.hasMoreElements()) {
            entry = enumeration.nextElement();
            // Entries that are not classes are skipped. A class that cannot be found is logged at
            // debug level and skipped, so the rest of the jar is still scanned.
            if (entry.getName().endsWith(".class")) {
                try {
                    // See if the class carries the annotation
                    clazz = cl.loadClass(getClassName(entry.getName()));
                    if (clazz.isAnnotationPresent(mAnnotation)) {
                        result.add(clazz);
                    }
                } catch (ClassNotFoundException e) {
                    smLogger.debug(e.getMessage());
                }
            }
        }
        return result;
    }
    
    /**
     * Method that converts the path of a class entry in a jar file into a cannonical class name.
     * 
     * @param cannonicalName
     *            class entry path (".class" at the end)
     * @return string representing the cannonical class name
     */
    private String getClassName(String cannonicalName) {
        // Turns an entry path into a binary class name: "org/example/Handler.class" becomes
        // "org.example.Handler", and a nested "a/B$C.class" becomes "a.B$C", which loadClass
        // accepts.
        int index = cannonicalName.indexOf(".class");
        if (index != -1) {
            cannonicalName = cannonicalName.substring(0, index);
        }
        cannonicalName = cannonicalName.replace("/", ".");
        return cannonicalName;
    }
}
