/*
 * Builds, on first access of the object, an ordered set of annotation class identifiers from six
 * entries of n and a separate identifier from n.j. It also offers a check that reads a class file
 * through a visitor and reports whether any of its annotations equals m.a.a().
 */
package annotations.util

import kotlin.metadata.ClassFileReader
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import zd0.m
import zd0.n

/**
 * 提供了Kotlin中与注解相关类信息的工具类
 */
internal object AnnotationClassIds {
    /**
     * annotationClassIds: 包含注解类标识符（[oe0.a_2]）的集合，这些类标识符是使用[oe0.a_2.m]
     * 创建的，借助于[zd0.n]对象中的一些相关信息
     */
    val annotationClassIds: Set<oe0.a_2>
    val repeatableAnnotationClassId: oe0.a_2

    init {
        val annotationClassNames = listOf(
            n.a,
            n.k,
            n.l,
            n.d,
            n.f,
            n.i,
        )
        // mapTo into a LinkedHashSet keeps the listed order and collapses any duplicate
        // identifiers.
        annotationClassIds = annotationClassNames.mapTo(LinkedHashSet()) { oe0.a_2.m(it) }
        repeatableAnnotationClassId = oe0.a_2.m(n.j)
    }

    /**
     * 检查给定类的注解中是否包含[zd0.m]中指定的注解
     */
    fun containsRepeatableAnnotation(klass: ClassFileReader): Boolean {
        // The anonymous visitor below writes this flag, and its value after readClass is the
        // answer.
        var result = false
        klass.readClass(object : ClassFileReader.MemberVisitor {
            override fun visitEnd() {}

            override fun visitAnnotation(
                classId: oe0.a_2,
                source: SourceElement
            ): ClassFileReader.AnnotationVisitor? {
                // A match only ever sets the flag, so one matching annotation is enough for a true
                // result.
                if (classId == m.a.a()) {
                    result = true
                }
                // No nested annotation visitor is returned, because only the identifier is
                // compared.
                return null
            }
        }, null)
        return result
    }
}
