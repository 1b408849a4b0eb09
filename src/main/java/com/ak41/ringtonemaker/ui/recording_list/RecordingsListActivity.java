package com.ak41.ringtonemaker.ui.recording_list;

import app.adapter.AudioListAdapter;
import app.contact.AudioData;
import app.model.AudioItem;
import app.player.AudioPlayer;
import app.ringtone.AudioFileReader;
import app.ringtone.DisplayUtils;
import app.ringtone.Logger;
import app.ringtone.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak41.ringtonemaker.R;
import com.ak41.ringtonemaker.base.BaseActivity;
import com.ak41.ringtonemaker.custom_view.CornerImageView;
import com.ak41.ringtonemaker.custom_view.ProgressLineView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;
import org.kodein.di.android.ClosestKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0`\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 42\u00020\u00012\u00020\u0002:\u00014B\u0007\u00a2\u0006\u0004\b3\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0007H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u000b\u001a\u00020\nH\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\r\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\r\u0010\u0005J\u000f\u0010\u000e\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000e\u0010\u0005J\u000f\u0010\u000f\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0005J\u000f\u0010\u0010\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0005J\u000f\u0010\u0011\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0011\u0010\u0005J\u000f\u0010\u0012\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0012\u0010\u0005J\u000f\u0010\u0013\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0013\u0010\u0005J\u0017\u0010\u0016\u001a\u00020\u00032\u0006\u0010\u0015\u001a\u00020\u0014H\u0002\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u000f\u0010\u0018\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0018\u0010\u0005R\u001d\u0010\u001e\u001a\u00020\u00198V@\u0016X\u0096\u0084\u0002\u00a2\u0006\f\n\u0004\b\u001a\u0010\u001b\u001a\u0004\b\u001c\u0010\u001dR\u0016\u0010 \u001a\u00020\u001f8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b \u0010!R\u0018\u0010#\u001a\u0004\u0018\u00010\"8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b#\u0010$R\u001d\u0010)\u001a\u00020%8B@\u0002X\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b&\u0010\u001b\u001a\u0004\b'\u0010(R\u0016\u0010*\u001a\u00020\n8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b*\u0010+R\u0016\u0010-\u001a\u00020,8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b-\u0010.R&\u00101\u001a\u0012\u0012\u0004\u0012\u00020\n0/j\b\u0012\u0004\u0012\u00020\n`08\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b1\u00102\u00a8\u00065", d2 = {"Lcom/ak41/ringtonemaker/ui/recording_list/RecordingsListActivity;", "Lorg/kodein/di/KodeinAware;", "Lcom/ak41/ringtonemaker/base/BaseActivity;", "", "closeNowPlaying", "()V", "getAllAudio", "", "getContentResId", "()I", "", "getScreenTitle", "()Ljava/lang/String;", "initActions", "initViews", "listenAudioTime", "onBackPressed", "onCallStateChange", "onDestroy", "onPause", "Lapp/contact/AudioData;", "audioData", "onPlayAudio", "(Lapp/contact/AudioData;)V", "onResume", "Lorg/kodein/di/Kodein;", "kodein$delegate", "Lkotlin/Lazy;", "getKodein", "()Lorg/kodein/di/Kodein;", "kodein", "Lapp/adapter/AudioListAdapter;", "mAudioAdapter", "Lapp/adapter/AudioListAdapter;", "Landroid/os/CountDownTimer;", "mAudioListener", "Landroid/os/CountDownTimer;", "Lapp/player/AudioPlayer;", "mAudioPlayer$delegate", "getMAudioPlayer", "()Lapp/player/AudioPlayer;", "mAudioPlayer", "mCurrentPath", "Ljava/lang/String;", "", "mNowIsPlaying", "Z", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "mPathList", "Ljava/util/ArrayList;", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class RecordingsListActivity extends BaseActivity implements KodeinAware {
    public static final Companion Companion = new Companion(null);
    public static final KProperty[] $$delegatedProperties;
    @NotNull
    public static final String KEY_RECORD_LIST = "record-list";
    public boolean mNowIsPlaying;
    public CountDownTimer mAudioListener;
    public HashMap _$_findViewCache;
    public final Lazy mAudioPlayerDelegate = KodeinAwareKt.Instance(this, TypesKt.TT(new AudioPlayerTypeToken()), null)
            .provideDelegate(this, RecordingsListActivity.$$delegatedProperties[1]);
    public String mCurrentPath = "";
    @NotNull
    public final Lazy kodeinDelegate = ClosestKt.closestKodein().provideDelegate(this, RecordingsListActivity.$$delegatedProperties[0]);
    public final AudioListAdapter mAudioAdapter = new AudioListAdapter();
    public final ArrayList<String> mPathList = new ArrayList<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final AudioListAdapter access$getMAudioAdapter$p(RecordingsListActivity recordingsListActivity) {
        return recordingsListActivity.mAudioAdapter;
    }

    public static final AudioPlayer access$getMAudioPlayer$p(RecordingsListActivity recordingsListActivity) {
        return recordingsListActivity.getMAudioPlayer();
    }

    public static final String access$getMCurrentPath$p(RecordingsListActivity recordingsListActivity) {
        return recordingsListActivity.mCurrentPath;
    }

    public static final boolean access$getMNowIsPlaying$p(RecordingsListActivity recordingsListActivity) {
        return recordingsListActivity.mNowIsPlaying;
    }

    public static final ArrayList access$getMPathList$p(RecordingsListActivity recordingsListActivity) {
        return recordingsListActivity.mPathList;
    }

    public static final void access$onPlayAudio(RecordingsListActivity recordingsListActivity, AudioData audioData) {
        recordingsListActivity.onPlayAudio(audioData);
    }

    public static final void access$onAudioClick(RecordingsListActivity recordingsListActivity, AudioData audioData) {
        recordingsListActivity.openDialogFeature(audioData);
    }

    public static final void access$setMCurrentPath$p(RecordingsListActivity recordingsListActivity, String currentPath) {
        recordingsListActivity.mCurrentPath = currentPath;
    }

    public static final void access$setMNowIsPlaying$p(RecordingsListActivity recordingsListActivity, boolean nowIsPlaying) {
        recordingsListActivity.mNowIsPlaying = nowIsPlaying;
    }

    // Property references backing the delegated kodein and mAudioPlayer properties
    static {
        KProperty[] properties = new KProperty[2];
        properties[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordingsListActivity.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;"));
        properties[1] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordingsListActivity.class), "mAudioPlayer", "getMAudioPlayer()Lapp/player/AudioPlayer;"));
        $$delegatedProperties = properties;
    }

    private final void closeNowPlaying() {
        if (!(this.mCurrentPath.length() == 0)) {
            this.mNowIsPlaying = false;
            ConstraintLayout nowPlayingArea = (ConstraintLayout) _$_findCachedViewById(R.id.nowPlayingArea);
            Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea, "nowPlayingArea");
            // Hides the now playing area once the slide-out animation is done
            final class HideNowPlayingAreaAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    hide();
                    return Unit.INSTANCE;
                }

                public final void hide() {
                    ViewGroup area = (ConstraintLayout) RecordingsListActivity.this._$_findCachedViewById(R.id.nowPlayingArea);
                    Intrinsics.checkExpressionValueIsNotNull(area, "nowPlayingArea");
                    area.setVisibility(View.GONE);
                }

                public HideNowPlayingAreaAction() {
                    super(0);
                }
            }
            translateXAnimation(nowPlayingArea, 0.0f, 56.0f * DisplayUtils.INSTANCE.getDensity(), new HideNowPlayingAreaAction());
            CountDownTimer countDownTimer = this.mAudioListener;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.mAudioListener = null;
            getMAudioPlayer().stop();
            this.mAudioAdapter.clearSelection();
            this.mCurrentPath = "";
        }
    }

    private final AudioPlayer getMAudioPlayer() {
        Lazy delegate = this.mAudioPlayerDelegate;
        return (AudioPlayer) delegate.getValue();
    }

    private final void getAllAudio() {
        this.mAudioAdapter.clearItems();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final ArrayList audioList = new ArrayList<>();
                for (String path : (ArrayList<String>) RecordingsListActivity.access$getMPathList$p(RecordingsListActivity.this)) {
                    Logger.INSTANCE.logInfo(path);
                    if (new File(path).exists()) {
                        AudioData audioData = AudioFileReader.INSTANCE.findAudioByPath(path);
                        if (audioData != null) {
                            audioList.add(audioData);
                        }
                    }
                }
                CollectionsKt.sort(audioList);
                RecordingsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        TextView emptyText;
                        int visibility;
                        if (audioList.size() <= 0) {
                            emptyText = (AppCompatTextView) RecordingsListActivity.this._$_findCachedViewById(R.id.emptyText);
                            Intrinsics.checkExpressionValueIsNotNull(emptyText, "emptyText");
                            visibility = View.VISIBLE;
                        } else {
                            emptyText = (AppCompatTextView) RecordingsListActivity.this._$_findCachedViewById(R.id.emptyText);
                            Intrinsics.checkExpressionValueIsNotNull(emptyText, "emptyText");
                            visibility = View.GONE;
                        }
                        emptyText.setVisibility(visibility);
                        for (AudioData audioData : (ArrayList<AudioData>) audioList) {
                            RecordingsListActivity.access$getMAudioAdapter$p(RecordingsListActivity.this).addItem(new AudioItem(audioData));
                        }
                    }
                });
            }
        }).start();
    }

    private final void listenAudioTime() {
        if (this.mAudioListener == null) {
            // Polls the playback position every 100 ms and restarts itself after an hour
            this.mAudioListener = new CountDownTimer(3600000L, 100L) {
                @Override // android.os.CountDownTimer
                public void onFinish() {
                    start();
                }

                @Override // android.os.CountDownTimer
                public void onTick(long millisUntilFinished) {
                    if (RecordingsListActivity.access$getMNowIsPlaying$p(RecordingsListActivity.this)) {
                        final float progress = (float) RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).getCurrentPosition()
                                / RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).getDuration();
                        RecordingsListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ((ProgressLineView) RecordingsListActivity.this._$_findCachedViewById(R.id.audioProgressLineView)).setProgress(progress);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private final void onPlayAudio(AudioData audioData) {
        if (!Intrinsics.areEqual(this.mCurrentPath, audioData.getFilePath())) {
            this.mCurrentPath = audioData.getFilePath();
            View nowPlayingArea = _$_findCachedViewById(R.id.nowPlayingArea);
            Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea, "nowPlayingArea");
            TextView titleLabel = nowPlayingArea.findViewById(R.id.nowPlayingAudioTitleLabel);
            Intrinsics.checkExpressionValueIsNotNull(titleLabel, "nowPlayingArea.nowPlayingAudioTitleLabel");
            titleLabel.setText(audioData.getMusicName());
            View nowPlayingArea2 = _$_findCachedViewById(R.id.nowPlayingArea);
            Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea2, "nowPlayingArea");
            TextView detailsLabel = nowPlayingArea2.findViewById(R.id.audioDetailsLabel);
            Intrinsics.checkExpressionValueIsNotNull(detailsLabel, "nowPlayingArea.audioDetailsLabel");
            detailsLabel.setText(audioData.getArtist());
            RequestBuilder requestBuilder = Glide.with(this).load(TimeUtils.instance.getAlbumArtUri(audioData.getAlbumId())).placeholder(R.drawable.ic_audio_avatar)
                    .apply(new RequestOptions().transform(new RoundedCorners((int) (40 * DisplayUtils.INSTANCE.getDensity()))));
            View nowPlayingArea3 = _$_findCachedViewById(R.id.nowPlayingArea);
            Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea3, "nowPlayingArea");
            requestBuilder.into((CornerImageView) nowPlayingArea3.findViewById(R.id.audioNowPlayingAvatarImageView));
            getMAudioPlayer().load(audioData.getFilePath());
            listenAudioTime();
            if (!this.mNowIsPlaying) {
                ViewGroup nowPlayingArea4 = (ConstraintLayout) _$_findCachedViewById(R.id.nowPlayingArea);
                Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea4, "nowPlayingArea");
                nowPlayingArea4.setVisibility(View.VISIBLE);
                this.mNowIsPlaying = true;
                ConstraintLayout nowPlayingArea5 = (ConstraintLayout) _$_findCachedViewById(R.id.nowPlayingArea);
                Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea5, "nowPlayingArea");
                translateYAnimation(nowPlayingArea5, 56.0f * DisplayUtils.INSTANCE.getDensity(), 0.0f, null);
            }
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    @NotNull
    public Kodein getKodein() {
        Lazy delegate = this.kodeinDelegate;
        return (Kodein) delegate.getValue();
    }

    @Override
    @NotNull
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    @Nullable
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_recordings_list;
    }

    @Override
    @NotNull
    public String getScreenTitle() {
        String string = getString(R.string.recordings);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.recordings)");
        return string;
    }

    @Override
    public void initActions() {
        RecyclerView recordingsListView = (RecyclerView) _$_findCachedViewById(R.id.recordingsListView);
        recordingsListView.setAdapter(this.mAudioAdapter);
        recordingsListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ArrayList<String> recordPaths = getIntent().getStringArrayListExtra(KEY_RECORD_LIST);
        if (recordPaths == null) {
            recordPaths = new ArrayList<>();
        }
        this.mPathList.addAll(recordPaths);
        // Rewinds and pauses the player when a recording finishes
        final class CompletionAction extends Lambda implements Function1 {
            public final void handle(@NotNull String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).seekTo(0.0F);
                RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).pause();
            }

            @Override
            public Object invoke(Object o) {
                handle((String) o);
                return Unit.INSTANCE;
            }

            public CompletionAction() {
                super(1);
            }
        }
        getMAudioPlayer().setEndListener(new CompletionAction());
    }

    @Override
    public void initViews() {
        final class AudioClickAction extends Lambda implements Function1 {
            public final void handle(@NotNull AudioItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RecordingsListActivity.access$onAudioClick(RecordingsListActivity.this, it.getAudioData());
            }

            @Override
            public Object invoke(Object o) {
                handle((AudioItem) o);
                return Unit.INSTANCE;
            }

            public AudioClickAction() {
                super(1);
            }
        }
        this.mAudioAdapter.setMoreListener(new AudioClickAction());
        final class AudioSelectAction extends Lambda implements Function1 {
            public final void handle(@NotNull AudioItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                RecordingsListActivity.access$onPlayAudio(RecordingsListActivity.this, it.getAudioData());
            }

            @Override
            public Object invoke(Object o) {
                handle((AudioItem) o);
                return Unit.INSTANCE;
            }

            public AudioSelectAction() {
                super(1);
            }
        }
        this.mAudioAdapter.setSelectListener(new AudioSelectAction());
        // Swaps the play/pause icon when the playing state changes
        final class PlayingChangedAction extends Lambda implements Function1 {
            public final void handle(boolean isPlaying) {
                if (isPlaying) {
                    View nowPlayingArea = RecordingsListActivity.this._$_findCachedViewById(R.id.nowPlayingArea);
                    Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea, "nowPlayingArea");
                    ((AppCompatImageView) nowPlayingArea.findViewById(R.id.playPauseBtn))
                            .setImageResource(R.drawable.ic_pause);
                } else {
                    View nowPlayingArea = RecordingsListActivity.this._$_findCachedViewById(R.id.nowPlayingArea);
                    Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea, "nowPlayingArea");
                    ((AppCompatImageView) nowPlayingArea.findViewById(R.id.playPauseBtn))
                            .setImageResource(R.drawable.ic_play);
                }
            }

            @Override
            public Object invoke(Object o) {
                handle((Boolean) o);
                return Unit.INSTANCE;
            }

            public PlayingChangedAction() {
                super(1);
            }
        }
        getMAudioPlayer().setPlayStateListener(new PlayingChangedAction());
        View nowPlayingArea = _$_findCachedViewById(R.id.nowPlayingArea);
        Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea, "nowPlayingArea");
        nowPlayingArea.findViewById(R.id.playPauseBtn).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).togglePlayback();
            }
        });
        View nowPlayingArea2 = _$_findCachedViewById(R.id.nowPlayingArea);
        Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea2, "nowPlayingArea");
        nowPlayingArea2.findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RecordingsListActivity.access$getMAudioAdapter$p(RecordingsListActivity.this).selectNext(RecordingsListActivity.access$getMCurrentPath$p(RecordingsListActivity.this));
            }
        });
        View nowPlayingArea3 = _$_findCachedViewById(R.id.nowPlayingArea);
        Intrinsics.checkExpressionValueIsNotNull(nowPlayingArea3, "nowPlayingArea");
        nowPlayingArea3.findViewById(R.id.previousBtn).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RecordingsListActivity.access$getMAudioAdapter$p(RecordingsListActivity.this).selectPrevious(RecordingsListActivity.access$getMCurrentPath$p(RecordingsListActivity.this));
            }
        });
    }

    @Override
    public void onCallStateChange() {
        getMAudioPlayer().pause();
    }

    @Override
    public void onBackPressed() {
        if (getMDialogFeatureIsShowing()) {
            dismissDialogFeature();
        } else if (this.mNowIsPlaying) {
            closeNowPlaying();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMAudioPlayer().stop();
        CountDownTimer countDownTimer = this.mAudioListener;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.mAudioListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        getMAudioPlayer().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllAudio();
        if (!new File(this.mCurrentPath).exists()) {
            closeNowPlaying();
        }
    }
}
