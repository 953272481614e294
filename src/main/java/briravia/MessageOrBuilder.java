/*
 * Exposes a message's default instance and whether the message is initialized.
 */
package briravia;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public interface MessageOrBuilder {
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
