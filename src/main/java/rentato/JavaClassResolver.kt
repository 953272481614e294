/*
 * Resolves a Java class node to a ResolvedClass by one of three routes. Source classes with a
 * qualified name go to the resolver cache. Nested classes are looked up in their outer class's
 * innerClassesScope. Other named classes go to the first package fragment of their parent package.
 */
package rentato

import descriptors.ResolvedClass
import javamodel.JavaClassNode
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

class JavaClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {
    fun resolveClass(javaClass: JavaClassNode): ResolvedClass? {

        val fqName = javaClass.fqName
        if (
            fqName != null && javaClass.originKind == LightClassOriginKind.SOURCE
        ) {
            // A source class returns whatever the cache gives, null included, without trying the
            // other routes.
            return javaResolverCache.b(fqName)
        }

        val javaClassOuterClass = javaClass.outerClass
        if (javaClassOuterClass != null) {
            // The recursion walks up the nesting chain. For A.B.C, the outer class A is resolved
            // first, then each inner name is looked up in turn. A null at any level yields null.
            val outerClass = resolveClass(javaClassOuterClass)
            val outerClassScope = outerClass?.innerClassesScope
            val name = javaClass.name

            val immediateClass = outerClassScope?.e(name, NoLookupLocation.FROM_JAVA_LOADER)
            return immediateClass as? ResolvedClass
        } else if (fqName != null) {

            return packageFragmentProvider.b(fqName.parent()).firstOrNull()?.H0(javaClass)
        }


        // Reached only for a class with no outer class and no qualified name.
        return null
    }
}
