package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.player.Exporter;

import i.e.a.v0;

/**
 * A subclass, so the Exporter type argument stays readable at runtime.
 */
public final class ExporterToken extends v0<Exporter> {
}
