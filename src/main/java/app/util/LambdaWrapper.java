package app.util;

import e.x.b.l_2;
import e.x.c.j_2;

public final class LambdaWrapper extends j_2 implements l_2 {
    public final l_2 block;

    public LambdaWrapper(l_2 function1) {
        super(1);
        this.block = function1;
    }

    @Override // e.x.b.l_2
    public Object s(Object obj) {
        // Each call builds a new KeyedViewModelFactory from this wrapper and the argument.
        return new KeyedViewModelFactory(this, obj);
    }
}
