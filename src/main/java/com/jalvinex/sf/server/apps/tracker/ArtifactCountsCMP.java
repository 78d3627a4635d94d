/*
 * Adds the EntityBean contract to the artifact-counts bean for container-managed persistence. The
 * lifecycle callbacks are empty or delegate to the superclass, and the abstract accessors repeat
 * ArtifactCountsBean's, so the container generates the storage code.
 */
package com.jalvinex.sf.server.apps.tracker;

/**
 * Stays abstract so the container can generate the concrete class.
 */
public abstract class ArtifactCountsCMP extends ArtifactCountsBean
    implements javax.ejb.EntityBean {


    // Lifecycle methods
    public void ejbLoad() {}
    /**
     * Empty: the container synchronises every counter itself, and nothing derived needs
     * refreshing.
     */
    public void ejbStore() {}

    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * The container deletes the row; no dependent data is removed here.
     */
    public void ejbRemove() throws javax.ejb.RemoveException { }


    // CMP Fields
    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getTrackerId();
    public abstract void setTrackerId(String id);

    public abstract int getOpen();
    public abstract void setOpen(int open);

    public abstract int getClosed();
    public abstract void setClosed(int open);

    public abstract int getOpenPriority0();
    public abstract void setOpenPriority0(int priority);

    public abstract int getOpenPriority1();
    public abstract void setOpenPriority1(int priority);

    public abstract int getOpenPriority2();
    public abstract void setOpenPriority2(int priority);

    public abstract int getOpenPriority3();
    public abstract void setOpenPriority3(int priority);

    public abstract int getOpenPriority4();
    public abstract void setOpenPriority4(int priority);

    public abstract int getOpenPriority5();
    public abstract void setOpenPriority5(int priority);

    public abstract int getOpenPoints();
    public abstract void setOpenPoints(int open);

    public abstract int getClosedPoints();
    public abstract void setClosedPoints(int open);


}
