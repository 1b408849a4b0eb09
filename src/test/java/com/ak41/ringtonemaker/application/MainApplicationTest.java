/*
 * Checks under Robolectric that the application class named in the manifest starts, and that
 * MainApplication.Companion.getInstance returns that same object. It also checks that the app's
 * Kodein container resolves each of five service types to a device-backed implementation. A
 * private helper turns each type-token object into an untagged lookup on the direct container.
 */
package com.ak41.ringtonemaker.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DKodein;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.audio.DeviceAudioLoader;
import app.contacts.DeviceContactLoader;
import app.player.ExoPlayerController;
import app.ringtone.core.service.recorder.MicrophoneRecorder;
import app.viewmodel.RecordViewModelFactory;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * TT wraps the token into a Kodein type token, and the null argument asks for the binding that
     * has no tag.
     */
    private static Object instance(DKodein kodein, TypeReference<?> token) {
        return kodein.Instance(TypesKt.TT(token), null);
    }

    @Test
    public void startsFromTheManifestAndBindsTheFiveServices() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.Companion.getInstance());
        // getDirect gives the synchronous view of the app's container that the helper above
        // expects.
        DKodein kodein = KodeinAwareKt.getDirect(app);
        // instanceof only checks that the bound object is this class or a subclass of it, not how
        // it was built or how long it lives.
        assertTrue(instance(kodein, new AudioLoaderToken()) instanceof DeviceAudioLoader);
        assertTrue(instance(kodein, new ContactLoaderToken()) instanceof DeviceContactLoader);
        assertTrue(instance(kodein, new AudioPlayerToken()) instanceof ExoPlayerController);
        assertTrue(instance(kodein, new RecorderToken()) instanceof MicrophoneRecorder);
        assertTrue(instance(kodein, new RecordViewModelFactoryToken()) instanceof RecordViewModelFactory);
    }
}
