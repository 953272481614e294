/*
 * Abstract root for reflection-backed model elements; declares no members itself.
 */
package reflect.model;

import javamodel.JavaElement;

public abstract class ReflectBaseElement implements JavaElement {
}
