/*
 * Type token through which the container binds and looks up RecordViewModelFactory.
 */
package com.ak41.ringtonemaker.application;

import app.viewmodel.RecordViewModelFactory;

import org.kodein.di.TypeReference;

public final class RecordViewModelFactoryToken extends TypeReference<RecordViewModelFactory> {
}
