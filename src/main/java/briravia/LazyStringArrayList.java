/*
 * List of strings that keeps each element in the form it was given (a String, ByteString or byte
 * array) and converts only when the element is read. get decodes an element to a String and, when
 * the bytes allow it, writes the String back into the slot. getByteString encodes an element and
 * writes back the ByteString. addAll from another LazyStringList copies the raw elements, so
 * copying converts nothing. Both getters write to the backing list without touching modCount.
 */
package briravia;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.Internal;
import kotlin.reflect.jvm.internal.impl.protobuf.UnmodifiableLazyStringList;

public class LazyStringArrayList extends AbstractList<String> implements RandomAccess, LazyStringList {
    public static final LazyStringList EMPTY = new LazyStringArrayList().getUnmodifiableView();
    private final List<Object> values;

    public LazyStringArrayList() {
        this.values = new ArrayList();
    }

    /**
     * A String is encoded as UTF-8 into a new ByteString and a byte array is copied, while an
     * existing ByteString is returned as is. This lets getByteString tell by identity whether a
     * conversion happened.
     */
    private static ByteString toByteString(Object obj) {
        return obj instanceof ByteString ? (ByteString) obj : obj instanceof String ? ByteString.copyFromUtf8((String) obj) : ByteString.copyFrom((byte[]) obj);
    }

    private static String toStringValue(Object obj) {
        return obj instanceof String ? (String) obj : obj instanceof ByteString ? ((ByteString) obj).toStringUtf8() : Internal.toStringUtf8((byte[]) obj);
    }

    @Override // briravia.LazyStringList
    public void addByteString(ByteString byteString) {
        this.values.add(byteString);
        // modCount rises on each structural change so that iterators from AbstractList fail fast.
        modCount++;
    }

    @Override // briravia.LazyStringList
    public LazyStringList getUnmodifiableView() {
        return new UnmodifiableLazyStringList(this);
    }

    @Override // java.util.AbstractList, java.util.List
    public void add(int index, String str) {
        this.values.add(index, str);
        modCount++;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean addAll(Collection<? extends String> collection) {
        return addAll(size(), collection);
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public void clear() {
        this.values.clear();
        modCount++;
    }

    @Override // java.util.AbstractList, java.util.List
    public String get(int index) {
        Object obj = this.values.get(index);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteString) {
            ByteString byteString = (ByteString) obj;
            String str = byteString.toStringUtf8();
            // The decoded String replaces the ByteString only when r() returns true. Otherwise the
            // bytes stay in the slot and every get decodes them again.
            if (byteString.r()) {
                this.values.set(index, str);
            }
            return str;
        }
        byte[] bytes = (byte[]) obj;
        String str = Internal.toStringUtf8(bytes);
        // Only arrays that pass the UTF-8 check are swapped for their String. Other arrays stay
        // raw and are decoded again on each get.
        if (Internal.isValidUtf8(bytes)) {
            this.values.set(index, str);
        }
        return str;
    }

    @Override // briravia.LazyStringList
    public List<?> getRawList() {
        // Elements of the view may be String, ByteString or byte array, so callers must handle all
        // three.
        return Collections.unmodifiableList(this.values);
    }

    @Override // java.util.AbstractList, java.util.List
    public String remove(int index) {
        Object remove = this.values.remove(index);
        modCount++;
        return toStringValue(remove);
    }

    @Override // java.util.AbstractList, java.util.List
    public String set(int index, String str) {
        // Replacing an element is not a structural change, so modCount is left alone. The old
        // element is returned converted to a String.
        return toStringValue(this.values.set(index, str));
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return this.values.size();
    }

    @Override // briravia.LazyStringList
    public ByteString getByteString(int index) {
        Object obj = this.values.get(index);
        ByteString byteString = toByteString(obj);
        // Example: a slot holding the String "ab" yields a new ByteString, which replaces it. A
        // slot already holding a ByteString returns that same object, and the list is not written.
        if (byteString != obj) {
            this.values.set(index, byteString);
        }
        return byteString;
    }

    @Override // java.util.AbstractList, java.util.List
    public boolean addAll(int index, Collection<? extends String> collection) {
        Collection<?> rawValues = collection;
        if (collection instanceof LazyStringList) {
            // Taking the raw list keeps ByteString and byte array elements unconverted instead of
            // iterating them as Strings.
            rawValues = ((LazyStringList) collection).getRawList();
        }
        boolean addAll = this.values.addAll(index, rawValues);
        modCount++;
        return addAll;
    }

    public LazyStringArrayList(LazyStringList other) {
        this.values = new ArrayList(other.size());
        addAll(other);
    }
}
