/*
 * Serves as the factory body of a Kodein binding: a one-argument Kotlin function whose argument is
 * the binding's receiver, used here only for its null check, and whose result is a new
 * DeviceAudioLoader.
 */
package com.ak41.ringtonemaker.application;

import app.audio.DeviceAudioLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class DeviceAudioLoaderFactory extends Lambda<DeviceAudioLoader> implements Function1<NoArgSimpleBindingKodein<? extends Object>, DeviceAudioLoader> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final DeviceAudioLoaderFactory INSTANCE = new DeviceAudioLoaderFactory();

    /**
     * Builds a new DeviceAudioLoader on every call. Nothing is cached.
     */
    @Override
    @NotNull
    public final DeviceAudioLoader invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new DeviceAudioLoader();
    }

    public DeviceAudioLoaderFactory() {
        // The arity 1 passed to Lambda matches the single parameter of invoke.
        super(1);
    }
}
