// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves under this package: told
// the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all (all == true) of the requested permissions are granted. */
    void onGranted(List<String> permissions, boolean all);

    /** These permissions were refused; never: the user chose not to be asked again for some of them. */
    void onDenied(List<String> permissions, boolean never);
}
