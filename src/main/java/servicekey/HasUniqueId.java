package servicekey;

import androidx.annotation.NonNull;

import service.id.ServiceIdentity;

/**
 * Denotes a class that has a unique id.
 */

public interface HasUniqueId<ServiceUniqueId extends ServiceIdentity> {
  /**
   * Implementations must never return null for the id.
   */
  @NonNull
  ServiceUniqueId getUniqueId();
}
