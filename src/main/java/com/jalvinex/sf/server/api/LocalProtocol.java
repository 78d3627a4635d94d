package com.jalvinex.sf.server.api;

/**
 * Protocol for a local API stub. A local API stub should not be confused with an RMI stub. The RMI protocol can be used
 * if the application lies in an EAR that has defined a remote API interface and you need to access it from
 * another application in a <i>different</i> container or EAR. Use this protocol for local or EJB APIs referenced from
 * within the same EAR/container.
 */
public class LocalProtocol extends RmiProtocol {
}
