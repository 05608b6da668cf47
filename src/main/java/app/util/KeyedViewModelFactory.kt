package app.util

import androidx.lifecycle.ViewModel as b0
import androidx.lifecycle.ViewModelProvider as c0

/**
 * Every requested class gets whatever the holder's block builds for key. The cast is unchecked.
 */
class KeyedViewModelFactory(val holder: LambdaWrapper, val key: Any?) : c0.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <V : b0> create(modelClass: Class<V>): V {
        return holder.block.invoke(key) as V
    }
}
