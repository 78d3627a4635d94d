package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

/**
 * Loads classes for one handler jar, delegating to this class's own loader first. Names under the
 * com.jalvinex packages must match ALLOWED_PATTERN, and all other names load freely.
 */
public class EventClassLoader extends ClassLoader {
    private static final Logger smLogger = Logger.getLogger(EventClassLoader.class);

    private JarFile mJar;
    private Map mClassMap = new HashMap();
    private Map mProperties = new HashMap();

    private Set mUnknownClasses = new HashSet(); // set of names of classes which we have tried to load unsuccessfully


    /**
     * Applied with find, so a match starting anywhere in the name is enough; a full match is not
     * required.
     */
    private static final Pattern ALLOWED_PATTERN = Pattern
            .compile("com\\.jalvinex\\.sf\\.(events\\..*|soap43\\..*|soap44\\..*|soap50\\..*|soap60\\..*|server\\.common\\.pluggable\\..*|"
                + "server\\.services\\..*Constants|common\\.logger\\..*|server\\.types\\..*|.*Exception|plugin\\..*|ia\\..*)");

    public EventClassLoader(File jarFile) throws IOException {
        super(EventClassLoader.class.getClassLoader());
        mJar = new JarFile(jarFile);
    }

    @Override
    public Class loadClass(String name) throws ClassNotFoundException {
        // check if we've already discovered it
        Class clazz = (Class)mClassMap.get(name);
        if (clazz != null) {
            return clazz;
        } else if (mUnknownClasses.contains(name)) {
            throw new ClassNotFoundException(name);
        } else {
            if (isAllowedClass(name)) {
                try {
                    return super.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // not found by the parent; look in the jar
                    return this.findClass(name);
                }
            } else {
                throw new SfSystemException("Class lookup aborted [" + name + "] for protected packages.");
            }
        }
    }

    @Override
    protected Class findClass(String name) throws ClassNotFoundException {
        if (mUnknownClasses.contains(name)) {
            throw new ClassNotFoundException("Unknown class [" + name + "]");
        }

        if (!isAllowedClass(name)) {
            throw new ClassNotFoundException("Unknown class [" + name + "]");
        }

        try {
            Class clazz = (Class)mClassMap.get(name);
            if (clazz == null) {
                smLogger.debug("Searching for class: " + name);

                // For example, "a.b.C" becomes the entry path "a/b/C.class".
                String path = name.replaceAll("\\.", "/") + ".class";
                ZipEntry entry = mJar.getEntry(path);
                if (entry != null) {
                    ArrayList list = new ArrayList();
                    try {
                        InputStream inputStream = mJar.getInputStream(entry);
                        while (inputStream.available() > 0) {
                            list.add(new Byte((byte)inputStream.read()));
                        }
                    } catch (IOException e) {
                        throw new ClassNotFoundException("Error loading class: " + name, e);
                    }

                    byte[] classContents = new byte[list.size()];
                    int i = 0;
                    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                        Byte aByte = (Byte)iterator.next();
                        classContents[i++] = aByte.byteValue();
                    }

                    // Each name is defined only once per loader. Defining the same name twice
                    // would throw LinkageError, so the cache check above is required.
                    clazz = defineClass(name, classContents, 0, classContents.length);
                    mClassMap.put(name, clazz);
                }
            }

            if (clazz == null) {
                throw new ClassNotFoundException(name);
            } else {
                return clazz;
            }
        } catch (ClassNotFoundException e) {
            // try parent
            try {
                // The default ClassLoader.findClass always throws, so the name ends up recorded as
                // unknown and later lookups fail fast.
                return super.findClass(name);
            } catch (ClassNotFoundException e1) {
                // not able to find, record that this is a bad class
                mUnknownClasses.add(name);
                throw e1;
            }
        }
    }

    /**
     * Determine if class under question is allowed to be dynamically loaded through this classloader.
     *
     * @param name the fully qualified class name under question for loading
     * @return true if the class should be allowed to be loaded, false otherwise
     */
    private boolean isAllowedClass(String name) {
        if (name.startsWith("com.jalvinex")) {
            // this is the only 'gray area' with respect to allowing class access
            // (otherwise, if this isn't our code, we don't have to worry about protecting it from being loaded)

            return ALLOWED_PATTERN.matcher(name).find(0);
        }

        // all other classes are allowed
        return true;
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        try {
            // Jar entry names have no leading slash. Only this jar is searched, never the parent,
            // and a missing entry returns null.
            if (name.startsWith("/")) {
                name = name.substring(1);
            }
            if (mJar.getEntry(name) == null) {
                return null;
            } else {
                return mJar.getInputStream(mJar.getEntry(name));
            }
        } catch (IOException e) {
            throw new SfSystemException("Unable to load resource [" + name + "] from jar [" + mJar.getName() + "]");
        }
    }

    /**
     * Parsed once per name and cached. A missing resource returns null and is not cached, so it is
     * checked again on the next call. A load error keeps whatever was read before the failure.
     */
    public Properties getProperties(String name) {
        Properties props = (Properties)mProperties.get(name);
        if (props == null) {
            props = new Properties();
            try {
                InputStream propStream = getResourceAsStream(name);
                if (propStream == null) {
                    // property stream does not exist
                    return null;
                }
                props.load(propStream);
            } catch (IOException e) {
            }

            mProperties.put(name, props);
        } else {
            return props;
        }

        return props;
    }

    public String getJarName() {
        return mJar.getName();
    }
}
