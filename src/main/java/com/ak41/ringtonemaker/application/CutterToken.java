package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.cutter.Cutter;

import i.e.a.v0;

/**
 * A subclass, so the Cutter type argument survives erasure at runtime.
 */
public final class CutterToken extends v0<Cutter> {
}
