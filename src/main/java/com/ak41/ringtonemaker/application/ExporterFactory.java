package com.ak41.ringtonemaker.application;

import app.player.ExoPlayerController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class ExporterFactory extends Lambda<ExoPlayerController> implements Function1<NoArgSimpleBindingKodein<? extends Object>, ExoPlayerController> {
    /**
     * Assigned once in the static block below, when the class is initialized.
     */
    public static final ExporterFactory INSTANCE;

    /**
     * Returns a new Exporter per call. No instance is reused.
     */
    @Override
    @NotNull
    public final ExoPlayerController invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new ExoPlayerController();
    }

    public ExporterFactory() {
        super(1);
    }

    static {
        ExporterFactory factory = new ExporterFactory();
        INSTANCE = factory;
    }
}
