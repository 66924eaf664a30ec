/*
 * Result of LeyoPermissions.request: check calls hasPermission when any permission is granted and
 * noPermission when any is denied, and calls both on a mixed result.
 */
package com.vellalia.per;

import java.util.List;

public interface OnPermission {
    /**
     * The granted permissions; isAll is true when every requested one is granted.
     */
    public void hasPermission(List<String> grantedPermission, boolean isAll);

    /**
     * The denied permissions; never is true when the system will not ask again for one of them.
     */
    public void noPermission(List<String> noPermissions, boolean never);
}
