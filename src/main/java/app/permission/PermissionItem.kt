/*
 * Pairs one permission with its explanation and request code, and also exposes them as one-element
 * arrays.
 */
package app.permission

class PermissionItem(val permission: String, val explainMsg: String, val requestCode: Int) {

    val permissions = arrayOf(permission)

    val requestCodes = intArrayOf(requestCode)

}
