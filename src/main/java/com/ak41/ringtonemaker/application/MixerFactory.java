package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.converter.Mixer;

import e.q2.s.l;
import e.q2.t.i0;
import e.q2.t.j0;

import i.c.a.d_2;
import i.e.a.f1.o;

public final class MixerFactory extends j0<Mixer> implements l<o<? extends Object>, Mixer> {
    /**
     * Assigned once in the static block below, when the class is initialized.
     */
    public static final MixerFactory INSTANCE;

    /**
     * Returns a new Mixer per call. No instance is reused.
     */
    @Override
    @d_2
    public final Mixer invoke(@d_2 o<? extends Object> $this$Factory) {
        i0.q($this$Factory, "$receiver");
        return new Mixer();
    }

    public MixerFactory() {
        super(1);
    }

    static {
        MixerFactory factory = new MixerFactory();
        INSTANCE = factory;
    }
}
