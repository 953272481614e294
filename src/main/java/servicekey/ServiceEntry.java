/*
 * Base class for entries keyed by a non-null service identity. Equality and hash code use only
 * that id, so two entries match when they have the same concrete class and equal ids.
 */
package servicekey;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.ObjectUtils;

import service.id.ServiceIdentity;

public abstract class ServiceEntry<ServiceUniqueId extends ServiceIdentity> implements HasUniqueId<ServiceUniqueId> {

  public ServiceUniqueId uniqueId;

  public ServiceEntry(@NonNull ServiceUniqueId uniqueId) {
    ObjectUtils.checkNotNull(uniqueId);
    this.uniqueId = uniqueId;
  }

  @Override
  @NonNull
  public ServiceUniqueId getUniqueId() {
    return uniqueId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Subclasses with equal ids are still unequal, because getClass must match exactly.
    if (o == null || getClass() != o.getClass()) return false;

    ServiceEntry<?> that = (ServiceEntry<?>) o;

    return uniqueId.equals(that.uniqueId);
  }

  @Override
  public int hashCode() {
    return ObjectUtils.hashCodeOf(uniqueId);
  }

}
