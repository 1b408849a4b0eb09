package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.cutter.Merger;

import e.q2.s.l;
import e.q2.t.i0;
import e.q2.t.j0;

import i.c.a.d_2;
import i.e.a.f1.o;

public final class MergerFactory extends j0<Merger> implements l<o<? extends Object>, Merger> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final MergerFactory INSTANCE = new MergerFactory();

    /**
     * Builds a new Merger on every call. Nothing is cached.
     */
    @Override
    @d_2
    public final Merger invoke(@d_2 o<? extends Object> $this$Factory) {
        i0.q($this$Factory, "$receiver");
        return new Merger();
    }

    public MergerFactory() {
        super(1);
    }
}
