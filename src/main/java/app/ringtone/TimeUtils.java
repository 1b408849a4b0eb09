/*
 * Collects the app's stateless helpers: it binds native ads into a small and a full layout,
 * formats durations as clock strings, and checks the device's automatic-time settings and
 * connectivity. It also resolves media paths, measures text and reports free storage. Callers
 * reach every public method through the one shared instance, and no state is kept between calls.
 * The four formatting methods share padTwoDigits to zero-pad each clock field.
 * getAvailableStorageMb depends on getOutputDirectory, which creates the app directory as a side
 * effect of being asked for its path.
 */
package app.ringtone;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import com.ak41.ringtonemaker.R;

import com.ak41.ringtonemaker.application.MainApplication;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import java.io.File;
import java.net.InetAddress;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeUtils {
    /**
     * The one shared instance through which callers reach every public method; the class keeps no
     * other fields.
     */
    public static final TimeUtils instance = new TimeUtils();

    /**
     * Left-pads with a single zero only, so "5" becomes "05", "12" stays as is, and a longer value
     * such as "123" is returned unchanged rather than cut.
     */
    private final String padTwoDigits(String value) {
        if (value.length() < 2) {
            return "0" + value;
        }
        return value;
    }

    /**
     * Binds the small layout. Assets that are missing are set to GONE, so the layout collapses
     * around them. A null adView is ignored.
     */
    public final void populateSmallAd(@NotNull UnifiedNativeAd nativeAd, @Nullable UnifiedNativeAdView adView) {
        Intrinsics.checkParameterIsNotNull(nativeAd, "nativeAd");
        if (adView == null) {
            return;
        }
        // Each asset view is registered with the ad view before setNativeAd, so the ad library can
        // tie clicks and impressions to those children; the ids must match the small layout.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_small));
        adView.setBodyView(adView.findViewById(R.id.ad_body_small));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_small));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_small));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_attribution_small));
        // Every asset follows one pattern: fill the view and set it VISIBLE when the ad supplies
        // the asset, otherwise hide it. The explicit VISIBLE matters because a view hidden by an
        // earlier call on the same adView would otherwise stay hidden.
        if (nativeAd.getIcon() != null) {
            View iconView = adView.findViewById(R.id.ad_app_icon_small);
            NativeAd.Image icon = nativeAd.getIcon();
            Intrinsics.checkExpressionValueIsNotNull(icon, "nativeAd.icon");
            ((ImageView) iconView).setImageDrawable(icon.getDrawable());
            View shownIconView = adView.findViewById(R.id.ad_app_icon_small);
            Intrinsics.checkExpressionValueIsNotNull(shownIconView, "adView.ad_app_icon_small");
            shownIconView.setVisibility(View.VISIBLE);
        } else {
            View iconView = adView.findViewById(R.id.ad_app_icon_small);
            Intrinsics.checkExpressionValueIsNotNull(iconView, "adView.ad_app_icon_small");
            iconView.setVisibility(View.GONE);
        }
        if (nativeAd.getCallToAction() != null) {
            View callToActionView = adView.findViewById(R.id.ad_call_to_action_small);
            Intrinsics.checkExpressionValueIsNotNull(callToActionView, "adView.ad_call_to_action_small");
            ((Button) callToActionView).setText(nativeAd.getCallToAction());
            View shownCallToActionView = adView.findViewById(R.id.ad_call_to_action_small);
            Intrinsics.checkExpressionValueIsNotNull(shownCallToActionView, "adView.ad_call_to_action_small");
            shownCallToActionView.setVisibility(View.VISIBLE);
        } else {
            View callToActionView = adView.findViewById(R.id.ad_call_to_action_small);
            Intrinsics.checkExpressionValueIsNotNull(callToActionView, "adView.ad_call_to_action_small");
            callToActionView.setVisibility(View.GONE);
        }
        if (nativeAd.getBody() != null) {
            View bodyView = adView.findViewById(R.id.ad_body_small);
            Intrinsics.checkExpressionValueIsNotNull(bodyView, "adView.ad_body_small");
            ((TextView) bodyView).setText(nativeAd.getBody());
            View shownBodyView = adView.findViewById(R.id.ad_body_small);
            Intrinsics.checkExpressionValueIsNotNull(shownBodyView, "adView.ad_body_small");
            shownBodyView.setVisibility(View.VISIBLE);
        } else {
            View bodyView = adView.findViewById(R.id.ad_body_small);
            Intrinsics.checkExpressionValueIsNotNull(bodyView, "adView.ad_body_small");
            bodyView.setVisibility(View.GONE);
        }
        if (nativeAd.getHeadline() != null) {
            View headlineView = adView.findViewById(R.id.ad_headline_small);
            ((TextView) headlineView).setText(nativeAd.getHeadline());
            headlineView.setVisibility(View.VISIBLE);
        } else {
            View headlineView = adView.findViewById(R.id.ad_headline_small);
            Intrinsics.checkExpressionValueIsNotNull(headlineView, "adView.ad_headline_small");
            headlineView.setVisibility(View.GONE);
        }
        if (nativeAd.getAdvertiser() != null) {
            View attributionView = adView.findViewById(R.id.ad_attribution_small);
            Intrinsics.checkExpressionValueIsNotNull(attributionView, "adView.ad_attribution_small");
            ((TextView) attributionView).setText(nativeAd.getAdvertiser());
            View shownAttributionView = adView.findViewById(R.id.ad_attribution_small);
            Intrinsics.checkExpressionValueIsNotNull(shownAttributionView, "adView.ad_attribution_small");
            shownAttributionView.setVisibility(View.VISIBLE);
        } else {
            View attributionView = adView.findViewById(R.id.ad_attribution_small);
            Intrinsics.checkExpressionValueIsNotNull(attributionView, "adView.ad_attribution_small");
            attributionView.setVisibility(View.GONE);
        }
        // setNativeAd comes last, after every asset view is registered and filled, so the ad is
        // attached to a fully bound view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Binds the full layout. Unlike populateSmallAd, missing assets are set to INVISIBLE, so
     * their space in the layout is kept.
     */
    public final void populateAd(@NotNull UnifiedNativeAd nativeAd, @Nullable UnifiedNativeAdView adView) {
        Intrinsics.checkParameterIsNotNull(nativeAd, "nativeAd");
        if (adView == null) {
            return;
        }
        // Nine views are registered here, including a media view, which the ad library fills
        // itself once setNativeAd is called; no code below touches it.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The headline is the only asset set with no null check and no visibility change.
        View headlineView = adView.findViewById(R.id.ad_headline);
        Intrinsics.checkExpressionValueIsNotNull(headlineView, "adView.ad_headline");
        ((TextView) headlineView).setText(nativeAd.getHeadline());
        // Here the view is made visible before its text is set, the reverse of populateSmallAd's
        // order, with the same end state.
        if (nativeAd.getBody() != null) {
            View shownBodyView = adView.findViewById(R.id.ad_body);
            Intrinsics.checkExpressionValueIsNotNull(shownBodyView, "adView.ad_body");
            shownBodyView.setVisibility(View.VISIBLE);
            View bodyView = adView.findViewById(R.id.ad_body);
            Intrinsics.checkExpressionValueIsNotNull(bodyView, "adView.ad_body");
            ((TextView) bodyView).setText(nativeAd.getBody());
        } else {
            View bodyView = adView.findViewById(R.id.ad_body);
            Intrinsics.checkExpressionValueIsNotNull(bodyView, "adView.ad_body");
            bodyView.setVisibility(View.INVISIBLE);
        }
        if (nativeAd.getIcon() != null) {
            View shownIconView = adView.findViewById(R.id.ad_app_icon);
            Intrinsics.checkExpressionValueIsNotNull(shownIconView, "adView.ad_app_icon");
            shownIconView.setVisibility(View.VISIBLE);
            View iconView = adView.findViewById(R.id.ad_app_icon);
            NativeAd.Image icon = nativeAd.getIcon();
            Intrinsics.checkExpressionValueIsNotNull(icon, "nativeAd.icon");
            ((ImageView) iconView).setImageDrawable(icon.getDrawable());
        } else {
            View iconView = adView.findViewById(R.id.ad_app_icon);
            Intrinsics.checkExpressionValueIsNotNull(iconView, "adView.ad_app_icon");
            iconView.setVisibility(View.INVISIBLE);
        }
        if (nativeAd.getCallToAction() != null) {
            View shownCallToActionView = adView.findViewById(R.id.ad_call_to_action);
            Intrinsics.checkExpressionValueIsNotNull(shownCallToActionView, "adView.ad_call_to_action");
            shownCallToActionView.setVisibility(View.VISIBLE);
            View callToActionView = adView.findViewById(R.id.ad_call_to_action);
            Intrinsics.checkExpressionValueIsNotNull(callToActionView, "adView.ad_call_to_action");
            ((Button) callToActionView).setText(nativeAd.getCallToAction());
        } else {
            View callToActionView = adView.findViewById(R.id.ad_call_to_action);
            Intrinsics.checkExpressionValueIsNotNull(callToActionView, "adView.ad_call_to_action");
            callToActionView.setVisibility(View.INVISIBLE);
        }
        if (nativeAd.getPrice() != null) {
            View shownPriceView = adView.findViewById(R.id.ad_price);
            Intrinsics.checkExpressionValueIsNotNull(shownPriceView, "adView.ad_price");
            shownPriceView.setVisibility(View.VISIBLE);
            View priceView = adView.findViewById(R.id.ad_price);
            Intrinsics.checkExpressionValueIsNotNull(priceView, "adView.ad_price");
            ((TextView) priceView).setText(nativeAd.getPrice());
        } else {
            View priceView = adView.findViewById(R.id.ad_price);
            Intrinsics.checkExpressionValueIsNotNull(priceView, "adView.ad_price");
            priceView.setVisibility(View.INVISIBLE);
        }
        if (nativeAd.getStore() != null) {
            View shownStoreView = adView.findViewById(R.id.ad_store);
            Intrinsics.checkExpressionValueIsNotNull(shownStoreView, "adView.ad_store");
            shownStoreView.setVisibility(View.VISIBLE);
            View storeView = adView.findViewById(R.id.ad_store);
            Intrinsics.checkExpressionValueIsNotNull(storeView, "adView.ad_store");
            ((TextView) storeView).setText(nativeAd.getStore());
        } else {
            View storeView = adView.findViewById(R.id.ad_store);
            Intrinsics.checkExpressionValueIsNotNull(storeView, "adView.ad_store");
            storeView.setVisibility(View.INVISIBLE);
        }
        if (nativeAd.getStarRating() != null) {
            View shownStarsView = adView.findViewById(R.id.ad_stars);
            Intrinsics.checkExpressionValueIsNotNull(shownStarsView, "adView.ad_stars");
            shownStarsView.setVisibility(View.VISIBLE);
            View starsView = adView.findViewById(R.id.ad_stars);
            Intrinsics.checkExpressionValueIsNotNull(starsView, "adView.ad_stars");
            // getStarRating returns a boxed Double, which is unboxed and narrowed to float for the
            // RatingBar, so a rating of 4.5 shows as 4.5 stars.
            Double starRating = nativeAd.getStarRating();
            ((RatingBar) starsView).setRating((float) starRating.doubleValue());
        } else {
            View starsView = adView.findViewById(R.id.ad_stars);
            Intrinsics.checkExpressionValueIsNotNull(starsView, "adView.ad_stars");
            starsView.setVisibility(View.INVISIBLE);
        }
        if (nativeAd.getAdvertiser() != null) {
            View advertiserView = adView.findViewById(R.id.ad_advertiser);
            Intrinsics.checkExpressionValueIsNotNull(advertiserView, "adView.ad_advertiser");
            ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        } else {
            View advertiserView = adView.findViewById(R.id.ad_advertiser);
            // Only this hide branch checks the lookup for null, so a layout without an advertiser
            // view passes here, while the other branch casts the lookup directly.
            if (advertiserView != null) {
                advertiserView.setVisibility(View.INVISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns true only when both the automatic time and automatic time zone global settings read
     * exactly 1; for example, autoTime 1 with autoTimeZone 0 gives false.
     */
    public final boolean isAutoTimeEnabled() {
        try {
            // getInt without a default throws Settings.SettingNotFoundException when a setting is
            // absent; that checked exception reaches the caller unchecked through rethrow.
            int autoTime = Settings.Global.getInt(MainApplication.Companion.getInstance().getContentResolver(), Settings.Global.AUTO_TIME);
            int autoTimeZone = Settings.Global.getInt(MainApplication.Companion.getInstance().getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
            // Both raw values are logged at error level on every call, whatever the result.
            Logger.INSTANCE.logError("i1 = " + autoTime + " --- i2 = " + autoTimeZone);
            if (autoTime != 1 || autoTimeZone != 1) {
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            // rethrow never returns, and its RuntimeException return type lets the call be written
            // after throw, so the compiler sees this path end and needs no return value after the
            // catch.
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final String formatMillis(int millis) {
        // Whole seconds are truncated, and the fraction shows tenths cut from the leftover
        // milliseconds: 3,723,456 ms gives 3723 s and 456 / 100 = 4, printed as 01:02:03.4.
        int seconds = millis / 1000;
        // The hour field appears only from one hour on; below it, 65,432 ms prints as 01:05.4.
        // Hours are not capped, so 100 hours prints three digits.
        if (seconds >= 3600) {
            return padTwoDigits(String.valueOf(seconds / 3600)) + ':' + padTwoDigits(String.valueOf((seconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(seconds % 60)) + '.' + (millis % 1000) / 100;
        }
        // Seconds is below 3600 here, so seconds % 3600 equals seconds and the modulo has no
        // effect.
        return padTwoDigits(String.valueOf((seconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(seconds % 60)) + '.' + (millis % 1000) / 100;
    }

    @NotNull
    public final String formatMillisLong(long millis) {
        long millisPerSecond = 1000;
        long seconds = millis / millisPerSecond;
        if (seconds >= 3600) {
            return padTwoDigits(String.valueOf(seconds / 3600)) + ':' + padTwoDigits(String.valueOf((seconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(seconds % 60)) + '.' + (millis % millisPerSecond) / 100;
        }
        return padTwoDigits(String.valueOf((seconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(seconds % 60)) + '.' + (millis % millisPerSecond) / 100;
    }

    @NotNull
    public final String formatSeconds(int seconds) {
        if (seconds >= 3600) {
            return padTwoDigits(String.valueOf(seconds / 3600)) + ':' + padTwoDigits(String.valueOf((seconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(seconds % 60));
        }
        return padTwoDigits(String.valueOf((seconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(seconds % 60));
    }

    @NotNull
    public final String formatSecondsLong(long seconds) {
        long totalSeconds = seconds;
        if (totalSeconds >= 3600) {
            return padTwoDigits(String.valueOf(totalSeconds / 3600)) + ':' + padTwoDigits(String.valueOf((totalSeconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(totalSeconds % 60));
        }
        return padTwoDigits(String.valueOf((totalSeconds % 3600) / 60)) + ':' + padTwoDigits(String.valueOf(totalSeconds % 60));
    }

    @NotNull
    public final Uri getAlbumArtUri(@NotNull String albumId) {
        Intrinsics.checkParameterIsNotNull(albumId, "albumId");
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Long.parseLong(albumId));
        Intrinsics.checkExpressionValueIsNotNull(uri, "ContentUris.withAppended\u2026mart\"), albumId.toLong())");
        return uri;
    }

    @NotNull
    public final String getFilePathFromUri(@NotNull Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        CursorLoader cursorLoader = new CursorLoader(MainApplication.Companion.getInstance(), uri, null, null, null, null);
        // loadInBackground runs the query on the calling thread and blocks it until the query
        // finishes.
        Cursor cursor = cursorLoader.loadInBackground();
        String path = "";
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_data");
            String value = cursor.getString(columnIndex);
            if (value == null) {
                value = path;
            }
            path = value;
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    public final long getAvailableStorageMb() {
        // Free bytes are available blocks times block size, then divided by 1024 twice with
        // rounding down: 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, or 7812 MB.
        try {
            // getOutputDirectory creates the app directory first if needed, so StatFs measures the
            // volume that holds it.
            StatFs statFs = new StatFs(getOutputDirectory());
            return ((statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1024) / 1024;
        } catch (Exception e) {
            // Any failure, including a StatFs error, yields the fixed value 120 instead of an
            // exception.
            return 120;
        }
    }

    @NotNull
    public final String getBaseName(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        String baseName = name.substring(0, name.lastIndexOf("."));
        Intrinsics.checkExpressionValueIsNotNull(baseName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        return baseName;
    }

    /**
     * Measures the tight box around the drawn glyphs of the whole string with this paint's size
     * and typeface; Rect holds integers, so the height is a whole number of pixels.
     */
    public final float getTextHeight(@NotNull String text, @NotNull Paint paint) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return (float) rect.height();
    }

    /**
     * Same measurement as getTextHeight, returning the box width, which can differ from the
     * advance width the paint uses when drawing.
     */
    public final float getTextWidth(@NotNull String text, @NotNull Paint paint) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return (float) rect.width();
    }

    @Nullable
    public final String getOutputDirectory() {
        // Creates the app directory and any missing parents on first use; the mkdirs result is not
        // checked, and the absolute path is returned either way.
        File file = new File(PathUtils.INSTANCE.getAppDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * True while the device has a connected network.
     */
    public final boolean isNetworkConnected() {
        // A missing ConnectivityManager and the lack of an active network both lead to false.
        ConnectivityManager manager = (ConnectivityManager) MainApplication.Companion.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /**
     * Resolves a public host name through DNS and blocks the calling thread until it answers or
     * fails. Any exception gives false, such as UnknownHostException, or
     * NetworkOnMainThreadException when called on the main thread.
     */
    public final boolean isInternetAvailable() {
        try {
            InetAddress address = InetAddress.getByName("google.com");
            Intrinsics.checkExpressionValueIsNotNull(address, "InetAddress.getByName(\"google.com\")");
            // InetAddress.toString always puts a slash between host and address, so once
            // resolution succeeds this test passes and the result is true.
            if (!Intrinsics.areEqual(address.toString(), "")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // unchanged. At call sites T is inferred as RuntimeException, so no throws clause is
        // required.
        throw (T) thrown;
    }
}
