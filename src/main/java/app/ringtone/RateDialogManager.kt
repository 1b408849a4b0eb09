/*
 * Shows a full-screen rating overlay by inflating a layout into a caller-supplied root ViewGroup,
 * animating it in, and wiring five star images and a dimmed backdrop to listeners that record the
 * choice in RatePreferences and remove the overlay. One object-wide flag, shown, stops a second
 * overlay from stacking and tells removeDialog whether there is anything to remove. When the
 * overlay appears, a one-second ValueAnimator lights the stars from 1 to 5 in turn, and a delayed
 * reset returns them to normal once it ends. Each star listener detaches that animator's end
 * listener and cancels it, then calls onClickStart, while a looping hand animation runs until the
 * overlay is detached.
 */
package app.ringtone

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.ringtone.DisplayUtils.INSTANCE as DisplayUtils
import app.data.rate.RatePreferences
import com.ak41.ringtonemaker.R

object RateDialogManager {

    /**
     * Shared by every caller because it lives in an object; showDialog sets it before inflating
     * anything, and only removeDialog clears it.
     */
    private var shown = false
    fun isShown(): Boolean {
        return shown
    }

    /**
     * Alpha starts at 0 whatever the view's current alpha is, so the view drops to invisible first
     * and then eases to opaque over 250 ms.
     */
    fun fadeIn(view: View) {
        val fadeIn = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F)
        )
        fadeIn.interpolator = LinearOutSlowInInterpolator()
        fadeIn.duration = 250L
        fadeIn.start()
    }

    /**
     * Grows the view from half size to full on both axes over 250 ms, around its pivot, which
     * defaults to the centre.
     */
    fun scaleIn(view: View) {
        //scale in
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)
        )
        scaleAnimator.interpolator = LinearOutSlowInInterpolator()
        scaleAnimator.duration = 250L
        scaleAnimator.start()
    }

    fun removeDialog(rootView: ViewGroup) {
        // When no overlay is showing, nothing is removed, so a second call (for example a backdrop
        // tap after a star tap) does nothing.
        if (shown) {
            // Relies on the overlay being the root's last child, that is, on no view having been
            // added to rootView since showDialog.
            rootView.removeViewAt(rootView.childCount - 1)
            shown = false
        }
    }

    fun showDialog(
        context: Context,
        rootView: ViewGroup,
        openStore: () -> kotlin.Unit,
        onClickStart: () -> kotlin.Unit
    ) {
        // Returns before any work, so the new callbacks are dropped and the existing overlay keeps
        // its original ones.
        if (shown) {
            return
        }
        shown = true
        // With a null parent, the layout's own root layout params are not applied, which is why
        // MATCH_PARENT is set explicitly next.
        val rateDialogView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_rate, null, false)
        rateDialogView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Converts 30 dp to pixels (density 3 gives 90 px) so the overlay draws above siblings
        // with lower elevation.
        rateDialogView.elevation = DisplayUtils.getDensity() * 30f

        rootView.addView(rateDialogView)

        val linearRate =
            rateDialogView.findViewById<ConstraintLayout>(R.id.linear_rate)

        scaleIn(linearRate)

        fadeIn(rateDialogView.findViewById<View>(R.id.blackViewInRate))

        // Tapping the dimmed backdrop dismisses the overlay and postpones the next prompt instead
        // of recording a rating.
        rateDialogView.findViewById<View>(R.id.blackViewInRate)
            .setOnClickListener(DismissClickListener(rootView))

        // Values 0 to 4 map to stars 1 to 5, so over 1000 ms each star lights up about 250 ms
        // after the previous one.
        val animator = ValueAnimator.ofInt(0, 4)
        animator.duration = 1000
        animator.addUpdateListener(StarHighlightListener(rateDialogView))
        // Android also calls onAnimationEnd on cancel(), so this listener would run after any
        // cancel unless it has been removed first.
        animator.addListener(AnimationEndResetListener(rateDialogView))
        animator.start()

        rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate5)
            .setOnClickListener(Rate5ClickListener(animator, rootView, openStore, onClickStart))

        rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate4)
            .setOnClickListener(Rate4ClickListener(rootView, animator, onClickStart))

        rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate3)
            .setOnClickListener(Rate3ClickListener(rootView, animator, onClickStart))

        rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate2)
            .setOnClickListener(Rate2ClickListener(animator, rootView, onClickStart))

        rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate1)
            .setOnClickListener(Rate1ClickListener(animator, rootView, onClickStart))

        // Bounces the hand 20 px down and back every 400 ms until the dialog leaves the window.
        val handAnimator = ObjectAnimator.ofFloat(
            rateDialogView.findViewById<AppCompatImageView>(R.id.ivHand),
            View.TRANSLATION_Y,
            20f
        )
        // With only the end value 20 given, the animation starts from the hand's current
        // translationY.
        handAnimator.duration = 400
        handAnimator.repeatMode = ValueAnimator.REVERSE
        // REVERSE with INFINITE makes each pass go down and then back up, so one full bounce takes
        // 800 ms.
        handAnimator.repeatCount = ValueAnimator.INFINITE
        handAnimator.start()
        // removeDialog takes the overlay out of the attached root, which fires the detach callback
        // and stops the endless hand animation.
        rateDialogView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = handAnimator.cancel()
        })
    }

    /**
     * Only sets backgrounds to the selected state and never clears them, so by value 4 all five
     * stars are lit.
     */
    class StarHighlightListener(private val rateDialogView: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator?) {
            // The cast relies on the animator having been built with ValueAnimator.ofInt.
            val animatedValue: Int = animation?.animatedValue as Int
            when (animatedValue) {
                0 -> {
                    rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate1).setBackgroundResource(
                        R.drawable.ic_rate_selected
                    )
                }
                1 -> {
                    rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate2).setBackgroundResource(
                        R.drawable.ic_rate_selected
                    )
                }
                2 -> {
                    rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate3).setBackgroundResource(
                        R.drawable.ic_rate_selected
                    )
                }
                3 -> {
                    rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate4).setBackgroundResource(
                        R.drawable.ic_rate_selected
                    )
                }
                4 -> {
                    rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate5).setBackgroundResource(
                        R.drawable.ic_rate_selected
                    )
                }
            }
        }
    }

    /**
     * Only the end callback does anything; start, repeat and cancel are left empty.
     */
    class AnimationEndResetListener(private val rateDialogView: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animator: Animator?) {
            // The stars stay lit for 200 ms after the sweep finishes; the runnable holds
            // rateDialogView and updates its stars even if the overlay has been removed in the
            // meantime.
            Handler().postDelayed({
                rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate1).setBackgroundResource(
                    R.drawable.ic_rate_normal
                )
                rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate2).setBackgroundResource(
                    R.drawable.ic_rate_normal
                )
                rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate3).setBackgroundResource(
                    R.drawable.ic_rate_normal
                )
                rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate4).setBackgroundResource(
                    R.drawable.ic_rate_normal
                )
                rateDialogView.findViewById<AppCompatImageView>(R.id.ivRate5).setBackgroundResource(
                    R.drawable.ic_rate_normal
                )
            }, 200)
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {

        }
    }

    /**
     * Dismisses without rating and asks RatePreferences to show the prompt again later.
     */
    class DismissClickListener(private val rootView: ViewGroup) : View.OnClickListener {
        override fun onClick(view: View) {
            removeDialog(rootView)
            // 1000 * 60 * 30 = 1,800,000 ms, so the reminder is set 30 minutes after the tap.
            RatePreferences.RatePreferencesHolder.getInstance()
                .remindLater(System.currentTimeMillis() + 1000 * 60 * 30)
        }
    }

    /**
     * Order: suppress future prompts, stop the star sweep, remove the overlay, open the store,
     * then let the caller continue.
     */
    class Rate5ClickListener(private val animator: ValueAnimator, private val rootView: ViewGroup, val openStore: () -> kotlin.Unit, private val onClickStart: () -> kotlin.Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            RatePreferences.RatePreferencesHolder.getInstance().neverShowAgain()
            // Removing the listeners before cancel() keeps the end callback from queueing the
            // delayed star reset; update listeners are not removed by this call.
            animator.removeAllListeners()
            animator.cancel()
            removeDialog(rootView)
            openStore()
            onClickStart()
        }
    }

    /**
     * Same as Rate3ClickListener: the outcome depends on whether RatePreferences reports a pending
     * rating.
     */
    class Rate4ClickListener(private val rootView: ViewGroup, private val animator: ValueAnimator, private val onClickStart: () -> kotlin.Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            // If a rating is pending, the prompt is marked rated and disabled for good; otherwise
            // it is marked rated and postponed for a week.
            if (RatePreferences.RatePreferencesHolder.getInstance().isRatePending()) {
                RatePreferences.RatePreferencesHolder.getInstance().markRated()
                RatePreferences.RatePreferencesHolder.getInstance().neverShowAgain()
            } else {
                // App must wait for one more week
                RatePreferences.RatePreferencesHolder.getInstance()
                    .remindLater(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7)
                // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms still fits in an Int before it is added
                // to the Long timestamp.
                RatePreferences.RatePreferencesHolder.getInstance().markRated()
            }
            // The overlay is removed before the animator is stopped, but listeners are still
            // cleared before cancel(), so no reset is queued.
            removeDialog(rootView)
            animator.removeAllListeners()
            animator.cancel()
            onClickStart()
        }
    }

    /**
     * Behaves exactly like Rate4ClickListener, including the one-week postponement when no rating
     * is pending.
     */
    class Rate3ClickListener(private val rootView: ViewGroup, private val animator: ValueAnimator, private val onClickStart: () -> kotlin.Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            if (RatePreferences.RatePreferencesHolder.getInstance().isRatePending()) {
                RatePreferences.RatePreferencesHolder.getInstance().markRated()
                RatePreferences.RatePreferencesHolder.getInstance().neverShowAgain()
            } else {
                // App must wait for one more week
                RatePreferences.RatePreferencesHolder.getInstance()
                    .remindLater(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7)
                RatePreferences.RatePreferencesHolder.getInstance().markRated()
            }
            removeDialog(rootView)
            animator.removeAllListeners()
            animator.cancel()
            onClickStart()
        }
    }

    /**
     * Disables future prompts and closes the overlay without opening the store.
     */
    class Rate2ClickListener(private val animator: ValueAnimator, private val rootView: ViewGroup, private val onClickStart: () -> kotlin.Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            RatePreferences.RatePreferencesHolder.getInstance().neverShowAgain()
            animator.removeAllListeners()
            animator.cancel()
            removeDialog(rootView)
            onClickStart()
        }
    }

    /**
     * Same steps as Rate2ClickListener: never show again, stop the sweep, remove the overlay, call
     * onClickStart.
     */
    class Rate1ClickListener(private val animator: ValueAnimator, private val rootView: ViewGroup, private val onClickStart: () -> kotlin.Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            RatePreferences.RatePreferencesHolder.getInstance().neverShowAgain()
            animator.removeAllListeners()
            animator.cancel()
            removeDialog(rootView)
            onClickStart()
        }
    }
}
