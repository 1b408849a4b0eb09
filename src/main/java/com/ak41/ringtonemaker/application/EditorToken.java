package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.Editor;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the Editor type argument stays readable at runtime.
 */
public final class EditorToken extends TypeReference<Editor> {
}
