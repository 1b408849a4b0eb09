package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.cutter.Merger;

import i.e.a.v0;

/**
 * A subclass, so the Merger type argument survives erasure at runtime.
 */
public final class MergerToken extends v0<Merger> {
}
