/*
 * Stand-in for the server of an integrated application: serves StubIntegratedApplication over
 * SOAP with the Axis engine of the build, on this machine. The port comes from the setting
 * "sf.ia.stub.port" (a system property; 0 or unset picks a free port).
 */
package com.jalvinex.sf.stubs.ia;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Starts and stops the stand-in integrated application.
 */
public class StubIntegratedAppServer {

    /** Name of the SOAP service of the first application, the last part of the end point url. */
    public static final String SERVICE_NAME = "IntegratedApp";

    private SimpleAxisServer mServer;
    private String mBaseUrl;
    private String mEndpoint;

    /**
     * Starts the server on the port of the setting "sf.ia.stub.port".
     *
     * @return the end point url to put in the deployment descriptor of the application
     */
    public synchronized String start() throws Exception {
        return start(Integer.getInteger("sf.ia.stub.port", 0).intValue());
    }

    /**
     * Starts the server on the given port of the loopback address (0 picks a free port).
     *
     * @return the end point url to put in the deployment descriptor of the application
     */
    public synchronized String start(int port) throws Exception {
        InetAddress loopback = InetAddress.getByName(null);
        ServerSocket socket = new ServerSocket(port, 50, loopback);
        mServer = new SimpleAxisServer();
        mServer.setMyConfig(new SimpleProvider());
        mServer.setServerSocket(socket);
        mServer.start(true);
        mBaseUrl = "http://" + loopback.getHostAddress() + ":" + socket.getLocalPort() + "/axis/services/";
        mEndpoint = addApplication(SERVICE_NAME);
        return mEndpoint;
    }

    /**
     * Serves another application, with its own state, under the given service name.
     *
     * @return the end point url to put in the deployment descriptor of the application
     */
    public synchronized String addApplication(String serviceName) throws Exception {
        SOAPService service = new SOAPService(new RPCProvider());
        service.setOption("className", StubIntegratedApplication.class.getName());
        service.setOption("allowedMethods", "*");
        service.setName(serviceName);
        // The Axis engine of the SimpleAxisServers is one for the whole process: deploy into its own
        // configuration.
        ((SimpleProvider) mServer.getAxisServer().getConfig()).deployService(serviceName, service);
        return mBaseUrl + serviceName;
    }

    /**
     * @return the end point url, or null when not started
     */
    public synchronized String getEndpoint() {
        return mEndpoint;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop();
            mServer = null;
            mEndpoint = null;
        }
    }

    /**
     * Runs the server until the process ends, printing its end point.
     */
    public static void main(String[] args) throws Exception {
        String endpoint = new StubIntegratedAppServer().start();
        System.out.println(endpoint);
    }
}
