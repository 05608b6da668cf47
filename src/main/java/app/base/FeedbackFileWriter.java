/*
 * Coroutine body that writes AppSettings' last update as JSON into feedback.info in the app's
 * cache directory. create builds a new instance bound to the caller's scope, invoke creates one
 * and runs it at once, and invokeSuspend does the file work. Each run deletes any earlier file
 * before writing.
 */
package app.base;

import android.content.Context;

import app.prefs.AppSettings;

import kotlin.Unit;
import kotlin.text.Charsets;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;

import com.google.gson.Gson;

@DebugMetadata(c = "cu.jaco.datamax.ui.base.DrawerViewModel$writeFeedbackFile$2", f = "DrawerViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedbackFileWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Context context;

    public FeedbackFileWriter(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh writer is made for each run, carrying over the context and storing the scope; a
        // null continuation throws.
        if (continuation != null) {
            FeedbackFileWriter feedbackFileWriter = new FeedbackFileWriter(this.context, continuation);
            feedbackFileWriter.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) feedbackFileWriter;
        }
        Intrinsics.checkNotNullParameter(null, "completion");
        throw null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The whole body runs synchronously and Unit is returned; nothing here suspends.
        FeedbackFileWriter feedbackFileWriter = (FeedbackFileWriter) (Object) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        feedbackFileWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        File file = new File(this.context.getCacheDir(), "feedback.info");
        // Deleting first means the append-mode stream below starts a new file, so feedback.info
        // holds only the latest JSON.
        if (file.exists()) {
            file.delete();
        }
        String f = new Gson().toJson(AppSettings.INSTANCE.getLastUpdate());
        Intrinsics.checkNotNullExpressionValue(f, "Gson().toJson(AppPreferences.lastUpdate)");
        // An empty JSON string leaves no file at all, since the old one is already gone.
        if (!(f.length() == 0)) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                byte[] bytes = f.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                fileOutputStream.write(bytes);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
