/*
 * Creator used by the container's record view-model binding; each invoke returns a new
 * RecordViewModelFactory.
 */
package com.ak41.ringtonemaker.application;

import app.viewmodel.RecordViewModelFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class RecordViewModelFactoryProvider extends Lambda<RecordViewModelFactory> implements Function1<NoArgSimpleBindingKodein<? extends Object>, RecordViewModelFactory> {
    /**
     * A single stateless instance that the binding in MainApplication shares.
     */
    public static final RecordViewModelFactoryProvider INSTANCE = new RecordViewModelFactoryProvider();

    @Override
    @NotNull
    public final RecordViewModelFactory invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$ViewModelProvider) {
        // The receiver is only null-checked; the factory is built without any injected dependency.
        Intrinsics.checkParameterIsNotNull($this$ViewModelProvider, "$receiver");
        return new RecordViewModelFactory();
    }

    public RecordViewModelFactoryProvider() {
        super(1);
    }
}
