package com.jalvinex.sf.server.apps.sfmain.application;

/**
 * {@link ManagedApplicationMBean ManagedApplicationMBean} implementation. Attributes are read
 * from the application registry for the named application.
 */
public class ManagedApplication implements ManagedApplicationMBean {


    /**
     * Name of the application that these attributes pertain to
     */
    private String mName;


    /**
     * Public constructor
     */
    public ManagedApplication(String name) {
        // Only the name is kept; every other attribute is looked up by it in the registry on each
        // read.
        mName = name;
    }


    /**
     * Returns the name of the application that these attributes pertain to
     */
    @Override
    public String getName() {
        return mName;
    }


    /**
     * @see ManagedApplicationMBean#getTitle()
     */
    @Override
    public String getTitle() {
        // Each getter re-reads the registry on every call, so JMX clients see current values and
        // nothing is cached in this object.
        ApplicationRegistry appRegistry = ApplicationRegistry.getInstance();
        ApplicationDef appData = appRegistry.getApplicationDef(mName);
        return appData.getTitle();
    }


    /**
     * @see ManagedApplicationMBean#getDescription()
     */
    @Override
    public String getDescription() {
        ApplicationRegistry appRegistry = ApplicationRegistry.getInstance();
        ApplicationDef appData = appRegistry.getApplicationDef(mName);
        return appData.getDescription();
    }


    /**
     * @see ManagedApplicationMBean#getVersion()
     */
    @Override
    public String getVersion() {
        ApplicationRegistry appRegistry = ApplicationRegistry.getInstance();
        ApplicationDef appData = appRegistry.getApplicationDef(mName);
        return appData.getApplicationVersion();
    }


    /**
     * @see ManagedApplicationMBean#getVendor()
     */
    @Override
    public String getVendor() {
        ApplicationRegistry appRegistry = ApplicationRegistry.getInstance();
        ApplicationDef appData = appRegistry.getApplicationDef(mName);
        return appData.getVendor();
    }


    /**
     * @see ManagedApplicationMBean#getCopyright()
     */
    @Override
    public String getCopyright() {
        ApplicationRegistry appRegistry = ApplicationRegistry.getInstance();
        ApplicationDef appData = appRegistry.getApplicationDef(mName);
        return appData.getCopyright();
    }
}
