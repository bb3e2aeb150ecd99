package com.vellenia.core.delegate;

/**
 * Between the base page and TianYuanDelegate. The pages ask for their permissions themselves
 * (ActivityCompat.requestPermissions), so nothing is added here.
 */
public abstract class PermissionCheckerDelegate extends BaseDelegate {
}
