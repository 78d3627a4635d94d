/*
 * Holds one request to change the search index: which object (key, version, type and key field
 * name), which action, when the request was made, optional export data and extra name/value
 * parameters to index with it. The constructor fills every field except the object data, which
 * stays null until setObjectData is called. Every setter stores its argument as given, with no
 * checks. The class is Serializable, so each non-transient field value must itself be serializable
 * for an instance to be written out.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.services.applicationexport.ExportDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Request to add, update or delete an object in the search index.
 */
public class IndexRequest implements Serializable {
    /**
     * Action values meant for mIndexAction; neither the constructor nor setIndexAction checks that
     * a value is one of these three.
     */
    public static final String TYPE_ADD = "add";
    public static final String TYPE_DELETE = "delete";
    public static final String TYPE_UPDATE = "update";


    private ObjectKey mObjectKey;

    private int mObjectVersion;

    private ObjectType mObjectType;

    private String mKeyFieldName;

    private String mIndexAction;

    /**
     * Set to the current time in the constructor; setRequestCreatedOn can replace it later.
     */
    private Date mRequestCreatedOn;

    /**
     * Not a constructor argument, so it is null until setObjectData is called.
     */
    private ExportDO mObjectData;
    
    /**
     * Additional parameters to index along with the object.
     */
    private Map<String, String> mAdditionalIndexParameters;

    /**
     * requestType becomes the index action.
     */
    public IndexRequest(ObjectKey objectKey, int version, String keyFieldName,
                        ObjectType type, String requestType, Map<String, String> additionalIndexParameters) {
        setObjectKey(objectKey);
        setObjectVersion(version);
        setObjectType(type);
        setKeyFieldName(keyFieldName);
        setIndexAction(requestType);
        setRequestCreatedOn(new Date());
        setAdditionalIndexParameters(additionalIndexParameters);
    }

    public ObjectKey getObjectKey() {
        return mObjectKey;
    }

    public void setObjectKey(ObjectKey objectKey) {
        mObjectKey = objectKey;
    }

    public int getObjectVersion() {
        return mObjectVersion;
    }

    public void setObjectVersion(int mObjectVersion) {
        this.mObjectVersion = mObjectVersion;
    }

    public ObjectType getObjectType() {
        return mObjectType;
    }

    public void setObjectType(ObjectType objectType) {
        mObjectType = objectType;
    }

    public String getKeyFieldName() {
        return mKeyFieldName;
    }

    public void setKeyFieldName(String keyFieldName) {
        mKeyFieldName = keyFieldName;
    }

    public String getIndexAction() {
        return mIndexAction;
    }

    public void setIndexAction(String action) {
        mIndexAction = action;
    }

    public Date getRequestCreatedOn() {
        return mRequestCreatedOn;
    }

    public void setRequestCreatedOn(Date requestCreatedOn) {
        this.mRequestCreatedOn = requestCreatedOn;
    }

    public ExportDO getObjectData() {
        return mObjectData;
    }

    public void setObjectData(ExportDO objectData) {
        this.mObjectData = objectData;
    }

    public Map<String, String> getAdditionalIndexParameters() {
        return mAdditionalIndexParameters;
    }

    /**
     * The map is kept by reference, so later changes the caller makes to it show up in this
     * request.
     */
    public void setAdditionalIndexParameters(Map<String, String> additionalIndexParameters) {
        mAdditionalIndexParameters = additionalIndexParameters;
    }
}
