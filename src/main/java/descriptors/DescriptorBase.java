/*
 * Empty interface that extends t_2 and declares no members of its own.
 */
package descriptors;

import qd0.t_2;

public interface DescriptorBase extends t_2 {

}
