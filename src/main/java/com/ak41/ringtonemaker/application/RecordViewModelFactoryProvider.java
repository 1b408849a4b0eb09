package com.ak41.ringtonemaker.application;

import app.ringtone.core.viewmodel.record.RecordViewModelFactory;

import e.q2.s.l;
import e.q2.t.i0;
import e.q2.t.j0;

import i.c.a.d_2;
import i.e.a.f1.o;

public final class RecordViewModelFactoryProvider extends j0<RecordViewModelFactory> implements l<o<? extends Object>, RecordViewModelFactory> {
    /**
     * One shared provider, referenced from the bindings in MainApplication.
     */
    public static final RecordViewModelFactoryProvider INSTANCE = new RecordViewModelFactoryProvider();

    /**
     * Supplies a new RecordViewModelFactory on every call, so no two callers share one.
     */
    @Override
    @d_2
    public final RecordViewModelFactory invoke(@d_2 o<? extends Object> $this$ViewModelProvider) {
        i0.q($this$ViewModelProvider, "$receiver");
        return new RecordViewModelFactory();
    }

    public RecordViewModelFactoryProvider() {
        super(1);
    }
}
