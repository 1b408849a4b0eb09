package com.ak41.ringtonemaker.ui.recording_list;

import app.ringtone.core.adapter.AudioListAdapter;
import app.ringtone.core.data.AudioData;
import app.ringtone.core.model.AudioItem;
import app.ringtone.core.modules.player.AudioPlayer;
import app.ringtone.AudioFileReader;
import app.ringtone.DisplayUtils;
import app.ringtone.Logger;
import app.ringtone.TimeUtils;
import a.c.a.k;
import a.c.a.u.h_2;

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

import e.g2.c0;
import e.q2.s.l;
import e.q2.t.c1;
import e.q2.t.h1;
import e.q2.t.i0;
import e.q2.t.j0;
import e.q2.t.v;
import e.s;
import e.w2.m;
import e.y;
import e.y1;

import i.c.a.d_2;
import i.c.a.e_2;
import i.e.a.e0;
import i.e.a.e1.g_2;
import i.e.a.t;
import i.e.a.u;
import i.e.a.w;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@y(bv = {1, 0, 3}, d1 = "\0`\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 42\u00020\u00012\u00020\u0002:\u00014B\u0007\u00a2\u0006\u0004\b3\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0007H\u0016\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u000b\u001a\u00020\nH\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\r\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\r\u0010\u0005J\u000f\u0010\u000e\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000e\u0010\u0005J\u000f\u0010\u000f\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0005J\u000f\u0010\u0010\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0005J\u000f\u0010\u0011\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0011\u0010\u0005J\u000f\u0010\u0012\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0012\u0010\u0005J\u000f\u0010\u0013\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0013\u0010\u0005J\u0017\u0010\u0016\u001a\u00020\u00032\u0006\u0010\u0015\u001a\u00020\u0014H\u0002\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u000f\u0010\u0018\u001a\u00020\u0003H\u0014\u00a2\u0006\u0004\b\u0018\u0010\u0005R\u001d\u0010\u001e\u001a\u00020\u00198V@\u0016X\u0096\u0084\u0002\u00a2\u0006\f\n\u0004\b\u001a\u0010\u001b\u001a\u0004\b\u001c\u0010\u001dR\u0016\u0010 \u001a\u00020\u001f8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b \u0010!R\u0018\u0010#\u001a\u0004\u0018\u00010\"8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b#\u0010$R\u001d\u0010)\u001a\u00020%8B@\u0002X\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b&\u0010\u001b\u001a\u0004\b'\u0010(R\u0016\u0010*\u001a\u00020\n8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b*\u0010+R\u0016\u0010-\u001a\u00020,8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b-\u0010.R&\u00101\u001a\u0012\u0012\u0004\u0012\u00020\n0/j\b\u0012\u0004\u0012\u00020\n`08\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b1\u00102\u00a8\u00065", d2 = {"Lcom/ak41/ringtonemaker/ui/recording_list/RecordingsListActivity;", "Li/e/a/u;", "Lcom/ak41/ringtonemaker/base/BaseActivity;", "", "closeNowPlaying", "()V", "getAllAudio", "", "getContentResId", "()I", "", "getScreenTitle", "()Ljava/lang/String;", "initActions", "initViews", "listenAudioTime", "onBackPressed", "onCallStateChange", "onDestroy", "onPause", "Lcom/ak41/ringtonemaker/data/AudioData;", "audioData", "onPlayAudio", "(Lcom/ak41/ringtonemaker/data/AudioData;)V", "onResume", "Lorg/kodein/di/Kodein;", "kodein$delegate", "Lkotlin/Lazy;", "getKodein", "()Lorg/kodein/di/Kodein;", "kodein", "Lcom/ak41/ringtonemaker/adapter/AudioListAdapter;", "mAudioAdapter", "Lcom/ak41/ringtonemaker/adapter/AudioListAdapter;", "Landroid/os/CountDownTimer;", "mAudioListener", "Landroid/os/CountDownTimer;", "Lcom/ak41/ringtonemaker/modules/player/AudioPlayer;", "mAudioPlayer$delegate", "getMAudioPlayer", "()Lcom/ak41/ringtonemaker/modules/player/AudioPlayer;", "mAudioPlayer", "mCurrentPath", "Ljava/lang/String;", "", "mNowIsPlaying", "Z", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "mPathList", "Ljava/util/ArrayList;", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class RecordingsListActivity extends BaseActivity implements u {
    public static final Companion Companion = new Companion(null);
    public static final m[] $$delegatedProperties;
    @d_2
    public static final String KEY_RECORD_LIST = "record-list";
    public boolean mNowIsPlaying;
    public CountDownTimer mAudioListener;
    public HashMap _$_findViewCache;
    public final s mAudioPlayerDelegate = w.e(this, i.e.a.c1.d(new AudioPlayerTypeToken()), null)
            .a(this, RecordingsListActivity.$$delegatedProperties[1]);
    public String mCurrentPath = "";
    @d_2
    public final s kodeinDelegate = g_2.c().a(this, RecordingsListActivity.$$delegatedProperties[0]);
    public final AudioListAdapter mAudioAdapter = new AudioListAdapter();
    public final ArrayList<String> mPathList = new ArrayList<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(v marker) {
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
        recordingsListActivity.onAudioClick(audioData);
    }

    public static final void access$setMCurrentPath$p(RecordingsListActivity recordingsListActivity, String str) {
        recordingsListActivity.mCurrentPath = str;
    }

    public static final void access$setMNowIsPlaying$p(RecordingsListActivity recordingsListActivity, boolean nowIsPlaying) {
        recordingsListActivity.mNowIsPlaying = nowIsPlaying;
    }

    // Property references backing the delegated kodein and mAudioPlayer properties
    static {
        m[] properties = new m[2];
        properties[0] = h1.p(new c1(h1.d(RecordingsListActivity.class), "kodein", "getKodein()Lorg/kodein/di/Kodein;"));
        properties[1] = h1.p(new c1(h1.d(RecordingsListActivity.class), "mAudioPlayer", "getMAudioPlayer()Lcom/ak41/ringtonemaker/modules/player/AudioPlayer;"));
        $$delegatedProperties = properties;
    }

    private final void closeNowPlaying() {
        if (!(this.mCurrentPath.length() == 0)) {
            this.mNowIsPlaying = false;
            ConstraintLayout nowPlayingArea = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
            i0.h(nowPlayingArea, "nowPlayingArea");
            // Hides the now playing area once the slide-out animation is done
            final class HideNowPlayingAreaAction extends j0 implements e.q2.s.a_2 {
                @Override
                public Object c() {
                    hide();
                    return y1.a;
                }

                public final void hide() {
                    ViewGroup area = (ConstraintLayout) RecordingsListActivity.this._$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
                    i0.h(area, "nowPlayingArea");
                    area.setVisibility(8);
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
            this.mAudioAdapter.clearPlaying();
            this.mCurrentPath = "";
        }
    }

    private final AudioPlayer getMAudioPlayer() {
        s delegate = this.mAudioPlayerDelegate;
        m property = $$delegatedProperties[1];
        return (AudioPlayer) delegate.getValue();
    }

    private final void getAllAudio() {
        this.mAudioAdapter.clear();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final ArrayList audioList = new ArrayList<>();
                for (String path : (ArrayList<String>) RecordingsListActivity.access$getMPathList$p(RecordingsListActivity.this)) {
                    Logger.INSTANCE.log(path);
                    if (new File(path).exists()) {
                        AudioData audioData = AudioFileReader.INSTANCE.read(path);
                        if (audioData != null) {
                            audioList.add(audioData);
                        }
                    }
                }
                c0.g0(audioList);
                RecordingsListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        TextView emptyText;
                        int visibility;
                        if (audioList.size() <= 0) {
                            emptyText = (AppCompatTextView) RecordingsListActivity.this._$_findCachedViewById(app.ringtone.core.R.id.emptyText);
                            i0.h(emptyText, "emptyText");
                            visibility = 0;
                        } else {
                            emptyText = (AppCompatTextView) RecordingsListActivity.this._$_findCachedViewById(app.ringtone.core.R.id.emptyText);
                            i0.h(emptyText, "emptyText");
                            visibility = 8;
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
                                ((ProgressLineView) RecordingsListActivity.this._$_findCachedViewById(app.ringtone.core.R.id.audioProgressLineView)).setProgress(progress);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private final void onPlayAudio(AudioData audioData) {
        if (!i0.g(this.mCurrentPath, audioData.getPath())) {
            this.mCurrentPath = audioData.getPath();
            View nowPlayingArea = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
            i0.h(nowPlayingArea, "nowPlayingArea");
            TextView titleLabel = (AppCompatTextView) nowPlayingArea.findViewById(app.ringtone.core.R.id.nowPlayingAudioTitleLabel);
            i0.h(titleLabel, "nowPlayingArea.nowPlayingAudioTitleLabel");
            titleLabel.setText(audioData.getTitle());
            View nowPlayingArea2 = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
            i0.h(nowPlayingArea2, "nowPlayingArea");
            TextView detailsLabel = (AppCompatTextView) nowPlayingArea2.findViewById(app.ringtone.core.R.id.audioDetailsLabel);
            i0.h(detailsLabel, "nowPlayingArea.audioDetailsLabel");
            detailsLabel.setText(audioData.getDetails());
            k requestBuilder = ((k) a.c.a.b_2.G(this).e(TimeUtils.TimeFormatter.toAlbumArtUri(audioData.getAlbumArtPath())).H0(R.drawable.ic_audio_avatar))
                    .m(new h_2().F0((int) (40 * DisplayUtils.INSTANCE.getDensity())));
            View nowPlayingArea3 = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
            i0.h(nowPlayingArea3, "nowPlayingArea");
            requestBuilder.t1((CornerImageView) nowPlayingArea3.findViewById(app.ringtone.core.R.id.audioNowPlayingAvatarImageView));
            getMAudioPlayer().load(audioData.getPath());
            listenAudioTime();
            if (!this.mNowIsPlaying) {
                ViewGroup nowPlayingArea4 = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
                i0.h(nowPlayingArea4, "nowPlayingArea");
                nowPlayingArea4.setVisibility(0);
                this.mNowIsPlaying = true;
                ConstraintLayout nowPlayingArea5 = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
                i0.h(nowPlayingArea5, "nowPlayingArea");
                // Mask 8 leaves the end action at its default value
                BaseActivity.translateYAnimation$default(this, nowPlayingArea5, 56.0f * DisplayUtils.INSTANCE.getDensity(), 0.0f, null, 8, null);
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
    @d_2
    public t getKodein() {
        s delegate = this.kodeinDelegate;
        m property = $$delegatedProperties[0];
        return (t) delegate.getValue();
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
    public int getContentResId() {
        return R.layout.activity_recordings_list;
    }

    @Override
    @d_2
    public String getScreenTitle() {
        String string = getString(R.string.recordings);
        i0.h(string, "getString(R.string.recordings)");
        return string;
    }

    @Override
    public void initActions() {
        RecyclerView recordingsListView = (RecyclerView) _$_findCachedViewById(app.ringtone.core.R.id.recordingsListView);
        recordingsListView.setAdapter(this.mAudioAdapter);
        recordingsListView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra(KEY_RECORD_LIST);
        if (stringArrayListExtra == null) {
            stringArrayListExtra = new ArrayList<>();
        }
        this.mPathList.addAll(stringArrayListExtra);
        // Rewinds and pauses the player when a recording finishes
        final class CompletionAction extends j0 implements l {
            public final void handle(@d_2 String it) {
                i0.q(it, "it");
                RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).seekTo(0.0F);
                RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).pause();
            }

            @Override
            public Object invoke(Object o) {
                handle((String) o);
                return y1.a;
            }

            public CompletionAction() {
                super(1);
            }
        }
        getMAudioPlayer().setOnCompletion(new CompletionAction());
    }

    @Override
    public void initViews() {
        final class AudioClickAction extends j0 implements l {
            public final void handle(@d_2 AudioItem it) {
                i0.q(it, "it");
                RecordingsListActivity.access$onAudioClick(RecordingsListActivity.this, it.getAudioData());
            }

            @Override
            public Object invoke(Object o) {
                handle((AudioItem) o);
                return y1.a;
            }

            public AudioClickAction() {
                super(1);
            }
        }
        this.mAudioAdapter.setOnAudioClick(new AudioClickAction());
        final class AudioSelectAction extends j0 implements l {
            public final void handle(@d_2 AudioItem it) {
                i0.q(it, "it");
                RecordingsListActivity.access$onPlayAudio(RecordingsListActivity.this, it.getAudioData());
            }

            @Override
            public Object invoke(Object o) {
                handle((AudioItem) o);
                return y1.a;
            }

            public AudioSelectAction() {
                super(1);
            }
        }
        this.mAudioAdapter.setOnAudioSelect(new AudioSelectAction());
        // Swaps the play/pause icon when the playing state changes
        final class PlayingChangedAction extends j0 implements l {
            public final void handle(boolean isPlaying) {
                if (isPlaying) {
                    View nowPlayingArea = (ConstraintLayout) RecordingsListActivity.this._$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
                    i0.h(nowPlayingArea, "nowPlayingArea");
                    ((AppCompatImageView) nowPlayingArea.findViewById(app.ringtone.core.R.id.playPauseBtn))
                            .setImageResource(R.drawable.ic_pause);
                } else {
                    View nowPlayingArea = (ConstraintLayout) RecordingsListActivity.this._$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
                    i0.h(nowPlayingArea, "nowPlayingArea");
                    ((AppCompatImageView) nowPlayingArea.findViewById(app.ringtone.core.R.id.playPauseBtn))
                            .setImageResource(R.drawable.ic_play);
                }
            }

            @Override
            public Object invoke(Object o) {
                handle((Boolean) o);
                return y1.a;
            }

            public PlayingChangedAction() {
                super(1);
            }
        }
        getMAudioPlayer().setOnPlayingChanged(new PlayingChangedAction());
        View nowPlayingArea = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
        i0.h(nowPlayingArea, "nowPlayingArea");
        ((AppCompatImageView) nowPlayingArea.findViewById(app.ringtone.core.R.id.playPauseBtn)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RecordingsListActivity.access$getMAudioPlayer$p(RecordingsListActivity.this).togglePlayPause();
            }
        });
        View nowPlayingArea2 = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
        i0.h(nowPlayingArea2, "nowPlayingArea");
        ((AppCompatImageView) nowPlayingArea2.findViewById(app.ringtone.core.R.id.nextBtn)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RecordingsListActivity.access$getMAudioAdapter$p(RecordingsListActivity.this).playNext(RecordingsListActivity.access$getMCurrentPath$p(RecordingsListActivity.this));
            }
        });
        View nowPlayingArea3 = (ConstraintLayout) _$_findCachedViewById(app.ringtone.core.R.id.nowPlayingArea);
        i0.h(nowPlayingArea3, "nowPlayingArea");
        ((AppCompatImageView) nowPlayingArea3.findViewById(app.ringtone.core.R.id.previousBtn)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RecordingsListActivity.access$getMAudioAdapter$p(RecordingsListActivity.this).playPrevious(RecordingsListActivity.access$getMCurrentPath$p(RecordingsListActivity.this));
            }
        });
    }

    @Override
    public void onCallStateChange() {
        getMAudioPlayer().pause();
    }

    @Override
    public void onBackPressed() {
        if (isDialogShowing()) {
            dismissDialog();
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
