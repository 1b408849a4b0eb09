/*
 * Acts as a Kodein factory body for DeviceContactLoader, written as a Kotlin Function1 over the
 * binding receiver; the receiver must not be null and is otherwise unused, and every call yields
 * its own loader, so two requests never share one.
 */
package com.ak41.ringtonemaker.application;

import app.contacts.DeviceContactLoader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.jetbrains.annotations.NotNull;

public final class DeviceContactLoaderFactory extends Lambda<DeviceContactLoader> implements Function1<NoArgSimpleBindingKodein<? extends Object>, DeviceContactLoader> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final DeviceContactLoaderFactory INSTANCE = new DeviceContactLoaderFactory();

    /**
     * Returns a new DeviceContactLoader per call. No instance is reused.
     */
    @Override
    @NotNull
    public final DeviceContactLoader invoke(@NotNull NoArgSimpleBindingKodein<? extends Object> $this$Factory) {
        Intrinsics.checkParameterIsNotNull($this$Factory, "$receiver");
        return new DeviceContactLoader();
    }

    public DeviceContactLoaderFactory() {
        // Arity 1, as invoke takes exactly one argument.
        super(1);
    }
}
