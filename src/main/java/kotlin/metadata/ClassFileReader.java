/*
 * Reads a compiled class through callbacks: it exposes the class id, its Kotlin header and a
 * location string, and readClass and readPackage replay the content into visitors. readClass is
 * given a MemberVisitor, while readPackage is given a ClassVisitorProvider that hands out a
 * visitor per field and per method. Annotation arguments are reported to an AnnotationVisitor,
 * array arguments to a ConstantVisitor, and nested annotations yield further AnnotationVisitors,
 * so a tree of visitors mirrors the annotation tree.
 */
package kotlin.metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

import names.ClassIdentifier;
import names.SimpleName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassFileReader {
    @NotNull
    ClassIdentifier getSource();

    @NotNull
    KotlinClassHeader getHeader();

    @NotNull
    String getLocation();

    /**
     * The byte array is nullable, so implementations must handle a call with no data.
     */
    void readClass(@NotNull MemberVisitor visitor, @Nullable byte[] data);

    void readPackage(@NotNull ClassVisitorProvider visitor, @Nullable byte[] data);

    public interface MemberVisitor {
        /**
         * The return is nullable, so callers must check it before reporting arguments.
         */
        @Nullable
        AnnotationVisitor visitAnnotation(@NotNull ClassIdentifier classId, @NotNull SourceElement source);

        void visitEnd();
    }

    /**
     * Adds per-parameter annotations, each identified by an int parameter index.
     */
    public interface AnnotatedMemberVisitor extends MemberVisitor {
        @Nullable
        AnnotationVisitor visitParameterAnnotation(int index, @NotNull ClassIdentifier classId, @NotNull SourceElement source);
    }

    public interface AnnotationVisitor {
        void visitEnd();

        /**
         * Argument names are nullable in every method here, so implementations must accept a
         * missing name.
         */
        void visitConstant(@Nullable SimpleName name, @NotNull ClassLiteralValue value);

        void visitEnum(@Nullable SimpleName name, @NotNull ClassIdentifier enumClassId, @NotNull SimpleName enumEntryName);

        @Nullable
        AnnotationVisitor visitAnnotation(@Nullable SimpleName name, @NotNull ClassIdentifier classId);

        void visitPrimitive(@Nullable SimpleName name, @Nullable Object value);

        /**
         * Each array element is then reported through the returned ConstantVisitor; a null return
         * means there is no element visitor.
         */
        @Nullable
        ConstantVisitor visitArray(@Nullable SimpleName name);
    }

    /**
     * Element-level counterpart of AnnotationVisitor: the same value kinds, but without argument
     * names.
     */
    public interface ConstantVisitor {
        @Nullable
        AnnotationVisitor visitAnnotation(@NotNull ClassIdentifier classId);

        void visitValue(@Nullable Object value);

        void visitEnum(@NotNull ClassIdentifier enumClassId, @NotNull SimpleName enumEntryName);

        void visitConstantValue(@NotNull ClassLiteralValue value);

        void visitEnd();
    }

    public interface ClassVisitorProvider {
        /**
         * Both factory methods may return null, so a reader must check before visiting the field
         * or method.
         */
        @Nullable
        MemberVisitor visitField(@NotNull SimpleName name, @NotNull String desc, @Nullable Object initializer);

        @Nullable
        AnnotatedMemberVisitor visitMethod(@NotNull SimpleName name, @NotNull String desc);
    }
}
