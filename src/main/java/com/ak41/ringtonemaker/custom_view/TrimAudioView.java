package com.ak41.ringtonemaker.custom_view;

import app.ringtone.DisplayUtils;
import app.ringtone.TimeUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.ak41.ringtonemaker.R;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\0r\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u000f\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0017\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b$\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u008d\u00012\u00020\u0001:\u0002\u008d\u0001B\u001f\u0012\b\u0010\u0088\u0001\u001a\u00030\u0087\u0001\u0012\n\u0010\u008a\u0001\u001a\u0005\u0018\u00010\u0089\u0001\u00a2\u0006\u0006\b\u008b\u0001\u0010\u008c\u0001J%\u0010\u0007\u001a\u00020\u00062\u0016\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00030\u0002j\b\u0012\u0004\u0012\u00020\u0003`\u0004\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\n\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u000f\u0010\f\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b\f\u0010\u000bJ\u000f\u0010\r\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\r\u0010\u000eJ\u0015\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u000f\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0017\u0010\u0013\u001a\u00020\u00062\b\b\u0002\u0010\u0012\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0013\u0010\u0011J\u0017\u0010\u0014\u001a\u00020\u00062\b\b\u0002\u0010\u0012\u001a\u00020\u0003\u00a2\u0006\u0004\b\u0014\u0010\u0011J\u0019\u0010\u0017\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0019\u0010\u0019\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u0019\u0010\u0018J\u0019\u0010\u001a\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u001a\u0010\u0018J\u0019\u0010\u001b\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u001b\u0010\u0018J\u0019\u0010\u001c\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u001c\u0010\u0018J\u0019\u0010\u001d\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u001d\u0010\u0018J\u0019\u0010\u001e\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0004\b\u001e\u0010\u0018J\u000f\u0010 \u001a\u00020\u001fH\u0002\u00a2\u0006\u0004\b \u0010!J\u000f\u0010\"\u001a\u00020\u001fH\u0002\u00a2\u0006\u0004\b\"\u0010!J\u000f\u0010#\u001a\u00020\u001fH\u0002\u00a2\u0006\u0004\b#\u0010!J\u0017\u0010%\u001a\u00020\t2\u0006\u0010$\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b%\u0010&J\u0017\u0010(\u001a\u00020\u001f2\u0006\u0010'\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b(\u0010)J\u0017\u0010*\u001a\u00020\t2\u0006\u0010$\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b*\u0010+J\u0017\u0010*\u001a\u00020\t2\u0006\u0010$\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b*\u0010&J\u0017\u0010,\u001a\u00020\u00062\b\b\u0002\u0010\u0012\u001a\u00020\u0003\u00a2\u0006\u0004\b,\u0010\u0011J\u0017\u0010-\u001a\u00020\u00062\b\b\u0002\u0010\u0012\u001a\u00020\u0003\u00a2\u0006\u0004\b-\u0010\u0011J\u0019\u0010.\u001a\u00020\u00062\b\u0010\u0016\u001a\u0004\u0018\u00010\u0015H\u0014\u00a2\u0006\u0004\b.\u0010\u0018J\u0019\u00102\u001a\u0002012\b\u00100\u001a\u0004\u0018\u00010/H\u0017\u00a2\u0006\u0004\b2\u00103J\u0017\u00105\u001a\u00020\u00062\u0006\u00104\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b5\u00106J\u0017\u00107\u001a\u00020\u00062\u0006\u00104\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b7\u00106J\u0015\u00109\u001a\u00020\u00062\u0006\u00108\u001a\u00020\u0003\u00a2\u0006\u0004\b9\u0010\u0011J-\u0010>\u001a\u00020\u00062\u0006\u0010:\u001a\u00020\u00032\u0006\u0010;\u001a\u00020\u00032\u0006\u0010<\u001a\u00020\t2\u0006\u0010=\u001a\u00020\u0003\u00a2\u0006\u0004\b>\u0010?J\u0015\u0010A\u001a\u00020\u00062\u0006\u0010@\u001a\u000201\u00a2\u0006\u0004\bA\u0010BJ\u0017\u0010D\u001a\u00020\u00062\u0006\u0010C\u001a\u00020\tH\u0002\u00a2\u0006\u0004\bD\u00106J\u0017\u0010E\u001a\u00020\u00062\u0006\u0010C\u001a\u00020\tH\u0002\u00a2\u0006\u0004\bE\u00106J\u0017\u0010F\u001a\u00020\u00062\u0006\u0010C\u001a\u00020\tH\u0002\u00a2\u0006\u0004\bF\u00106R\u0016\u0010G\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bG\u0010HR\u0016\u0010J\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bJ\u0010KR\u0016\u0010L\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bL\u0010KR\u0016\u0010M\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bM\u0010NR\u0016\u0010O\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bO\u0010NR\u0016\u0010P\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bP\u0010NR\u0016\u0010R\u001a\u00020Q8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bR\u0010SR\u0016\u0010T\u001a\u00020Q8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bT\u0010SR\u0016\u0010U\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bU\u0010HR\u0016\u0010V\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bV\u0010HR\u0016\u0010W\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bW\u0010KR\u0016\u0010X\u001a\u0002018\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bX\u0010YR\u0016\u0010Z\u001a\u0002018\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bZ\u0010YR\u0016\u0010[\u001a\u0002018\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b[\u0010YR\u0016\u0010\\\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\\\u0010NR\u0016\u0010]\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b]\u0010KR\u0016\u0010^\u001a\u00020\u00038\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b^\u0010HR\u0016\u0010_\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b_\u0010NR\u0016\u0010`\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b`\u0010HR\u0016\u0010a\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\ba\u0010HR\u0016\u0010b\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bb\u0010NR\u0016\u0010c\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bc\u0010HR\u0016\u0010d\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bd\u0010NR\u0016\u0010e\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\be\u0010KR\u0016\u0010f\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bf\u0010NR\u0016\u0010g\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bg\u0010NR\u0016\u0010h\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bh\u0010NR\u0016\u0010i\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bi\u0010NR\u0016\u0010j\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bj\u0010KR\u0016\u0010k\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bk\u0010NR\u0016\u0010l\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bl\u0010NR\u0016\u0010m\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bm\u0010KR\u0016\u0010n\u001a\u00020\u00038\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\bn\u0010HR\u0016\u0010o\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bo\u0010HR\u0016\u0010p\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bp\u0010NR\u0016\u0010q\u001a\u00020\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bq\u0010NR\u0016\u0010r\u001a\u00020\t8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\br\u0010NR\u0018\u0010s\u001a\u0004\u0018\u00010\u001f8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\bs\u0010tR\u0016\u0010u\u001a\u00020I8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\bu\u0010KR0\u0010w\u001a\u0010\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\u0006\u0018\u00010v8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\bw\u0010x\u001a\u0004\by\u0010z\"\u0004\b{\u0010|R0\u0010}\u001a\u0010\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\u0006\u0018\u00010v8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b}\u0010x\u001a\u0004\b~\u0010z\"\u0004\b\u007f\u0010|R>\u0010\u0081\u0001\u001a\u0017\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0080\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0018\n\u0006\b\u0081\u0001\u0010\u0082\u0001\u001a\u0006\b\u0083\u0001\u0010\u0084\u0001\"\u0006\b\u0085\u0001\u0010\u0086\u0001\u00a8\u0006\u008e\u0001"}, d2 = {"Lcom/ak41/ringtonemaker/custom_view/TrimAudioView;",
        "Landroid/view/View;", "Ljava/util/ArrayList;", "", "Lkotlin/collections/ArrayList;", "dataList", "", "addData",
        "(Ljava/util/ArrayList;)V", "", "calculateEndTime", "()F", "calculateStartTime", "callbackTimeChange", "()V",
        "currentPosition", "changeCurrentPosition", "(I)V", "deltaTimeMs", "deIncreaseEndTime", "deIncreaseStartTime",
        "Landroid/graphics/Canvas;", "canvas", "drawBg", "(Landroid/graphics/Canvas;)V", "drawCenterControl",
        "drawGrayBg", "drawLeftControl", "drawRightControl", "drawTimeLine", "drawWaveForm", "Landroid/graphics/Path;",
        "getControlButtonLeftPath", "()Landroid/graphics/Path;", "getControlButtonPath", "getControlButtonRightPath",
        "timeMs", "getDxBytTime", "(I)F", "lineHeight", "getWaveLinePath", "(F)Landroid/graphics/Path;",
        "getWidthFollowTime", "(F)F", "increaseEndTime", "increaseStartTime", "onDraw", "Landroid/view/MotionEvent;",
        "event", "", "onTouchEvent", "(Landroid/view/MotionEvent;)Z", "deltaW", "performSwipeEnd", "(F)V",
        "performSwipeStart", "durationMs", "setAudioDuration", "numberLine", "maxValue", "space", "viewWidth",
        "setParam", "(IIFI)V", "state", "setState", "(Z)V", "rawX", "swipeEndController", "swipeStartController",
        "swipeView", "mAudioDurationMs", "I", "Landroid/graphics/Paint;", "mBgPaint", "Landroid/graphics/Paint;",
        "mCenterControlPaint", "mCenterLineWidth", "F", "mControlButtonHeight", "mControlButtonWidth",
        "Landroid/graphics/Region;", "mControlEndRegion", "Landroid/graphics/Region;", "mControlStartRegion",
        "mCurrentNumberLine", "mCurrentPosition", "mGrayPaint", "mIsChangeLeft", "Z", "mIsChangeRight", "mIsPlaying",
        "mLeftDx", "mLeftPaint", "mLimitTimeMs", "mLineControlWidth", "mMaxNumberLine", "mMaxValue", "mRealWaveFormDx",
        "mRealWaveFormWidth", "mRightDx", "mRightPaint", "mRulerHeight", "mRulerWidth", "mSpace", "mTextHeight",
        "mTextPaint", "mTextWidth", "mThreeSecWidth", "mTimeLineTextPaint", "mTimeStep", "mTimeStepWidth", "mTouchX",
        "mWaveAreaHeight", "mWaveFormDx", "mWaveFormPath", "Landroid/graphics/Path;", "mWavePaint",
        "Lkotlin/Function1;", "onUpLeft", "Lkotlin/Function1;", "getOnUpLeft", "()Lkotlin/jvm/functions/Function1;",
        "setOnUpLeft", "(Lkotlin/jvm/functions/Function1;)V", "onUpRight", "getOnUpRight", "setOnUpRight",
        "Lkotlin/Function2;", "timeCallback", "Lkotlin/Function2;", "getTimeCallback",
        "()Lkotlin/jvm/functions/Function2;", "setTimeCallback", "(Lkotlin/jvm/functions/Function2;)V",
        "Landroid/content/Context;", "context", "Landroid/util/AttributeSet;", "attrs", "<init>",
        "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class TrimAudioView extends View {
    public static final Companion Companion = new Companion(null);
    public static final float barWidth = (DisplayUtils.INSTANCE.getDensity() * 1.5f);
    public HashMap _$_findViewCache;
    public int mAudioDurationMs;
    public final Paint mBgPaint;
    public final Paint mCenterControlPaint;
    public final float mCenterLineWidth = (DisplayUtils.INSTANCE.getDensity() * 1.0f);
    public final float mControlButtonHeight = (DisplayUtils.INSTANCE.getDensity() * ((float) 24));
    public final float mControlButtonWidth = (DisplayUtils.INSTANCE.getDensity() * ((float) 36));
    public final Region mControlEndRegion;
    public final Region mControlStartRegion;
    public int mCurrentNumberLine;
    public int mCurrentPosition;
    public final Paint mGrayPaint;
    public boolean mIsChangeLeft;
    public boolean mIsChangeRight;
    public boolean mIsPlaying;
    public float mLeftDx;
    public final Paint mLeftPaint;
    public final int mLimitTimeMs = 3000;
    public final float mLineControlWidth = (DisplayUtils.INSTANCE.getDensity() * 2.0f);
    public int mMaxNumberLine;
    public int mMaxValue;
    public float mRealWaveFormDx;
    public int mRealWaveFormWidth;
    public float mRightDx;
    public final Paint mRightPaint;
    public final float mRulerHeight;
    public final float mRulerWidth;
    public float mSpace = -1.0f;
    public final float mTextHeight;
    public final Paint mTextPaint;
    public final float mTextWidth;
    public float mThreeSecWidth;
    public final Paint mTimeLineTextPaint;
    public final int mTimeStep = 10000;
    public int mTimeStepWidth;
    public float mTouchXValue;
    public final float mWaveAreaHeight = (((float) 280) * DisplayUtils.INSTANCE.getDensity());
    public Path mWaveFormPath;
    public volatile float mWaveFormDx;
    public final Paint mWavePaint;
    @Nullable
    public Function1<? super Float, Unit> onUpLeft;
    @Nullable
    public Function1<? super Float, Unit> onUpRight;
    @Nullable
    public Function2<? super Float, ? super Float, Unit> timeCallback;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final float getBarWidth() {
            return TrimAudioView.barWidth;
        }
    }

    private final float calculateEndTime() {
        return ((float) this.mAudioDurationMs) * ((this.mRightDx - this.mWaveFormDx) / ((float) this.mRealWaveFormWidth));
    }

    private final float calculateStartTime() {
        return ((float) this.mAudioDurationMs) * ((this.mLeftDx - this.mWaveFormDx) / ((float) this.mRealWaveFormWidth));
    }

    private final void callbackTimeChange() {
        Function2<? super Float, ? super Float, Unit> callback = this.timeCallback;
        if (callback != null) {
            callback.invoke(Float.valueOf(calculateStartTime()), Float.valueOf(calculateEndTime()));
        }
    }

    // Mirrored copy of the control button path
    private final Path getControlButtonLeftPath() {
        Path controlButtonPath = getControlButtonPath();
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        controlButtonPath.transform(matrix);
        return controlButtonPath;
    }

    private final Path getControlButtonPath() {
        float radius = this.mControlButtonHeight / ((float) 2);
        Path path = new Path();
        path.reset();
        path.addRect(0.0f, -this.mWaveAreaHeight, this.mLineControlWidth, 0.0f, Path.Direction.CCW);
        path.moveTo(0.0f, 0.0f);
        path.lineTo(this.mControlButtonWidth - radius, 0.0f);
        path.lineTo(this.mControlButtonWidth - radius, this.mControlButtonHeight);
        path.lineTo(0.0f, this.mControlButtonHeight);
        path.lineTo(0.0f, 0.0f);
        path.moveTo(this.mControlButtonWidth - radius, 0.0f);
        boolean forceMoveTo = true;
        path.arcTo(this.mControlButtonWidth - this.mControlButtonHeight, 0.0f, this.mControlButtonWidth, this.mControlButtonHeight, 90.0f, (float) -180, forceMoveTo);
        path.close();
        return path;
    }

    private final Path getControlButtonRightPath() {
        return getControlButtonPath();
    }

    private final void drawBg(Canvas canvas) {
        if (canvas != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), this.mWaveAreaHeight, this.mBgPaint);
        }
    }

    private final void drawCenterControl(Canvas canvas) {
        if (this.mIsPlaying) {
            float dxByTime = getDxByTime(this.mCurrentPosition);
            if (canvas != null) {
                canvas.drawRect(dxByTime, 0.0f, dxByTime + this.mCenterLineWidth, this.mWaveAreaHeight, this.mCenterControlPaint);
            }
        }
    }

    private final void drawGrayBg(Canvas canvas) {
        if (canvas != null) {
            canvas.drawRect(0.0f, 0.0f, this.mLeftDx, this.mWaveAreaHeight, this.mGrayPaint);
        }
        if (canvas != null) {
            canvas.drawRect(this.mRightDx, 0.0f, (float) getWidth(), this.mWaveAreaHeight, this.mGrayPaint);
        }
    }

    private final void drawLeftControl(Canvas canvas) {
        if (canvas != null) {
            Path controlButtonLeftPath = getControlButtonLeftPath();
            controlButtonLeftPath.offset(this.mLeftDx, this.mWaveAreaHeight);
            RectF rectF = new RectF();
            controlButtonLeftPath.computeBounds(rectF, true);
            Region region = this.mControlStartRegion;
            region.setPath(controlButtonLeftPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            canvas.drawPath(controlButtonLeftPath, this.mLeftPaint);
        }
        if (canvas != null) {
            canvas.drawText("L", this.mLeftDx - ((this.mControlButtonWidth + this.mTextWidth) / ((float) 2)), this.mWaveAreaHeight + ((this.mControlButtonHeight + this.mTextHeight) / ((float) 2)), this.mTextPaint);
        }
    }

    private final void drawRightControl(Canvas canvas) {
        if (canvas != null) {
            Path controlButtonRightPath = getControlButtonRightPath();
            controlButtonRightPath.offset(this.mRightDx, this.mWaveAreaHeight);
            RectF rectF = new RectF();
            controlButtonRightPath.computeBounds(rectF, true);
            Region region = this.mControlEndRegion;
            region.setPath(controlButtonRightPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            canvas.drawPath(controlButtonRightPath, this.mRightPaint);
        }
        if (canvas != null) {
            canvas.drawText("R", this.mRightDx + ((this.mControlButtonWidth - this.mTextWidth) / ((float) 2)), this.mWaveAreaHeight + ((this.mControlButtonHeight + this.mTextHeight) / ((float) 2)), this.mTextPaint);
        }
    }

    private final void drawTimeLine(Canvas canvas) {
        int stepCount = (this.mRealWaveFormWidth / this.mTimeStepWidth) + 2;
        int index = 0;
        while (index < stepCount) {
            int timeMs = this.mTimeStep * index;
            String formatSeconds = TimeUtils.instance.formatSeconds(timeMs / 1000);
            float textWidth = TimeUtils.instance.getTextWidth(formatSeconds, this.mTimeLineTextPaint);
            TimeUtils.instance.getTextHeight(formatSeconds, this.mTimeLineTextPaint);
            float lineX = this.mWaveFormDx + ((float) (this.mTimeStepWidth * index));
            if (canvas != null) {
                canvas.drawText(formatSeconds, lineX - (textWidth / ((float) 2)), this.mRulerHeight + this.mTextHeight + ((float) 10), this.mTimeLineTextPaint);
            }
            if (canvas != null) {
                canvas.drawRect(lineX, 0.0f, lineX + this.mRulerWidth, this.mRulerHeight, this.mTimeLineTextPaint);
            }
            if (canvas != null) {
                canvas.drawRect(((float) (this.mTimeStepWidth / 3)) + lineX, 0.0f, this.mRulerWidth + lineX + ((float) (this.mTimeStepWidth / 3)), this.mRulerHeight / ((float) 2), this.mTimeLineTextPaint);
            }
            if (canvas != null) {
                canvas.drawRect(lineX + ((float) ((this.mTimeStepWidth * 2) / 3)), 0.0f, lineX + this.mRulerWidth + ((float) ((this.mTimeStepWidth * 2) / 3)), this.mRulerHeight / ((float) 2), this.mTimeLineTextPaint);
            }
            index++;
        }
    }

    private final void drawWaveForm(Canvas canvas) {
        Path path = this.mWaveFormPath;
        if (path != null && canvas != null) {
            path.offset(this.mRealWaveFormDx, 0.0f);
            canvas.drawPath(path, this.mWavePaint);
        }
        this.mRealWaveFormDx = 0.0f;
    }

    private final float getDxByTime(int timeMs) {
        return this.mWaveFormDx + ((((float) timeMs) * ((float) this.mRealWaveFormWidth)) / ((float) this.mAudioDurationMs));
    }

    private final Path getWaveLinePath(float lineHeight) {
        Path path = new Path();
        path.addRoundRect(new RectF(0.0f, (this.mWaveAreaHeight / ((float) 2)) - (lineHeight / ((float) 2)), barWidth, (this.mWaveAreaHeight / ((float) 2)) + (lineHeight / ((float) 2))), 100.0f, 100.0f, Path.Direction.CW);
        path.close();
        return path;
    }

    private final float getWidthFollowTime(float timeMs) {
        return (timeMs * ((float) this.mRealWaveFormWidth)) / ((float) this.mAudioDurationMs);
    }

    private final float getWidthByTime(int timeMs) {
        return (((float) timeMs) * ((float) this.mRealWaveFormWidth)) / ((float) this.mAudioDurationMs);
    }

    public final void setParam(int numberLine, int maxValue, float space, int viewWidth) {
        this.mMaxNumberLine = numberLine;
        this.mMaxValue = maxValue;
        this.mRealWaveFormWidth = viewWidth;
        this.mThreeSecWidth = getWidthByTime(this.mLimitTimeMs);
        this.mTimeStepWidth = MathKt.roundToInt(getWidthByTime(this.mTimeStep));
        this.mSpace = space;
    }

    public final void addData(@NotNull ArrayList<Integer> dataList) {
        if (this.mWaveFormPath == null) {
            this.mWaveFormPath = new Path();
        }
        Path path = new Path();
        int size = dataList.size();
        for (int index = 0; index < size; index++) {
            int intValue = dataList.get(index);
            // Values below 10 are replaced by a random height in [0, 100]
            if (intValue < 10) {
                intValue = RangesKt.random(new IntRange(0, 100), Random.Default);
            }
            float lineHeight = (((float) intValue) / ((float) this.mMaxValue)) * this.mWaveAreaHeight * ((float) 3) / ((float) 4);
            float minHeight = barWidth;
            if (lineHeight < minHeight) {
                lineHeight = minHeight;
            }
            path.addPath(getWaveLinePath(lineHeight), ((float) index) * (barWidth + this.mSpace), 0.0f);
        }
        Path wavePath = this.mWaveFormPath;
        if (wavePath != null) {
            wavePath.addPath(path, this.mWaveFormDx + (((float) this.mCurrentNumberLine) * (barWidth + this.mSpace)), 0.0f);
        }
        if (this.mCurrentNumberLine == 0) {
            this.mRealWaveFormDx = DisplayUtils.INSTANCE.getScreenWidth() / 4.0f;
            this.mLeftDx = this.mRealWaveFormDx;
            this.mWaveFormDx = this.mRealWaveFormDx;
            this.mRightDx = this.mLeftDx + this.mThreeSecWidth;
            callbackTimeChange();
        }
        invalidate();
        this.mCurrentNumberLine += dataList.size();
    }

    // Keeps the end marker inside the waveform and at least mThreeSecWidth after the start marker
    private final void swipeEndController(float deltaW) {
        float limit;
        if (this.mRightDx + deltaW >= this.mWaveFormDx + ((float) this.mRealWaveFormWidth)) {
            limit = this.mWaveFormDx + ((float) this.mRealWaveFormWidth);
            deltaW = limit - this.mRightDx;
        } else if (this.mRightDx + deltaW <= this.mLeftDx + this.mThreeSecWidth) {
            limit = this.mLeftDx + this.mThreeSecWidth;
            deltaW = limit - this.mRightDx;
        }
        this.mRightDx += deltaW;
    }

    private final void performSwipeEnd(float rawX) {
        swipeEndController(rawX - this.mTouchXValue);
        this.mTouchXValue = rawX;
        Function2<? super Float, ? super Float, Unit> callback = this.timeCallback;
        if (callback != null) {
            callback.invoke(Float.valueOf(calculateStartTime()), Float.valueOf(calculateEndTime()));
        }
        invalidate();
    }

    // Keeps the start marker inside the waveform and at least mThreeSecWidth before the end marker
    private final void swipeStartController(float deltaW) {
        float limit;
        if (this.mLeftDx + deltaW <= this.mWaveFormDx) {
            deltaW = this.mWaveFormDx - this.mLeftDx;
        } else if (this.mLeftDx + deltaW >= this.mRightDx - this.mThreeSecWidth) {
            limit = this.mRightDx - this.mThreeSecWidth;
            deltaW = limit - this.mLeftDx;
        }
        this.mLeftDx += deltaW;
    }

    private final void performSwipeStart(float rawX) {
        swipeStartController(rawX - this.mTouchXValue);
        this.mTouchXValue = rawX;
        Function2<? super Float, ? super Float, Unit> callback = this.timeCallback;
        if (callback != null) {
            callback.invoke(Float.valueOf(calculateStartTime()), Float.valueOf(calculateEndTime()));
        }
        invalidate();
    }

    // Moves the whole waveform only while it still spans the middle half of the view
    private final void swipeView(float rawX) {
        float deltaX = rawX - this.mTouchXValue;
        if (!(this.mWaveFormDx + deltaX >= ((float) getWidth()) / 4.0f) && !(this.mWaveFormDx + deltaX + ((float) this.mRealWaveFormWidth) <= ((float) (getWidth() * 3)) / 4.0f)) {
            this.mTouchXValue = rawX;
            this.mRealWaveFormDx = deltaX;
            this.mWaveFormDx += deltaX;
            this.mLeftDx += deltaX;
            this.mRightDx = deltaX + this.mRightDx;
            invalidate();
        }
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        if (this.mWaveFormPath != null) {
            drawBg(canvas);
            drawWaveForm(canvas);
            drawGrayBg(canvas);
            drawLeftControl(canvas);
            drawRightControl(canvas);
            drawCenterControl(canvas);
            drawTimeLine(canvas);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(@Nullable MotionEvent motionEvent) {
        if (this.mRealWaveFormWidth < 10 || this.mCurrentNumberLine < 10) {
            return false;
        }
        Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        if (action != null && action.intValue() == MotionEvent.ACTION_DOWN) {
            if (this.mControlEndRegion.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                this.mIsChangeLeft = false;
                this.mIsChangeRight = true;
            } else if (this.mControlStartRegion.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                this.mIsChangeLeft = true;
                this.mIsChangeRight = false;
            } else {
                this.mIsChangeLeft = false;
                this.mIsChangeRight = false;
            }
            this.mTouchXValue = motionEvent.getRawX();
        } else if (action != null && action.intValue() == MotionEvent.ACTION_UP) {
            if (this.mIsChangeLeft) {
                Function1<? super Float, Unit> callback = this.onUpLeft;
                if (callback != null) {
                    callback.invoke(Float.valueOf(calculateStartTime()));
                }
            } else if (this.mIsChangeRight) {
                Function1<? super Float, Unit> callback = this.onUpRight;
                if (callback != null) {
                    callback.invoke(Float.valueOf(calculateEndTime()));
                }
            } else {
                this.mTouchXValue = motionEvent.getRawX();
            }
            this.mIsChangeLeft = false;
            this.mIsChangeRight = false;
            this.mTouchXValue = motionEvent.getRawX();
        } else if (action != null && action.intValue() == MotionEvent.ACTION_MOVE) {
            if (this.mIsChangeLeft) {
                this.mRealWaveFormDx = 0.0f;
                performSwipeStart(motionEvent.getRawX());
            } else if (this.mIsChangeRight) {
                this.mRealWaveFormDx = 0.0f;
                performSwipeEnd(motionEvent.getRawX());
            } else {
                swipeView(motionEvent.getRawX());
            }
        }
        return true;
    }

    public final void changeCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
        invalidate();
    }

    public final void setAudioDuration(int durationMs) {
        this.mAudioDurationMs = durationMs;
    }

    public final void setState(boolean state) {
        this.mIsPlaying = state;
        invalidate();
    }

    public final void increaseStartTime(int deltaTimeMs) {
        swipeStartController(getWidthByTime(deltaTimeMs));
        invalidate();
        callbackTimeChange();
    }

    public static void increaseStartTime$default(TrimAudioView trimAudioView, int deltaTimeMs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            deltaTimeMs = 100;
        }
        trimAudioView.increaseStartTime(deltaTimeMs);
    }

    public final void deIncreaseStartTime(int deltaTimeMs) {
        swipeStartController(-getWidthByTime(deltaTimeMs));
        invalidate();
        callbackTimeChange();
    }

    public static void deIncreaseStartTime$default(TrimAudioView trimAudioView, int deltaTimeMs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            deltaTimeMs = 100;
        }
        trimAudioView.deIncreaseStartTime(deltaTimeMs);
    }

    public final void increaseEndTime(int deltaTimeMs) {
        swipeEndController(getWidthByTime(deltaTimeMs));
        invalidate();
        callbackTimeChange();
    }

    public static void increaseEndTime$default(TrimAudioView trimAudioView, int deltaTimeMs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            deltaTimeMs = 100;
        }
        trimAudioView.increaseEndTime(deltaTimeMs);
    }

    public final void deIncreaseEndTime(int deltaTimeMs) {
        swipeEndController(-getWidthByTime(deltaTimeMs));
        invalidate();
        callbackTimeChange();
    }

    public static void deIncreaseEndTime$default(TrimAudioView trimAudioView, int deltaTimeMs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            deltaTimeMs = 100;
        }
        trimAudioView.deIncreaseEndTime(deltaTimeMs);
    }

    @Nullable
    public final Function1<Float, Unit> getOnUpLeft() {
        return (Function1<Float, Unit>) this.onUpLeft;
    }

    public final void setOnUpLeft(@Nullable Function1<? super Float, Unit> callback) {
        this.onUpLeft = callback;
    }

    @Nullable
    public final Function1<Float, Unit> getOnUpRight() {
        return (Function1<Float, Unit>) this.onUpRight;
    }

    public final void setOnUpRight(@Nullable Function1<? super Float, Unit> callback) {
        this.onUpRight = callback;
    }

    @Nullable
    public final Function2<Float, Float, Unit> getTimeCallback() {
        return (Function2<Float, Float, Unit>) this.timeCallback;
    }

    public final void setTimeCallback(@Nullable Function2<? super Float, ? super Float, Unit> callback) {
        this.timeCallback = callback;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(id, findViewById);
        return findViewById;
    }

    public TrimAudioView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.INSTANCE.getDensity() * 14.0f);
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
        this.mTextPaint = textPaint;
        Paint leftPaint = new Paint();
        leftPaint.setColor(Color.parseColor("#39b54a"));
        leftPaint.setAntiAlias(true);
        this.mLeftPaint = leftPaint;
        Paint rightPaint = new Paint();
        rightPaint.setColor(Color.parseColor("#ff1744"));
        rightPaint.setAntiAlias(true);
        this.mRightPaint = rightPaint;
        Paint centerControlPaint = new Paint();
        centerControlPaint.setColor(Color.parseColor("#ffd740"));
        centerControlPaint.setAntiAlias(true);
        this.mCenterControlPaint = centerControlPaint;
        Paint wavePaint = new Paint();
        wavePaint.setColor(Color.WHITE);
        wavePaint.setAntiAlias(true);
        this.mWavePaint = wavePaint;
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#1b2c42"));
        bgPaint.setAntiAlias(true);
        this.mBgPaint = bgPaint;
        Paint timeLineTextPaint = new Paint();
        timeLineTextPaint.setColor(Color.WHITE);
        timeLineTextPaint.setAntiAlias(true);
        timeLineTextPaint.setTextSize(((float) 10) * DisplayUtils.INSTANCE.getDensity());
        this.mTimeLineTextPaint = timeLineTextPaint;
        Paint grayPaint = new Paint();
        grayPaint.setColor(Color.parseColor("#73000000"));
        grayPaint.setAntiAlias(true);
        this.mGrayPaint = grayPaint;
        this.mTextWidth = DisplayUtils.INSTANCE.getTextWidth("L", textPaint);
        this.mTextHeight = DisplayUtils.INSTANCE.getTextHeight("LR", textPaint);
        this.mControlStartRegion = new Region();
        this.mControlEndRegion = new Region();
        this.mRulerHeight = ((float) 12) * DisplayUtils.INSTANCE.getDensity();
        this.mRulerWidth = ((float) 1) * DisplayUtils.INSTANCE.getDensity();
        this.mMaxValue = 1;
    }
}
