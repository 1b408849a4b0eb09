package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.player.Exporter;

import e.q2.s.l;
import e.q2.t.i0;
import e.q2.t.j0;

import i.c.a.d_2;
import i.e.a.f1.o;

public final class ExporterFactory extends j0<Exporter> implements l<o<? extends Object>, Exporter> {
    /**
     * Assigned once in the static block below, when the class is initialized.
     */
    public static final ExporterFactory INSTANCE;

    /**
     * Returns a new Exporter per call. No instance is reused.
     */
    @Override
    @d_2
    public final Exporter invoke(@d_2 o<? extends Object> $this$Factory) {
        i0.q($this$Factory, "$receiver");
        return new Exporter();
    }

    public ExporterFactory() {
        super(1);
    }

    static {
        ExporterFactory factory = new ExporterFactory();
        INSTANCE = factory;
    }
}
