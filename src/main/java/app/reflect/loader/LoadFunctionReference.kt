/*
 * Singleton two-argument function reference to DescriptorLoader.loadFunction. Calling it forwards
 * the ProtoBuf function to the given loader, while the name, owner class and JVM signature supply
 * reflection metadata.
 */
package app.reflect.loader

import deserialization.DescriptorLoader
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

object LoadFunctionReference :
    FunctionReference(2), Function2<DescriptorLoader, ProtoBuf.Function, Any?> {
    override fun getName() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(
        DescriptorLoader::class.java
    )

    /**
     * JVM descriptor for a method that takes a ProtoBuf Function and returns a
     * SimpleFunctionDescriptor.
     */
    override fun getSignature() = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(idx: DescriptorLoader,function: ProtoBuf.Function) = idx.loadFunction(function)
}
