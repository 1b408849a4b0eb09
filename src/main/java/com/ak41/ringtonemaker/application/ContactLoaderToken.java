package com.ak41.ringtonemaker.application;

import app.contacts.ContactLoader;

import org.kodein.di.TypeReference;

/**
 * A subclass, so the ContactLoader type argument survives erasure at runtime.
 */
public final class ContactLoaderToken extends TypeReference<ContactLoader> {
}
