/*
 * Receives the choice made in PermissionReqDialog: accept or refuse.
 */
package com.mellazo.xxdyfz;

public interface PermissonReqCallback {
    public void accept();
    public void refused();
}
