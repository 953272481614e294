/*
 * Identity type tied to a registry type. It adds no members to ServiceIdentity.
 */
package eltezo.base;

import service.id.ServiceIdentity;

public interface ServiceKey2<ElteZo extends app.service.ServiceRegistry>
        extends ServiceIdentity<ElteZo> {
}
