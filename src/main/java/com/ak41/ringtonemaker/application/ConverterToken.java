package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.converter.Converter;

import i.e.a.v0;

/**
 * A subclass, so the Converter type argument survives erasure at runtime.
 */
public final class ConverterToken extends v0<Converter> {
}
