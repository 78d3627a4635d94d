/*
 * Builds paths for operation clusters: three string properties plus role(), which opens a
 * RoleFields under this prefix. RoleFields.operationClusters() and
 * RoleOperationFields.operationCluster() both return this type, so role and cluster steps can
 * alternate in one chain.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.OperationCluster"; nested builders extend this prefix.
 */
public class OperationClusterFields extends AbstractFields {
    public OperationClusterFields(String pathPrefix) {
        super(pathPrefix);
    }

    public OperationClusterFields() {
        super("SfMain.OperationCluster");
    }

    public String clusterName() {
        return append("clusterName");
    }

    public String resourceName() {
        return append("resourceName");
    }

    public String resourceValue() {
        return append("resourceValue");
    }

    public RoleFields role() {
        return new RoleFields(append("role"));
    }
}
