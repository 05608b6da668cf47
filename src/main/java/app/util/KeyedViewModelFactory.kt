package app.util

import k.o.b0
import k.o.c0

/**
 * Every requested class gets whatever the holder's block builds for key. The cast is unchecked.
 */
class KeyedViewModelFactory(val holder: LambdaWrapper, val key: Any?) : c0.d() {
    @Suppress("UNCHECKED_CAST")
    override fun <V : b0> a(modelClass: Class<V>): V {
        return holder.block.invoke(key) as V
    }
}
