package briravia;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

/**
 * Holds a message either as unparsed bytes or as a parsed value, filled in on first demand.
 */
public class LazyField {
    private ByteString delayedBytes;
    private ExtensionRegistryLite extensionRegistry;
    private volatile boolean hasValue;
    public volatile MessageLite value;

    // Parses the delayed bytes once; a parse failure leaves the value unset.
    public void ensureParsed(MessageLite defaultInstance) {
        // Fast path without locking; value is volatile, so a non-null read sees a fully built
        // message.
        if (this.value != null) {
            return;
        }
        synchronized (this) {
            // Checked again under the lock so only one thread parses the bytes.
            if (this.value != null) {
                return;
            }
            try {
                ByteString bytes = this.delayedBytes;
                if (bytes != null) {
                    this.value = defaultInstance.getParserForType().b(bytes, this.extensionRegistry);
                } else {
                    // With no bytes to parse, the default instance becomes the value.
                    this.value = defaultInstance;
                }
            } catch (IOException ignored) {
            }
        }
    }

    public int getSerializedSize() {
        // Uses the byte count until replaceValue sets hasValue, even after ensureParsed has filled
        // value; with no bytes held, the parsed value supplies the size.
        ByteString bytes = this.delayedBytes;
        return this.hasValue || bytes == null ? this.value.getSerializedSize() : bytes.size();
    }

    public MessageLite getValue(MessageLite defaultInstance) {
        ensureParsed(defaultInstance);
        return this.value;
    }

    /**
     * Drops the bytes so size comes from the new value; returns the previous value, which may be
     * null.
     */
    public MessageLite replaceValue(MessageLite newValue) {
        MessageLite oldValue = this.value;
        this.value = newValue;
        this.delayedBytes = null;
        this.hasValue = true;
        return oldValue;
    }
}
