package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.Editor;

import e.q2.s.l;
import e.q2.t.i0;
import e.q2.t.j0;

import i.c.a.d_2;
import i.e.a.f1.o;

public final class EditorFactory extends j0<Editor> implements l<o<? extends Object>, Editor> {
    /**
     * One shared factory object, referenced from the bindings.
     */
    public static final EditorFactory INSTANCE = new EditorFactory();

    /**
     * Builds a new Editor on every call. Nothing is cached.
     */
    @Override
    @d_2
    public final Editor invoke(@d_2 o<? extends Object> $this$Factory) {
        i0.q($this$Factory, "$receiver");
        return new Editor();
    }

    public EditorFactory() {
        super(1);
    }
}
