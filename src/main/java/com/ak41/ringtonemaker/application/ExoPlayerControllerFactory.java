/*
 * Supplies ExoPlayerController objects to a Kodein binding: invoke rejects a null binding
 * receiver, then builds a controller with no arguments, so each request gets an unshared
 * controller with no state carried over.
 */
package com.ak41.ringtonemaker.application;

import app.player.ExoPlayerController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class ExoPlayerControllerFactory extends Lambda<ExoPlayerController> implements Function1<NoArgSimpleBindingKodein<? extends Object>, ExoPlayerController> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final ExoPlayerControllerFactory INSTANCE = new ExoPlayerControllerFactory();

    /**
     * Returns a new ExoPlayerController per call. No instance is reused.
     */
    @Override
    @NotNull
    public final ExoPlayerController invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        // A null receiver throws here, before any controller exists.
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new ExoPlayerController();
    }

    public ExoPlayerControllerFactory() {
        // The 1 is Lambda's arity, matching invoke's one parameter.
        super(1);
    }
}
