package com.ak41.ringtonemaker.application;

import app.ringtone.core.service.recorder.Editor;

import i.e.a.v0;

/**
 * A subclass, so the Editor type argument stays readable at runtime.
 */
public final class EditorToken extends v0<Editor> {
}
