package com.ak41.ringtonemaker.application;

import app.ringtone.core.viewmodel.record.RecordViewModelFactory;

import i.e.a.v0;

/**
 * A subclass, so the RecordViewModelFactory type argument survives erasure at runtime.
 */
public final class RecordViewModelFactoryToken extends v0<RecordViewModelFactory> {
}
