package com.ak41.ringtonemaker.application;

import app.contacts.DeviceContactLoader;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the DeviceContactLoader type argument survives erasure at runtime.
 */
public final class DeviceContactLoaderToken extends TypeReference<DeviceContactLoader> {
}
