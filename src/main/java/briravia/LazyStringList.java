/*
 * List of strings that can also store and return raw ByteString elements and expose its raw
 * contents.
 */
package briravia;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;

public interface LazyStringList extends StringListBase {
    void addByteString(ByteString byteString);

    ByteString getByteString(int index);

    LazyStringList getUnmodifiableView();

    List<?> getRawList();
}
