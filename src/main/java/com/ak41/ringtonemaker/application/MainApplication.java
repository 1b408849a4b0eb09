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

import e.q2.s.l;
import e.q2.t.i0;
import e.s;
import e.v;
import e.y1;

import i.c.a.d_2;
import i.c.a.e_2;
import i.e.a.c1;
import i.e.a.e0;
import i.e.a.e1.n.c_2;
import i.e.a.j0;
import i.e.a.t;
import i.e.a.u;
import i.e.a.x0;

/**
 * Creates a Singleton Application that can be used anywhere
 */
public final class MainApplication extends Application implements u {
    /**
     * Set in onCreate, so it is null until the application object has been created. Read it
     * through Companion.getInstance.
     */
    @d_2
    public static MainApplication instance;

    public static final MainApplication.Companion Companion = new MainApplication.Companion(null);

    public AdLoader mAdLoader;
    /**
     * Holds the latest loaded native ad and stays null until the first load succeeds. Replacing it
     * destroys the previous ad.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * This is a field initializer, so the bindings from KodeinBindings are built when the
     * application object is constructed, before onCreate runs.
     */
    @d_2
    public final j0 kodein = t.c_2.f(t.c, false, new KodeinBindings(), 1, null);

    public MainApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything started by the following steps can already reach the
        // instance through Companion.
        instance = this;

        // Registering network receiver
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered on the application object rather than on an activity, so it
        // is not tied to any screen's lifecycle.
        registerReceiver(new InternetStateChange(), filter);

        //Init for interstitial ads
        MobileAds.initialize(this, this.getString(R.string.application_id));
        MobileAds.setAppMuted(true);

        // These run after MobileAds.initialize, so the ads load with the SDK already set up and
        // muted.
        initInterstitialAd();
        initNativeAds();
    }

    /**
     * Sets up two separate interstitial units. Each reloads itself when closed so a fresh ad is
     * ready for the next show. Failed loads are not retried here.
     */
    private void initInterstitialAd() {
        this.getMHomeInterstitialAd().setAdUnitId(this.getString(R.string.full_open_app_id));
        this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
        this.getMHomeInterstitialAd().setAdListener(new AdListener() {
            // A failed load is ignored. The next request comes from loadAd2 or from a show attempt
            // that finds nothing ready.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // Reload right after closing, since a shown interstitial cannot be shown a second
                // time.
                MainApplication.this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
            }
        });
        this.getMInterstitialAd().setAdUnitId(this.getString(R.string.full_ads_id));
        this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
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

    /**
     * Each successful load replaces nativeAd, and closing an ad requests another one.
     */
    private final void initNativeAds() {
        this.mAdLoader = (new AdLoader.Builder(this, this.getString(R.string.ads_native))).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(@d_2 UnifiedNativeAd ad) {
                i0.q(ad, "ad");
                // Destroy the previous ad before dropping its reference, so only one native ad
                // holds resources at a time.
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
                AdRequest adRequest = (new AdRequest.Builder()).build();
                // The field is read when the callback runs. By then it has been assigned, because
                // loading only starts after the builder chain returns.
                AdLoader loader = MainApplication.this.mAdLoader;
                if (loader != null) {
                    loader.loadAd(adRequest);
                }

            }
        }).withNativeAdOptions((new NativeAdOptions.Builder()).build()).build();
        // This is the first native request. Later ones come from onAdClosed and loadAd2.
        AdRequest adRequest = (new AdRequest.Builder()).build();
        AdLoader loader = this.mAdLoader;
        if (loader != null) {
            loader.loadAd(adRequest);
        }
    }

    /**
     * Requests a fresh load on both interstitials and the native loader, whether or not they
     * already hold an ad.
     */
    public final void loadAd2() {
        this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
        this.getMHomeInterstitialAd().loadAd((new AdRequest.Builder()).build());
        AdLoader loader = this.mAdLoader;
        if (loader != null) {
            loader.loadAd((new AdRequest.Builder()).build());
        }
    }

    /**
     * Shows the general interstitial if one is ready and returns true. Otherwise it starts loads
     * and returns false without showing anything.
     */
    public final boolean showAdsFull() {
        if (this.getMInterstitialAd().isLoaded()) {
            this.getMInterstitialAd().show();
            return true;
        } else {
            this.loadAd2();
            return false;
        }
    }

    /**
     * Same as showAdsFull(), but onClose runs after the ad is dismissed. onClose may be null.
     */
    public final boolean showAdsFull(@e_2 final e.q2.s.a_2<y1> onClose) {
        if (this.getMInterstitialAd().isLoaded()) {
            // This replaces the listener from initInterstitialAd and stays in place after this
            // call, so it must keep reloading on close.
            this.getMInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    if (onClose != null) {
                        onClose.c();
                    }

                    MainApplication.this.getMInterstitialAd().loadAd((new AdRequest.Builder()).build());
                }
            });
            this.getMInterstitialAd().show();
            return true;
        } else {
            this.loadAd2();
            return false;
        }
    }

    /**
     * Home unit version. When no ad is ready, only the home ad is reloaded. False means nothing
     * was shown, and onClose may be null.
     */
    public final boolean showInterHome(@e_2 final e.q2.s.a_2<y1> onClose) {
        if (this.getMHomeInterstitialAd().isLoaded()) {
            this.getMHomeInterstitialAd().show();
            this.getMHomeInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    if (onClose != null) {
                        onClose.c();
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
     * Bit 0 of mask set means onClose was omitted and becomes null. For example, mask 1 gives
     * showInterHome(null), while mask 0 keeps the caller's onClose.
     */
    public static boolean showInterHome$default(MainApplication application, e.q2.s.a_2 onClose, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onClose = null;
        }

        return application.showInterHome(onClose);
    }

    @e_2
    public final UnifiedNativeAd getNativeAd() {
        return this.nativeAd;
    }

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
    @d_2
    public i.e.a.y<?> getKodeinContext() {
        return u.a_2.a(this);
    }

    @Override
    @e_2
    public e0 getKodeinTrigger() {
        return u.a_2.b(this);
    }

    @Override
    @d_2
    public j0 getKodein() {
        return this.kodein;
    }

    /**
     * Two delegates with separate factories, so the home and general ad units each keep their own
     * InterstitialAd and load state.
     */
    public final s mHomeInterstitialAd$delegate = v.c(new HomeInterstitialAdFactory());

    private final InterstitialAd getMHomeInterstitialAd() {
        return (InterstitialAd) this.mHomeInterstitialAd$delegate.getValue();
    }

    public final s mInterstitialAd$delegate = v.c(new InterstitialAdFactory());

    private final InterstitialAd getMInterstitialAd() {
        return (InterstitialAd) this.mInterstitialAd$delegate.getValue();
    }

    public static final class Companion {
        @d_2
        public final MainApplication getInstance() {
            // This is null only when read before onCreate has assigned the instance.
            MainApplication application = MainApplication.instance;
            if (application == null) {
                i0.Q("instance");
            }

            return application;
        }

        public final void setInstance(@d_2 MainApplication application) {
            i0.q(application, "<set-?>");
            MainApplication.instance = application;
        }

        @d_2
        public final Context getAppContext() {
            // It comes from the singleton, so this is the application-wide context, not one tied
            // to an activity.
            Context applicationContext = this.getInstance().getApplicationContext();
            if (applicationContext == null) {
                i0.K();
            }

            return applicationContext;
        }

        public Companion() {
        }

        public Companion(e.q2.t.v $constructor_marker) {
            this();
        }
    }

    /**
     * Each call of c() builds a new InterstitialAd bound to this application.
     */
    private final class HomeInterstitialAdFactory extends e.q2.t.j0<InterstitialAd> implements e.q2.s.a_2<InterstitialAd> {
        HomeInterstitialAdFactory() {
            super(0);
        }

        @Override
        @d_2
        public final InterstitialAd c() {
            return new InterstitialAd(MainApplication.this);
        }
    }

    private final class InterstitialAdFactory extends e.q2.t.j0<InterstitialAd> implements e.q2.s.a_2<InterstitialAd> {
        InterstitialAdFactory() {
            super(0);
        }

        @Override
        @d_2
        public final InterstitialAd c() {
            return new InterstitialAd(MainApplication.this);
        }
    }

    /**
     * Registers the bindings: five type tokens, each paired with one of the factory objects from
     * this package.
     */
    private final class KodeinBindings extends e.q2.t.j0 implements l {
        KodeinBindings() {
            super(1);
        }

        @Override
        public Object invoke(Object builder) {
            // Casts and forwards to the typed overload below. Any other argument type fails with
            // ClassCastException.
            this.invoke((t.h_2) builder);
            return y1.a;
        }

        public final void invoke(@d_2 t.h_2 builder) {
            i0.q(builder, "$receiver");
            t.b_2.l(builder, c_2.a(MainApplication.this), false, 2, null);
            t.b_2.c_2 cutterBinder = builder.b(c1.d(new CutterToken()), null, null);
            MergerFactory mergerFactory = MergerFactory.INSTANCE;
            x0 mergerContext = builder.d();
            x0 mergerType = c1.d(new MergerToken());
            cutterBinder.e(new i.e.a.f1.t<>(mergerContext, mergerType, mergerFactory));
            t.b_2.c_2 audioPlayerBinder = builder.b(c1.d(new AudioPlayerToken()), null, null);
            ExporterFactory exporterFactory = ExporterFactory.INSTANCE;
            x0 exporterContext = builder.d();
            x0 exporterType = c1.d(new ExporterToken());
            audioPlayerBinder.e(new i.e.a.f1.t<>(exporterContext, exporterType, exporterFactory));
            t.b_2.c_2 converterBinder = builder.b(c1.d(new ConverterToken()), null, null);
            MixerFactory mixerFactory = MixerFactory.INSTANCE;
            x0 mixerContext = builder.d();
            x0 mixerType = c1.d(new MixerToken());
            converterBinder.e(new i.e.a.f1.t<>(mixerContext, mixerType, mixerFactory));
            t.b_2.c_2 recorderBinder = builder.b(c1.d(new RecorderToken()), null, null);
            EditorFactory editorFactory = EditorFactory.INSTANCE;
            x0 editorContext = builder.d();
            x0 editorType = c1.d(new EditorToken());
            recorderBinder.e(new i.e.a.f1.t<>(editorContext, editorType, editorFactory));
            t.b_2.b_3 viewModelBinder = builder.a(null, null);
            RecordViewModelFactoryProvider viewModelProvider = RecordViewModelFactoryProvider.INSTANCE;
            x0 viewModelContext = builder.d();
            x0 viewModelType = c1.d(new RecordViewModelFactoryToken());
            viewModelBinder.a(new i.e.a.f1.t<>(viewModelContext, viewModelType, viewModelProvider));
        }
    }
}
