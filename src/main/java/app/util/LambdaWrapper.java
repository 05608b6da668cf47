/*
 * One-argument Kotlin function whose invoke wraps itself and the argument in a new
 * KeyedViewModelFactory on every call.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LambdaWrapper extends Lambda implements Function1 {
    public final Function1 block;

    public LambdaWrapper(Function1 function1) {
        super(1);
        this.block = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return new KeyedViewModelFactory(this, obj);
    }
}
