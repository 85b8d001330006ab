/*
 * A single-method hook that answers a permission request with a boolean.
 */
package com.example.bdocrui.idcardquality.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
