/*
 * Contract for an object that accepts a nullable image tag string.
 */
package tabs2

interface ImageTagHolder {

    fun setImgTag(tag: String?)

}
