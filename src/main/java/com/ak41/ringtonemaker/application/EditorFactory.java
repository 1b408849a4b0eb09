package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.Editor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class EditorFactory extends Lambda<Editor> implements Function1<NoArgSimpleBindingKodein<? extends Object>, Editor> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final EditorFactory INSTANCE = new EditorFactory();

    /**
     * Builds a new Editor on every call. Nothing is cached.
     */
    @Override
    @NotNull
    public final Editor invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new Editor();
    }

    public EditorFactory() {
        super(1);
    }
}
