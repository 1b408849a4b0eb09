/*
 * Serves as the process-wide Application: it publishes itself through a static instance, owns the
 * dependency container and manages interstitial and native ads. Construction builds the Kodein
 * container and prepares two lazily created interstitial ads. onCreate then stores the instance,
 * registers a connectivity receiver, initializes the ads SDK and sends the first request for each
 * ad. Screens call showAdsFull or showInterHome, which either show a ready ad and return true, or
 * request a new one and return false. Every ad listener requests a replacement when its ad closes,
 * so an ad is normally ready for the next show.
 */
package com.ak41.ringtonemaker.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.broadcast.InternetStateChange;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypeToken;
import org.kodein.di.TypesKt;
import org.kodein.di.android.x.ModuleKt;
import org.kodein.di.bindings.Provider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a Singleton Application that can be used anywhere
 */
public final class MainApplication extends Application implements KodeinAware {
    /**
     * Null until onCreate runs; Companion.getInstance reports that as an uninitialized-property
     * error instead of returning null.
     */
    @NotNull
    public static MainApplication instance;

    /**
     * Static entry point that checks instance before returning it and derives the application
     * context from it.
     */
    public static final MainApplication.Companion Companion = new MainApplication.Companion(null);

    /**
     * Built once in initNativeAds and reused for every later native request, from onAdClosed and
     * from reloadAds.
     */
    public AdLoader mAdLoader;
    /**
     * Latest loaded native ad, or null until the first one arrives; each newly loaded ad replaces
     * it and the previous one is destroyed.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Built during construction, before onCreate, from the bindings in KodeinBindings; getKodein
     * returns this same object.
     */
    @NotNull
    public final Kodein kodein = Kodein.Companion.invoke(false, new KodeinBindings());

    public MainApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so Companion.getInstance works from here on; before this point it throws.
        instance = this;

        // Registering network receiver
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context, so it gets connectivity broadcasts independent of
        // any activity.
        registerReceiver(new InternetStateChange(), filter);

        //Init for interstitial ads
        MobileAds.initialize(this, this.getString(R.string.application_id));
        MobileAds.setAppMuted(true);

        // Both ad set-ups run after the SDK is initialized, because each sends a load request at
        // once.
        initInterstitialAd();
        initNativeAds();
    }

    private void initInterstitialAd() {
        // The unit id is set before loadAd, as the SDK needs one to load. Each getter call returns
        // the same lazily created ad object.
        this.getMHomeInterstitialAd().setAdUnitId(this.getString(R.string.full_open_app_id));
        this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
        // showInterHome later replaces this listener with one that also runs the caller's
        // callback.
        this.getMHomeInterstitialAd().setAdListener(new AdListener() {
            // A failed load is ignored. The next request comes from reloadAds or from a show attempt
            // that finds nothing ready.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // Requests the next home ad as soon as one is dismissed, so a later showInterHome
                // can find it loaded.
                MainApplication.this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
            }
        });
        // Uses a separate unit id and its own ad object, so the two interstitials never share a
        // loaded state.
        this.getMInterstitialAd().setAdUnitId(this.getString(R.string.full_ads_id));
        this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
        // Replaced by the listener from showAdsFull the first time that method shows an ad.
        this.getMInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                MainApplication.this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
            }
        });
    }

    private final void initNativeAds() {
        // Each loaded ad is passed to the listener below. The built loader is stored so every
        // reload reuses the same unit id and options.
        this.mAdLoader = (new AdLoader.Builder(this, this.getString(R.string.ads_native))).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(@NotNull UnifiedNativeAd ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                // The previous ad is destroyed before the new one takes its place, so at most one
                // native ad is held; a caller still holding the old reference would then have a
                // destroyed ad.
                UnifiedNativeAd old = MainApplication.this.nativeAd;
                if (old != null) {
                    old.destroy();
                }

                MainApplication.this.nativeAd = ad;
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing a native ad sends the next request through the stored loader.
                AdRequest adRequest = (new AdRequest.Builder()).build();
                AdLoader loader = MainApplication.this.mAdLoader;
                if (loader != null) {
                    loader.loadAd(adRequest);
                }

            }
        }).withNativeAdOptions((new NativeAdOptions.Builder()).build()).build();
        // This is the first native request. Later ones come from onAdClosed and reloadAds.
        AdRequest adRequest = (new AdRequest.Builder()).build();
        AdLoader loader = this.mAdLoader;
        if (loader != null) {
            loader.loadAd(adRequest);
        }
    }

    /**
     * Requests all three ads whether or not each is already loaded; showAdsFull calls this when
     * its ad is not ready.
     */
    public final void reloadAds() {
        this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
        this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
        AdLoader loader = this.mAdLoader;
        if (loader != null) {
            loader.loadAd((new AdRequest.Builder()).build());
        }
    }

    public final boolean showAdsFull() {
        // Without a close callback, so that one left by an earlier showAdsFull(onClose) does not
        // run for this ad.
        return this.showAdsFull(null);
    }

    /**
     * Returns true only when the ad was loaded and shown, and onClose then runs when that ad
     * closes. On false, onClose is never called, so the caller must carry on by itself, and all
     * three ads are requested again for next time.
     */
    public final boolean showAdsFull(@Nullable final Function0<Unit> onClose) {
        if (this.getMInterstitialAd().isLoaded()) {
            // This replaces the listener from initInterstitialAd until the next show, so it must
            // keep reloading on close.
            this.getMInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    if (onClose != null) {
                        onClose.invoke();
                    }

                    MainApplication.this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
                }
            });
            // The listener is installed before show, so the close event of this same ad reaches
            // onClose.
            this.getMInterstitialAd().show();
            return true;
        } else {
            this.reloadAds();
            return false;
        }
    }

    /**
     * Same contract as showAdsFull but for the home ad: true means shown, with onClose run on
     * close. False re-requests only the home ad, not the other two, and never calls onClose.
     */
    public final boolean showInterHome(@Nullable final Function0<Unit> onClose) {
        if (this.getMHomeInterstitialAd().isLoaded()) {
            this.getMHomeInterstitialAd().show();
            this.getMHomeInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    if (onClose != null) {
                        onClose.invoke();
                    }

                    MainApplication.this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
                }
            });
            return true;
        } else {
            this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
            return false;
        }
    }

    /**
     * Fills in the default for onClose. When bit 0 of mask is set, onClose becomes null: mask 1
     * gives showInterHome(null), and mask 0 passes onClose through. marker is not read.
     */
    public static boolean showInterHome$default(MainApplication application, Function0 onClose, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onClose = null;
        }

        return application.showInterHome(onClose);
    }

    @Nullable
    public final UnifiedNativeAd getNativeAd() {
        return this.nativeAd;
    }

    /**
     * Static pass-throughs to the private state and the lazy ads, each taking the target
     * application as a parameter.
     */
    public static final MainApplication access$getInstance$cp() {
        return instance;
    }

    public static final void access$setInstance$cp(MainApplication application) {
        instance = application;
    }

    public static final UnifiedNativeAd access$getNativeAd$p(MainApplication $this) {
        return $this.nativeAd;
    }

    public static final void access$setNativeAd$p(MainApplication $this, UnifiedNativeAd ad) {
        $this.nativeAd = ad;
    }

    public static final AdLoader access$getMAdLoader$p(MainApplication $this) {
        return $this.mAdLoader;
    }

    public static final void access$setMAdLoader$p(MainApplication $this, AdLoader loader) {
        $this.mAdLoader = loader;
    }

    public static final InterstitialAd access$getMHomeInterstitialAd(MainApplication $this) {
        return $this.getMHomeInterstitialAd();
    }

    public static final InterstitialAd access$getMInterstitialAd(MainApplication $this) {
        return $this.getMInterstitialAd();
    }

    @Override
    @NotNull
    public KodeinContext<?> getKodeinContext() {
        // Uses KodeinAware's default context and trigger instead of defining its own.
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    @Nullable
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    @NotNull
    public Kodein getKodein() {
        return this.kodein;
    }

    /**
     * Created on the first getter call and then cached by the Lazy, so the factory runs once and
     * every later call shares one ad object.
     */
    public final Lazy mHomeInterstitialAd$delegate = LazyKt.lazy(new HomeInterstitialAdFactory());

    private final InterstitialAd getMHomeInterstitialAd() {
        return (InterstitialAd) this.mHomeInterstitialAd$delegate.getValue();
    }

    /**
     * A separate Lazy, so this ad object is distinct from the home ad.
     */
    public final Lazy mInterstitialAd$delegate = LazyKt.lazy(new InterstitialAdFactory());

    private final InterstitialAd getMInterstitialAd() {
        return (InterstitialAd) this.mInterstitialAd$delegate.getValue();
    }

    public static final class Companion {
        /**
         * Throws an uninitialized-property exception when called before onCreate has stored the
         * instance.
         */
        @NotNull
        public final MainApplication getInstance() {
            MainApplication application = MainApplication.instance;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
            }

            return application;
        }

        public final void setInstance(@NotNull MainApplication application) {
            // Rejects null through the Kotlin intrinsic check and overwrites whatever onCreate
            // stored.
            Intrinsics.checkParameterIsNotNull(application, "<set-?>");
            MainApplication.instance = application;
        }

        @NotNull
        public final Context getAppContext() {
            // Goes through getInstance, so it needs onCreate to have run first, and it throws
            // NullPointerException if the application context is null.
            Context applicationContext = this.getInstance().getApplicationContext();
            if (applicationContext == null) {
                Intrinsics.throwNpe();
            }

            return applicationContext;
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored; this form only creates the Companion field.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Each call of invoke() builds a new InterstitialAd bound to this application.
     */
    private final class HomeInterstitialAdFactory extends Lambda<InterstitialAd> implements Function0<InterstitialAd> {
        HomeInterstitialAdFactory() {
            super(0);
        }

        @Override
        @NotNull
        public final InterstitialAd invoke() {
            return new InterstitialAd(MainApplication.this);
        }
    }

    /**
     * Backs mInterstitialAd$delegate in the same way HomeInterstitialAdFactory backs the home ad.
     */
    private final class InterstitialAdFactory extends Lambda<InterstitialAd> implements Function0<InterstitialAd> {
        InterstitialAdFactory() {
            super(0);
        }

        @Override
        @NotNull
        public final InterstitialAd invoke() {
            return new InterstitialAd(MainApplication.this);
        }
    }

    /**
     * Configures the container when the kodein field is built. It imports the AndroidX module,
     * binds four interfaces (audio loader, audio player, contact loader and recorder) each to a
     * provider of a device-specific implementation, and registers the record view-model factory.
     */
    private final class KodeinBindings extends Lambda implements Function1 {
        KodeinBindings() {
            super(1);
        }

        @Override
        public Object invoke(Object builder) {
            this.invoke((Kodein.MainBuilder) builder);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Kodein.MainBuilder builder) {
            Intrinsics.checkParameterIsNotNull(builder, "$receiver");
            builder.importOnce(ModuleKt.androidXModule(MainApplication.this), false);
            // Each binding pairs an interface token with a provider whose created type is the
            // concrete token. A provider binding calls its factory on each retrieval, so every
            // lookup gets a new object.
            Kodein.Builder.TypeBinder audioLoaderBinder = builder.Bind(TypesKt.TT(new AudioLoaderToken()), null, null);
            DeviceAudioLoaderFactory audioLoaderFactory = DeviceAudioLoaderFactory.INSTANCE;
            TypeToken audioLoaderContext = builder.getContextType();
            TypeToken audioLoaderType = TypesKt.TT(new DeviceAudioLoaderToken());
            audioLoaderBinder.with(new Provider<>(audioLoaderContext, audioLoaderType, audioLoaderFactory));
            Kodein.Builder.TypeBinder audioPlayerBinder = builder.Bind(TypesKt.TT(new AudioPlayerToken()), null, null);
            ExoPlayerControllerFactory playerFactory = ExoPlayerControllerFactory.INSTANCE;
            TypeToken playerContext = builder.getContextType();
            TypeToken playerType = TypesKt.TT(new ExoPlayerControllerToken());
            audioPlayerBinder.with(new Provider<>(playerContext, playerType, playerFactory));
            Kodein.Builder.TypeBinder contactLoaderBinder = builder.Bind(TypesKt.TT(new ContactLoaderToken()), null, null);
            DeviceContactLoaderFactory contactLoaderFactory = DeviceContactLoaderFactory.INSTANCE;
            TypeToken contactLoaderContext = builder.getContextType();
            TypeToken contactLoaderType = TypesKt.TT(new DeviceContactLoaderToken());
            contactLoaderBinder.with(new Provider<>(contactLoaderContext, contactLoaderType, contactLoaderFactory));
            Kodein.Builder.TypeBinder recorderBinder = builder.Bind(TypesKt.TT(new RecorderToken()), null, null);
            MicrophoneRecorderFactory recorderFactory = MicrophoneRecorderFactory.INSTANCE;
            TypeToken recorderContext = builder.getContextType();
            TypeToken recorderType = TypesKt.TT(new MicrophoneRecorderToken());
            recorderBinder.with(new Provider<>(recorderContext, recorderType, recorderFactory));
            // Bound without an explicit type, so the bound type comes from the provider's token,
            // RecordViewModelFactory.
            Kodein.Builder.DirectBinder viewModelBinder = builder.Bind(null, null);
            RecordViewModelFactoryProvider viewModelProvider = RecordViewModelFactoryProvider.INSTANCE;
            TypeToken viewModelContext = builder.getContextType();
            TypeToken viewModelType = TypesKt.TT(new RecordViewModelFactoryToken());
            viewModelBinder.from(new Provider<>(viewModelContext, viewModelType, viewModelProvider));
        }
    }
}
