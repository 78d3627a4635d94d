package com.jalvinex.sf.server.apps.sfmain.access;

/**
 * A simple enumeration of read-write statuses.
 *
 */
public enum ReadWriteStatus {
  /**
   * Declaration order fixes ordinal() values, so reorder only if nothing depends on them.
   */
  ReadWriteAny,
  ReadWriteSCM,
  ReadOnlyAny,
  ReadOnlySCM
}
