/*
 * Creates each ViewModel by calling holder.block with key and casting the result to the requested
 * type.
 */
package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KeyedViewModelFactory(val holder: LambdaWrapper, val key: Any?) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <V : ViewModel> create(modelClass: Class<V>): V {
        return holder.block.invoke(key) as V
    }
}
