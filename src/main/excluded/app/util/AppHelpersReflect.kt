// Left out of the build: functions of app/util/AppHelpersKt.kt, moved here unchanged, that are
// decompiled copies of kotlin-stdlib and kotlin-reflect internals which no served version lets
// other code reach (kotlin-reflect 2.2.10, the build's version). Nothing calls them. Each reason:
// - flattenSequence, constrainOnce: kotlin.sequences TransformingSequence, FlatteningSequence and
//   ConstrainedOnceSequence are internal, the iterator lambdas private (asFlow now calls the
//   stdlib's Sequence.constrainOnce()).
// - matchEntire: kotlin.text.MatcherMatchResult is private.
// - reflectMetadata: KFunctionImpl, EmptyContainerForLocal and deserializeToDescriptor are internal
//   to kotlin-reflect.
// - getExtensionOrNull(extension, index): ExtendableMessage.extensions and
//   verifyExtensionContainingType are private, GeneratedExtension.descriptor and ExtensionDescriptor
//   package-private.
// - getOverriddenBuiltinWithDifferentJvmName, getOverriddenSpecialBuiltin: their predicate lambdas
//   are package-private classes of kotlin-reflect (callers now use SpecialBuiltinMembers' own).
// - unboxIfInlineReceiver, inlineJavaClass, toInlineClass: UtilKt.toJavaClass is internal.
// - mapToJvmType: JvmTypeFactoryImpl is package-private (callers now use
//   MethodSignatureMappingKt.mapToJvmType).
// - computeJvmSignature: SignatureBuildingComponents.signature(ClassDescriptor, String) no longer
//   exists (callers now use MethodSignatureMappingKt.computeJvmSignature).
// - replaceAnnotations: UnwrappedType.replaceAnnotations was removed in Kotlin 2 (replaceAttributes).
// - createInlineClassAwareCallerIfNeeded: calls.Caller and InlineClassAwareCaller are internal.
package app.util

import java.io.ByteArrayInputStream
import java.lang.reflect.Member
import java.util.regex.Matcher

fun <T> flattenSequence(sequences: e.b0.h<out e.b0.h<out T>>): e.b0.h<T> {
    val iterator = e.b0.k_2.g
    @Suppress("UNCHECKED_CAST")
    return if (sequences is e.b0.t<*, *>) {
        val transforming = sequences as e.b0.t<Any?, Any?>
        e.b0.f(transforming.a, transforming.b, iterator) as e.b0.h<T>
    } else {
        e.b0.f(sequences, e.b0.l_2.g, iterator) as e.b0.h<T>
    }
}

/**
 * An e.b0.a input is returned unchanged, so repeated calls don't nest wrappers.
 */
fun <T> constrainOnce(sequence: e.b0.h<out T>): e.b0.h<T> {
    @Suppress("UNCHECKED_CAST")
    return if (sequence !is e.b0.a<*>) e.b0.a<T>(sequence) else sequence as e.b0.h<T>
}

/**
 * matches() tests the whole region; null when it fails.
 */
fun Matcher.matchEntire(input: CharSequence): e.c0.c_2? = if (!matches()) null else e.c0.d(this, input)

@Suppress("UNCHECKED_CAST")
internal fun <R> e.c_2<out R>.reflectMetadata(): e.a.f<R>? {
    val header = javaClass.getAnnotation(e.h::class.java) ?: return null
    val data = header.d1
    // An annotation with empty d1 yields null, as does a missing annotation or a null descriptor.
    if (data.isEmpty()) return null
    val strings = header.d2

    val bytes = e.a.a.a.l0.e.a0.b.a.b(data)
    val stream = ByteArrayInputStream(bytes)
    val registry = e.a.a.a.l0.e.a0.b.h.a_4
    // Parses from the same stream the class message is read from next, so the string table must be
    // read first; swapping the two reads would misalign both.
    val stringTable = (e.a.a.a.l0.e.a0.a.e_2.m as e.a.a.a.l0.h.b<*>).c(stream, registry) as e.a.a.a.l0.e.a0.a.e_2
    val nameResolver = e.a.a.a.l0.e.a0.b.g(stringTable, strings)
    val parser = e.a.a.a.l0.e.i_2.x as e.a.a.a.l0.h.b<e.a.a.a.l0.e.i_2>
    // Continues reading the stream right after the string table.
    val message = parser.d(stream, registry)
    parser.b(message)
    val classProto = message as e.a.a.a.l0.e.i_2
    val metadataVersion = e.a.a.a.l0.e.a0.b.f(header.mv, (header.xi and 8) != 0)
    val descriptor = e.a.a.a.i0.c(
            javaClass,
            classProto,
            nameResolver,
            e.a.a.a.l0.e.z.e_2(classProto.r),
            metadataVersion,
            e.a.a.b.j
    ) ?: return null
    return e.a.a.a.b(e.a.a.a.d.d, descriptor) as e.a.f<R>
}

fun <M : e.a.a.a.l0.h.h.d<M>, T> e.a.a.a.l0.h.h.d<M>.getExtensionOrNull(extension: e.a.a.a.l0.h.h.f<M, List<T>>, index: Int): T? {
    r(extension)
    val extensions = this.f
    val descriptor = extension.d
    // Throws IllegalArgumentException when the extension is not repeated.
    if (!descriptor.i) {
        throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
    }
    val field = extensions.f(descriptor)
    // An index at or past the size gives null instead of throwing; a negative index still reaches
    // List.get and throws.
    if (index < (if (field == null) 0 else (field as List<*>).size)) {
        r(extension)
        val repeatedExtensions = this.f
        val repeatedDescriptor = extension.d
        if (!repeatedDescriptor.i) {
            throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
        }
        val repeatedField = repeatedExtensions.f(repeatedDescriptor) ?: throw IndexOutOfBoundsException()
        @Suppress("UNCHECKED_CAST")
        return extension.a((repeatedField as List<*>)[index]) as T
    }
    return null
}

fun <T : e.a.a.a.l0.b.b> T.getOverriddenBuiltinWithDifferentJvmName(): T? {
    // Returns null early unless the name of this or of m(this) is in one of the two sets.
    if (!e.a.a.a.l0.d.a.d.d_3.contains(d())) {
        if (!e.a.a.a.l0.d.a.g.d_3.contains(e.a.a.a.l0.j.u.b.m(this).d())) {
            return null
        }
    }
    val candidate = when (this) {
        is e.a.a.a.l0.b.f0, is e.a.a.a.l0.b.e0 -> e.a.a.a.l0.j.u.b.c(this, false, e.a.a.a.l0.d.a.w.g_3, 1)
        is e.a.a.a.l0.b.l0 -> e.a.a.a.l0.j.u.b.c(this, false, e.a.a.a.l0.d.a.x.g_3, 1)
        else -> null
    }
    @Suppress("UNCHECKED_CAST")
    return candidate as T?
}

fun <T : e.a.a.a.l0.b.b> T.getOverriddenSpecialBuiltin(): T? {
    // The different-JVM-name lookup is tried first; the e_2.g check is only the fallback.
    val overridden = getOverriddenBuiltinWithDifferentJvmName()
    if (overridden != null) {
        return overridden
    }
    if (!e.a.a.a.l0.d.a.e_2.g.b(d())) {
        return null
    }
    @Suppress("UNCHECKED_CAST")
    return e.a.a.a.l0.j.u.b.c(this, false, e.a.a.a.l0.d.a.y.g_3, 1) as T?
}

// Unboxes the receiver when the callable expects an inline class receiver
fun unboxIfInlineReceiver(receiver: Any?, descriptor: e.a.a.a.l0.b.b): Any? {
    if (descriptor is e.a.a.a.l0.b.f0 && m.e.a.g.F1(descriptor as e.a.a.a.l0.b.x0)) {
        return receiver
    }
    var result = receiver
    val type = receiverTypeOf(descriptor)
    if (type != null) {
        val inlineClass = type.toInlineClass()
        if (inlineClass != null) {
            // The unbox method is called with no arguments on the receiver itself.
            result = getUnboxMethod(inlineClass, descriptor).invoke(result)
        }
    }
    return result
}

fun e.a.a.a.l0.m.d0.mapToJvmType(): e.a.a.a.l0.d.b.h =
        e.a.a.a.l0.d.b.v.b(this, e.a.a.a.l0.d.b.j_2.a_4, e.a.a.a.l0.d.b.u.k, e.a.a.a.l0.d.b.t.a_4, e.a.a.a.l0.o.g.b.g) as e.a.a.a.l0.d.b.h

fun e.a.a.a.l0.b.a.computeJvmSignature(): String? {
    val signatureComponents = e.a.a.a.l0.d.b.r_2.a_4
    // Returns null in each case where no signature applies: t(this) holds, the container is not a
    // class or has d().g set, or the original is not an l0.
    if (e.a.a.a.l0.j.g.t(this)) return null
    val classDescriptor = b() as? e.a.a.a.l0.b.e_2 ?: return null
    if (classDescriptor.d().g) return null
    val original = a() as? e.a.a.a.l0.b.l0 ?: return null
    return signatureComponents.i(classDescriptor, original.computeJvmDescriptor())
}

fun e.a.a.a.l0.m.d0.replaceAnnotations(newAnnotations: e.a.a.a.l0.b.a1.h): e.a.a.a.l0.m.d0 {
    // Returns the same instance when both annotation sets are empty.
    if (y().isEmpty() && newAnnotations.isEmpty()) return this
    return Y0().b1(newAnnotations)
}

fun <M : Member> e.a.a.a.k0.e_2<out M>.createInlineClassAwareCallerIfNeeded(descriptor: e.a.a.a.l0.b.b, isDefault: Boolean): e.a.a.a.k0.e_2<M> {
    // A wrapper is needed if any of these checks hold; otherwise the same caller is returned. The
    // receiver check is skipped for e.a.a.a.k0.d callers.
    val needsWrapper = m.e.a.g.o1(descriptor)
            || descriptor.j().any { m.e.a.g.r1(it.c()) }
            || descriptor.i()?.let { m.e.a.g.r1(it) } == true
            || (this !is e.a.a.a.k0.d && receiverTypeOf(descriptor)?.let { m.e.a.g.r1(it) } == true)
    @Suppress("UNCHECKED_CAST")
    return if (needsWrapper) e.a.a.a.k0.g(descriptor, this, isDefault) else this as e.a.a.a.k0.e_2<M>
}

fun inlineJavaClass(declaration: e.a.a.a.l0.b.k_2?): Class<*>? {
    // Throws when the declaration passes p() but has no class; every other declaration gives null.
    if (declaration is e.a.a.a.l0.b.e_2 && declaration.p()) {
        return e.a.a.a.i0.g(declaration)
                ?: throw e.a.a.a.z("Class object for the class ${declaration.d()} cannot be found (classId=${e.a.a.a.l0.j.u.b.g(declaration as e.a.a.a.l0.b.h)})")
    }
    return null
}

fun e.a.a.a.l0.m.d0.toInlineClass(): Class<*>? = inlineJavaClass(V0().c())
