package com.ak41.ringtonemaker.application;

import app.contacts.DeviceContactLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class MixerFactory extends Lambda<DeviceContactLoader> implements Function1<NoArgSimpleBindingKodein<? extends Object>, DeviceContactLoader> {
    /**
     * Assigned once in the static block below, when the class is initialized.
     */
    public static final MixerFactory INSTANCE;

    /**
     * Returns a new Mixer per call. No instance is reused.
     */
    @Override
    @NotNull
    public final DeviceContactLoader invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new DeviceContactLoader();
    }

    public MixerFactory() {
        super(1);
    }

    static {
        MixerFactory factory = new MixerFactory();
        INSTANCE = factory;
    }
}
