package com.jalvinex.sf.server.common;

/**
 * Marker interface of all Handles.
 */
public interface SfHandle {
}
