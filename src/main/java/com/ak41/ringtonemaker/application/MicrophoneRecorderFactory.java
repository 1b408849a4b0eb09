/*
 * The Kodein factory body for MicrophoneRecorder: a one-parameter function on the binding receiver
 * that checks the receiver and returns a new recorder, so each recorder starts with no open
 * segment and an empty list of segment paths.
 */
package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.MicrophoneRecorder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class MicrophoneRecorderFactory extends Lambda<MicrophoneRecorder> implements Function1<NoArgSimpleBindingKodein<? extends Object>, MicrophoneRecorder> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final MicrophoneRecorderFactory INSTANCE = new MicrophoneRecorderFactory();

    /**
     * Builds a new MicrophoneRecorder on every call. Nothing is cached.
     */
    @Override
    @NotNull
    public final MicrophoneRecorder invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new MicrophoneRecorder();
    }

    public MicrophoneRecorderFactory() {
        // Arity 1 for the single receiver parameter of invoke.
        super(1);
    }
}
