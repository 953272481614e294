package descriptors;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

import le0.a_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qd0.o;
import qd0.t_2;

/**
 * Implementations must return non-null message, origin source and name resolver; only the
 * container source may be null.
 */
public interface ProtoDescriptor extends o, t_2, DescriptorBase {

    /**
     * It should not return null.
     */
    @NotNull
    public MessageLite getProtoMessage();

    /**
     * It should not return null.
     */
    @NotNull
    public a_2 getOriginSource();

    /**
     * It should not return null.
     */
    @NotNull
    public NameResolver getNameResolver();

    /**
     * It can return null.
     */
    @Nullable
    public NamedItem getContainerSource();
}
