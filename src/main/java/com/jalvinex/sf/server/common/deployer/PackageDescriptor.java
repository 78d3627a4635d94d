/*
 * Parses a package XML file that gives a package name, title and description and lists deployment
 * entries. For each entry the type and the classpath descriptor path are resolved. The component
 * descriptor is then parsed through the DeploymentManager singleton and kept in document order;
 * nothing is deployed here. getDeploymentDescriptors returns all the parsed component descriptors,
 * or only those of one type.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.common.util.XmlException;
import com.jalvinex.sf.common.util.XmlHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PackageDescriptor implements DeploymentDescriptor {
    private URL mXmlUrl;
    private String mPackageName;
    private String mTitle;
    private String mDescription;
    /**
     * Component descriptors in the order their deployment elements appear in the package file.
     */
    private ArrayList mDeploymentDescriptors;


    public void initialize(URL xmlUrl) throws DeploymentException {
        mXmlUrl = xmlUrl;
        mDeploymentDescriptors = new ArrayList();

        Document descriptorDoc = null;
        try {
            descriptorDoc = XmlHelper.parseXml(xmlUrl);
        } catch (XmlException e) {
            throw new DeploymentException(DeploymentType.PACKAGE, xmlUrl, e);
        }

        Element elPackage, elDeployment;
        String type, descriptor;

        elPackage = descriptorDoc.getDocumentElement();

        mPackageName = XmlHelper.getChildElementText(elPackage, Tag.PACKAGE_NAME);
        mTitle = XmlHelper.getChildElementText(elPackage, Tag.TITLE);
        mDescription = XmlHelper.getChildElementText(elPackage, Tag.DESCRIPTION);

        // Each deployment entry names a component type and a classpath resource holding its descriptor
        elDeployment = XmlHelper.getFirstChildOfType(elPackage, Tag.DEPLOYMENT);
        while (elDeployment != null) {
            type = XmlHelper.getChildElementText(elDeployment, Tag.DEPLOYMENT_TYPE);
            DeploymentType deploymentType = DeploymentType.lookup(type);
            // An entry whose type text does not resolve to a DeploymentType aborts the whole
            // package.
            if (deploymentType == null) {
                throw new DeploymentException(DeploymentType.PACKAGE, xmlUrl);
            }

            descriptor = XmlHelper.getChildElementText(elDeployment, Tag.DEPLOYMENT_DESCRIPTOR);
            if (descriptor == null) {
                throw new DeploymentException(DeploymentType.PACKAGE, xmlUrl);
            }

            // Class.getResource resolves a path without a leading slash relative to this class's
            // package, and a path with one from the classpath root. A null result means the
            // resource is missing, and the exception names the descriptor path rather than the
            // package URL.
            URL descriptorUrl = PackageDescriptor.class.getResource(descriptor);
            if (descriptorUrl == null) {
                throw new DeploymentException(DeploymentType.PACKAGE, descriptor);
            }

            DeploymentManager deploymentManager = DeploymentManager.getDeploymentManager();
            // The entry is parsed by the deployer registered for its type. If that type is the
            // package type, the nested package is parsed the same way, recursively.
            DeploymentDescriptor componentDescriptor = deploymentManager.getDeploymentDescriptor(deploymentType, descriptorUrl);
            mDeploymentDescriptors.add(componentDescriptor);

            elDeployment = XmlHelper.getNextChildOfType(elDeployment, Tag.DEPLOYMENT);
        }
    }

    public DeploymentType getDeploymentType() {
        return DeploymentType.PACKAGE;
    }

    public String getDeploymentName() {
        return mPackageName;
    }

    public String getDeploymentVersion() {
        // Packages carry no version, so a new empty string is returned rather than null.
        return new String();
    }

    public URL getXmlUrl() {
        return mXmlUrl;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Iterator getDeploymentDescriptors() {
        return mDeploymentDescriptors.iterator();
    }

    /**
     * Builds a new list on each call and keeps package order; if no descriptor matches, the
     * iterator is empty.
     */
    public Iterator getDeploymentDescriptors(DeploymentType deploymentType) {
        ArrayList descriptors = new ArrayList();
        DeploymentDescriptor descriptor;
        Iterator allDescriptors = getDeploymentDescriptors();

        while (allDescriptors.hasNext()) {
            descriptor = (DeploymentDescriptor) allDescriptors.next();
            if (descriptor.getDeploymentType().equals(deploymentType)) {
                descriptors.add(descriptor);
            }
        }

        return descriptors.iterator();
    }


    /**
     * Element names read from the package XML.
     */
    public static class Tag {
        public static final String PACKAGE_NAME = "package-name";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String DEPLOYMENT = "deployment";
        public static final String DEPLOYMENT_TYPE = "deployment-type";
        public static final String DEPLOYMENT_DESCRIPTOR = "deployment-descriptor";
    }
}
